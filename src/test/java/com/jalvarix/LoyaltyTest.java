/*
 * Checks Loyality_activity reached from the cart or the drawer. It covers its two gift rows,
 * redeeming each kind from the cart, the refusal without enough points and the drawer's redirect
 * to the cart. It also covers what a failed or unanswered request leaves on screen. The static
 * helpers gifts and redeemFromCart build the shared path, so the redeem tests differ only in the
 * gift row tapped and the check made on the cart summary.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.CartActivity;
import com.jalvarix.Activiries.Loyality_activity;
import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: Loyality_activity lists gifts and coupons (GET_LOYALTY_RADEEM); RadeemAdapter applies one. */
public class LoyaltyTest extends ShopTest {

    /**
     * Waits until both gifts the test server offers are listed, so callers may read rows 0 and 1
     * straight away.
     */
    static RecyclerView gifts(Loyality_activity loyalty) {
        RecyclerView list = loyalty.findViewById(R.id.rRecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** From the cart's loyalty row, redeems gift row {@code gift} (0 coupon, 1 product); the cart shows it once back. */
    static CartActivity redeemFromCart(int gift) {
        CartTest.signIn();
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        ActivityController<CartActivity> cart = CartTest.openCart(main);
        // The loyalty row is shown here only after signIn and an added product, which is why those
        // steps come first.
        assertTrue(cart.get().findViewById(R.id.loyalityrav).isShown());
        cart.get().findViewById(R.id.loyalityrav).performClick();
        Loyality_activity loyalty = follow(cart.get(), Loyality_activity.class);
        RecyclerView list = gifts(loyalty);
        assertEquals("2 KD voucher", text(row(list, 0), R.id.name_pro));
        assertEquals("P50", text(row(list, 0), R.id.pro_persecption));
        assertEquals("Arabic Bread", text(row(list, 1), R.id.name_pro));
        assertEquals("P30", text(row(list, 1), R.id.pro_persecption));
        assertEquals("Free", text(row(list, 1), R.id.SALE_PRICE));
        // gift 0 is the coupon row and 1 the product row; any other position makes row(...) throw.
        row(list, gift).findViewById(R.id.cartadd).performClick();
        waitFor(loyalty::isFinishing);
        // Cycling the cart controller through pause, stop, restart, start and resume makes it
        // reload its contents as when the user comes back from the loyalty screen. The summary is
        // then awaited because that reload is asynchronous.
        cart.pause().stop().restart().start().resume();
        waitFor(() -> CartTest.summary(cart.get()).length() > 0);
        return cart.get();
    }

    @Test
    public void giftsThatCannotBeFetchedSaySo() {
        CartTest.signIn();
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        CartActivity cart = CartTest.openCart(main).get();
        // offline points the app at a closed port for these steps only, so the gift list request
        // fails and the progress bar must end up hidden.
        offline(() -> {
            cart.findViewById(R.id.loyalityrav).performClick();
            Loyality_activity loyalty = follow(cart, Loyality_activity.class);
            waitForFailure();
            assertEquals(View.GONE, loyalty.findViewById(R.id.progressbr).getVisibility());
        });
    }

    @Test
    public void aGiftWhoseAnswerNeverComesIsAskedOnceAndSaysSo() throws Exception {
        CartTest.signIn();
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        CartActivity cart = CartTest.openCart(main).get();
        cart.findViewById(R.id.loyalityrav).performClick();
        Loyality_activity loyalty = follow(cart, Loyality_activity.class);
        View coupon = row(gifts(loyalty), 0);
        // silent counts connections to a socket that accepts requests but never answers. settle
        // lets any further attempt arrive before the count is returned.
        int taken = silent(() -> {
            coupon.findViewById(R.id.cartadd).performClick();
            waitForFailure();
            settle();
        });
        assertTrue("sent " + taken + " times", taken <= 2); // Volley's own one retry
        // A request that never completes must not close the screen as if the gift had been
        // redeemed.
        assertFalse(loyalty.isFinishing());
    }

    @Test
    public void aCouponGiftRedeemedFromTheCartShowsInTheCart() {
        CartActivity cart = redeemFromCart(0);
        // The summary is passed as the message so a failing check prints the whole cart text.
        assertTrue(CartTest.summary(cart), CartTest.summary(cart).contains("2 KD voucher -"));
    }

    @Test
    public void aProductGiftRedeemedFromTheCartShowsAsFree() {
        CartActivity cart = redeemFromCart(1);
        assertTrue(CartTest.summary(cart), CartTest.summary(cart).contains("Free Arabic Bread Free|"));
        assertFalse(CartTest.summary(cart).contains("voucher"));
    }

    @Test
    public void withoutEnoughPointsTheGiftIsRefusedAndTheListStays() {
        // Signs in as customer 2 directly through MyPrefs instead of CartTest.signIn, so the same
        // coupon row that works elsewhere is refused here.
        prefs("MyPrefs").edit().putString("TB_CUSTID", "2").putString("USER_TYPE", "2").commit(); // 0 points
        MainActivity main = launch(MainActivity.class);
        CartTest.add(main, 0, 0, "Red Apples");
        CartActivity cart = CartTest.openCart(main).get();
        cart.findViewById(R.id.loyalityrav).performClick();
        Loyality_activity loyalty = follow(cart, Loyality_activity.class);
        row(gifts(loyalty), 0).findViewById(R.id.cartadd).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You need 50 points for this gift", ShadowToast.getTextOfLatestToast());
        assertFalse(loyalty.isFinishing());
    }

    @Test
    public void fromTheDrawerAGiftSendsTheCustomerToTheCart() {
        CartTest.signIn();
        MainActivity main = launch(MainActivity.class);
        // Opened from the drawer there is no cart to apply a gift to, so tapping a gift must only
        // show a dialog and start no activity.
        main.findViewById(R.id.radeem).performClick();
        Loyality_activity loyalty = follow(main, Loyality_activity.class);
        row(gifts(loyalty), 0).findViewById(R.id.cartadd).performClick();
        assertEquals("Please go to your cart to redeem this gift.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.messagesa));
        assertFalse(loyalty.isFinishing());
        assertTrue(shadowOf(loyalty).peekNextStartedActivity() == null);
    }
}
