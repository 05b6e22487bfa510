/*
 * Drives the cart screen under Robolectric. The helpers sign a customer in through MyPrefs, add a
 * product from a home tile's category list, open CartActivity from the home cart icon, and read
 * its summary rows as one "name price|" string. The tests and the app share the LocalCart and
 * MyPrefs preferences, so each helper waits on TOTAL_CART_ITEMS or on the summary text rather than
 * trusting the click alone. add must run before openCart, because openCart builds the cart from
 * the Intent that MainActivity started last.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Address_Activity;
import com.jalvarix.Activiries.CartActivity;
import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Activiries.Login;
import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the cart (CartActivity) with its lines, summary, +/-, delivery or pickup, and checkout. */
public class CartTest extends ShopTest {

    /** Customer 1 as Login keeps it from SEND_SMS "2" (userid 1, usertype 1). */
    static void signIn() {
        // Writes the two keys the screens read as a signed-in customer. Tests that skip this run
        // signed out, which is why the proceed button there reads "Login to Checkout".
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").putString("USER_TYPE", "1").commit();
    }

    /** Home tile (section row, tile) to CatDetail_Activity, then ProAdapter's add on the named product. */
    static void add(MainActivity main, int section, int tile, String product) {
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        // Waits until the adapter exists and holds more rows than section, so the row lookup
        // cannot point past the end; section 1 needs at least two rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > section);
        row(rows, section).performClick();
        // The tile strip is read only after the section click, because that click changes which
        // tiles itemsrecyclersub shows.
        row(main.findViewById(R.id.itemsrecyclersub), tile).performClick();
        RecyclerView pros = follow(main, CatDetail_Activity.class).findViewById(R.id.Recycler_Pro);
        // A one-element array, because the lambda can capture only effectively final locals. -1
        // means not found yet, and the loop stops at the first name that matches.
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; at[0] < 0 && i < pros.getAdapter().getItemCount(); i++)
                if (text(row(pros, i), R.id.name_pro).equals(product)) at[0] = i;
            return at[0] >= 0;
        });
        // Snapshots the badge count before the click. The wait below ends once TOTAL_CART_ITEMS
        // differs, for example "0" becoming "1", which shows the add has been stored.
        String before = prefs("LocalCart").getString("TOTAL_CART_ITEMS", "0");
        row(pros, at[0]).findViewById(R.id.cartadd).performClick();
        waitFor(() -> !prefs("LocalCart").getString("TOTAL_CART_ITEMS", "0").equals(before));
    }

    /** The cart icon on the home screen; waits for CART TYPE 2 to fill the summary. */
    static ActivityController<CartActivity> openCart(MainActivity main) {
        main.findViewById(R.id.Cart_icon).performClick();
        // The icon click only records the Intent. The shadow hands it over, and setup() runs the
        // CartActivity lifecycle by hand.
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // An empty summary means the cart answer has not arrived yet.
        waitFor(() -> summary(cart.get()).length() > 0);
        return cart;
    }

    /** The summary rows (SummaryAdapter) as "name price|...". */
    static String summary(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.totalCard);
        StringBuilder out = new StringBuilder();
        // Appends '|' after every row, so a four-row summary ends in "|", and endsWith("Grand
        // total ... KD|") checks only the last row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.append(text(row(list, i), R.id.typelebal)).append(' ').append(text(row(list, i), R.id.pricelebel)).append('|');
        return out.toString();
    }

    /**
     * Taps a button on a cart line and waits until the badge count equals items. For any count but
     * "0" it also waits for the summary to refill, because an emptied cart has no summary to wait
     * for.
     */
    static void tap(Activity cart, int line, int button, String items) {
        RecyclerView lines = cart.findViewById(R.id.itemsCard);
        row(lines, line).findViewById(button).performClick();
        waitFor(() -> prefs("LocalCart").getString("TOTAL_CART_ITEMS", "").equals(items) && (items.equals("0") || summary(cart).length() > 0));
    }

    @Test
    public void cartShowsLinesChangesQuantityPicksAShopAndChecksOut() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        add(main, 1, 1, "Halloumi Cheese");
        CartActivity cart = openCart(main).get();
        View line = row(cart.findViewById(R.id.itemsCard), 0);
        assertEquals("Halloumi Cheese", text(line, R.id.name_pro));
        assertEquals("1", text(line, R.id.number));
        // One Halloumi at 1.200 plus 1.000 delivery gives the 2.200 grand total.
        assertEquals("Subtotal 1.200 KD|Delivery charges 1.000 KD|Loyalty points you earn +2 points|Grand total 2.200 KD|", summary(cart));

        tap(cart, 0, R.id.plus, "2");
        assertEquals("2", text(row(cart.findViewById(R.id.itemsCard), 0), R.id.number));
        // Two at 1.200 make 2.400, and with the 1.000 delivery charge that gives 3.400.
        assertTrue(summary(cart).endsWith("Grand total 3.400 KD|"));

        cart.findViewById(R.id.shop_checkbox).performClick();
        // Row 1 of the shop dialog is the Sharq shop. Choosing pickup replaces delivery, so the
        // charge drops to 0.000.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 1).performClick();
        waitFor(() -> summary(cart).contains("Pickup from Sharq Shop"));
        assertTrue(summary(cart).contains("Delivery charges 0.000 KD"));

        // Signed in, so the button reads CHECKOUT and leads to Address_Activity rather than to
        // Login.
        assertEquals("CHECKOUT", text(cart.getWindow().getDecorView(), R.id.proceed_text));
        cart.findViewById(R.id.button_proceed).performClick();
        // peek leaves the Intent in place for getNextStartedActivity on the following line.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(Address_Activity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCartTheServiceFailsToGiveSaysSo() throws Exception {
        MainActivity main = launch(MainActivity.class);
        add(main, 0, 0, "Red Apples");
        main.findViewById(R.id.Cart_icon).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The cart is built inside answering with a raw HTTP 500 reply, so its first request
        // fails. The screen must then show the request_failed message and hide its spinner.
        answering("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n", () -> {
            CartActivity cart = Robolectric.buildActivity(CartActivity.class, open).setup().get();
            // Waits for a dialog that holds the messagesa view, not merely for any dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.messagesa) != null);
            assertEquals(context().getString(R.string.request_failed), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.messagesa));
            assertEquals(View.GONE, cart.findViewById(R.id.progress).getVisibility());
        });
    }

    @Test
    public void plusStopsAtTheStockLimitAndTheLastMinusEmptiesTheCart() {
        MainActivity main = launch(MainActivity.class);
        add(main, 1, 1, "Halloumi Cheese"); // 2 in stock
        CartActivity cart = openCart(main).get();
        tap(cart, 0, R.id.plus, "2");
        // A third plus goes past the stock of 2. There is nothing to wait for, because the toast
        // appears and the count stays at "2".
        row(cart.findViewById(R.id.itemsCard), 0).findViewById(R.id.plus).performClick();
        assertEquals("Limited Crossed", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(row(cart.findViewById(R.id.itemsCard), 0), R.id.number));

        tap(cart, 0, R.id.minus, "1");
        // The last minus empties the cart, and tap skips the summary wait for "0". The empty card
        // then shows, checkout hides, and the add-to-cart button shows.
        tap(cart, 0, R.id.minus, "0");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.crd).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.button_proceed).getVisibility());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.button_addcart).getVisibility());
    }

    @Test
    public void signedOutTheButtonOpensLoginAndThePickedShopStaysOnReturn() {
        MainActivity main = launch(MainActivity.class);
        add(main, 0, 0, "Red Apples");
        ActivityController<CartActivity> controller = openCart(main);
        CartActivity cart = controller.get();
        cart.findViewById(R.id.shop_checkbox).performClick();
        // Row 0 of the shop dialog is the Salmiya shop.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0).performClick();
        waitFor(() -> summary(cart).contains("Pickup from Salmiya Shop"));

        assertEquals("Login to Checkout", text(cart.getWindow().getDecorView(), R.id.proceed_text));
        cart.findViewById(R.id.button_proceed).performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("Login", login.getStringExtra("Intent"));

        // Stopping and restarting the same instance must keep the pickup choice. The summary is
        // rebuilt, but it should still name Salmiya and carry no 1.000 KD delivery charge.
        controller.pause().stop().restart().start().resume(); // back from Login
        waitFor(() -> summary(cart).length() > 0);
        assertTrue(summary(cart), summary(cart).contains("Pickup from Salmiya Shop"));
        assertFalse(summary(cart).contains("Delivery charges 1.000 KD"));
    }
}
