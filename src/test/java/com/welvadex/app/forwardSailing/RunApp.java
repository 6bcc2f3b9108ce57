package com.welvadex.app.forwardSailing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command, not a test: mvn test -Dtest=RunApp. Starts the app from its launcher activity
 * as a first-time user would, lets its start-up work finish and prints what the screen shows.
 */
public class RunApp extends AppTest {

    @Test
    public void run() {
        Activity launcher = Robolectric.buildActivity(HomePage.class).setup().get();
        idle();
        Activity screen = Robolectric.buildActivity(SignUp.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
