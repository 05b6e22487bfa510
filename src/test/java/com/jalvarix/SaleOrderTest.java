/*
 * Checks the vendor's sale orders. SaleOrder lists the store's placed orders, and tapping one
 * opens OrderHistory_detail with its lines and a summary whose last row holds the total. A second
 * test takes the service out of reach while opening an order and while building a fresh SaleOrder.
 * It expects each screen to show the failure toast and hide its progress bar.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.OrderHistory_detail;
import com.jalvarix.Activiries.SaleOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SaleOrderTest extends VendorTest {

    @Test
    public void vendorSeesTheStoresPlacedOrdersAndOpensOne() {
        SaleOrder sale = openAsVendor(SaleOrder.class, 3);
        RecyclerView orders = sale.findViewById(R.id.hisrory_Recyclerview);
        waitFor(() -> orders.getAdapter().getItemCount() > 0);

        View order = row(orders, 0);
        assertEquals("1001", text(order, R.id.order_text));
        // The status text joins the order state and payment state as the list row shows them.
        assertEquals("Placed - paid", text(order, R.id.shopping));
        assertEquals("10.000 KD", text(order, R.id.shopping_text));

        order.performClick();
        OrderHistory_detail detail = follow(sale, OrderHistory_detail.class);
        RecyclerView lines = detail.findViewById(R.id.itemsCard), summary = detail.findViewById(R.id.totalCard);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals("Order 1001", text(detail.getWindow().getDecorView(), R.id.orderid));
        assertEquals("Chocolate Cake", text(row(lines, 0), R.id.pro_name));
        assertEquals("Arabic Bread", text(row(lines, 1), R.id.pro_name));
        // The total is the last summary row, so its index comes from the adapter count rather than
        // a fixed position.
        int last = summary.getAdapter().getItemCount() - 1;
        assertTrue(texts(row(summary, last)).contains("10.000 KD"));
    }

    @Test
    public void ordersOrAnOrderThatCannotBeFetchedSaySo() {
        SaleOrder sale = openAsVendor(SaleOrder.class, 3);
        RecyclerView orders = sale.findViewById(R.id.hisrory_Recyclerview);
        waitFor(() -> orders.getAdapter().getItemCount() > 0);
        offline(() -> {
            row(orders, 0).performClick();
            OrderHistory_detail detail = follow(sale, OrderHistory_detail.class);
            waitForFailure();
            assertEquals(View.GONE, detail.findViewById(R.id.progress).getVisibility());
            // Cleared so the next waitForFailure needs a toast from the new SaleOrder, not the one
            // the detail screen already showed.
            ShadowToast.reset();
            // Built directly rather than followed, as a fresh start of the list while the service
            // is still out of reach.
            SaleOrder again = Robolectric.buildActivity(SaleOrder.class).setup().get();
            waitForFailure();
            assertEquals(View.GONE, again.findViewById(R.id.progress).getVisibility());
        });
    }
}
