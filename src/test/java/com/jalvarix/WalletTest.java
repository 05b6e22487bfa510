/*
 * Shows the wallet balance and the notification list to a signed-in customer. The balance test
 * writes the customer into "MyPrefs" before launch, so the app starts signed in. The notification
 * test signs in through AccountTest.account and opens row 2 of the account menu.
 */
package com.jalvarix;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Account_Detail;
import com.jalvarix.Activiries.Credit;
import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.Notification;

import org.junit.Test;

/** Job 11: Credit shows the wallet balance, Notification lists the customer's messages. */
public class WalletTest extends ShopTest {

    @Test
    public void creditShowsTheBalance() {
        // commit writes synchronously, so the values are in place before MainActivity reads them.
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").putString("USER_TYPE", "1").commit();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.vwelet).performClick();
        View credit = follow(main, Credit.class).getWindow().getDecorView();
        // The balance is loaded asynchronously, so the test waits for the formatted text rather
        // than asserting it at once.
        waitFor(() -> "5.000 KD".equals(text(credit, R.id.balance)));
    }

    @Test
    public void notificationListsTheMessages() {
        Account_Detail account = AccountTest.account("1", "1", "Ahmad Ali");
        row(account.findViewById(R.id.profile_recycler), 2).performClick();
        RecyclerView list = follow(account, Notification.class).findViewById(R.id.noti_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Joining both rows' texts checks both messages whatever their order. The joined text is
        // also the failure message.
        String shown = texts(row(list, 0)) + texts(row(list, 1));
        assertTrue(shown, shown.contains("Order 1001 delivered\nEnjoy your cake!\n2024-05-02 11:05"));
        assertTrue(shown, shown.contains("Welcome to Storefront"));
    }
}
