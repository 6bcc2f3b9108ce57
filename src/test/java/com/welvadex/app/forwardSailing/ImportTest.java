/*
 * Robolectric tests of the import schedule path from the home button through ImportSchedule to
 * ImportVesselActivity. They check the port, from, line and agent spinners, the vessel groups and
 * their expanded details, and that a search is refused when the from or port has no lines. Rows
 * are stored before the screen opens, because the screen reads them when it loads.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImportTest extends AppTest {

    @Test
    public void portFromAndLineLeadToTheImportVessels() throws Exception {
        HomePage home = startHome();
        // A second call of the same vessel keeps its own details.
        store(DatabaseAccess::insertRecordsOfFsImportCommon, "ico_common_id", "9", "ico_im_id", "1", "ico_eta", "24-01-2027",
                "ico_etd", "25-01-2027", "ico_vessel", "MAERSK KENSINGTON", "ico_from", "Singapore", "ico_igm", "IGM-2347",
                "ico_status", "1", "ico_date", "2026-12-01");
        // The extra call was stored before this click, so the import screen already sees it when
        // it fills its lists.
        click(home, R.id.btn_import);
        ImportSchedule search = next(home, ImportSchedule.class);
        assertEquals(asList("Nhava Sheva", "Mundra"), items(search, R.id.spin_port));
        assertEquals(asList("Singapore", "Colombo"), items(search, R.id.spin_from));
        assertEquals(asList("Maersk Line"), items(search, R.id.spin_Lines));
        assertEquals(asList("Maersk India", "Safmarine"), items(search, R.id.spin_Agents));

        // The search uses the first item of each spinner: Nhava Sheva, Singapore and Maersk Line.
        click(search, R.id.btn_Search);
        ImportVesselActivity vessels = next(search, ImportVesselActivity.class);
        assertEquals(asList("Maersk Line - Maersk India,Safmarine"), texts(vessels.findViewById(R.id.tvLines)));
        ExpandableListView list = vessels.findViewById(R.id.list_export_vessel);
        // The stored second call of MAERSK KENSINGTON comes last as its own group.
        assertEquals(asList("MAERSK KENSINGTON", "CAPE ORIENT", "MAERSK KENSINGTON"), groups(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // The expanded details are those of the seeded call, IGM-2345, not of the stored IGM-2347.
        assertEquals(asList("ETA", "10-01-2027", "ETD", "11-01-2027", "From", "Singapore", "IGM", "IGM-2345"),
                texts(list.getChildAt(1)));
    }

    @Test
    public void aFromOrPortWithoutLinesHasNothingToSearch() throws Exception {
        HomePage home = startHome();
        // Main 5 adds Dubai as a from under Nhava Sheva without any lines.
        store(DatabaseAccess::insertRecordsOfFsImportMain, "im_id", "5", "im_port_name", "Nhava Sheva", "im_from_name", "Dubai",
                "im_status", "1", "im_date", "2026-12-01");
        click(home, R.id.btn_import);
        ImportSchedule search = next(home, ImportSchedule.class);
        assertEquals(asList("Maersk Line"), items(search, R.id.spin_Lines));
        ((Spinner) search.findViewById(R.id.spin_from)).setSelection(2);
        idle();
        assertEquals(asList("No data present"), items(search, R.id.spin_Lines));
        assertEquals(asList("No data present"), items(search, R.id.spin_Agents));
        searchIsRefused(search, "Line & Agent not present");

        // With no ports at all, no lines were ever loaded.
        store((db, row) -> db.deleteTable("fs_import_main"));
        // The screen is rebuilt from the same intent so that it reads the emptied table.
        search = Robolectric.buildActivity(ImportSchedule.class, search.getIntent()).setup().get();
        searchIsRefused(search, "Line & Agent not present");
    }
}
