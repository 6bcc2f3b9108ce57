/*
 * Robolectric tests of the news shown on the home page. They check the flipper pages, the details
 * dialog opened from "More details", swipes that move one page but stop at either end, and the
 * page shown for a category with no news.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewsTest extends AppTest {

    @Test
    public void newsPagesShowTheirCategoryAndDetailsAndSwipe() throws Exception {
        HomePage home = startHome();
        ViewFlipper pages = home.findViewById(R.id.news_container).findViewById(R.id.viewflipper);
        // Three news pages are seeded; the third is used for the detailed check.
        assertEquals(3, pages.getChildCount());
        assertEquals(asList("Port congestion eases", "Custom News", "Berths at Nhava Sheva are back to normal.",
                "Editor : R. Mehta", "Reference : Port Trust", "More details"), texts(pages.getChildAt(2)));
        assertEquals("Articles", texts(pages.getChildAt(0)).get(1));

        // More details opens an alert dialog whose heading and category come first, matching the
        // page.
        pages.getChildAt(2).findViewById(R.id.tvMoredetails).performClick();
        idle();
        View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.heading1);
        assertEquals(asList("Port congestion eases", "Custom News"),
                texts((View) dialog.getParent()).subList(0, 2));

        // Starting from the middle page lets a single swipe move in either direction.
        pages.setDisplayedChild(1);
        // A drag from x 100 to x 300 moves forward one page, to index 2.
        swipe(pages, 100, 300);
        assertEquals(2, pages.getDisplayedChild());
        // Swipes stop at both ends instead of wrapping round.
        swipe(pages, 100, 300);
        assertEquals(2, pages.getDisplayedChild());
        // Two drags from right to left take the flipper from the last page back to index 0.
        swipe(pages, 300, 100);
        swipe(pages, 300, 100);
        assertEquals(0, pages.getDisplayedChild());
        swipe(pages, 300, 100);
        assertEquals(0, pages.getDisplayedChild());
    }

    private static void swipe(ViewFlipper pages, float fromX, float toX) {
        // The down and up events are 100 ms apart at the same height, so only the x distance
        // decides the direction.
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void aCategoryWithoutNewsShowsTheNoNewsPage() throws Exception {
        HomePage home = startHome();
        NewsFragment news = new NewsFragment();
        Bundle args = new Bundle();
        // Category "6" has no news rows, so the fragment shows its no-news page.
        args.putString("newsid", "6");
        news.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists for the check that follows.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.news_container, news).commitNow();
        assertEquals(asList("No news"), texts(news.getView()));
    }
}
