/*
 * Checks that launching the app reaches the home screen with the store's name, its first category
 * and its first sub-category tile. It also checks that background calls saved the support phone,
 * the country and the push token in "MyPrefs".
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;

public class StartTest extends ShopTest {

    @Test
    public void splashOpensHomeWithTheStoresCategories() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        // The categories arrive asynchronously, so no row exists until the adapter has items.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);

        assertEquals("Fresh Market", ((TextView) main.findViewById(R.id.storetext)).getText().toString());
        assertEquals("Fresh", text(row(rows, 0), R.id.title));
        RecyclerView tiles = main.findViewById(R.id.itemsrecyclersub);
        assertEquals("Fruits", text(row(tiles, 0), R.id.Name));
        // GET_MISCELLANEOUS gave the support phone and country, GET_UDID got the push token
        waitFor(() -> prefs("MyPrefs").contains("PHONE") && prefs("MyPrefs").contains("deviceToken"));
        // An empty default makes a missing COUNTRYID fail as well as an empty one.
        assertTrue(prefs("MyPrefs").getString("COUNTRYID", "").length() > 0);
    }
}
