/*
 * Follows one order from cart to history. A search adds Fresh Milk, and the review screen places
 * it cash on delivery. The test then checks the history list, the order's detail, and pay now with
 * KNET. The new order is listed above a known order 1001. Paying loads WebView_Knet, and the
 * page-finished callback is given the URL from server.pay. A fresh history then shows the order
 * paid with no pay button. openHistory waits for exactly two rows, so it expects just these two
 * orders.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Activity_Correct;
import com.jalvarix.Activiries.Frocere_congratulation;
import com.jalvarix.Activiries.History_Activity;
import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.OrderHistory_detail;
import com.jalvarix.Activiries.Search_Activity;
import com.jalvarix.Activiries.WebView_Knet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends ShopTest {

    /** A placed cash order is listed first, opens its lines and summary, and pay now with KNET makes it paid. */
    @Test
    public void listsTheOrderShowsItsDetailAndPaysNow() {
        // signed in as Login writes SEND_SMS "2" for the known customer 96550000001
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").putString("USER_TYPE", "1").commit();
        MainActivity main = launch(MainActivity.class);
        Search_Activity s = SearchTest.openSearch(main);
        SearchTest.search(s, "milk");
        RecyclerView found = s.findViewById(R.id.Recycler_Pro);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).findViewById(R.id.cartadd).performClick();
        // The badge count of "1" shows the milk is in the cart.
        waitFor(() -> "1".equals(prefs("LocalCart").getString("TOTAL_CART_ITEMS", "")));
        // the address pick (AddressAdapter) keeps the address id; Activity_Correct places it cash on delivery
        prefs("MyPrefs").edit().putString("id", "1").commit();
        Activity_Correct correct = Robolectric.buildActivity(Activity_Correct.class).setup().get();
        // The place-order button is enabled once the review has loaded.
        waitFor(() -> correct.findViewById(R.id.button_finally).isEnabled());
        correct.findViewById(R.id.cashondelivery_radio).performClick();
        correct.findViewById(R.id.button_finally).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paynowbutton).performClick();
        // The review finishes after a placed order, and the next activity is the congratulation
        // screen.
        waitFor(correct::isFinishing);
        assertEquals(Frocere_congratulation.class.getName(), shadowOf(correct).getNextStartedActivity().getComponent().getClassName());

        History_Activity history = openHistory(main);
        RecyclerView list = history.findViewById(R.id.hisrory_Recyclerview);
        View order = row(list, 0);
        String id = text(order, R.id.order_text);
        assertEquals("1001", text(row(list, 1), R.id.order_text));
        assertEquals("Placed - Cash on Delivery", text(order, R.id.shopping));
        // An unpaid placed order is shown in the orange colour.
        assertEquals(history.getColor(R.color.colororange), ((TextView) order.findViewById(R.id.shopping)).getCurrentTextColor());

        order.performClick();
        OrderHistory_detail detail = follow(history, OrderHistory_detail.class);
        RecyclerView lines = detail.findViewById(R.id.itemsCard), summary = detail.findViewById(R.id.totalCard);
        // Waits for both the line list and the summary to fill before reading them.
        waitFor(() -> lines.getAdapter().getItemCount() == 1 && summary.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(lines, 0)).contains("Fresh Milk"));
        row(summary, 0);
        assertTrue(texts(summary), texts(summary).contains("1.450 KD"));

        // Offline, pay now fails. The online tap after it must still open the payment page.
        offline(() -> {
            order.findViewById(R.id.pay_btn).performClick();
            waitForFailure();
        });
        order.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        WebView_Knet knet = follow(history, WebView_Knet.class);
        WebView web = knet.findViewById(R.id.webView_link);
        // The payment page URL ends in the order id read from the list.
        assertEquals("http://payments.example/pay.aspx?id=" + id, shadowOf(web).getLastLoadedUrl());
        // Feeds the page-finished callback with the URL from server.pay, as the payment page would
        // on completion.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.pay(id));
        // The button returns to MainActivity, which the next line follows.
        knet.findViewById(R.id.button).performClick();

        History_Activity again = openHistory(follow(knet, MainActivity.class));
        View paid = row(again.findViewById(R.id.hisrory_Recyclerview), 0);
        assertEquals(id, text(paid, R.id.order_text));
        assertEquals("Placed - paid", text(paid, R.id.shopping));
        assertEquals(View.GONE, paid.findViewById(R.id.pay_btn).getVisibility());
    }

    private static History_Activity openHistory(MainActivity main) {
        main.findViewById(R.id.history).performClick();
        History_Activity history = follow(main, History_Activity.class);
        RecyclerView list = history.findViewById(R.id.hisrory_Recyclerview);
        // Exactly two orders: the one placed here and 1001.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return history;
    }
}
