/*
 * Robolectric tests of the sign-up screen. A full, valid form opens home, sets the signed-in flag
 * and finishes the screen, while a second sign-up with the same email is refused. Empty name,
 * short mobile, mismatched passwords and no network each stop registration with a toast.
 */
package com.welvadex.app.forwardSailing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

    /**
     * The email is made unique per run with nanoTime, so a registration from an earlier run cannot
     * make the first sign-up here fail as a duplicate.
     */
    private static final String EMAIL = "user" + System.nanoTime() + "@example.com";

    /**
     * Every call uses the same EMAIL and address, and presses register after filling, so each call
     * is one registration attempt.
     */
    private static void fill(SignUp screen, String name, String mobile, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.etxt_sign_up_name)).setText(name);
        ((EditText) screen.findViewById(R.id.etxt_sign_up_email)).setText(EMAIL);
        ((EditText) screen.findViewById(R.id.etxt_sign_up_phone_no)).setText(mobile);
        ((EditText) screen.findViewById(R.id.etxt_sign_up_password)).setText(password);
        ((EditText) screen.findViewById(R.id.etxt_sign_up_cpassword)).setText(confirm);
        ((EditText) screen.findViewById(R.id.etxt_sign_up_address)).setText("Mumbai");
        click(screen, R.id.btn_register);
    }

    private static boolean signedIn() {
        // The hasLoggedIn flag in MyPrefsFile defaults to false, so it is true only after a
        // successful sign-up.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getBoolean("hasLoggedIn", false);
    }

    @Test
    public void signUpOpensHomeAndTheSameEmailIsRefusedAfter() throws Exception {
        final SignUp first = Robolectric.buildActivity(SignUp.class).setup().get();
        fill(first, "Ravi", "9876543210", "secret1", "secret1");
        // Registration finishes later than the click, so the test waits until a next screen has
        // been started.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(HomePage.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn());
        assertTrue(first.isFinishing());

        final SignUp again = Robolectric.buildActivity(SignUp.class).setup().get();
        fill(again, "Ravi", "9876543210", "secret1", "secret1");
        // The duplicate check also finishes later, so the test waits for the refusal toast.
        waitUntil(() -> "Email ID already exists!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void fieldChecksAndOfflineRefuseToRegister() {
        SignUp screen = Robolectric.buildActivity(SignUp.class).setup().get();
        fill(screen, "", "9876543210", "secret1", "secret1");
        // Each bad field is caught before any network work; a five-digit mobile number counts as
        // invalid.
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        fill(screen, "Ravi", "98765", "secret1", "secret1");
        assertEquals("Please enter valid Mobile No", ShadowToast.getTextOfLatestToast());
        fill(screen, "Ravi", "9876543210", "secret1", "secret2");
        assertEquals("Password and Confirm password doesnot match", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // A new screen is built after the network change, so this registration runs offline.
        SignUp offline = Robolectric.buildActivity(SignUp.class).setup().get();
        fill(offline, "Ravi", "9876543210", "secret1", "secret1");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Neither the flag nor a next screen appears when the device is offline.
        assertFalse(signedIn());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
