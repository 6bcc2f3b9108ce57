package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExportTest extends AppTest {

    /** The export screen that the given button of ExportShecduleMain opens, reached from home. */
    private static <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_export);
        ExportShecduleMain main = next(home, ExportShecduleMain.class);
        click(main, button);
        return next(main, screen);
    }

    @Test
    public void bySectorShowsTheVesselsOfTheChosenLine() throws Exception {
        ExportScheduleHome search = open(R.id.btn_throughSector, ExportScheduleHome.class);
        assertEquals(asList("Far East", "Gulf"), items(search, R.id.spin_sector));
        assertEquals(asList("Singapore", "Port Klang"), items(search, R.id.spin_port));
        assertEquals(asList("Maersk Line", "ONE"), items(search, R.id.spin_Lines));
        assertEquals(asList("Maersk India", "Safmarine"), items(search, R.id.spin_Agents));

        click(search, R.id.btn_Search);
        VesselActivity vessels = next(search, VesselActivity.class);
        assertEquals(asList("Maersk Line - Maersk India,Safmarine"), texts(vessels.findViewById(R.id.tvLines)));
        assertEquals(asList("JNPT CFS"), texts(vessels.findViewById(R.id.tv_cartingpt)));
        assertEquals(asList("Singapore"), texts(vessels.findViewById(R.id.tv_loadfor)));
        ExpandableListView list = vessels.findViewById(R.id.list_export_vessel);
        assertEquals(asList("MSC ALINA", "KOTA LAGU"), groups(list));

        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertTrue(list.isGroupExpanded(0));
        assertEquals(asList("ETA", "05-01-2027", "ETD", "07-01-2027", "CODT", "04-01-2027", "VOY", "101E",
                "VIA", "VIA-11", "EXROT", "ROT-21"), texts(list.getChildAt(1)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void aPortWithoutLinesHasNothingToSearch() throws Exception {
        ExportScheduleHome search = open(R.id.btn_throughSector, ExportScheduleHome.class);
        ((android.widget.Spinner) search.findViewById(R.id.spin_port)).setSelection(1);
        idle();
        assertEquals(asList("No data present"), items(search, R.id.spin_Lines));
        click(search, R.id.btn_Search);
        assertEquals("Line & Agent not present", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void byDestinationShowsVesselsAndLinesInTabs() throws Exception {
        ExportScheduleHomeSearch search = open(R.id.btn_throughDestination, ExportScheduleHomeSearch.class);
        ((EditText) search.findViewById(R.id.search_sector)).setText("sing");
        idle();
        ListView suggestions = search.findViewById(R.id.listView);
        assertEquals(asList("Singapore"), texts(suggestions.getChildAt(0)));
        suggestions.getChildAt(0).performClick();
        idle();
        assertEquals(asList("Singapore"), items(search, R.id.spin_port));

        click(search, R.id.btn_Search);
        ExportSchedules schedules = next(search, ExportSchedules.class);
        assertEquals(asList("Vessel", "Line & Agents"), texts(schedules.findViewById(R.id.tabs)));
        // No status filter here: the vessels of every matching main id, active or not.
        assertEquals(asList("MSC ALINA", "KOTA LAGU", "OLD STAR"),
                groups((ExpandableListView) schedules.findViewById(R.id.list_export_vessel)));
        ViewGroup strip = (ViewGroup) ((ViewGroup) schedules.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) schedules.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        assertEquals(asList("Maersk Line & Maersk India,Safmarine", "ONE & ONE India", "Old Line & Old Agent",
                "Closed Line & Closed Agent"), groups((ExpandableListView) schedules.findViewById(R.id.list_export_line)));
    }

    @Test
    public void searchWithoutAChosenPortIsRefused() throws Exception {
        ExportScheduleHomeSearch search = open(R.id.btn_throughDestination, ExportScheduleHomeSearch.class);
        click(search, R.id.btn_Search);
        assertEquals("No data selected to search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
