/*
 * Robolectric walkthroughs of the saved-address screens, signed in as customer 1 by writing
 * MyPrefs directly. The first test adds an address through the form and the Area picker, edits it,
 * and checks that a later blank form inherits no area. The second adds a product to the cart by
 * calling the service directly, checks out with the first address and cash on delivery, and
 * follows the confirmation back home. next keeps each ActivityController so a test can restart an
 * activity, as happens when returning from a screen it opened.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Activity_Correct;
import com.jalvarix.Activiries.Address_Activity;
import com.jalvarix.Activiries.Address_Add;
import com.jalvarix.Activiries.Area;
import com.jalvarix.Activiries.CartActivity;
import com.jalvarix.Activiries.Frocere_congratulation;
import com.jalvarix.Activiries.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class AddressesTest extends ShopTest {

    /** Signed in as Login writes it from SEND_SMS "2" for the stand-in's customer 96550000001. */
    private static void signIn() {
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").putString("USER_TYPE", "1").commit();
    }

    /** Like follow(), keeping the controller to take the activity through stop and restart. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // peek waits without consuming the intent; getNextStartedActivity then takes it, so the
        // next call sees the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the exact intent, extras included.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Sets the text directly, without key events or editor actions.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void menuListsAddsAndEditsAddresses() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        // Waits until MainActivity has stored COUNTRYID before opening the address screens.
        waitFor(() -> prefs("MyPrefs").contains("COUNTRYID"));
        main.findViewById(R.id.address).performClick();
        assertEquals(main.getString(R.string.app_name), text(main.getWindow().getDecorView(), R.id.titletxt)); // not "Customer Support"
        ActivityController<Address_Activity> list = next(main, Address_Activity.class);
        RecyclerView rows = list.get().findViewById(R.id.Address_recycler);
        waitFor(() -> count(rows) == 1);
        assertEquals("Home", text(row(rows, 0), R.id.area_name));
        // When opened from the menu, rows carry no selection tick; from checkout the tick shows.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tick).getVisibility());

        // add: the form, the area picked through Area, saved, then listed on return
        list.get().findViewById(R.id.add_address).performClick();
        ActivityController<Address_Add> add = next(list.get(), Address_Add.class);
        type(add.get(), R.id.nameofaddress, "Office");
        type(add.get(), R.id.block, "3");
        type(add.get(), R.id.street, "Tunis");
        type(add.get(), R.id.house, "9");
        add.get().findViewById(R.id.save).performClick(); // no area yet: refused, the form stays
        waitFor(() -> "Please choose an area".equals(ShadowToast.getTextOfLatestToast()));
        // Not finishing means the refused save kept the form open.
        assertFalse(add.get().isFinishing());
        add.get().findViewById(R.id.area).performClick();
        Area area = follow(add.get(), Area.class);
        RecyclerView areas = area.findViewById(R.id.Area_recycler);
        // More than one row must load, since the second row is the one picked.
        waitFor(() -> count(areas) > 1);
        assertEquals("Jabriya", text(row(areas, 1), R.id.nmae_area));
        row(areas, 1).performClick();
        // After the pick, the form is taken through stop and restart, as on return from Area, and
        // only then is the area label checked.
        add.pause().stop().restart().start().resume();
        assertEquals("Jabriya", text(add.get().findViewById(android.R.id.content), R.id.area));
        add.get().findViewById(R.id.save).performClick();
        waitFor(() -> add.get().isFinishing());
        // The list reloads on restart, so the saved address appears as a second row.
        list.pause().stop().restart().start().resume();
        waitFor(() -> count(rows) == 2);
        assertEquals("Office", text(row(rows, 1), R.id.area_name));
        // The detail line is built from the typed values: area Jabriya, block 3, street Tunis and
        // house 9 give the text below.
        assertEquals("Jabriya, Block 3, Street Tunis, House 9", text(row(rows, 1), R.id.area_detail));

        // edit the new one through AddressAdapter's edit
        row(rows, 1).findViewById(R.id.edit).performClick();
        ActivityController<Address_Add> edit = next(list.get(), Address_Add.class);
        // The edit form opens already filled with the saved address.
        assertEquals("Jabriya", text(edit.get().findViewById(android.R.id.content), R.id.area));
        assertEquals("Tunis", ((EditText) edit.get().findViewById(R.id.street)).getText().toString());
        type(edit.get(), R.id.street, "Cairo");
        edit.get().findViewById(R.id.save).performClick();
        waitFor(() -> edit.get().isFinishing());
        list.pause().stop().restart().start().resume();
        // The count is already 2 before the reload, so the wait also needs the new street to know
        // the list has refreshed.
        waitFor(() -> count(rows) == 2 && text(row(rows, 1), R.id.area_detail).contains("Cairo"));
        assertEquals("Jabriya, Block 3, Street Cairo, House 9", text(row(rows, 1), R.id.area_detail));

        // after the edit form of "Home" (Salmiya) is left, a new form shows no area and saves none
        row(rows, 0).findViewById(R.id.edit).performClick();
        // The Home edit form is opened and finished at once without saving.
        next(list.get(), Address_Add.class).get().finish();
        list.get().findViewById(R.id.add_address).performClick();
        ActivityController<Address_Add> fresh = next(list.get(), Address_Add.class);
        assertEquals("", text(fresh.get().findViewById(android.R.id.content), R.id.area));
        type(fresh.get(), R.id.nameofaddress, "Gym");
        type(fresh.get(), R.id.block, "1");
        type(fresh.get(), R.id.street, "Gulf");
        type(fresh.get(), R.id.house, "2");
        // Every field except the area is filled, so the refusal below can only come from the
        // missing area.
        fresh.get().findViewById(R.id.save).performClick();
        waitFor(() -> "Please choose an area".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkoutPicksAnAddressAndCashOnDeliveryShowsTheOrder() throws Exception {
        signIn();
        // a product added to the cart through the service, its order kept as ProAdapter keeps it
        try (InputStream in = new URL(server.baseUrl() + "CART?sop=k&lang=en&TYPE=1&TB_ORDERID=&TB_CUSTID=1&TB_VENDORID=10&TB_PROID=501&TB_UNIT_ID=1&TB_QTY=2").openStream()) {
            // The \A delimiter makes the scanner return the whole body as one token.
            JSONObject result = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("result");
            prefs("MyPrefs").edit().putString("TB_ORDERID", result.getString("TB_ORDERID")).commit();
        }
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.cart_rav).performClick();
        CartActivity cart = follow(main, CartActivity.class);
        waitFor(() -> count(cart.findViewById(R.id.itemsCard)) == 1);
        cart.findViewById(R.id.button_proceed).performClick();
        ActivityController<Address_Activity> list = next(cart, Address_Activity.class);
        RecyclerView rows = list.get().findViewById(R.id.Address_recycler);
        waitFor(() -> count(rows) > 0);
        View tick = row(rows, 0).findViewById(R.id.tick);
        // Reached from checkout, the row shows its selection tick.
        assertEquals(View.VISIBLE, tick.getVisibility());
        tick.performClick();
        // Tapping the tick saves the address id and name to MyPrefs, and Activity_Correct is
        // expected to open next.
        waitFor(() -> "1".equals(prefs("MyPrefs").getString("id", "")));
        assertEquals("Home", prefs("MyPrefs").getString("Address_name", ""));

        Activity_Correct correct = next(list.get(), Activity_Correct.class).get();
        waitFor(() -> text(correct.findViewById(android.R.id.content), R.id.adrtxt).length() > 0);
        assertEquals("Home", text(correct.findViewById(android.R.id.content), R.id.areatxt));
        // Checkout shows the full address, including floor and apartment, which the list's detail
        // line leaves out.
        assertEquals("Salmiya, Block 4, Street 12, House 7, Floor 2, Apartment 5", text(correct.findViewById(android.R.id.content), R.id.adrtxt));

        correct.findViewById(R.id.cashondelivery_radio).performClick();
        correct.findViewById(R.id.button_finally).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cash on delivery goes through a confirmation dialog, whose pay-now button places the
        // order.
        confirm.findViewById(R.id.paynowbutton).performClick();
        ActivityController<Frocere_congratulation> done = next(correct, Frocere_congratulation.class);
        String shown = texts(done.get().getWindow().getDecorView());
        // The order id to look for comes from the JSON kept under the dat key in MyPrefs.
        String orderId = new JSONObject(prefs("MyPrefs").getString("dat", "")).getString("TB_ORDERID");
        assertTrue(shown, shown.contains(orderId) && shown.contains("Cash on Delivery") && shown.contains("Salmiya, Block 4"));

        done.get().findViewById(R.id.home_btn).performClick();
        Intent home = shadowOf(done.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home restarts MainActivity with a cleared task, so back can't return to the order
        // screens.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
