/*
 * Robolectric tests of start-up: a new user is sent to sign-up with home finishing, and a
 * signed-up user sees the four entry buttons and the first news item.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void newUserIsSentToSignUp() {
        Activity home = Robolectric.buildActivity(HomePage.class).setup().get();
        // With no sign-up recorded, home starts SignUp and finishes itself.
        assertEquals(SignUp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void signedUpUserSeesTheFourEntriesAndTheNews() throws Exception {
        HomePage home = startHome();
        assertEquals(asList("Export Schedule", "Import Schedule", "NVOCC", "MLO"),
                texts(home.findViewById(android.R.id.content)).subList(0, 4));
        assertEquals("Freight rates article", texts(home.findViewById(R.id.news_container)).get(0));
    }
}
