/*
 * Tests Search_Activity opened from the home search bar. It covers searching by name, adding a
 * found product to the cart, the message for no match, and which store's products are searched.
 * openSearch and search are the shared steps; search submits through the editor's search action
 * after setting the text.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.Search_Activity;

import org.junit.Test;

public class SearchTest extends ShopTest {

    /** From Home's search bar: the products named like the text, a row's add counts in the cart; no match says so. */
    @Test
    public void findsByNameAddsToCartAndSaysNothingFound() {
        Search_Activity s = openSearch(launch(MainActivity.class));
        RecyclerView list = s.findViewById(R.id.Recycler_Pro);
        search(s, "milk");
        // Results arrive asynchronously; "milk" matches exactly one product.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View r = row(list, 0);
        assertEquals("Fresh Milk", text(r, R.id.name_pro));
        r.findViewById(R.id.cartadd).performClick();
        // The cart badge inside the search screen must reach 1, and the LocalCart count must agree
        // with it.
        waitFor(() -> text(s.findViewById(android.R.id.content), R.id.carttexta).equals("1"));
        assertEquals("1", prefs("LocalCart").getString("TOTAL_CART_ITEMS", ""));

        search(s, "caviar");
        // A word with no match shows the notfound view, empties the list and puts the message
        // among the visible texts.
        waitFor(() -> s.findViewById(R.id.notfound).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(s.findViewById(android.R.id.content)).contains("No products found"));
    }

    /** Every match at once in the default store; after a store is picked on home, that store's products. */
    @Test
    public void looksInTheStorePickedOnHomeAndShowsEveryMatch() {
        MainActivity main = launch(MainActivity.class);
        Search_Activity s = openSearch(main);
        RecyclerView list = s.findViewById(R.id.Recycler_Pro);
        search(s, "apple");
        // Waiting for at least 22 and then asserting exactly 22 shows every match is listed, with
        // no extra rows.
        waitFor(() -> list.getAdapter().getItemCount() >= 22);
        assertEquals(22, list.getAdapter().getItemCount());

        // Picking store 1 on home changes where later searches look; Letters Cake is found only
        // there.
        HomeTest.pickStore(main, 1, "Cakes & Bread");
        Search_Activity second = openSearch(main);
        RecyclerView found = second.findViewById(R.id.Recycler_Pro);
        search(second, "letters");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("Letters Cake", text(row(found, 0), R.id.name_pro));
    }

    /** HomeFragment opens the search, once, on a tap of its search bar. */
    static Search_Activity openSearch(MainActivity main) {
        // The search bar belongs to HomeFragment and may not be attached when MainActivity first
        // starts.
        waitFor(() -> main.findViewById(R.id.serch) != null);
        // The bar opens the search from touch events, so a down and an up are sent at the same
        // point instead of a click.
        main.findViewById(R.id.serch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        main.findViewById(R.id.serch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Search_Activity search = follow(main, Search_Activity.class);
        // After one start has been followed none may remain, which shows the tap opened the search
        // only once.
        assertNull(shadowOf(main).getNextStartedActivity());
        return search;
    }

    static void search(Search_Activity s, String word) {
        EditText box = s.findViewById(R.id.search);
        box.setText(word);
        // The search runs on the editor's search action, so setting the text is followed by that
        // action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
