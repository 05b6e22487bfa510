/*
 * Shows the customer's wallet balance, read as WALLET_LABEL from the same GET_MYACCOUNT request
 * Account_Detail sends. One request is made in onCreate, and the label is shown exactly as the
 * server sends it.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Credit extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    private RegularTextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        balance = findViewById(R.id.balance);
        findViewById(R.id.back_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getWallet();
    }

    private void getWallet() {
        // This URL matches Account_Detail's, including VERSION taken from AppV.
        String url = Constants.BaseURL + "GET_MYACCOUNT" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferences.getString("LOCALES", "en")
                + "&TB_CUSTID=" + sharedpreferences.getString("TB_CUSTID", "") + "&VERSION=" + sharedpreferences.getString("AppV", "");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // WALLET_LABEL is read without checking status. If the key is missing, the
                    // exception is logged and the balance view keeps its layout text.
                    balance.setText(response.getJSONObject("result").getString("WALLET_LABEL"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        MySingleton.getInstance(Credit.this).addToRequestQueue(jsObjRequest);
    }
}
