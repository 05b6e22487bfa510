package com.jalvarix;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.jalvarix.Activiries.Account_Detail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Vendor screens: Sara (customer 2, store 20) signed in as Login and Account_Detail leave her. */
public abstract class VendorTest extends ShopTest {

    /** Starts the app signed in as the vendor, then opens a vendor row (saleorder 3, purchaseprice 4) of Account_Detail. */
    protected static <T extends Activity> T openAsVendor(Class<T> screen, int menuRow) {
        return open(vendorAccount(), screen, menuRow);
    }

    /** Starts the app signed in as the vendor, at Account_Detail once her store is known. */
    protected static Account_Detail vendorAccount() {
        Account_Detail account = AccountTest.account("2", "2", "Sara Hassan");
        waitFor(() -> prefs("MyPrefs").getString("STORE_VENDORID", "").equals("20"));
        return account;
    }

    protected static <T extends Activity> T open(Account_Detail account, Class<T> screen, int menuRow) {
        row(account.findViewById(R.id.profile_recycler), menuRow).performClick();
        return follow(account, screen);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the input_dialog the last click opened and presses OK. */
    protected static void enter(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(value);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
    }

    /** The customer catalogue's row (GET_PRO_V2, store 20) for a product. */
    protected static JSONObject catalogue(String proId) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "GET_PRO_V2?sop=k&lang=en&TB_VENDORID=20&CATID=102&CATID_SUB=-1&PAGE_NO=1").openStream()) {
            JSONArray rows = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("result").getJSONArray("data_prod");
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).getString("PRO_ID").equals(proId)) {
                    return rows.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("no product " + proId);
    }
}
