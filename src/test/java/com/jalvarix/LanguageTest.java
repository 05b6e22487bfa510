/*
 * Taps the drawer's language row on MainActivity and checks that LOCALES becomes "ar" and the
 * activity finishes. It then follows the restart through SplashScreen into a new MainActivity
 * whose drawer label and first product row are in Arabic.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.SplashScreen;

import java.time.Duration;

import org.junit.Test;

/** Job 2: the drawer's lang row switches to Arabic and restarts through SplashScreen. */
public class LanguageTest extends ShopTest {

    @Test
    public void langRowRestartsInArabic() {
        MainActivity main = launch(MainActivity.class);
        assertEquals("Account Information", text(main.getWindow().getDecorView(), R.id.login_profile_text));
        main.findViewById(R.id.lang).performClick();
        assertEquals("ar", prefs("MyPrefs").getString("LOCALES", null));
        assertTrue(main.isFinishing());
        SplashScreen splash = follow(main, SplashScreen.class);
        // The splash moves on only after SPLASH_TIME, so the main looper is advanced by that much
        // before the next started activity is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME));
        MainActivity arabic = follow(splash, MainActivity.class);
        assertEquals("تسجيل الدخول", text(arabic.getWindow().getDecorView(), R.id.login_profile_text));
        RecyclerView rows = arabic.findViewById(R.id.itemsRecyclerView);
        // Product rows come from an asynchronous service answer, and row(...) throws if the
        // adapter has nothing yet.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(rows, 0)).contains("طازج"));
    }
}
