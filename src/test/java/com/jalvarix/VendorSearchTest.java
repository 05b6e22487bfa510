/*
 * Covers the vendor's product search. The search screen is reached from the vendor's PurchaseOrder
 * screen (account menu row 4). There, typed text queries the store's products, and the "not found"
 * state offers a form to request a new product. The form refuses to send unless both name and
 * price are filled.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.purchaseorder.Add_new_Activity;
import com.jalvarix.purchaseorder.PurchaseOrder;
import com.jalvarix.purchaseorder.VSearch_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VendorSearchTest extends VendorTest {

    private VSearch_Activity openSearch() {
        PurchaseOrder po = openAsVendor(PurchaseOrder.class, 4);
        // The search field is opened by a raw down, move and up touch sequence on PurchaseOrder
        // rather than by performClick.
        long now = SystemClock.uptimeMillis();
        po.findViewById(R.id.search).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        po.findViewById(R.id.search).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 2, 0));
        po.findViewById(R.id.search).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 2, 0));
        VSearch_Activity search = follow(po, VSearch_Activity.class);
        // After the search screen, no further start may be queued, so the touch sequence opened
        // exactly one screen.
        assertNull(shadowOf(po).getNextStartedActivity());
        return search;
    }

    @Test
    public void aSearchThatCannotReachTheServiceSaysSo() {
        VSearch_Activity search = openSearch();
        offline(() -> {
            ((EditText) search.findViewById(R.id.search)).setText("cake");
            // Typing alone starts the search; with the service unreachable, the spinner must be
            // hidden once the failure is shown.
            waitForFailure();
        });
        assertEquals(View.GONE, search.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void vendorFindsTheStoresProductsAndAsksForANewOne() {
        VSearch_Activity search = openSearch();
        RecyclerView grid = search.findViewById(R.id.Recycler_Pro);
        ((EditText) search.findViewById(R.id.search)).setText("cake");
        // "cake" matches two products of store 20, listed in this order.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Chocolate Cake", text(row(grid, 0), R.id.name_pro));
        assertEquals("Letters Cake", text(row(grid, 1), R.id.name_pro));

        // apples are sold in another store only
        ((EditText) search.findViewById(R.id.search)).setText("apple");
        View notfound = search.findViewById(R.id.notfound);
        // The result only shows once the "not found" view appears; the grid must then be empty,
        // not still holding the cake results.
        waitFor(() -> notfound.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());

        search.findViewById(R.id.bnt_rav).performClick();
        Add_new_Activity add = follow(search, Add_new_Activity.class);
        ((EditText) add.findViewById(R.id.name)).setText("Date Cake");
        ((EditText) add.findViewById(R.id.phone)).setText("3.5");
        ((EditText) add.findViewById(R.id.messages_sg)).setText("With dates");
        add.findViewById(R.id.send_bnt).performClick();
        waitFor(() -> "Your request was sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) add.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void newProductWithoutNameOrPriceIsRefused() {
        VSearch_Activity search = openSearch();
        search.findViewById(R.id.bnt_rav).performClick();
        Add_new_Activity add = follow(search, Add_new_Activity.class);
        EditText name = add.findViewById(R.id.name), price = add.findViewById(R.id.phone);

        name.setText("Date Cake");
        add.findViewById(R.id.send_bnt).performClick();
        // Only the empty field gets an error; name keeps none.
        assertEquals("Required", price.getError().toString());
        assertNull(name.getError());

        name.setText("");
        price.setText("3.5");
        add.findViewById(R.id.send_bnt).performClick();
        assertEquals("Required", name.getError().toString());
        // Once pending work has run, no toast means the incomplete form was not sent.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
