package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.welvadex.app.forwardSailing.allURL.AllUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ListsTest extends AppTest {

    private static int shownImage(NVOCCMain screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nvoccViewAndDownload() throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_nvocc);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NVOCCMain.class.getName(), intent.getComponent().getClassName());
        ActivityController<NVOCCMain> controller = Robolectric.buildActivity(NVOCCMain.class, intent).setup();
        NVOCCMain main = controller.get();

        click(main, R.id.btn_mlomain_download);
        assertEquals(R.mipmap.downloadwhite, shownImage(main, R.id.btn_mlomain_download));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AllUrls.nvocc, browser.getDataString());

        click(main, R.id.btn_mlomain_view);
        assertEquals(R.mipmap.viewwhite, shownImage(main, R.id.btn_mlomain_view));
        NVOCC nvocc = next(main, NVOCC.class);
        controller.pause().stop().restart().start().resume();
        assertEquals(R.mipmap.downloadgrey, shownImage(main, R.id.btn_mlomain_download));
        assertEquals(R.mipmap.viewgrey, shownImage(main, R.id.btn_mlomain_view));

        ExpandableListView list = nvocc.findViewById(R.id.list_nvocc);
        assertEquals(asList("Globelink WW India", "TLPL"), groups(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(asList("Line", "Globelink", "Sectors", "Far East, Gulf", "Carting Point", "JNPT CFS"),
                texts(list.getChildAt(1)));
    }

    @Test
    public void mloListExpandsOneLineAtATime() throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_mlo);
        MLO mlo = next(home, MLO.class);
        ExpandableListView list = mlo.findViewById(R.id.list_mlo);
        assertEquals(asList("Emirates Shipping", "RCL"), groups(list));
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
    }
}
