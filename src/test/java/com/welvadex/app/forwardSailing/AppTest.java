package com.welvadex.app.forwardSailing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its users do: the stand-in server in stubs/ answers, and each test starts with
 * a fresh copy of the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshDatabase() throws Exception {
        // The singleton would keep the previous test's database.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /** Stores one more row the way the sync does, from column and value pairs. */
    static void store(BiConsumer<DatabaseAccess, HashMap<String, String>> insert, String... columnsAndValues) {
        HashMap<String, String> row = new HashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        insert.accept(db, row);
        db.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The home screen of a signed-up user, once its start-up sync has ended. */
    static HomePage startHome() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .edit().putBoolean("hasLoggedIn", true).commit();
        final HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.news_container) != null);
        return home;
    }

    /** Starts the screen that the given one started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    /** Taps search and checks that the screen says why and starts nothing. */
    static void searchIsRefused(Activity search, String message) {
        click(search, R.id.btn_Search);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The texts of the TextViews in a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The group headers of an expandable list. */
    static List<String> groups(ExpandableListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            out.add((String) list.getExpandableListAdapter().getGroup(i));
        }
        return out;
    }

    /** The texts a spinner offers, in order. */
    static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.addAll(texts(spinner.getAdapter().getDropDownView(i, null, spinner)));
        }
        return out;
    }

    static List<String> items(Activity screen, int spinnerId) {
        return items((Spinner) screen.findViewById(spinnerId));
    }
}
