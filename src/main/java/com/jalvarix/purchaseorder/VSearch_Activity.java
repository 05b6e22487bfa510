/*
 * Searches a store's products as the user types, showing the matches in a three-column grid. Each
 * change to the query empties the grid. Once the text reaches two characters, a GET_PRO request is
 * sent with the saved city, store and language. A reply with status "1" fills Pro_data from
 * "data_prod"; any other status shows the not-found panel and a toast. Coming back to this screen
 * runs the current query again.
 */
package com.jalvarix.purchaseorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Activiries.CartActivity;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VSearch_Activity extends AppCompatActivity {


    /**
     * Same preference file as PurchaseOrder; it supplies the CITYID, STORE_VENDORID and LOCALES
     * values for each request.
     */
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    /**
     * A second preference file, "LocalCart", which is opened in onCreate.
     */
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    SharedPreferences sharedpreferencesPrefs;
    SharedPreferences sharedpreferencesPrefsLocalCart;
    ProgressBar progress;
    private EditText search;
    private RecyclerView Recycler;
    /**
     * The list the adapter draws from; every add or clear here is followed by
     * notifyDataSetChanged.
     */
    private List<VendorPro_List> Pro_data;
    private VendorProAdapter Recyleradapter;
    private RegularTextView carttext;
    /**
     * notfound is shown only for a non-"1" status; bnt_rav opens Add_new_Activity.
     */
    RelativeLayout notfound, bnt_rav;

    RelativeLayout ravmain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vsearch);
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);
        notfound = findViewById(R.id.notfound);
        bnt_rav = findViewById(R.id.bnt_rav);
        // Must run before the ravmain click listener is set, because init is what finds ravmain.
        init();
        // Tapping the background hides the soft keyboard.
        ravmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(VSearch_Activity.this, ravmain);
            }
        });

    }

    private void init() {
        ravmain = findViewById(R.id.ravmain);
        Pro_data = new ArrayList<>();
        search = findViewById(R.id.search);
        progress = findViewById(R.id.progress);
        Recycler = findViewById(R.id.Recycler_Pro);
        carttext = findViewById(R.id.carttexta);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        Recycler.setLayoutManager(gridLayoutManager);
        // The 10 and 10 dp values only configure the decoration; the three columns come from the
        // GridLayoutManager above.
        Recycler.addItemDecoration(new GridSpacingItemDecoration(10, dpToPx(10), false));
        Recycler.setItemAnimator(new DefaultItemAnimator());
        Recyleradapter = new VendorProAdapter(VSearch_Activity.this, Pro_data);
        Recycler.setAdapter(Recyleradapter);
        Recycler.setNestedScrollingEnabled(true);
        Recycler.setItemViewCacheSize(200);


        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            // Clearing both before and during a change means no row from the previous query is
            // left once the text changes.
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                Recycler.setAdapter(null);
                Recycler.removeAllViewsInLayout();
                Recycler.swapAdapter(Recyleradapter, false);
                Pro_data.clear();
                Recyleradapter.notifyDataSetChanged();


            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Recycler.setAdapter(null);
                Recycler.removeAllViewsInLayout();
                Recycler.swapAdapter(Recyleradapter, false);
                Pro_data.clear();
                Recyleradapter.notifyDataSetChanged();
                // Each edit that leaves two or more characters sends a new request: typing "m"
                // only clears the grid, and "mi" then sends a search for "mi".
                if (s.length() >= 2)
                    GetResponse(String.valueOf(s));


            }
        });


        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search key is handled here and consumed by returning true.
                // It hides the keyboard and searches with the same two-character minimum as
                // typing; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Recycler.setAdapter(null);
                    Recycler.removeAllViewsInLayout();
                    Recycler.swapAdapter(Recyleradapter, false);
                    Pro_data.clear();
                    Recyleradapter.notifyDataSetChanged();
                    hideKeyboardFrom(VSearch_Activity.this, search);
                    if (v.getText().length() >= 2)
                        GetResponse(String.valueOf(v.getText().toString()));
                    return true;
                }
                return false;
            }
        });


        bnt_rav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(VSearch_Activity.this, Add_new_Activity.class);
                startActivity(a);
            }
        });

    }

    public void backaa(View view) {
        finish();
    }


    /**
     * Opens the cart screen and keeps this one on the back stack.
     */
    public void card(View v) {
        Intent a = new Intent(VSearch_Activity.this, CartActivity.class);
        startActivity(a);
    }


    /**
     * Shows the progress bar, empties the grid and requests products whose name matches word. This
     * method has no length check of its own; the two-character minimum lives only in its callers
     * from typing and the search key.
     */
    private void GetResponse(final String word) {
        progress.setVisibility(View.VISIBLE);
        notfound.setVisibility(View.GONE);

        Log.i("WORD", word);
        Recycler.setAdapter(null);
        Recycler.removeAllViewsInLayout();
        Recycler.swapAdapter(Recyleradapter, false);
        Pro_data.clear();
        Recyleradapter.notifyDataSetChanged();
        String CITY_ID = sharedpreferencesPrefs.getString("CITYID", "");
        String STORE_ID = sharedpreferencesPrefs.getString("STORE_VENDORID", "");
        String LOCALES = sharedpreferencesPrefs.getString("LOCALES", "en");
        // word is encoded with Uri.encode. The replace call then turns any remaining spaces in the
        // whole URL, such as those in saved preference values, into %20.
        String URL = ("https://service.example/service1k.asmx/GET_PRO?sop=SOP_KEY_PLACEHOLDER&lang=" + LOCALES + "&CATID=&CATID_SUB=&CITYID=" + CITY_ID + "&TB_NAME=" + Uri.encode(word) + "&TB_VENDORID=" + STORE_ID + "&count=1&FILTER=").replace(" ", "%20");

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    notfound.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    JSONObject result = response.getJSONObject("result");
                    String status = result.getString("status");
                    // "msg" is read before the status check, so a reply without it goes to the
                    // catch and adds no rows, even when the status is "1".
                    String msg = result.getString("msg");

                    if (status.equals("1")) {
                        // Cleared again on arrival so that rows left from an earlier reply are
                        // removed before this one is added.
                        Recycler.setAdapter(null);
                        Recycler.removeAllViewsInLayout();
                        Recycler.swapAdapter(Recyleradapter, false);
                        Pro_data.clear();
                        Recyleradapter.notifyDataSetChanged();
                        JSONArray data = result.getJSONArray("data_prod");


                        // Parsing json

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj2 = null;
                            obj2 = data.getJSONObject(i);

                            // Twenty string fields are read in the order the VendorPro_List
                            // constructor takes them. One missing field throws, and only the
                            // products parsed before it stay in the grid.
                            VendorPro_List product =
                                    new VendorPro_List(obj2.getString("TB_NAME"), obj2.getString("TB_DESC"), obj2.getString("TB_UNIT"), obj2.getString("TB_UNIT_LABEL"), obj2.getString("TB_UNIT_QTY"), obj2.getString("TB_UNIT_ID"), obj2.getString("SALE_PRICE"), obj2.getString("SALE_PRICE_LABEL"), obj2.getString("SALE_DISCOUNT"), obj2.getString("SALE_DISCOUNT_LABEL"), obj2.getString("STOCK_LIMIT_QTY"), obj2.getString("STOCK_STATUS_LABEL"), obj2.getString("EXP_DAY"), obj2.getString("SOLD_BY"), obj2.getString("VENDOR_ID"), obj2.getString("DELIVERED_BY"), obj2.getString("TB_IMG"), obj2.getString("PRO_ID"), obj2.getString("TB_CATID"), obj2.getString("TB_CATID_SUB"));
                            Pro_data.add(product);
                            Recyleradapter.notifyDataSetChanged();


                        }
                    } else {
                        // Any status other than "1" counts as no match, whatever "msg" says.
                        progress.setVisibility(View.GONE);
                        notfound.setVisibility(View.VISIBLE);
                        Toast.makeText(VSearch_Activity.this, "Not Found", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error type hides the progress bar and shows the same toast; the type
                // checks that follow do nothing more.
                progress.setVisibility(View.GONE);
                Toast.makeText(VSearch_Activity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        MySingleton.getInstance(VSearch_Activity.this).addToRequestQueue(jsonObjectReq);
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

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
     * Hides the keyboard for the window that holds view; this works whichever view in that window
     * has focus.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Coming back to this screen empties the grid and repeats the search with the box's current
     * text. This path skips the two-character check, so an empty box still sends a request with an
     * empty name.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Recycler.setAdapter(null);
        Recycler.removeAllViewsInLayout();
        Recycler.swapAdapter(Recyleradapter, false);
        Pro_data.clear();
        Recyleradapter.notifyDataSetChanged();
        GetResponse(search.getText().toString());


    }

}
