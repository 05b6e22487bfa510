/*
 * Drives sign-in from the home screen's login entry through Login, the optional Country picker and
 * Verification_Activivty, checking the result in the "MyPrefs" shared preferences (TB_CUSTID,
 * USER_TYPE) and on screen. A new number gets an SMS code, which the test reads from the test
 * server and types in. A known number signs in without a code. Losing the connection and typing a
 * wrong code must both leave the user signed out and able to try again. resume brings a screen
 * back to the front through the Instrumentation held in the activity's mInstrumentation field.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Country;
import com.jalvarix.Activiries.Login;
import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.Verification_Activivty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 8: sign in from the drawer (Login, Country, Verification_Activivty). */
public class SignInTest extends ShopTest {

    /** The screen comes back to the front (what Android does when the one above it finishes). */
    static void resume(Activity activity) {
        ((Instrumentation) ReflectionHelpers.getField(activity, "mInstrumentation")).callActivityOnResume(activity);
    }

    /**
     * Clicks the home screen's login view and returns the Login screen that the click started.
     */
    private static Login login(MainActivity main) {
        main.findViewById(R.id.login).performClick();
        return follow(main, Login.class);
    }

    /**
     * The click only sends the request; Verification_Activivty starts later. The test waits until
     * Login has a queued start before following it.
     */
    private static Verification_Activivty sendCode(Login login, String mobile) {
        ((EditText) login.findViewById(R.id.monile_no)).setText(mobile);
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, Verification_Activivty.class);
    }

    @Test
    public void newCustomerSignsInWithTheCodeSent() {
        MainActivity main = launch(MainActivity.class);
        Login login = login(main);
        login.findViewById(R.id.country_rav).performClick();
        Country country = follow(login, Country.class);
        RecyclerView countries = country.findViewById(R.id.country_recycler);
        // The country list fills asynchronously and holds two countries in the test data.
        // Filtering by "Saudi" must leave exactly one.
        waitFor(() -> countries.getAdapter().getItemCount() == 2);
        ((SearchView) country.findViewById(R.id.search_country)).setQuery("Saudi", false);
        assertEquals(1, countries.getAdapter().getItemCount());
        row(countries, 0).performClick();
        assertTrue(country.isFinishing());
        // Login is resumed by hand, as it would be after Country finishes, so that it shows the
        // chosen country code.
        login.onResume();
        assertEquals("966", text(login.getWindow().getDecorView(), R.id.country));

        // With country 966 picked, this number makes the key "966" + "51234567" = "96651234567",
        // which is used to fetch the code below.
        Verification_Activivty verify = sendCode(login, "51234567");
        ((EditText) verify.findViewById(R.id.code_ed)).setText(server.smsCode("96651234567"));
        verify.findViewById(R.id.button_verify).performClick();
        waitFor(verify::isFinishing);
        assertTrue(prefs("MyPrefs").contains("TB_CUSTID"));
        assertEquals("1", prefs("MyPrefs").getString("USER_TYPE", null));
        // Once the preferences hold a customer, Login finishes itself when it comes back to the
        // front.
        login.onResume();
        assertTrue(login.isFinishing());
        resume(main);
        assertEquals("My Account", text(main.getWindow().getDecorView(), R.id.login_profile_text));
    }

    @Test
    public void aCodeThatCannotBeSentSaysSo() {
        Login login = login(launch(MainActivity.class));
        ((EditText) login.findViewById(R.id.monile_no)).setText("51234567");
        // The toast is the only sign that the request failed. After it, the spinner must be hidden
        // and the button enabled again so the user can retry.
        offline(() -> {
            login.findViewById(R.id.button_login).performClick();
            waitFor(() -> "NO CONNECTION".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
    }

    @Test
    public void knownCustomerSignsInAtOnce() {
        Login login = login(launch(MainActivity.class));
        ((EditText) login.findViewById(R.id.monile_no)).setText("50000001");
        login.findViewById(R.id.button_login).performClick();
        // Customer 1 is in the test data, so Login finishes without any code screen being queued
        // (checked below).
        waitFor(login::isFinishing);
        assertEquals("1", prefs("MyPrefs").getString("TB_CUSTID", null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongCodeIsRefused() {
        Verification_Activivty verify = sendCode(login(launch(MainActivity.class)), "59999999");
        // No country was picked, so the key starts with 965, the country code Login starts with.
        String code = server.smsCode("96559999999");
        ((EditText) verify.findViewById(R.id.code_ed)).setText(code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.button_verify).performClick();
        // Waits for any toast and then compares its text, so that a different message fails with
        // that message shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        assertFalse(prefs("MyPrefs").contains("TB_CUSTID"));
    }
}
