/*
 * Shows the signed-in customer's name, mobile and email above a menu of account actions. onCreate
 * first draws the menu from the USER_TYPE cached in MyPrefs, then asks GET_MYACCOUNT for the
 * account. When the answer has status "1", it fills the three fields, stores TB_VENDORID under
 * STORE_VENDORID and draws the menu again from the server's USER_TYPE. The menu is therefore built
 * twice, and the second build replaces the first.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.ProfileAdapter;
import com.jalvarix.Models.Profile_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Account_Detail extends AppCompatActivity {

    /**
     * Every activity in this package opens this same "MyPrefs" file, so keys written here, such as
     * STORE_VENDORID, are visible to the others.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    private RegularTextView name, mobile, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        name = findViewById(R.id.name_acc);
        mobile = findViewById(R.id.mobile_acc);
        email = findViewById(R.id.email_acc);
        findViewById(R.id.back_acc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing USER_TYPE reads as "", which matches no type. Until the answer arrives, the
        // menu shows only the rows common to all users.
        setMenu(sharedpreferences.getString("USER_TYPE", ""));
        getAccount();
    }

    /** The menu for a user type; an empty cart drops USER_TYPE from MyPrefs, so GET_MYACCOUNT's answer sets it again. */
    private void setMenu(String userType) {
        // Rows appear in the order they are added: history, credits, notify, then the two vendor
        // rows when present, then home and logout. The second argument is a tag string that goes
        // with each label.
        List<Profile_List> Profile_data = new ArrayList<>();
        Profile_data.add(new Profile_List(getString(R.string.acct_history), "history"));
        Profile_data.add(new Profile_List(getString(R.string.acct_credits), "credits"));
        Profile_data.add(new Profile_List(getString(R.string.acct_notify), "notify"));
        // "2" is the user type the service gives a vendor
        if (userType.equals("2")) {
            Profile_data.add(new Profile_List(getString(R.string.acct_saleorder), "saleorder"));
            Profile_data.add(new Profile_List(getString(R.string.acct_purchaseprice), "purchaseprice"));
        }
        Profile_data.add(new Profile_List(getString(R.string.acct_home), "home"));
        Profile_data.add(new Profile_List(getString(R.string.acct_logout), "logout"));
        // Each call makes a new list and a new ProfileAdapter, so calling this again replaces the
        // whole menu instead of adding rows to it.
        RecyclerView recycler_profile = findViewById(R.id.profile_recycler);
        recycler_profile.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_profile.setAdapter(new ProfileAdapter(this, Profile_data));
    }

    private void getAccount() {
        // Every value comes from MyPrefs: LOCALES defaults to "en", while TB_CUSTID and AppV
        // default to "". The same request is sent by Credit.
        String url = Constants.BaseURL + "GET_MYACCOUNT" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferences.getString("LOCALES", "en")
                + "&TB_CUSTID=" + sharedpreferences.getString("TB_CUSTID", "") + "&VERSION=" + sharedpreferences.getString("AppV", "");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject obj = response.getJSONObject("result");
                    // Any status other than "1" leaves the fields blank and the cached-type menu
                    // in place. A missing key throws JSONException and skips the rest of the
                    // block. For example, if TB_EMAIL is absent, name and mobile are set, but
                    // STORE_VENDORID is not saved and the menu is not rebuilt.
                    if (obj.getString("status").equals("1")) {
                        name.setText(obj.getString("TB_NAME"));
                        mobile.setText(obj.getString("TB_MOBILE"));
                        email.setText(obj.getString("TB_EMAIL"));
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("STORE_VENDORID", obj.getString("TB_VENDORID"));
                        // apply() writes to disk in the background, but reads from this
                        // SharedPreferences object see the new value at once.
                        editor.apply();
                        setMenu(obj.getString("USER_TYPE"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // The request goes on the queue held by MySingleton, and Volley delivers both callbacks on
        // the main thread, so views can be touched directly.
        MySingleton.getInstance(Account_Detail.this).addToRequestQueue(jsObjRequest);
    }
}
