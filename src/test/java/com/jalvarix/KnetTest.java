/*
 * Drives a signed-in checkout that picks KNET as the payment and follows it into WebView_Knet. It
 * uses the shared helpers of ShopTest, CartTest and CheckoutTest. The order id is read from
 * MyPrefs before the order is placed, so the test can check both the payment address passed in the
 * INT extra and that the id survives until payment. The web view's client is then fed
 * page-finished events by hand. The payment page itself must change nothing. The page the test
 * server gives for a paid order must clear the order id and the local cart and show the home
 * button.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvarix.Activiries.Activity_Correct;
import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.WebView_Knet;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 14, KNET: GET_COMPLETE_TAP opens WebView_Knet; only the paid page clears the order. */
public class KnetTest extends ShopTest {

    @Test
    public void knetOpensThePaymentPageAndOnlyThePaidPageClearsTheCart() {
        CartTest.signIn();
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        Activity_Correct review = CheckoutTest.review();
        // This is read before the order is placed, because a paid page removes TB_ORDERID and the
        // checks below compare against this value.
        String order = prefs("MyPrefs").getString("TB_ORDERID", "");
        CheckoutTest.placeOrder(review, R.id.knet_radio);

        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(WebView_Knet.class.getName(), next.getComponent().getClassName());
        assertEquals("http://payments.example/pay.aspx?id=" + order, next.getStringExtra("INT"));
        WebView_Knet knet = Robolectric.buildActivity(WebView_Knet.class, next).setup().get();
        WebView web = knet.findViewById(R.id.webView_link);
        assertEquals(next.getStringExtra("INT"), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the payment page, not paid yet
        assertEquals(View.GONE, knet.findViewById(R.id.button).getVisibility());
        assertEquals(order, prefs("MyPrefs").getString("TB_ORDERID", ""));
        // "1" is the single apples line added above, so the cart is still untouched.
        assertEquals("1", prefs("LocalCart").getString("TOTAL_CART_ITEMS", ""));

        // server.pay(order) gives the address of the page that marks this order as paid. Only
        // finishing that page may clear the stored order and the LocalCart preferences.
        client.onPageFinished(web, server.pay(order));
        assertEquals(View.VISIBLE, knet.findViewById(R.id.button).getVisibility());
        assertFalse(prefs("MyPrefs").contains("TB_ORDERID"));
        assertTrue(prefs("LocalCart").getAll().isEmpty());

        knet.findViewById(R.id.button).performClick();
        Intent home = shadowOf(knet).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(knet.isFinishing());
    }
}
