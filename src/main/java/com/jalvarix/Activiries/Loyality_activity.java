/*
 * Shows the loyalty redeem list in a three-column grid. onCreate sets up the RecyclerView around
 * an empty list, then SetCart_data() sends a GET to the GET_LOYALTY_RADEEM service with the
 * locale, city and customer id from "MyPrefs". Each entry of the reply's data_prod array becomes a
 * Radeem_List that is appended to the list the adapter already holds. An IDTB extra switches Check
 * to 1, which drops the customer id from the request and is passed to RadeemAdapter.
 */
package com.jalvarix.Activiries;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.RadeemAdapter;
import com.jalvarix.Models.Radeem_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loyality_activity extends AppCompatActivity {

    public static final String MyPREFERENCESMyPrefs = "MyPrefs" ;
    public static final String MyPREFERENCESLocalCart = "LocalCart" ;
    SharedPreferences sharedpreferencesPrefs;
    SharedPreferences sharedpreferencesPrefsLocalCart;
    RecyclerView Recycler;
    private List<Radeem_List> Card_data;
    private RadeemAdapter Recyleradapter;
    ProgressBar progress;
    /**
     * 0 by default, or 1 when the screen is started with an IDTB extra; only the key's presence
     * counts, not its value.
     */
    int Check =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyality);
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, MODE_PRIVATE);

        Recycler = findViewById(R.id.rRecycler);

        Card_data = new ArrayList<>();
        progress =findViewById(R.id.progressbr);

        // Three items per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,3);

        Bundle b = getIntent().getExtras();
        if(b != null) {
            if (b.containsKey("IDTB")) {
                Check =1;
            }
        }


        Recycler.setLayoutManager(mLayoutManager);
        // The decoration receives a span count of 10 and 10dp converted to pixels, with edges
        // excluded.
        Recycler.addItemDecoration(new GridSpacingItemDecoration(10, dpToPx(10), false));
        Recycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same Card_data instance, so items appended to it later show up
        // after notifyDataSetChanged().
        Recyleradapter = new RadeemAdapter(this, Card_data,Check);
        Recycler.setAdapter(Recyleradapter);
        Recycler.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen item views bound instead of recycling them.
        Recycler.setItemViewCacheSize(200);
        // Called after the adapter is attached, so parsed items have somewhere to appear.
        SetCart_data();
    }
    /**
     * Only stores its span count, spacing and edge flag; nothing else is defined in it.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

    }

    /**
     * Converts density-independent pixels to pixels and rounds the result. For example, at density
     * 2.0, 10dp gives 20px, and at 2.625 it gives 26.25, rounded to 26.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Layout click handler that closes the screen.
     */
    public void finhed(View view) {
        finish();
    }


    /**
     * Requests the redeemable items and appends them to Card_data. The spinner is shown for the
     * whole request.
     */
    void SetCart_data() {
        progress.setVisibility(View.VISIBLE);
        String _City_id=sharedpreferencesPrefs.getString("CITYID","");
        String _Cust_ID= "";
        // With Check == 1 the customer id stays empty, so the request carries an empty TB_CUSTID.
        if(Check==0) {
             _Cust_ID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        }

        String URL ="https://shop.example/service1k.asmx/GET_LOYALTY_RADEEM?sop=YOUR_SOP_KEY&lang="+
                sharedpreferencesPrefs.getString("LOCALES","en")+"&TB_CUSTID="+_Cust_ID+"&CITYID="+_City_id;
        // Only spaces are escaped. Any other special characters in the locale or city id are sent
        // as they are.
        URL = URL.replace(" ", "%20");
        JsonObjectRequest jsonobj= new JsonObjectRequest(Request.Method.GET,
                URL, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.i("CartResponseDATA",String.valueOf(response));
                try {

                    // Hidden before parsing, so the spinner also disappears when the JSON turns
                    // out to be malformed.
                    progress.setVisibility(View.GONE);

                    JSONObject obj=response.getJSONObject("result");
                    String status=obj.getString("status");
                    String msg=obj.getString("msg");

                    // Every field is read with getString, so one missing key throws, ends the
                    // loop, and keeps only the items added before it.
                    if(status.equals("1")) {

                        JSONArray jsonarray = obj.getJSONArray("data_prod");
                        for (int i=0;i<jsonarray.length();i++) {
                            JSONObject jsonObject= jsonarray.getJSONObject(i);
                            Radeem_List model = new Radeem_List(
                                    jsonObject.getString("GIFT_NAME"),
                                    jsonObject.getString("GIFT_POINTS"),
                                    jsonObject.getString("TB_COUPON_CODE"),
                                    jsonObject.getString("TB_GIFTID"),
                                    jsonObject.getString("GIFT_TYPE"),
                                    jsonObject.getString("TB_NAME"),
                                    jsonObject.getString("TB_DESC"),
                                    jsonObject.getString("TB_UNIT"),
                                    jsonObject.getString("TB_UNIT_LABEL"),
                                    jsonObject.getString("TB_UNIT_QTY"),
                                    jsonObject.getString("TB_UNIT_ID"),
                                    jsonObject.getString("SALE_PRICE"),
                                    jsonObject.getString("SALE_PRICE_LABEL"),
                                    jsonObject.getString("SALE_DISCOUNT"),
                                    jsonObject.getString("SALE_DISCOUNT_LABEL"),
                                    jsonObject.getString("STOCK_LIMIT_QTY"),
                                    jsonObject.getString("STOCK_STATUS_LABEL"),
                                    jsonObject.getString("EXP_DAY"),
                                    jsonObject.getString("SOLD_BY"),
                                    jsonObject.getString("VENDOR_ID"),
                                    jsonObject.getString("VENDOR_OWNER"),
                                    jsonObject.getString("DELIVERED_BY"),
                                    jsonObject.getString("TB_IMG"),
                                    jsonObject.getString("PRO_ID"),
                                    jsonObject.getString("TB_CATID"),
                                    jsonObject.getString("CAN_WRITE"),
                                    jsonObject.getString("WRITE_PRICE"),
                                    jsonObject.getString("DIM_DETAIL"),
                                    jsonObject.getString("PREPRATION_TIME"),
                                    jsonObject.getString("TB_CATID_SUB")

                            );

                            // The adapter is notified after each append, so the grid redraws once
                            // per item.
                            Card_data.add(model);
                            Recyleradapter.notifyDataSetChanged();

                        }
                    }else{
                        // A status other than "1" shows the server's msg text.
                        Toast.makeText(Loyality_activity.this,msg,Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Non-timeout errors hide the spinner and show a failure toast. Timeouts keep the
                // spinner visible and fall through to the retry below.
                VolleyLog.e("Error: ", error.getMessage());
                if (!(error instanceof TimeoutError)) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(Loyality_activity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                }

                // Volley's TimeoutError is none of the other listed types, so this condition is
                // true exactly for timeouts. Each timeout sends one new request through
                // SetCart_data().
                if (!(error instanceof NetworkError) && !(error instanceof ServerError)
                        && !(error instanceof AuthFailureError) && !(error instanceof ParseError)
                        && !(error instanceof NoConnectionError) && error instanceof TimeoutError) {
                    // retry the request after a timeout
                    SetCart_data();
                }

            }
        });
        // Queued on the app-wide Volley queue from MySingleton.
        MySingleton.getInstance(Loyality_activity.this).addToRequestQueue(jsonobj);

    }
}
