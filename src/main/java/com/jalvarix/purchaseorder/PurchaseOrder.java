/*
 * Shows a vendor's product categories as a vertical list, drawn from the JSON reply of the
 * GET_CAT_V2 service. The last reply is cached as text under "V1" in the "MyPrefs" preferences.
 * GetResponse rebuilds the list from that cache, while refreshItems and refresh fetch a fresh
 * reply over Volley. The categories list, the adapter and the swipe spinner are shared by all
 * three paths. Every path empties the list before refilling it, so a reload replaces the rows
 * rather than appending to them.
 */
package com.jalvarix.purchaseorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrder extends AppCompatActivity {
    /**
     * Preference file name; VSearch_Activity opens the same name to read CITYID, STORE_VENDORID
     * and LOCALES, which this screen's requests depend on.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Handed to VendorCatAdapter at construction; every add or clear here is followed by
     * notifyDataSetChanged so the rows match the list.
     */
    private List<VendorCat_List> categories;
    private RecyclerView recyclerView;
    private VendorCatAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView stats;
    private RelativeLayout sts_rav;
    SharedPreferences sharedpreferences;
    RegularTextView title;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order);
        // Opened before init and the "V1" check because both GetResponse and the request URLs read
        // from it.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        title = findViewById(R.id.title);
        // Must run before GetResponse, which clears and fills the list and adapter that init
        // creates.
        init();
        // With a cached reply, the old categories are shown at once and then refreshed from the
        // network. Without one, the list is emptied and stays empty until a request made from
        // onResume answers.
        if (sharedpreferences.contains("V1")) {
            GetResponse();
            refreshItems();
        } else {
            recyclerView.setAdapter(null);
            recyclerView.removeAllViewsInLayout();
            recyclerView.swapAdapter(adapter, false);
            categories.clear();
            adapter.notifyDataSetChanged();

        }


        // An optional "Title" extra replaces the heading text; a missing extra keeps the layout's
        // own title.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Title")) {
                title.setText(extras.getString("Title"));
            }


        }
    }


    private void init() {

        search = findViewById(R.id.search);


        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(true);
        recyclerView = findViewById(R.id.itemsRecyclerView);
        categories = new ArrayList<>();
        // One item per row in a vertical list, with a 6 dp spacing value (for example 12 px at
        // density 2.0) passed to the decoration.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(6), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VendorCatAdapter(this, categories);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(20);
        mSwipeRefreshLayout.setRefreshing(true);
        // Pulling down first redraws from the cache, then asks the service again; the reply
        // redraws the list a second time.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        GetResponse();
                        refreshItems();
                    }
                }
        );

        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reacts only when the finger lifts, so one tap opens the search screen once
                // rather than once per touch event.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) return false;
                Intent intent = new Intent(PurchaseOrder.this, VSearch_Activity.class);
                // CLEAR_TOP reuses an existing VSearch_Activity in the task instead of stacking a
                // second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Returning false leaves the event to the EditText's own handling.
                return false;
            }
        });

    }


    /**
     * Rebuilds the list from the cached "V1" text alone, with no network call. If that text is
     * missing or does not parse as the expected object, the JSONException is caught and printed
     * and the list stays empty.
     */
    private void GetResponse() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Detaching and reattaching the same adapter drops views already laid out, then the list
        // is emptied so stale rows cannot show.
        recyclerView.setAdapter(null);
        recyclerView.removeAllViewsInLayout();
        recyclerView.swapAdapter(adapter, false);
        categories.clear();
        adapter.notifyDataSetChanged();
        String MyResponse = sharedpreferences.getString("V1", "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(MyResponse);
            JSONObject result = obj.getJSONObject("result");
            String status = result.getString("status");
            String CITYID = result.getString("CITYID");
            String CITYNAME = result.getString("CITYNAME");


            // The city from the reply is saved so the next request URL built by refreshItems or
            // refresh carries it; the name is stored under "CITYName".
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("CITYID", CITYID);
            editor.putString("CITYName", CITYNAME);
            editor.apply();
            if (status.equals("1")) {
                JSONArray data = result.getJSONArray("data");
                // Stopped before the loop so that an empty "data" array still ends the spinner.
                mSwipeRefreshLayout.setRefreshing(false);

                // Parsing json
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj2 = null;
                    obj2 = data.getJSONObject(i);

                    // Every item must carry all five string fields; one missing field throws, and
                    // the catch ends parsing with only the earlier items kept.
                    VendorCat_List p1 = new VendorCat_List(obj2.getString("TB_NAME"), obj2.getString("TB_DESC"), obj2.getString("TB_IMG"), obj2.getString("CAT_ID"), obj2.getString("SUB_ARRAY"));
                    categories.add(p1);
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            } else {
                // A status other than "1" leaves the list empty; the "msg" text is read but not
                // shown.
                mSwipeRefreshLayout.setRefreshing(false);
                String msg = result.getString("msg");


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Closes this screen and returns to the previous activity on the back stack.
     */
    public void bak(View view) {

        finish();
    }

    /**
     * Builds the request from the saved vendor, customer, device token, city and language, with
     * "en" as the default language. A successful reply overwrites "V1" and is then drawn through
     * GetResponse.
     */
    private void refreshItems() {
        String STORE_ID2 = sharedpreferences.getString("STORE_VENDORID", "");
        String custID2 = sharedpreferences.getString("TB_CUSTID", "");
        String deviceToken2 = sharedpreferences.getString("deviceToken", "");
        String CITY_ID2 = sharedpreferences.getString("CITYID", "");
        String LOCALES = sharedpreferences.getString("LOCALES", "en");


        // Values are joined into the query as they are stored, with no URL encoding.
        String URL = "https://service.example/service1k.asmx/GET_CAT_V2?sop=SOP_KEY_PLACEHOLDER&lang=" + LOCALES + "&TB_VENDORID=" + STORE_ID2 + "&TB_CITYID=" + CITY_ID2 + "&TB_DEVICE=Android&TB_TOKEN=" + deviceToken2 + "&TB_CUSTID=" + custID2;

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("refresh", String.valueOf(response));
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Written with apply and then read back at once by GetResponse; the in-memory
                // preferences already hold the new value at that point.
                editor.putString("V1", String.valueOf(response));
                editor.apply();
                GetResponse();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops for every error type, but only a timeout sends the request
                // again, and that can repeat for as long as timeouts continue.
                mSwipeRefreshLayout.setRefreshing(false);
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    refreshItems();
                }
            }
        });

        // Queued on the app-wide Volley queue; the listeners run later on the main thread, after
        // this method has returned.
        MySingleton.getInstance(PurchaseOrder.this).addToRequestQueue(jsonObjectReq);
    }


    /**
     * Converts density-independent pixels to pixels with the screen density and rounds the result;
     * for example 6 dp at density 2.0 gives 12 px, and 10 dp at 1.5 gives 15 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Keeps the span count, spacing and edge flag it was built with; only those constructor values
     * are held.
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
     * Fetches categories and parses the reply directly, instead of going back through the cache.
     * It still saves the raw reply as "V1" so GetResponse and later launches can use it. Only
     * CITYID is saved from the reply here, not CITYName.
     */
    private void refresh() {
        recyclerView.setAdapter(null);
        recyclerView.removeAllViewsInLayout();
        recyclerView.swapAdapter(adapter, false);
        categories.clear();
        adapter.notifyDataSetChanged();
        String STORE_ID2 = sharedpreferences.getString("STORE_VENDORID", "");
        String custID2 = sharedpreferences.getString("TB_CUSTID", "");
        String deviceToken2 = sharedpreferences.getString("deviceToken", "");
        String CITY_ID2 = sharedpreferences.getString("CITYID", "");
        String LOCALES = sharedpreferences.getString("LOCALES", "en");


        String URL = "https://service.example/service1k.asmx/GET_CAT_V2?sop=SOP_KEY_PLACEHOLDER&lang=" + LOCALES + "&TB_VENDORID=" + STORE_ID2 + "&TB_CITYID=" + CITY_ID2 + "&TB_DEVICE=Android&TB_TOKEN=" + deviceToken2 + "&TB_CUSTID=" + custID2;
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // the request URL carries the service key and device token, so it is not logged
                Log.i("refresh", "GET_CAT_V2 response received");
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("V1", String.valueOf(response));
                // commit writes to disk before returning, unlike the apply calls elsewhere in this
                // class.
                editor.commit();
                // Cleared again because rows added by another path while this request was pending
                // would otherwise be duplicated.
                categories.clear();
                try {
                    JSONObject result = response.getJSONObject("result");
                    String status = result.getString("status");
                    String CITYID = result.getString("CITYID");
                    String CITYNAME = result.getString("CITYNAME");


                    SharedPreferences.Editor editor2 = sharedpreferences.edit();
                    editor2.putString("CITYID", CITYID);
                    editor2.apply();
                    if (status.equals("1")) {
                        JSONArray data = result.getJSONArray("data");
                        mSwipeRefreshLayout.setRefreshing(false);

                        // Parsing json
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj2 = null;
                            obj2 = data.getJSONObject(i);
                            VendorCat_List p1 = new VendorCat_List(obj2.getString("TB_NAME"), obj2.getString("TB_DESC"), obj2.getString("TB_IMG"), obj2.getString("CAT_ID"), obj2.getString("SUB_ARRAY"));
                            categories.add(p1);
                            adapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        String msg = result.getString("msg");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    // A timeout is retried through refreshItems, so the retry's reply is drawn
                    // through the cache path.
                    refreshItems();
                }
            }
        });

        MySingleton.getInstance(PurchaseOrder.this).addToRequestQueue(jsonObjectReq);
    }


    /**
     * Runs after onCreate on the first launch as well, so the first start sends two category
     * requests. Each return to this screen fetches the list again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }


}
