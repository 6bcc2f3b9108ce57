/*
 * Robolectric tests of the export schedule screens. Each test either follows the sector search to
 * VesselActivity or the destination search to the tabbed ExportSchedules screen, and checks
 * spinner items, list groups, expanded details and refused searches. Before acting, tests add rows
 * through store with a DatabaseAccess insert method so that extra sailings and services show up
 * beside the seeded ones. The open helper holds the shared path home, then ExportShecduleMain,
 * then the chosen search screen.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ExportTest extends AppTest {

    /** The export screen that the given button of ExportShecduleMain opens, reached from home. */
    private static <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        // Each click must come before the matching next call, because next picks up the screen
        // that the previous screen started.
        HomePage home = startHome();
        click(home, R.id.btn_export);
        ExportShecduleMain main = next(home, ExportShecduleMain.class);
        click(main, button);
        return next(main, screen);
    }

    /** A second sailing of MSC ALINA under main 1, with details of its own. */
    private static void storeSecondSailingOfMscAlina() {
        // A common_main_id of 1 ties this row to the same main as the seeded MSC ALINA sailing, so
        // that vessel is listed twice. Its dates, voyage 102E, VIA-15 and ROT-25 differ from the
        // seeded row, so an expanded group shows which row it came from.
        store(DatabaseAccess::insertRecordsOfFsCommon, "common_id", "9", "common_main_id", "1", "common_eta", "20-01-2027",
                "common_etd", "21-01-2027", "common_codt", "19-01-2027", "common_vessel", "MSC ALINA", "common_voy", "102E",
                "common_via_no", "VIA-15", "common_exrot_no", "ROT-25", "common_status", "1", "common_date", "2026-12-01");
    }

    @Test
    public void theDestinationButtonSlidesInASecondAfterTheSectorOne() throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_export);
        // Only create() is run, so the entrance animations are set on the buttons but the screen
        // goes no further.
        ExportShecduleMain main = Robolectric.buildActivity(ExportShecduleMain.class,
                shadowOf(home).getNextStartedActivity()).create().get();
        // Comparing the two start offsets as a difference keeps the test valid whatever delay the
        // sector button has of its own.
        assertEquals(1000, main.findViewById(R.id.btn_throughDestination).getAnimation().getStartOffset()
                - main.findViewById(R.id.btn_throughSector).getAnimation().getStartOffset());
    }

    @Test
    public void emptyIdListsFindNothing() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // Both queries must return empty lists for an empty id list rather than fail.
        assertTrue(db.getLines(new ArrayList<Integer>()).isEmpty());
        assertTrue(db.getNewVessels(new ArrayList<Integer>()).isEmpty());
        // The shared instance is closed again so that later tests open it fresh.
        db.close();
    }

    @Test
    public void bySectorShowsTheVesselsOfTheChosenLine() throws Exception {
        ExportScheduleHome search = open(R.id.btn_throughSector, ExportScheduleHome.class);
        // The expected items are the rows seeded before each test: sectors, then ports, lines and
        // agents for the default selections.
        assertEquals(asList("Far East", "Gulf"), items(search, R.id.spin_sector));
        assertEquals(asList("Singapore", "Port Klang"), items(search, R.id.spin_port));
        assertEquals(asList("Maersk Line", "ONE"), items(search, R.id.spin_Lines));
        assertEquals(asList("Maersk India", "Safmarine"), items(search, R.id.spin_Agents));
        // A second sailing of the same vessel keeps its own details.
        storeSecondSailingOfMscAlina();

        // The search uses the first item of each spinner, that is Singapore and Maersk Line.
        click(search, R.id.btn_Search);
        VesselActivity vessels = next(search, VesselActivity.class);
        // The header joins the line to its agents as "line - agent,agent".
        assertEquals(asList("Maersk Line - Maersk India,Safmarine"), texts(vessels.findViewById(R.id.tvLines)));
        assertEquals(asList("JNPT CFS"), texts(vessels.findViewById(R.id.tv_cartingpt)));
        assertEquals(asList("Singapore"), texts(vessels.findViewById(R.id.tv_loadfor)));
        ExpandableListView list = vessels.findViewById(R.id.list_export_vessel);
        // The stored second sailing comes last as its own group; it is not merged into the first
        // MSC ALINA.
        assertEquals(asList("MSC ALINA", "KOTA LAGU", "MSC ALINA"), groups(list));

        // Clicking position 0 expands the first group, so its one child row sits at view position
        // 1 and pairs each label with a value from the seeded MSC ALINA row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertTrue(list.isGroupExpanded(0));
        assertEquals(asList("ETA", "05-01-2027", "ETD", "07-01-2027", "CODT", "04-01-2027", "VOY", "101E",
                "VIA", "VIA-11", "EXROT", "ROT-21"), texts(list.getChildAt(1)));
        // A second click on the same group row collapses it again.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void aPortOrSectorWithoutLinesHasNothingToSearch() throws Exception {
        ExportScheduleHome search = open(R.id.btn_throughSector, ExportScheduleHome.class);
        ((Spinner) search.findViewById(R.id.spin_port)).setSelection(1);
        // idle lets the selection listener reload the lines spinner before the check; index 1 is
        // Port Klang, which has no lines.
        idle();
        assertEquals(asList("No data present"), items(search, R.id.spin_Lines));
        // With only the placeholder in the lines spinner, the search is refused with this message.
        searchIsRefused(search, "Line & Agent not present");

        // Africa is a sector with no ports at all.
        store(DatabaseAccess::insertRecordsOfFsSector, "sector_id", "4", "sector_name", "Africa", "sector_status", "1",
                "sector_date", "2026-12-01");
        // The screen is rebuilt from the same intent because its spinners are filled at setup, so
        // the new sector would not appear otherwise.
        search = Robolectric.buildActivity(ExportScheduleHome.class, search.getIntent()).setup().get();
        idle();
        ((Spinner) search.findViewById(R.id.spin_sector)).setSelection(2);
        idle();
        // With no port, the lines spinner also falls back to the placeholder.
        assertEquals(asList("No data present"), items(search, R.id.spin_port));
        assertEquals(asList("No data present"), items(search, R.id.spin_Lines));
        searchIsRefused(search, "Line & Agent not present");
    }

    @Test
    public void byDestinationShowsVesselsAndLinesInTabs() throws Exception {
        ExportScheduleHomeSearch search = open(R.id.btn_throughDestination, ExportScheduleHomeSearch.class);
        // A second sailing of a vessel and a second service of a line keep their own details.
        storeSecondSailingOfMscAlina();
        // A second ONE / ONE India service under main 1, with carting point JNPT CFS, so that it
        // can be told apart from the seeded ONE row.
        store(DatabaseAccess::insertRecordsOfFsChange, "change_id", "9", "change_main_id", "1", "change_line", "ONE",
                "change_agent", "ONE India", "change_load_for", "Singapore", "change_carting_point", "JNPT CFS",
                "change_status", "1", "change_date", "2026-12-01");
        // Typing "sing" has to narrow the suggestions to the Singapore load, which then fills the
        // port spinner.
        pick(search, "sing");
        assertEquals(asList("Singapore"), items(search, R.id.spin_port));

        click(search, R.id.btn_Search);
        ExportSchedules schedules = next(search, ExportSchedules.class);
        // The schedules screen has two tabs, vessels first and lines second.
        assertEquals(asList("Vessel", "Line & Agents"), texts(schedules.findViewById(R.id.tabs)));
        // No status filter here: the vessels of every matching main id, active or not.
        ExpandableListView vessels = schedules.findViewById(R.id.list_export_vessel);
        // OLD STAR is listed even though it is inactive, and the stored MSC ALINA sailing comes
        // last.
        assertEquals(asList("MSC ALINA", "KOTA LAGU", "OLD STAR", "MSC ALINA"), groups(vessels));
        // Each vessel child is one comma-joined string: ETA, ETD, CODT, voyage, VIA and EXROT of
        // the first MSC ALINA row.
        assertEquals("05-01-2027,07-01-2027,04-01-2027,101E,VIA-11,ROT-21", vessels.getExpandableListAdapter().getChild(0, 0));
        // The tab views sit inside the first child of the tabs layout, so index 1 of that strip is
        // the second tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) schedules.findViewById(R.id.tabs)).getChildAt(0);
        // Clicking the second tab must move the pager to page 1 and mark that tab selected.
        strip.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) schedules.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        ExpandableListView lines = schedules.findViewById(R.id.list_export_line);
        // Line groups read "line & agents". Old Line and Closed Line are listed as well, and the
        // stored ONE service comes last.
        assertEquals(asList("Maersk Line & Maersk India,Safmarine", "ONE & ONE India", "Old Line & Old Agent",
                "Closed Line & Closed Agent", "ONE & ONE India"), groups(lines));
        // Group 1 is the seeded ONE row, not the stored one with JNPT CFS; its fields are joined
        // with semicolons.
        assertEquals("ONE India;Singapore, Jakarta;GTI", lines.getExpandableListAdapter().getChild(1, 0));
    }

    /** Types the start of a load and picks the one suggestion. */
    private static void pick(ExportScheduleHomeSearch search, String typed) {
        ((EditText) search.findViewById(R.id.search_sector)).setText(typed);
        // idle lets the text change filter the suggestion list before it is read.
        idle();
        ListView suggestions = search.findViewById(R.id.listView);
        // Exactly one suggestion must match, so any typed prefix here has to be unambiguous.
        assertEquals(1, suggestions.getChildCount());
        suggestions.getChildAt(0).performClick();
        idle();
    }

    @Test
    public void searchWithoutAChosenPortIsRefused() throws Exception {
        ExportScheduleHomeSearch search = open(R.id.btn_throughDestination, ExportScheduleHomeSearch.class);
        // With no load picked, no port is chosen and the search is refused.
        searchIsRefused(search, "No data selected to search");

        // A load that no service carries drops the port chosen for the load before it.
        store(DatabaseAccess::insertRecordsOfFsLoad, "lf_id", "5", "lf_name", "Colombo", "lf_status", "1", "lf_date", "2026-12-01");
        // Singapore is picked first so that a port is chosen; picking Colombo after it must then
        // clear that port.
        pick(search, "sing");
        pick(search, "colo");
        // The port spinner shows only the placeholder, so the earlier Singapore port no longer
        // counts.
        assertEquals(asList("No data present"), items(search, R.id.spin_port));
        searchIsRefused(search, "No data selected to search");
    }
}
