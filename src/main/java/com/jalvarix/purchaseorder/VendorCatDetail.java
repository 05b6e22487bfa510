/*
 * Shows one vendor category: a horizontal strip of its sub-categories, parsed from the JSON string
 * passed in the launching intent, and a three-column grid of products fetched from a GET_PRO web
 * service through a Volley queue. Each product reply is stored in the "MyPrefs" preferences under
 * the key sub-category id + category id + vendor id. GetPro draws the grid from that stored reply
 * when it exists and refreshes it in the background; otherwise it loads from the server. Tapping a
 * sub-category reloads the grid for its TB_ID, and returning to the activity reloads sub-category
 * "-1" from the server.
 */
package com.jalvarix.purchaseorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jalvarix.Activiries.SubCat_List;
import com.jalvarix.Adapters.SubCatAdapter;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class VendorCatDetail extends AppCompatActivity {

    //--------------CLASS INIT-------------//

    ImageView back_imag;
    ImageView search_bnt;
    private ProgressBar progress;

    SharedPreferences sharedpreferencesPrefs;
    /**
     * Holds the vendor, city and locale settings, the "ALL" name written by VendorCatAdapter, and
     * the cached product replies.
     */
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";


    SharedPreferences sharedpreferencesPrefsLocalCart;
    public static final String MyPREFERENCESLocalCart = "LocalCart";

    //--------------PRODUCTS VIEW-------------//
    private RecyclerView Recycler;
    private VendorProAdapter Recyleradapter;
    private List<VendorPro_List> Pro_data;

    //--------------SUB CATEGORIES VIEW-------------//
    private RecyclerView Recycler_SubCat;
    private SubCatAdapter adapter;
    private List<SubCat_List> subCategories;

    private RelativeLayout sts_rav;
    private TextView stats;

    /**
     * JSON array text from the "Sub_Array" extra; it stays null when the intent has no "Title"
     * extra, and so does Cat_Id.
     */
    String SubArraydata;
    String Cat_Id;

    RegularTextView titletxta;

    //--------------ON CREATE METHOD-------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_cat_detail);

        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        //--------------INIT-------------//

        back_imag = findViewById(R.id.backsa);
        progress = findViewById(R.id.progress);
        search_bnt = findViewById(R.id.search_bnt);
        titletxta =  findViewById(R.id.titletxta);

        search_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VendorCatDetail.this,VSearch_Activity.class));
            }
        });
        //--------------INIT VIEW-------------//

        Recycler_SubCat = findViewById(R.id.Recycler_SubCat);
        Recycler = findViewById(R.id.Recycler_Pro);

        //--------------NEW ARRAY LIST-------------//

        subCategories = new ArrayList<>();
        Pro_data = new ArrayList<>();

        back_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("Title")) {
                titletxta.setText(extras.getString("Title"));
                SubArraydata  = extras.getString("Sub_Array");
                Cat_Id =  extras.getString("Cat_Id");
            }
        }

        //--------------CATEGORIES METHOD-------------//
        Recycler_SubCat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Recycler_SubCat.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(5), false));
        Recycler_SubCat.setItemAnimator(new DefaultItemAnimator());
        adapter = new SubCatAdapter(Recycler_SubCat,VendorCatDetail.this, subCategories);
        Recycler_SubCat.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(VendorCatDetail.this, 3);
        Recycler.setLayoutManager(layoutManager);
        Recycler.addItemDecoration(new GridSpacingItemDecoration(10, dpToPx(10), false));
        Recycler.setItemAnimator(new DefaultItemAnimator());
        Recyleradapter = new VendorProAdapter(VendorCatDetail.this, Pro_data);
        Recycler.setAdapter(Recyleradapter);
        // With nested scrolling off, the grid does not pass its scroll events on to a scrolling
        // parent.
        Recycler.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen product rows bound instead of recycling them.
        Recycler.setItemViewCacheSize(200);


        // Sub-categories come from the intent and must be in place before a click can index
        // subCategories. The first product load uses sub-category "-1", the same one onRestart
        // reloads.
        refreshItems();
        GetPro("-1", Cat_Id);

        //--------------CATEGORIES CLICK METHOD-------------//
        adapter.setOnGroupClickListener(new SubCatAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(int position, String DataId) {
                adapter.notifyDataSetChanged();
                // For the "All" entry the title goes back to the category name VendorCatAdapter
                // saved under "ALL", or empty if none was saved; any other DataId is shown as the
                // title.
                if(DataId.equals("All")){
                    titletxta.setText(sharedpreferencesPrefs.getString("ALL", ""));
                }
                else{
                    titletxta.setText(DataId);
                }
                // position indexes subCategories, so the list and the adapter must keep the
                // same order.
                GetPro(subCategories.get(position).getTB_ID(), Cat_Id);
            }
        });
    }

    //--------------PRODUCTS: CACHED OR FROM SERVER-------------//
    private void GetPro(String Subcat_id, String Cat_id) {
        // The spinner shows here; the cache path hides it, and so does a server reply or any error
        // other than a timeout.
        progress.setVisibility(View.VISIBLE);

        String Vid = sharedpreferencesPrefs.getString("STORE_VENDORID", "");

        // Example: sub-category "-1", category "7" and vendor "3" give the key "-173". A hit draws
        // the stored reply at once, then fetches a fresh one that only rewrites the cache, so the
        // newer data appears on the next load of that key.
        if (sharedpreferencesPrefs.contains(Subcat_id + Cat_id + Vid)) {
            GetResponse(Subcat_id, Cat_id);
            GetResponsedublicate(Subcat_id, Cat_id );
        } else {
            // Count "0" starts the two-step load described on GetResponseFirst.
            GetResponseFirst(Subcat_id, Cat_id, "0");
        }
    }

    /**
     * Converts density-independent pixels to whole pixels for this screen; for example 5dp at a
     * density of 2.0 gives 10px, and 1dp at 1.5 rounds 1.5 to 2.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every product row against Pro_data each time the activity comes to the
        // foreground, without fetching anything.
        Recyleradapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Goes straight to the server, skipping GetPro's cache check, and clears the grid first.
        // Count "1" means no second request follows, and the reply overwrites the cached one.
        GetResponseFirst("-1", Cat_Id, "1");
    }

    // Refreshes the cached response in the background without touching the list
    private void GetResponsedublicate(final String catsub_id, final String cat_id ) {
        // The language comes from the saved LOCALES value, "en" if unset; the other query values
        // match GetResponseFirst, except that count is left empty.
        String CITYID = sharedpreferencesPrefs.getString("CITYID", "");
        final String Vid = sharedpreferencesPrefs.getString("STORE_VENDORID", "");
        String Your_URL =  "https://api.example/service1k.asmx/GET_PRO?sop=YOUR_API_KEY&lang="+
                sharedpreferencesPrefs.getString("LOCALES", "en")+"&CATID="+cat_id+"&CATID_SUB="+catsub_id+"&CITYID="+CITYID+"&TB_NAME=&TB_VENDORID="+Vid+"&count="+"&FILTER="+"";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Your_URL,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("RESPONSE", String.valueOf(response));

                SharedPreferences.Editor editor = sharedpreferencesPrefs.edit();
                // Overwrites the key GetPro checked, so the next GetResponse for these ids reads
                // this reply.
                editor.putString(catsub_id + cat_id + Vid,  String.valueOf(response));
                editor.commit();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

    }


    /**
     * Clears the grid, then fetches products. Called with count "0" first; when that reply holds
     * the full total, it is fetched again with count "1". Only a timeout is retried, with the same
     * arguments. Other errors leave the grid as cleared and say that the request failed.
     */
    private void GetResponseFirst(final String catsub_id, final String cat_id, final String count) {


        // Detaching the adapter and removing the row views before clearing Pro_data leaves no row
        // bound to data that is about to go; the same adapter is then attached again.
        Recycler.setAdapter(null);
        Recycler.removeAllViewsInLayout();
        Recycler.swapAdapter(Recyleradapter, false);
        Pro_data.clear();
        Recyleradapter.notifyDataSetChanged();
        String CITYID = sharedpreferencesPrefs.getString("CITYID", "");
        final String Vid = sharedpreferencesPrefs.getString("STORE_VENDORID", "");
        String Your_URL =  "https://api.example/service1k.asmx/GET_PRO?sop=YOUR_API_KEY&lang=en&CATID="+cat_id+"&CATID_SUB="+catsub_id+"&CITYID="+CITYID+"&TB_NAME=&TB_VENDORID="+Vid+"&count="+count+"&FILTER="+"";

        Log.i("URI", String.valueOf(Your_URL));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Your_URL,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("RESPONSEA:", String.valueOf(response));


                SharedPreferences.Editor editor = sharedpreferencesPrefs.edit();
                // The reply is cached before it is parsed, so a reply whose status is not "1", or
                // one that fails to parse, is still what GetResponse reads later.
                editor.putString(catsub_id + cat_id + Vid,  String.valueOf(response));
                editor.commit();

                try {

                    // The spinner is hidden before parsing, so a JSONException, which is only
                    // printed, does not leave it showing; rows added before the failure stay in
                    // the grid.
                    progress.setVisibility(View.GONE);
                    JSONObject json = response.getJSONObject("result");
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    String countA = json.getString("count");

                    if (status.equals("1")) {
                        // Clearing again means each reply replaces the grid rather than adding to
                        // it, even when more than one request for this screen is in flight.
                        Recycler.setAdapter(null);
                        Recycler.removeAllViewsInLayout();
                        Recycler.swapAdapter(Recyleradapter, false);
                        Pro_data.clear();
                        Recyleradapter.notifyDataSetChanged();
                        JSONArray products = json.getJSONArray("data_prod");
                        for (int i = 0; i < products.length(); i++) {
                            json = products.getJSONObject(i);
                            VendorPro_List data = new VendorPro_List(
                                    json.getString("TB_NAME"),json.getString("TB_DESC"),json.getString("TB_UNIT"),json.getString("TB_UNIT_LABEL"),
                                    json.getString("TB_UNIT_QTY"),json.getString("TB_UNIT_ID"),json.getString("SALE_PRICE"),
                                    json.getString("SALE_PRICE_LABEL"),json.getString("SALE_DISCOUNT"),json.getString("SALE_DISCOUNT_LABEL"),
                                    json.getString("STOCK_LIMIT_QTY"),json.getString("STOCK_STATUS_LABEL"),json.getString("EXP_DAY"),json.getString("SOLD_BY"),
                                    json.getString("VENDOR_ID"),json.getString("DELIVERED_BY"),
                                    json.getString("TB_IMG"),json.getString("PRO_ID"),json.getString("TB_CATID"),
                                    json.getString("TB_CATID_SUB"));

                            Pro_data.add(data);
                            Recyleradapter.notifyDataSetChanged();
                        }

                        // Only the first step can trigger the second. Example: a count "0" reply
                        // with 20 products and count "20" gives 20 >= 20, so the same ids are
                        // requested with count "1", which clears and refills the grid. With 12
                        // products and count "50", nothing more is requested.
                        if(count.equals("0")) {
                            int totalCount = Integer.valueOf(countA);
                            if (products.length() >= totalCount) {
                                GetResponseFirst(catsub_id, cat_id, "1");
                            }
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        // A status other than "1" shows the server's msg and leaves the grid
                        // empty, as it was cleared before the request.
                        Toast.makeText(VendorCatDetail.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout keeps the spinner and shows no message because the request is resent
                // below; every other error ends the load here.
                if (!(error instanceof TimeoutError)) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(VendorCatDetail.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                }
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {


                } else if (error instanceof TimeoutError) {
                    // Resends with the same ids and the same count step, which clears the grid
                    // again.
                    GetResponseFirst(catsub_id, cat_id, count);
                }
            }
        });
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Draws the grid from the reply cached for these ids, with no network call. GetPro calls it
     * only when the key exists, so the string is a reply stored by one of the two request methods.
     */
    private void GetResponse(String Subcat_id, String Cat_id) {


        Recycler.setAdapter(null);
        Recycler.removeAllViewsInLayout();
        Recycler.swapAdapter(Recyleradapter, false);
        Pro_data.clear();
        Recyleradapter.notifyDataSetChanged();
        final String Vid = sharedpreferencesPrefs.getString("STORE_VENDORID", "");
        String response = sharedpreferencesPrefs.getString(Subcat_id + Cat_id + Vid, "");
        try {

            progress.setVisibility(View.GONE);
            JSONObject json = new JSONObject(response);
            json = json.getJSONObject("result");

            String status = json.getString("status");
            String msg = json.getString("msg");

            // The fields are the same as in GetResponseFirst, but count is neither read nor acted
            // on, so a cached reply never triggers a second request.
            if (status.equals("1")) {
                JSONArray products = json.getJSONArray("data_prod");
                for (int i = 0; i < products.length(); i++) {
                    json = products.getJSONObject(i);
                    VendorPro_List data = new VendorPro_List(
                            json.getString("TB_NAME"),json.getString("TB_DESC"),json.getString("TB_UNIT"),json.getString("TB_UNIT_LABEL"),
                            json.getString("TB_UNIT_QTY"),json.getString("TB_UNIT_ID"),json.getString("SALE_PRICE"),
                            json.getString("SALE_PRICE_LABEL"),json.getString("SALE_DISCOUNT"),json.getString("SALE_DISCOUNT_LABEL"),
                            json.getString("STOCK_LIMIT_QTY"),json.getString("STOCK_STATUS_LABEL"),json.getString("EXP_DAY"),json.getString("SOLD_BY"),
                            json.getString("VENDOR_ID"),json.getString("DELIVERED_BY"),
                            json.getString("TB_IMG"),json.getString("PRO_ID"),json.getString("TB_CATID"),
                             json.getString("TB_CATID_SUB"));
                    Pro_data.add(data);
                    Recyleradapter.notifyDataSetChanged();
                }
            } else {
                progress.setVisibility(View.GONE);
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }











    }




    //--------------GRID SPACING-------------//

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Keeps the span count, the spacing in pixels and the edge flag given in onCreate.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

    }

    //--------------SUB CATEGORIES FROM INTENT DATA-------------//

    private void refreshItems() {
        // Rebuilds subCategories from SubArraydata, where each element needs TB_ID, TB_NAME and
        // TB_ORDER. Parsing stops at the first bad element and keeps the entries added before it;
        // a string that is not a JSON array leaves the strip empty.
        Recycler_SubCat.setAdapter(null);
        Recycler_SubCat.removeAllViewsInLayout();
        Recycler_SubCat.swapAdapter(adapter, false);
        subCategories.clear();
        adapter.notifyDataSetChanged();

        Log.i("SUBARRAY", SubArraydata);
        try {
            JSONArray subCatArray = new JSONArray(SubArraydata);
            for (int i = 0; i < subCatArray.length(); i++) {
                JSONObject jsonObject = subCatArray.getJSONObject(i);
                SubCat_List dc = new SubCat_List(
                        jsonObject.getString("TB_ID"),jsonObject.getString("TB_NAME"),jsonObject.getString("TB_ORDER"));
                subCategories.add(dc);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        


    }

}
