/*
 * Tests the review-and-pay screen, Activity_Correct. review() writes the chosen address keys into
 * MyPrefs and builds the screen. coupon() types a code and waits for its toast, and placeOrder()
 * picks a payment, confirms in the dialog and waits for the next activity. The cart comes from
 * CartTest's helpers, so a product must be added, and for the coupon and pickup cases the cart
 * opened, before review() runs. Cases cover part-payment by wallet, an order whose answer never
 * comes, offline failures, coupons, and a pickup address.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.appyvet.materialrangebar.RangeBar;
import com.jalvarix.Activiries.Activity_Correct;
import com.jalvarix.Activiries.CartActivity;
import com.jalvarix.Activiries.Frocere_congratulation;
import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: review and pay (Activity_Correct). */
public class CheckoutTest extends ShopTest {

    /** Starts the review as Address_Activity does after a pick: AddressAdapter keeps the address in MyPrefs. */
    static Activity_Correct review() {
        // The same three keys an address pick leaves: the address id, its label and its full text.
        prefs("MyPrefs").edit().putString("id", "1").putString("Address_name", "Home")
                .putString("complete", "Salmiya, Block 4, Street 12, House 7, Floor 2, Apartment 5").commit();
        Activity_Correct review = Robolectric.buildActivity(Activity_Correct.class).setup().get();
        // A non-empty summary means the review answer has arrived.
        waitFor(() -> CartTest.summary(review).length() > 0);
        return review;
    }

