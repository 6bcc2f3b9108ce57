/*
 * Robolectric tests of the NVOCC and MLO list screens. The NVOCC test follows home to NVOCCMain,
 * checks the button animations, the white icons shown on a press, the browser intent for the
 * download, and the return to grey icons after the screen resumes, then walks the NVOCC list. Both
 * list tests open groups one after another and show that opening a group closes the one before it.
 * Rows stored before the list screen opens appear as their own groups.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.allURL.AllUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ListsTest extends AppTest {

    /**
     * Returns the resource id that the image view's current drawable was built from, so icon swaps
     * can be compared with R.mipmap values.
     */
    private static int shownImage(NVOCCMain screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nvoccViewAndDownload() throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_nvocc);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NVOCCMain.class.getName(), intent.getComponent().getClassName());
        ActivityController<NVOCCMain> controller = Robolectric.buildActivity(NVOCCMain.class, intent).create();
        NVOCCMain main = controller.get();
        // The view button slides in a second after the download one.
        assertEquals(1000, main.findViewById(R.id.btn_mlomain_view).getAnimation().getStartOffset()
                - main.findViewById(R.id.btn_mlomain_download).getAnimation().getStartOffset());
        // The rest of the lifecycle runs only after the offset check, once the animations have
        // been read in their created state.
        controller.start().postCreate(null).resume().visible();

        click(main, R.id.btn_mlomain_download);
        // A press switches the download icon to its white version.
        assertEquals(R.mipmap.downloadwhite, shownImage(main, R.id.btn_mlomain_download));
        // The download opens a plain VIEW intent whose data is the NVOCC URL, so an outside viewer
        // can handle it.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AllUrls.nvocc, browser.getDataString());

        click(main, R.id.btn_mlomain_view);
        assertEquals(R.mipmap.viewwhite, shownImage(main, R.id.btn_mlomain_view));
        // A second line of the same agent, with no carting point, keeps its own details.
        store(DatabaseAccess::insertRecordsOfFsNVOCC, "nvocc_id", "4", "nvocc_line", "Zim", "nvocc_agent", "TLPL",
                "nvocc_sectors", "Red Sea", "nvocc_carting", "", "nvocc_status", "1", "nvocc_date", "2026-12-01");
        // The view click started NVOCC, and the Zim row was stored before next builds it, so the
        // list includes that row.
        NVOCC nvocc = next(main, NVOCC.class);
        // Taking NVOCCMain away and bringing it back must reset both buttons to their grey icons.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.mipmap.downloadgrey, shownImage(main, R.id.btn_mlomain_download));
        assertEquals(R.mipmap.viewgrey, shownImage(main, R.id.btn_mlomain_view));

        ExpandableListView list = nvocc.findViewById(R.id.list_nvocc);
        // Groups are titled by agent, so the two TLPL lines appear as separate groups.
        assertEquals(asList("Globelink WW India", "TLPL", "TLPL"), groups(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(asList("Line", "Globelink", "Sectors", "Far East, Gulf", "Carting Point", "JNPT CFS"),
                texts(list.getChildAt(1)));
        // Position 2 is the second group, counted while the first is still open. Opening it closes
        // the first, so the new child row lands at position 2.
        list.performItemClick(list.getChildAt(2), 2, 1);
        idle();
        assertEquals(asList("Line", "Transworld", "Sectors", "Europe", "Carting Point", "GTI"), texts(list.getChildAt(2)));
        // The same shift again: the third group sits at 3, then its child sits at 3 once the
        // second closes.
        list.performItemClick(list.getChildAt(3), 3, 2);
        idle();
        // An empty carting point is shown as an empty value, not hidden.
        assertEquals(asList("Line", "Zim", "Sectors", "Red Sea", "Carting Point", ""), texts(list.getChildAt(3)));
    }

    @Test
    public void mloListExpandsOneLineAtATime() throws Exception {
        HomePage home = startHome();
        // A line with no ports and no carting point
        store(DatabaseAccess::insertRecordsOfFsMLO, "mlo_id", "4", "mlo_line", "Zim", "mlo_agent", "Zim Agency",
                "mlo_sectors", "Red Sea", "mlo_service", "ZRS", "mlo_ports", "", "mlo_carting", "", "mlo_status", "1",
                "mlo_date", "2026-12-01");
        click(home, R.id.btn_mlo);
        MLO mlo = next(home, MLO.class);
        ExpandableListView list = mlo.findViewById(R.id.list_mlo);
        // MLO groups are titled by line; the stored Zim line comes last.
        assertEquals(asList("Emirates Shipping", "RCL", "Zim"), groups(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(asList("Agent", "ESL India", "Sectors", "Gulf", "Services", "GIX", "Ports", "Jebel Ali",
                "Carting Point", "NSICT"), texts(list.getChildAt(1)));
        // The next line's row stays shown below the opened one.
        assertEquals(1f, list.getChildAt(2).getAlpha(), 0f);
        // Opening the second line closes the first.
        list.performItemClick(list.getChildAt(2), 2, 1);
        idle();
        assertFalse(list.isGroupExpanded(0));
        assertEquals(asList("Agent", "RCL Agencies", "Sectors", "Far East", "Services", "RWI", "Ports", "Port Klang",
                "Carting Point", "JNPT CFS"), texts(list.getChildAt(2)));
        // The stored Zim line shows empty ports and carting point values rather than leaving the
        // labels out.
        list.performItemClick(list.getChildAt(3), 3, 2);
        idle();
        assertEquals(asList("Agent", "Zim Agency", "Sectors", "Red Sea", "Services", "ZRS", "Ports", "",
                "Carting Point", ""), texts(list.getChildAt(3)));
    }
}
