/*
 * Shows the items and price summary of one past order, chosen by the "ID" extra of the launching
 * intent. onCreate reads that id and the preference stores, then init wires two vertical lists to
 * adapters backed by list fields and starts SetCart_data. SetCart_data sends one Volley GET with
 * the saved language code and the order id. Its reply fills the summary list and then the item
 * list in place, notifying each adapter, while a progress spinner covers the wait. A timeout sends
 * the same request again.
 */
package com.jalvarix.Activiries;

import android.content.Context;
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
import com.jalvarix.Adapters.CardItemAdapterR;
import com.jalvarix.Adapters.SummaryAdapter;
import com.jalvarix.Models.Card_Item_List;
import com.jalvarix.Models.Summary_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistory_detail extends AppCompatActivity {
    private RecyclerView Recycler_Card,Recycler_Summary;
    private SummaryAdapter Summaryadapter;
    private CardItemAdapterR adapter;
    /**
     * Card_data and summary_data are the same list objects handed to the adapters in init, so the
     * response handler only appends to these fields and then notifies the matching adapter.
     */
    private List<Card_Item_List> Card_data;
    private List<Summary_List> summary_data;

    /**
     * sharedpreferencesPrefs supplies the "LOCALES" language code that SetCart_data puts in the
     * request.
     */
    SharedPreferences sharedpreferencesPrefs,sharedpreferencesPrefsLocalCart;

    public static final String MyPREFERENCESLocalCart = "LocalCart";
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";

    private RegularTextView orderid;
    ProgressBar progress;


    /**
     * Order_Id stays null when the intent has no extras or no "ID" key; string concatenation then
     * puts the text "null" in both the request and the heading.
     */
    String Order_Id;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_detail);
        progress = findViewById(R.id.progress);


        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);


        Bundle b = getIntent().getExtras();
        if(b!=null){
            if(b.containsKey("ID")) {
                Order_Id = b.getString("ID");
            }
        }


        // init must run after Order_Id and the preferences are set, because it starts the request
        // and builds the heading from them.
        init();

    }

    private void init(){

        orderid = findViewById(R.id.orderid);


        summary_data=new ArrayList<>();
        Card_data=new ArrayList<>();

        // totalCard shows the price summary rows and itemsCard shows the ordered products.
        Recycler_Summary=findViewById(R.id.totalCard);
        Recycler_Card=findViewById(R.id.itemsCard);

        RecyclerView.LayoutManager layoutManager_Card= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        Recycler_Card.setLayoutManager(layoutManager_Card);
        Recycler_Card.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Card.setItemAnimator(new DefaultItemAnimator());
        adapter=new CardItemAdapterR(this,Card_data);
        Recycler_Card.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager_;
        layoutManager_= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        Recycler_Summary.setLayoutManager(layoutManager_);
        Recycler_Summary.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Summary.setItemAnimator(new DefaultItemAnimator());
        Summaryadapter=new SummaryAdapter(this,summary_data,1);
        Recycler_Summary.setAdapter(Summaryadapter);

        // The request is asynchronous, so the heading on the next line is set before any rows
        // arrive.
        SetCart_data();

        orderid.setText(getResources().getString(R.string.order) + " " + Order_Id);
    }



    /**
     * Holds the span count, pixel spacing and edge flag given by its caller; both lists here pass
     * 5, dpToPx(10) and false.
     */
    public class  GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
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
    * Closes this screen; the single View parameter matches the signature Android needs for a
    * handler named in a layout's onClick attribute.
    */
   public void  bacls(View v){
        finish();
    }


    /**
     * Scales a dp length by the display density and rounds to the nearest pixel: at density 2.0,
     * 10 dp gives 20.0 and returns 20, at density 1.5 it returns 15.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    void SetCart_data() {

        // The spinner is hidden on success, on a failure status, on a JSON error and on any error
        // except a timeout; a timeout leaves it shown while the request is repeated.
        progress.setVisibility(View.VISIBLE);


        // The language falls back to "en" when no "LOCALES" value is saved.
        String REQUEST = "https://shop-api.example/service1k.asmx/GET_ORDER_HISTORY_DETAIL" +
                "?sop=YOUR_API_KEY" +
                "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en") +
                "&TB_ORDERID=" + Order_Id;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, REQUEST, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("CartResponseSS", String.valueOf(response));
                        try {
                            // The reply must hold a "result" object with a string "status"; a
                            // missing key throws JSONException and lands in the catch below.
                            JSONObject jsonObject = response.getJSONObject("result");
                            String status = jsonObject.getString("status");


                            // Only the exact string "1" counts as success; any other status shows
                            // the server's "msg" text as a toast.
                            if (status.equals("1")) {
                                progress.setVisibility(View.GONE);
                                JSONArray jdata_cart = jsonObject.getJSONArray("data_cart");
                                JSONArray jdata_summary = jsonObject.getJSONArray("data_summary");

                                // Summary rows are added before item rows; if a later getString
                                // throws, rows already added stay in the lists and on screen.
                                for (int i = 0; i < jdata_summary.length(); i++) {
                                    JSONObject data_summary = jdata_summary.getJSONObject(i);
                                    Summary_List listdata=new Summary_List(data_summary.getString("TYPE"),
                                            data_summary.getString("TB_NAME"),
                                            data_summary.getString("TB_PRICE"),
                                            data_summary.getString("TB_PRICE_LABEL")
                                    );
                                    summary_data.add(listdata);
                                    Summaryadapter.notifyDataSetChanged();


                                }

                                for (int i = 0; i < jdata_cart.length(); i++) {

                                    JSONObject data_cart = jdata_cart.getJSONObject(i);

                                    // Only the fields this reply supplies are filled, with the
                                    // product id first and the row id TB_ID last; every other
                                    // constructor slot gets an empty string.
                                    Card_Item_List listdata = new Card_Item_List(
                                            data_cart.getString("PRO_ID"),
                                            data_cart.getString("TB_NAME"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            data_cart.getString("TB_QTY"),
                                            "",
                                            data_cart.getString("TB_IMG"),
                                            "",
                                            "",
                                            data_cart.getString("SALE_PRICE"),
                                            data_cart.getString("SALE_PRICE_LABEL"),
                                            data_cart.getString("SALE_PRICE_TOTAL_LABEL"),
                                            data_cart.getString("SALE_DISCOUNT"),
                                            data_cart.getString("SALE_DISCOUNT_LABEL"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            data_cart.getString("CAN_WRITE"),
                                            data_cart.getString("WRITE_PRICE"),
                                            data_cart.getString("WRITE_MSG"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            data_cart.getString("TB_ID")
                                    );
                                    Card_data.add(listdata);
                                    adapter.notifyDataSetChanged();

                                }

                            } else {
                                progress.setVisibility(View.GONE);
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(OrderHistory_detail.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply only hides the spinner and logs the trace; the
                            // user sees no message.
                            e.printStackTrace();
                            progress.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error other than a timeout hides the spinner and shows the generic failure
                // text once.
                if (!(error instanceof TimeoutError)) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(OrderHistory_detail.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                }
                // Only the timeout branch acts: it calls SetCart_data, which shows the spinner
                // again and queues a new request with the same order id.
                if (error instanceof NetworkError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {
                    // Retry the request after a timeout
                    SetCart_data();
                }
            }
        }
        );

        // The request goes onto the queue MySingleton provides for this context; nothing on screen
        // changes until one of the listeners above runs.
        MySingleton.getInstance(OrderHistory_detail.this).addToRequestQueue(jsonObjectRequest);


    }

}