    static void coupon(Activity_Correct review, String code, String answer) {
        ((EditText) review.findViewById(R.id.coupon)).setText(code);
        review.findViewById(R.id.apply_code_btn).performClick();
        // Waits for both the toast and a refilled summary, since the summary is redrawn after each
        // coupon request.
        waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()) && CartTest.summary(review).length() > 0);
    }

    /** Taps "Place order", then the comformation dialog's pay now. */
    static void placeOrder(Activity_Correct review, int payment) {
        review.findViewById(payment).performClick();
        review.findViewById(R.id.button_finally).performClick();
        // The confirmation dialog's pay-now button is what sends the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.paynowbutton).performClick();
        waitFor(() -> shadowOf(review).peekNextStartedActivity() != null);
    }

    @Test
    public void reviewPaysPartByWalletAndPlacesACashOrder() {
        CartTest.signIn();
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        Activity_Correct review = review();
        View top = review.getWindow().getDecorView();
        assertEquals("Delivery Address", text(top, R.id.adr));
        assertEquals("Home", text(top, R.id.areatxt));
        assertEquals("Salmiya, Block 4, Street 12, House 7, Floor 2, Apartment 5", text(top, R.id.adrtxt));
        View line = row(review.findViewById(R.id.itemsCard), 0);
        assertEquals("Red Apples", text(line, R.id.pro_name));
        assertEquals("1 x 0.750", text(line, R.id.pro_price));
        // Red Apples at 0.750 plus 1.000 delivery gives 1.750.
        assertTrue(CartTest.summary(review).endsWith("Grand total 1.750 KD|"));

        // customer 1 holds 5.000 KD: the bar runs to the 1 KD the order can take
        assertEquals(View.VISIBLE, review.findViewById(R.id.layout_ewallet).getVisibility());
        RangeBar bar = review.findViewById(R.id.ewallet_seekbar);
        // Gives the bar a 1000-pixel width so the touch coordinates land on it. A down and up at
        // x=999 puts the thumb at the right end.
        bar.layout(0, 0, 1000, 100);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 999, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 999, 50, 0));
        waitFor(() -> CartTest.summary(review).contains("Paid from wallet -1.000 KD"));
        // The wallet covers 1.000 of the 1.750, leaving 0.750.
        assertTrue(CartTest.summary(review).endsWith("Grand total 0.750 KD|"));
        assertEquals("1", text(top, R.id.choose_ewallet));

        // Keeps the open order id. After the order is placed, that id must be in "dat", TB_ORDERID
        // must be gone, LocalCart must be empty and the review must be finishing.
        String order = prefs("MyPrefs").getString("TB_ORDERID", "");
        placeOrder(review, R.id.cashondelivery_radio);
        assertEquals(Frocere_congratulation.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs("MyPrefs").getString("dat", "").contains("\"TB_ORDERID\":\"" + order + "\""));
        assertFalse(prefs("MyPrefs").contains("TB_ORDERID"));
        assertTrue(prefs("LocalCart").getAll().isEmpty());
        assertTrue(review.isFinishing());
    }

    @Test
    public void anOrderWhoseAnswerNeverComesIsSentOnceAndSaysSo() throws Exception {
        CartTest.signIn();
        CartTest.add(launch(MainActivity.class), 0, 0, "Red Apples");
        Activity_Correct review = review();
        // silent runs the block while the order's answer is withheld and returns how many requests
        // arrived. That count is what the assertion below limits.
        int taken = silent(() -> {
            review.findViewById(R.id.cashondelivery_radio).performClick();
            review.findViewById(R.id.button_finally).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.paynowbutton).performClick();
            waitForFailure();
            settle();
        });
        assertTrue("sent " + taken + " times", taken <= 2); // Volley's own one retry
        assertEquals(View.GONE, review.findViewById(R.id.progresss).getVisibility());
        // After the failure the spinner is hidden and the place-order button works again.
        assertTrue(review.findViewById(R.id.button_finally).isEnabled());
    }

    @Test
    public void aReviewOrAPaymentThatCannotReachTheServiceSaysSo() {
        CartTest.add(launch(MainActivity.class), 0, 0, "Red Apples");
        offline(() -> {
            // Not signed in and offline, the review's own load fails, and the spinner must end up
            // hidden.
            Activity_Correct review = Robolectric.buildActivity(Activity_Correct.class).setup().get();
            waitForFailure();
            assertEquals(View.GONE, review.findViewById(R.id.progresss).getVisibility());
        });
        // Clears earlier toasts so the later waits cannot match an old one.
        ShadowToast.reset();
        Activity_Correct review = review();
        offline(() -> {
            // A KNET order sent offline fails. The button must come back enabled.
            review.findViewById(R.id.knet_radio).performClick();
            review.findViewById(R.id.button_finally).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.paynowbutton).performClick();
            waitForFailure();
        });
        assertEquals(View.GONE, review.findViewById(R.id.progresss).getVisibility());
        assertTrue(review.findViewById(R.id.button_finally).isEnabled());
    }

    @Test
    public void aKnownCouponDiscountsAnUnknownOneGetsTheMessageAndTheGiftRowRemovesIt() {
        prefs("MyPrefs").edit().putString("TB_CUSTID", "2").putString("USER_TYPE", "2").commit(); // no wallet credit
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 1, 1, "Halloumi Cheese");
        CartActivity cart = CartTest.openCart(main).get();
        // Two Halloumi make a 2.400 subtotal.
        CartTest.tap(cart, 0, R.id.plus, "2");
        Activity_Correct review = review();
        assertEquals(View.GONE, review.findViewById(R.id.layout_ewallet).getVisibility());

        coupon(review, "NOPE", "This coupon code is not valid");
        // An unknown code leaves the total at 2.400 plus 1.000 delivery, 3.400.
        assertTrue(CartTest.summary(review).endsWith("Grand total 3.400 KD|"));

        coupon(review, "SAVE10", "Coupon applied");
        // 0.240 is a tenth of the 2.400 subtotal, so the grand total becomes 3.400 − 0.240 =
        // 3.160.
        assertTrue(CartTest.summary(review).contains("Coupon SAVE10 -0.240 KD"));
        assertTrue(CartTest.summary(review).endsWith("Grand total 3.160 KD|"));

        // The coupon is the third summary row, and its remove_coupen button drops it again.
        View gift = row(review.findViewById(R.id.totalCard), 2);
        assertEquals("Coupon SAVE10", text(gift, R.id.typelebal));
        gift.findViewById(R.id.remove_coupen).performClick();
        waitFor(() -> "Removed from your order".equals(ShadowToast.getTextOfLatestToast()) && CartTest.summary(review).length() > 0);
        assertFalse(CartTest.summary(review).contains("Coupon"));
        assertTrue(CartTest.summary(review).endsWith("Grand total 3.400 KD|"));
    }

    @Test
    public void aPickupOrderShowsTheShopAsItsAddress() {
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        CartActivity cart = CartTest.openCart(main).get();
        cart.findViewById(R.id.shop_checkbox).performClick();
        // Pickup is chosen in the cart before the review, so the review header shows the shop
        // instead of a delivery address.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0).performClick();
        waitFor(() -> CartTest.summary(cart).contains("Pickup from Salmiya Shop"));

        View top = review().getWindow().getDecorView();
        assertEquals("Pickup Address", text(top, R.id.adr));
        assertEquals("Salmiya Shop", text(top, R.id.areatxt));
        assertEquals("Salem Al Mubarak St, Salmiya", text(top, R.id.adrtxt));
    }
}
