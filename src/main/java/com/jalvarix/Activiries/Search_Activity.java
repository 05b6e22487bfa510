/*
 * Searches products by name for the saved language, city and selected store, and lists the
 * matches. The keyboard's search action passes the trimmed query to GetResponse. GetResponse
 * empties Pro_data, queues a GET through MySingleton, and in the Volley callback either refills
 * that list and notifies the ProAdapter or shows the not-found label. Pro_data, the adapter and
 * the progress and not-found views are created in onCreate and used later by the callbacks, so
 * onCreate must run before any search.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.ProAdapter;
import com.jalvarix.Models.Pro_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_Activity extends AppCompatActivity {

    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    /**
     * MyPrefs supplies the language, city and selected store used in the query. LocalCart supplies
     * the cart count for the badge and is also handed to the adapter.
     */
    SharedPreferences sharedpreferencesPrefs, sharedpreferencesPrefsLocalCart;
    ProgressBar progress;
    private EditText search;
    private RecyclerView Recycler;
    private List<Pro_List> Pro_data;
    private ProAdapter Recyleradapter;
    private RegularTextView carttext, notfound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);
        search = findViewById(R.id.search);
        progress = findViewById(R.id.progress);
        notfound = findViewById(R.id.notfound);
        carttext = findViewById(R.id.carttexta);
        // The badge shows the stored cart count, or "0" when LocalCart has none yet, and it is
        // read only once, at creation.
        carttext.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0"));
        Recycler = findViewById(R.id.Recycler_Pro);
        Pro_data = new ArrayList<>();
        Recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Recycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same Pro_data object that GetResponse clears and refills in
        // place before calling notifyDataSetChanged, along with the badge view and LocalCart.
        Recyleradapter = new ProAdapter(carttext, Recycler, this, Pro_data, sharedpreferencesPrefsLocalCart);
        Recycler.setAdapter(Recyleradapter);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key runs a query, and returning true consumes it.
                // Returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GetResponse(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Takes a View so it matches the onClick handler signature, and simply closes the screen.
     */
    public void backaa(View view) {
        finish();
    }

    public void card(View v) {
        startActivity(new Intent(Search_Activity.this, CartActivity.class));
    }

    private void GetResponse(final String word) {
        progress.setVisibility(View.VISIBLE);
        notfound.setVisibility(View.GONE);
        // Old results are cleared and the adapter is told at once, so stale rows don't stay on
        // screen while the new request is in flight.
        Pro_data.clear();
        Recyleradapter.notifyDataSetChanged();
        // count=1: every match at once; SELECTED is the store picked on home (empty: the default store)
        String URL = (Constants.BaseURL + "GET_PRO" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en")
                + "&CATID=&CATID_SUB=-1&CITYID=" + sharedpreferencesPrefs.getString("CITYID", "") + "&TB_NAME=" + Uri.encode(word)
                + "&TB_VENDORID=" + sharedpreferencesPrefs.getString("SELECTED", "") + "&count=1&FILTER=").replace(" ", "%20");

        // In the URL above, only the word goes through Uri.encode, so "green tea" arrives as
        // TB_NAME=green%20tea. The final replace turns any spaces left in the stored LOCALES,
        // CITYID or SELECTED values into %20.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("RESPONSE", String.valueOf(response));
                try {
                    // Hidden first inside the try, so the spinner goes away even when the parsing
                    // below throws.
                    progress.setVisibility(View.GONE);
                    JSONObject result = response.getJSONObject("result");
                    String status = result.getString("status");
                    JSONArray data = result.getJSONArray("data_prod");
                    // A status of "1" with an empty data_prod array still counts as no result and
                    // shows the not-found label.
                    if (status.equals("1") && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject pro = data.getJSONObject(i);
                            // The arguments are positional and must follow Pro_List's constructor
                            // order. A missing key throws JSONException, which ends the loop with
                            // the earlier rows added but not notified.
                            Pro_data.add(new Pro_List(pro.getString("TB_NAME"), pro.getString("TB_DESC"), pro.getString("TB_UNIT"), pro.getString("TB_UNIT_LABEL"), pro.getString("TB_UNIT_QTY"), pro.getString("TB_UNIT_ID"), pro.getString("SALE_PRICE"), pro.getString("SALE_PRICE_LABEL"), pro.getString("SALE_DISCOUNT"), pro.getString("SALE_DISCOUNT_LABEL"), pro.getString("STOCK_LIMIT_QTY"), pro.getString("STOCK_STATUS_LABEL"), pro.getString("EXP_DAY"), pro.getString("SOLD_BY"), pro.getString("VENDOR_ID"), pro.getString("DELIVERED_BY"), pro.getString("TB_IMG"), pro.getString("PRO_ID"), pro.getString("TB_CATID"), pro.getString("CAN_WRITE"), pro.getString("WRITE_PRICE"), pro.getString("DIM_DETAIL"), pro.getString("TB_CATID_SUB"), pro.getString("PREPRATION_TIME"), pro.getString("TB_KNET"), pro.getString("CAN_WRITE_ORDER"), pro.getString("TB_SINGLE_LETTER"), pro.getString("TB_ORDER_SAVE"), pro.getString("TB_FEATURED")));
                        }
                        Recyleradapter.notifyDataSetChanged();
                    } else {
                        notfound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout retries, by rerunning the whole method with the same word; that
                // clears the list and shows the spinner again.
                if (error instanceof TimeoutError) {
                    GetResponse(word);
                }
            }
        });

        MySingleton.getInstance(Search_Activity.this).addToRequestQueue(jsonObjectReq);
    }
}
