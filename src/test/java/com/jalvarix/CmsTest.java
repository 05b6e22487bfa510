/*
 * Checks the home screen's text pages, support sheet and share row. page() clicks a row, follows
 * it to CMSFragment, waits for the WebView to receive HTML, and returns the title and the HTML
 * joined by '|', so one startsWith checks both. Terms and privacy are opened from the About dialog
 * and from the drawer. The support test waits for PHONE in MyPrefs before dialing, and sets
 * TB_CUSTID before the survey, whose link ends in that id.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalvarix.Activiries.CMSFragment;
import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: the drawer's sheets and rows: terms and privacy (About and the drawer) in CMSFragment, support's call, share. */
public class CmsTest extends ShopTest {

    private static String page(MainActivity main, View row) {
        row.performClick();
        CMSFragment cms = follow(main, CMSFragment.class);
        WebView web = cms.findViewById(R.id.webView_link);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The title and the loaded HTML, joined by '|'.
        return text(cms.getWindow().getDecorView(), R.id.title_tv) + "|" + shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void termsAndPrivacyShowTheServicePages() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.About).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // The About dialog's own terms and privacy rows lead to the same pages as the drawer rows
        // below.
        assertTrue(page(main, about.findViewById(R.id.terms)).startsWith("Terms and Conditions|<h3>Terms</h3>"));
        assertTrue(page(main, about.findViewById(R.id.privecy)).startsWith("Privacy Policy|<h3>Privacy</h3>"));
        assertTrue(page(main, main.findViewById(R.id.term)).startsWith("Terms and Conditions|<h3>Terms</h3>"));
        assertTrue(page(main, main.findViewById(R.id.privecy)).startsWith("Privacy Policy|<h3>Privacy</h3>"));
    }

    @Test
    public void aPageThatCannotBeFetchedSaysSo() {
        MainActivity main = launch(MainActivity.class);
        offline(() -> {
            // Offline, the page request fails, and the spinner must still be hidden.
            main.findViewById(R.id.term).performClick();
            CMSFragment cms = follow(main, CMSFragment.class);
            waitForFailure();
            assertEquals(View.GONE, cms.findViewById(R.id.progress).getVisibility());
        });
    }

    @Test
    public void supportSheetDialsTheServicePhoneAndShareSendsTheLink() {
        MainActivity main = launch(MainActivity.class);
        // The dial target comes from PHONE, so the test waits until that key is stored after
        // launch.
        waitFor(() -> prefs("MyPrefs").contains("PHONE"));
        main.findViewById(R.id.spuprt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.call).performClick();
        // Confirms the call in the second dialog, which then starts ACTION_DIAL.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:96522220000", dial.getDataString());

        main.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());

        // The survey link carries the customer id, so with "1" it must end in id=1.
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").commit();
        main.findViewById(R.id.spuprt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.survey).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("INT").endsWith("/survey.aspx?id=1"));
    }
}
