/*
 * Lists sale orders for the saved account by chaining two requests. init sets up a vertical list
 * whose adapter shares the Card_data list, wires the back button and calls getVid. getVid sends
 * the saved customer id and app version to the account service and reads a vendor id from the
 * reply. Only when its status is "1" does it call getSaleOrders, which asks for that vendor's
 * orders with status 3 and appends each one to Card_data. Both requests share one progress spinner
 * and report failures with a toast.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.HistroyAdapter;
import com.jalvarix.Models.Histroy_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrder extends AppCompatActivity {

    /**
     * Card_data is the list object passed to HistroyAdapter, so rows appended in getSaleOrders
     * reach the screen once notifyDataSetChanged runs.
     */
    private List<Histroy_List> Card_data;
    /**
     * The MyPrefs store supplies TB_CUSTID, AppV and LOCALES for the requests.
     */
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private HistroyAdapter adapter;
    private ImageView back;
    private RecyclerView Recycler_Histroy;
    ProgressBar progress;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        init();
    }

    private void init() {
        back = findViewById(R.id.bsa);
        Card_data = new ArrayList<>();
        progress = findViewById(R.id.progress);
        Recycler_Histroy = findViewById(R.id.hisrory_Recyclerview);
        RecyclerView.LayoutManager layoutManager_Card = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        Recycler_Histroy.setLayoutManager(layoutManager_Card);
        Recycler_Histroy.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Histroy.setItemAnimator(new DefaultItemAnimator());
        adapter = new HistroyAdapter(this, Card_data);
        Recycler_Histroy.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        // Called last so the adapter, list and progress view exist before any response can touch
        // them.
        getVid();
    }

    private void getVid() {

        progress.setVisibility(View.VISIBLE);
        // Both default to empty strings when nothing is saved and are then sent as empty query
        // values.
        String custId = sharedpreferences.getString("TB_CUSTID", "");
        String AppV = sharedpreferences.getString("AppV", "");


        // The language code falls back to "en" when "LOCALES" is not saved.
        String REQUEST = "https://shop-api.example/service1k.asmx/GET_MYACCOUNT" +
                "?sop=YOUR_API_KEY" +
                "&lang=" + sharedpreferences.getString("LOCALES", "en") +
                "&TB_CUSTID=" + custId
                + "&VERSION=" + AppV;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, REQUEST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("CalledS", String.valueOf(response));
                        try {
                            // The spinner is hidden as soon as any reply arrives; getSaleOrders
                            // shows it again for the second request.
                            progress.setVisibility(View.GONE);
                            JSONObject jsonObject = response.getJSONObject("result");
                            String status = jsonObject.getString("status");
                            // msg and TB_VENDORID are read before the status check, so a reply
                            // missing either key throws JSONException and skips both the follow-up
                            // request and the toast, leaving only a logged trace.
                            String msg = jsonObject.getString("msg");
                            String TB_VENDORID = jsonObject.getString("TB_VENDORID");


                            if (status.equals("1")) {

                                // The vendor id from this reply is the only value passed from the
                                // first request to the second.
                                getSaleOrders(TB_VENDORID);

                            } else {

                                progress.setVisibility(View.GONE);
                                Toast.makeText(SaleOrder.this
                                        , msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error type hides the spinner and shows the same generic message; no
                // request is repeated.
                progress.setVisibility(View.GONE);
                Toast.makeText(SaleOrder.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                if (error instanceof NetworkError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {

                }
            }
        }
        );

        MySingleton.getInstance(SaleOrder.this).addToRequestQueue(jsonObjectRequest);


    }

    /**
     * Scales a dp length by the display density and rounds it: at density 2.0, 10 dp returns 20;
     * at 1.5 it returns 15.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Holds the span count, pixel spacing and edge flag given by init, which passes 5, dpToPx(10)
     * and false.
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Second step of the chain; it needs the vendor id taken from the account reply in getVid.
     */
    private void getSaleOrders(String TB_VENDORID) {


        progress.setVisibility(View.VISIBLE);

        // TB_CUSTID is sent empty and TB_STATUS is fixed at 3, so the only caller-chosen filters
        // are the vendor id and the language, which falls back to "en".
        String getURL = "https://shop-api.example/service1k.asmx/GET_ORDER_HISTORY" +
                "?sop=YOUR_API_KEY" +
                "&lang=" + sharedpreferences.getString("LOCALES", "en") +
                "&TB_CUSTID=" + ""
                + "&TB_STATUS=3"
                + "&TB_VENDORID=" + TB_VENDORID;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("Called", String.valueOf(response));
                        try {
                            // Hiding the spinner before parsing means a JSONException still leaves
                            // it hidden.
                            progress.setVisibility(View.GONE);
                            JSONObject jsonObject = response.getJSONObject("result");
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");

                            // Only the exact string "1" counts as success; any other status shows
                            // the server's "msg" text.
                            if (status.equals("1")) {


                                // Rows are appended after whatever Card_data already holds; the
                                // list is never cleared here.
                                JSONArray jArray0 = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jArray0.length(); i++) {
                                    JSONObject data = jArray0.getJSONObject(i);
                                    Histroy_List md;

                                    // Each row needs all 18 keys as strings; one missing key
                                    // throws, ending the loop with the earlier rows already shown.
                                    md = new Histroy_List(

                                            data.getString("TB_ORDERID"),
                                            data.getString("TB_STATUS"),
                                            data.getString("TB_STATUS_LABEL"),
                                            data.getString("TB_STATUS_COLOR"),
                                            data.getString("TB_MOBILE"),
                                            data.getString("TB_FULL_ADDRESS"),
                                            data.getString("TB_DELIVERY"),
                                            data.getString("GRAND_TOTAL"),
                                            data.getString("DELIVERY_CHARGES"),
                                            data.getString("TB_DELIVERY_GIFT"),
                                            data.getString("TB_DATE"),
                                            data.getString("TB_DELIVERY_TIME"),
                                            data.getString("TOTAL_AMOUNT"),
                                            data.getString("TB_ADDRESSID"),
                                            data.getString("DELIVERY_SLOTID"),
                                            data.getString("TB_PAYMENT"),
                                            data.getString("DELIVERY_CHARGES_AMOUNT"),
                                            data.getString("GIFT_LABEL")

                                    );

                                    Card_data.add(md);
                                    adapter.notifyDataSetChanged();


                                }

                            } else {

                                progress.setVisibility(View.GONE);
                                Toast.makeText(SaleOrder.this
                                        , msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error hides the spinner and shows the generic failure text; the list keeps
                // whatever it held before.
                progress.setVisibility(View.GONE);
                Toast.makeText(SaleOrder.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                if (error instanceof NetworkError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {

                }
            }
        }
        );

        // Queued on the MySingleton queue for this context, like the account request, so results
        // arrive through the listeners above.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
}
