/*
 * Checks the home screen: the section rows and tile strip, the wallet label, the bottom cart bar
 * filled from LocalCart, and switching stores through the filter picker. pickStore opens the
 * picker, taps a store, and waits until the first section title matches the new store, so callers
 * act on that store's rows. Switching stores keeps the chosen section index, and the picker still
 * lists the stores after a switch.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends ShopTest {

    /** Picks the store at {@code position} in the store picker and waits for its rows. */
    static void pickStore(MainActivity main, int position, String firstRow) {
        main.findViewById(R.id.filter).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        row(picker.findViewById(R.id.list), position).performClick();
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        // Waits for rows and for the first title to change, since the old store's rows are shown
        // until the new answer arrives.
        waitFor(() -> rows.getAdapter().getItemCount() > 0 && text(row(rows, 0), R.id.title).equals(firstRow));
    }

    @Test
    public void homeShowsTheStoreWalletAndCartAndATileOpensItsCategory() {
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").putString("USER_TYPE", "1").commit();
        // The cart bar shows these stored values as they are, without a cart request.
        prefs("LocalCart").edit().putString("TOTAL_CART_ITEMS", "3").putString("TOTAL_CART_PRICE", "2.250 KD").commit();
        MainActivity main = launch(MainActivity.class);
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        RecyclerView tiles = main.findViewById(R.id.itemsrecyclersub);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        assertEquals("Bakery & Dairy", text(row(rows, 1), R.id.title));
        assertEquals("Vegetables", text(row(tiles, 1), R.id.Name));
        // Customer 1 holds 5.000 KD in the wallet.
        assertEquals("5.000 KD", text(main.getWindow().getDecorView(), R.id.walletlabel));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("3", text(main.findViewById(R.id.bottom_layout), R.id.carttext_no));
        assertEquals("2.250 KD", text(main.findViewById(R.id.bottom_layout), R.id.carttext_price));

        row(rows, 1).performClick();
        // Selecting section 1 refills the tile strip with that section's tiles.
        assertEquals("Dairy", text(row(tiles, 1), R.id.Name));

        pickStore(main, 1, "Cakes & Bread");
        // The chosen store's name appears on the filter button.
        assertEquals("Sweet Corner", text(main.findViewById(R.id.filter), R.id.storetext));
        assertEquals("Dairy", text(row(tiles, 0), R.id.Name)); // the chosen row (1) of the new store

        row(tiles, 0).performClick();
        CatDetail_Activity category = follow(main, CatDetail_Activity.class);
        // The new store's category id and vendor reach CatDetail_Activity as string extras.
        assertEquals("103", category.getIntent().getStringExtra("Cat_Id"));
        assertEquals("20", category.getIntent().getStringExtra("Vendor"));
        assertEquals("Dairy", text(category.getWindow().getDecorView(), R.id.titletxta));
    }

    @Test
    public void theStorePickerStillListsTheStoresAfterASwitch() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);

        pickStore(main, 1, "Cakes & Bread");
        // Switching back to store 0 proves the picker still lists both stores.
        pickStore(main, 0, "Fresh");
        assertEquals("Fresh Market", text(main.findViewById(R.id.filter), R.id.storetext));
    }
}
