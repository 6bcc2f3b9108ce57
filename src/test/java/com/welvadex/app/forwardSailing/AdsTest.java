/*
 * Checks the ads path end to end. The home sync turns the server's ads into the extras each entry
 * button sends, the next screen builds one flipper child per ad, and a click opens that ad's link.
 * With "blank" 0 the screen shows one placeholder child that opens nothing.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewFlipper;

import com.welvadex.app.forwardSailing.allURL.AllUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTest {

    @Test
    public void adsFromTheServerAreShownAndOpenTheirLinks() throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_export);
        Intent intent = shadowOf(home).peekNextStartedActivity();
        // "1" means the ad arrays were filled during the start-up sync; the image paths carry the
        // SERVERImage prefix that HomePage adds.
        assertEquals("1", intent.getStringExtra("blank"));
        assertEquals(asList(AllUrls.SERVERImage + "images/ads/ad1.png", AllUrls.SERVERImage + "images/ads/ad2.png"),
                asList(intent.getStringArrayExtra("image")));
        // Starts the screen with the exact intent the button sent, so it gets the same ad extras.
        ExportShecduleMain main = next(home, ExportShecduleMain.class);
        ViewFlipper ads = main.findViewById(R.id.viewflipper);
        assertEquals(2, ads.getChildCount());

        ads.setDisplayedChild(0);
        ads.performClick();
        assertEquals("https://www.example.com/sea-freight", shadowOf(main).getNextStartedActivity().getDataString());
        // A link without a scheme is opened with http://.
        ads.setDisplayedChild(1);
        ads.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/cfs", browser.getDataString());
    }

    @Test
    public void withoutAdsThePlaceholderShowsAndOpensNothing() {
        // Built with only "blank" 0 and no ad arrays, which is what HomePage sends when no ads
        // arrived.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportSchedule.class).putExtra("blank", "0");
        ImportSchedule screen = Robolectric.buildActivity(ImportSchedule.class, intent).setup().get();
        ViewFlipper ads = screen.findViewById(R.id.viewflipper);
        assertEquals(1, ads.getChildCount());
        ads.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
