/*
 * Robolectric tests of the account screen reached from the main screen's login row. Sign-in is
 * simulated by writing TB_CUSTID and USER_TYPE to MyPrefs before launch. The helpers then click
 * through to Account_Detail and wait for the fetched name, and menu reads the profile rows in
 * order. The tests check a vendor's extra rows and stored store id, a customer's shorter menu, and
 * that logout empties the session and cart and restarts MainActivity in a new task.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Account_Detail;
import com.jalvarix.Activiries.CartActivity;
import com.jalvarix.Activiries.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: Account_Detail from the drawer's login row, its menu (a vendor's after an empty cart), the vendor's store id, logout. */
public class AccountTest extends ShopTest {

    /** Signed in as Login writes it from SEND_SMS/VERIFY_SMS (userid, usertype), then the drawer's My Account. */
    static Account_Detail account(String custId, String userType, String name) {
        prefs("MyPrefs").edit().putString("TB_CUSTID", custId).putString("USER_TYPE", userType).commit();
        return account(launch(MainActivity.class), name);
    }

    /**
     * Waiting for the name to appear ensures the account data has arrived before callers read
     * fields or the menu.
     */
    static Account_Detail account(MainActivity main, String name) {
        main.findViewById(R.id.login).performClick();
        Account_Detail account = follow(main, Account_Detail.class);
        View screen = account.getWindow().getDecorView();
        waitFor(() -> name.equals(text(screen, R.id.name_acc)));
        return account;
    }

    static List<String> menu(Account_Detail account) {
        RecyclerView list = account.findViewById(R.id.profile_recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's combined text, trimmed and in adapter order, so the lists below compare
            // exact row labels.
            rows.add(texts(row(list, i)).trim());
        }
        return rows;
    }

    @Test
    public void vendorSeesAccountVendorRowsAndKeepsStore() {
        prefs("MyPrefs").edit().putString("TB_CUSTID", "2").putString("USER_TYPE", "2").commit();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.Cart_icon).performClick();
        follow(main, CartActivity.class);
        // The account is opened only after the cart screen has removed USER_TYPE, and the vendor
        // rows and store id are still expected below.
        waitFor(() -> !prefs("MyPrefs").contains("USER_TYPE"));
        Account_Detail account = account(main, "Sara Hassan");
        View screen = account.getWindow().getDecorView();
        assertEquals("96550000002", text(screen, R.id.mobile_acc));
        assertEquals("sara@example.com", text(screen, R.id.email_acc));
        assertEquals(List.of("Order history", "Wallet", "Notifications", "Sale orders", "Purchase price", "Home", "Logout"), menu(account));
        // For this vendor the account screen stores STORE_VENDORID as "20".
        assertEquals("20", prefs("MyPrefs").getString("STORE_VENDORID", null));
    }

    @Test
    public void customerHasNoVendorRows() {
        Account_Detail account = account("1", "1", "Ahmad Ali");
        assertEquals(List.of("Order history", "Wallet", "Notifications", "Home", "Logout"), menu(account));
        // The null default would fail this check, so for a customer the key must be present and
        // empty.
        assertEquals("", prefs("MyPrefs").getString("STORE_VENDORID", null));
    }

    @Test
    public void logoutClearsTheSession() {
        Account_Detail account = account("1", "1", "Ahmad Ali");
        prefs("LocalCart").edit().putString("TOTAL_CART_ITEMS", "2").commit();
        RecyclerView list = account.findViewById(R.id.profile_recycler);
        // Logout is the last menu row, and it acts only after the dialog's ok button is pressed.
        row(list, list.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
        assertFalse(prefs("MyPrefs").contains("TB_CUSTID"));
        assertFalse(prefs("MyPrefs").contains("USER_TYPE"));
        assertTrue(prefs("LocalCart").getAll().isEmpty());
        // a new, cleared task: back can't return to the signed-in screens
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags and comparing to their combined value requires each flag, not
        // just one of them.
        assertEquals(task, shadowOf(account).peekNextStartedActivity().getFlags() & task);
        MainActivity main = follow(account, MainActivity.class);
        assertEquals("Account Information", text(main.getWindow().getDecorView(), R.id.login_profile_text));
    }
}
