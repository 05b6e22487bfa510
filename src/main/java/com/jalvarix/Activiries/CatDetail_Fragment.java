/*
 * Shows one category's sub-categories in a horizontal strip and its products in a vertical list
 * that loads page by page, fetched as JSON through Volley with the category, vendor, city and
 * language read from the "MyPrefs" preferences. Tapping a sub-category stores its id in
 * selectedSub, resets the page counter and list, and reloads page 1. Scrolling to the end bumps
 * currentPageNo and fetches the next page. isLoading, isLastPage, currentPageNo and selectedSub
 * are shared between the scroll listener and the response handlers. Cart totals come from the
 * "LocalCart" preferences, and a change listener on that file shows or hides the cart bar.
 */
package com.jalvarix.Activiries;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalvarix.Adapters.ProAdapter;
import com.jalvarix.Adapters.SubCatAdapter;
import com.jalvarix.Models.Pro_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.CartCount_Interface;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartCount_Interface so a caller can ask it, through Update_Cart, to refresh the cart
 * badge.
 */
public class CatDetail_Fragment extends Fragment implements CartCount_Interface {
    /**
     * The first file holds session settings such as Cat_Id, Vendor, CITYID, LOCALES and ALL. The
     * second holds the local cart totals TOTAL_CART_ITEMS and TOTAL_CART_PRICE, both stored as
     * strings.
     */
    SharedPreferences sharedpreferencesPrefs,sharedpreferencesPrefsLocalCart;
    public static   int TYPE_WIFI = 1,TYPE_MOBILE = 2;
    /**
     * Kept in a field because SharedPreferences keeps only a weak reference to registered
     * listeners, so a listener held nowhere else could be garbage-collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listener;
    public  static final String MyPREFERENCESLocalCart="LocalCart";
    public static final String MyPREFERENCESMyPrefs="MyPrefs";
    public static int TYPE_NOT_CONNECTED = 0;
    ImageView Cart_icon;
    private RegularTextView carttext;
    private RegularTextView search_txt;
    private RegularTextView carttext_no;
    private BoldTextView carttext_price;
    private BoldTextView titletxt;
    private TextView stats;
    private RecyclerView Recycler,Recycler_SubCat;
    private SubCatAdapter adapters;
    private ProAdapter Recyleradapter;
    private List<SubCat_List> SubCat_data;
    private List<Pro_List> Pro_data;
    private RelativeLayout sts_rav;
    private Snackbar snackbar;
    ImageView back_imag;
    private RelativeLayout coordinatorLayout;
    ProgressBar progress;
    RelativeLayout bottom_layout,search_bnt;
    /**
     * isLoading is true while a product page request is in flight and blocks scroll-triggered
     * loads. isLastPage turns true once a page returns fewer than 20 items or a non-success
     * status. currentPageNo is sent as PAGE_NO and starts at 1.
     */
    Boolean isLoading = false;
    Boolean isLastPage  =false;
    int  currentPageNo = 1;
    // the sub-category whose products the list shows ("-1" = all)
    String selectedSub = "-1";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cat_detail, container, false);
        sharedpreferencesPrefs = getActivity().getSharedPreferences(MyPREFERENCESMyPrefs,Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getActivity().getSharedPreferences(MyPREFERENCESLocalCart,Context.MODE_PRIVATE);
        carttext_no = rootView.findViewById(R.id.carttext_no);
        carttext_price = rootView.findViewById(R.id.carttext_price);
        bottom_layout = rootView.findViewById(R.id.bottom_layout);
        coordinatorLayout = rootView.findViewById(R.id.ids);
        carttext = rootView.findViewById(R.id.carttexta);
        back_imag = rootView.findViewById(R.id.backsa);
        back_imag.setVisibility(View.VISIBLE);
        titletxt = rootView.findViewById(R.id.titletxta);
        Cart_icon = rootView.findViewById(R.id.Cart_iconsa);
        progress = rootView.findViewById(R.id.progress);
        search_bnt = rootView.findViewById(R.id.search_bnt);
        search_txt = rootView.findViewById(R.id.search);
        // Must run after carttext and the cart preferences are bound above, since it reads both.
        SetCart_Count();
        search_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Search_Activity.class);
                startActivity(intent);
            }
        });
        Cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CartActivity.class);
                startActivity(intent);
            }
        });

        Recycler_SubCat = rootView.findViewById(R.id.Recycler_SubCat);
        Recycler = rootView. findViewById(R.id.Recycler_Pro);


        SubCat_data = new ArrayList<>();
        Pro_data = new ArrayList<>();
        back_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_click();
            }
        });
        // Horizontal strip of sub-categories. The adapter wraps the same SubCat_data list
        // instance, so GetResponseCat fills it by adding to the list and notifying.
        Recycler_SubCat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        Recycler_SubCat.setNestedScrollingEnabled(false);
        Recycler_SubCat.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(5), false));
        Recycler_SubCat.setItemAnimator(new DefaultItemAnimator());
        adapters = new SubCatAdapter(Recycler_SubCat,getActivity(), SubCat_data);
        Recycler_SubCat.setAdapter(adapters);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        Recycler.setLayoutManager(linearLayoutManager);
        Recycler.addItemDecoration(new GridSpacingItemDecoration(10, dpToPx(10), false));
        Recycler.setItemAnimator(new DefaultItemAnimator());
        // Pro_data is passed by reference, so every page appended in GetResponseFirst appears
        // after notifyDataSetChanged without building a new adapter.
        Recyleradapter = new ProAdapter(carttext,Recycler,getActivity(), Pro_data,sharedpreferencesPrefsLocalCart);
        Recycler.setAdapter(Recyleradapter);
        Recycler.setNestedScrollingEnabled(false);
        // Keeps up to 200 off-screen rows bound instead of rebinding them on each scroll back.
        Recycler.setItemViewCacheSize(200);
        // The title falls back to the category name stored under "ALL", or an empty string if none
        // is stored.
        titletxt.setText( sharedpreferencesPrefs.getString("ALL",""));
        search_txt.setText( sharedpreferencesPrefs.getString("ALL",""));
        // Any key change in the cart file re-runs CheckStatus, so the bottom bar follows additions
        // and removals while this screen is open.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                CheckStatus();
            }
        };
        sharedpreferencesPrefsLocalCart.registerOnSharedPreferenceChangeListener(listener);
        // Initial load: sub-category "-1" with count "0" asks for the whole category. The first
        // product page is then requested with selectedSub still "-1", so its answer passes the
        // staleness check.
        GetResponseCat("-1",sharedpreferencesPrefs.getString("Cat_Id",""),"0",sharedpreferencesPrefs.getString("Vendor",""));
        GetPro("-1",sharedpreferencesPrefs.getString("Cat_Id",""),sharedpreferencesPrefs.getString("Vendor",""));
        adapters.setOnGroupClickListener(new SubCatAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(int position, String name) {
                adapters.notifyDataSetChanged();
                // The "All" chip shows the category name instead of its own label.
                if(name.equals("All")){
                    titletxt.setText( sharedpreferencesPrefs.getString("ALL",""));
                    search_txt.setText( sharedpreferencesPrefs.getString("ALL",""));
                }
                else{
                    titletxt.setText(name);
                    search_txt.setText( name);
                }
                // Detaches and reattaches the same adapter so views recycled from the previous
                // sub-category are dropped before the list is cleared.
                Recycler.setAdapter(null);
                Recycler.removeAllViewsInLayout();
                Recycler.swapAdapter(Recyleradapter, false);
                Pro_data.clear();
                Recyleradapter.notifyDataSetChanged();
                // Reset before the request, because GetResponseFirst reads currentPageNo straight
                // into PAGE_NO.
                currentPageNo = 1;
                // Must be set before GetPro, since onResponse drops answers whose sub-category
                // differs from selectedSub.
                selectedSub = SubCat_data.get(position).getTB_ID();
                GetPro(selectedSub,sharedpreferencesPrefs.getString("Cat_Id",""),sharedpreferencesPrefs.getString("Vendor",""));
            }
        });
        Recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 5 rows visible, first visible at index 15, 20 items in total gives 5 +
                // 15 >= 20, so the next page loads.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (!isLoading && !isLastPage) {
                    // The firstVisibleItemPosition >= 0 check excludes NO_POSITION (-1), which is
                    // returned while no row is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        // Incremented before the call because the request URL is built from
                        // currentPageNo.
                        currentPageNo++;
                        GetPro(selectedSub,sharedpreferencesPrefs.getString("Cat_Id",""),sharedpreferencesPrefs.getString("Vendor",""));
                    }
                }
            }
        });
        return rootView;
    }
    /**
     * Always starts with count "0". GetResponseFirst may follow up on its own with count "1".
     */
    private void GetPro(String sub,String id,String vendor) {
        progress.setVisibility(View.VISIBLE);
        GetResponseFirst(sub,id,"0",vendor);
    }

    /**
     * Fetches GET_PRO with count "1" and stores the raw response text in MyPrefs under the
     * concatenation sub + id + vendor; for example, "-1", "12" and "7" give the key "-1127".
     * GetResponse reads the same key. All errors are ignored here.
     */
    private void GetResponsedublicate(final String sub, final String id, final String vendor) {
        String cityid =   sharedpreferencesPrefs.getString("CITYID","");
        String loc =   "https://shop-api.example/service1k.asmx/GET_PRO?sop=YOUR_API_KEY&lang="+sharedpreferencesPrefs.getString("LOCALES","en")+"&CATID="+id+"&CATID_SUB="+sub+"&CITYID="+cityid+"&TB_NAME=&TB_VENDORID="+vendor+"&count="+"1"+"&FILTER=";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                loc,  null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i("RESPONSE", String.valueOf(response));
                SharedPreferences.Editor editor = sharedpreferencesPrefs.edit();
                editor.putString( sub +id+vendor,   String.valueOf(response));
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

// Adding request to request queue
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
    }
    /**
     * Sets isLoading before queuing so the scroll listener cannot start a second page load. The
     * query carries count_stats and the current PAGE_NO.
     */
    private void GetResponseFirst(final String sub, final String id, final String count_stats, final String vendor) {
        isLoading = true;
        progress.setVisibility(View.VISIBLE);
        String cityid =   sharedpreferencesPrefs.getString("CITYID","");
        String loc = "https://shop-api.example/service1k.asmx/GET_PRO_V2?sop=YOUR_API_KEY&lang="+sharedpreferencesPrefs.getString("LOCALES","en")+"&CATID="+id+"&CATID_SUB="+sub+"&CITYID="+cityid+"&TB_NAME=&TB_VENDORID="+vendor+"&count="+count_stats+"&FILTER="+"&PAGE_NO="+currentPageNo;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                loc,  null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (!sub.equals(selectedSub)) {
                    return; // a late answer for a sub-category no longer shown
                }
                progress.setVisibility(View.GONE);
                Log.i("RESPONSE", String.valueOf(response));
                isLoading = false;
                try {
                    progress.setVisibility(View.GONE);
                    // Expected shape: result.status ("1" means success), result.msg, result.count,
                    // and the products in result.data_prod.
                    JSONObject result = response.getJSONObject("result");
                    String status = result.getString("status");
                    String msg = result.getString("msg");
                    String Count = result.getString("count");
                    if (status.equals("1")) {
                        JSONArray data = result.getJSONArray("data_prod");
                        // Pages hold 20 items. Example: a page returning 13 items marks the last
                        // page, so scrolling stops requesting more.
                        if (data.length()<20)
                        {
                            isLastPage = true;
                        }
                        else
                            {
                            isLastPage = false;
                        }
                        // Items are appended rather than replacing the list, so page 2 lands under
                        // page 1. The list is emptied only by the sub-category click.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject pro = data.getJSONObject(i);
                            Pro_List Pro = new Pro_List(pro.getString("TB_NAME"),pro.getString("TB_DESC"),pro.getString("TB_UNIT"),pro.getString("TB_UNIT_LABEL"),pro.getString("TB_UNIT_QTY"),pro.getString("TB_UNIT_ID"),pro.getString("SALE_PRICE"),pro.getString("SALE_PRICE_LABEL"),pro.getString("SALE_DISCOUNT"),pro.getString("SALE_DISCOUNT_LABEL"),pro.getString("STOCK_LIMIT_QTY"),pro.getString("STOCK_STATUS_LABEL"),pro.getString("EXP_DAY"),pro.getString("SOLD_BY"),pro.getString("VENDOR_ID"),pro.getString("DELIVERED_BY"),pro.getString("TB_IMG"),pro.getString("PRO_ID"),pro.getString("TB_CATID"),pro.getString("CAN_WRITE"),pro.getString("WRITE_PRICE"),pro.getString("DIM_DETAIL"),pro.getString("TB_CATID_SUB"),pro.getString("PREPRATION_TIME"),pro.getString("TB_KNET"),pro.getString("CAN_WRITE_ORDER"),pro.getString("TB_SINGLE_LETTER"),pro.getString("TB_ORDER_SAVE"),pro.getString("TB_FEATURED"));
                            Pro_data.add(Pro);
                            Recyleradapter.notifyDataSetChanged();
                        }
                        Log.i("LENGHT",Count+"  : "+data.length());
                        // When a count "0" request returns at least as many items as result.count,
                        // the same page is asked again with count "1". Example: count "20" with 20
                        // items triggers the follow-up, whose items are appended to the same list.
                        if (count_stats.equals("0") && data.length()>=Integer.valueOf(Count))
                        {
                            GetResponseFirst(sub,id,"1",vendor);
                        }
                    }
                    else {
                        // A non-success status also ends paging so scrolling does not keep
                        // requesting. The server's msg is shown to the user.
                        isLastPage = true;
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // isLoading was already cleared above, so only the spinner needs hiding here.
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The isAdded check keeps getActivity usable for the toast. Timeouts skip this
                // block and keep isLoading true while the request is re-sent below.
                if (!(error instanceof TimeoutError) && isAdded()) {
                    isLoading = false;
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_LONG).show();
                }
                if (error instanceof NetworkError) {
                    isLoading = false;
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError && isAdded()) {
                    // Re-sends the same request with the same arguments and the current page
                    // number, and repeats on each timeout while the fragment is attached.
                    GetResponseFirst(sub,id,count_stats,vendor);
                }
            }
        });
        // Volley delivers the response and error callbacks on the main thread, so the handlers
        // above can touch views directly.
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Empties the strip before requesting, detaching and reattaching the adapter as the product
     * list does, then fills it from result.data_cat_sub with TB_ID, TB_NAME and TB_ORDER.
     */
    private void GetResponseCat(final String sub, final String id, final String count_stats, final String vendor) {
        Recycler_SubCat.setAdapter(null);
        Recycler_SubCat.removeAllViewsInLayout();
        Recycler_SubCat.swapAdapter(adapters, false);
        SubCat_data.clear();
        adapters.notifyDataSetChanged();
        String cityid =   sharedpreferencesPrefs.getString("CITYID","");
        String loc =   "https://shop-api.example/service1k.asmx/GET_PRO?sop=YOUR_API_KEY&lang="+sharedpreferencesPrefs.getString("LOCALES","en")+"&CATID="+id+"&CATID_SUB="+sub+"&CITYID="+cityid+"&TB_NAME=&TB_VENDORID="+vendor+"&count="+count_stats+"&FILTER=";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                loc,  null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i("RESPONSE", String.valueOf(response));
                try {
                    // Hides the progress bar that GetPro shows, whether or not a product request
                    // is still pending.
                    progress.setVisibility(View.GONE);
                    JSONObject result = response.getJSONObject("result");
                    String status = result.getString("status");
                    String msg = result.getString("msg");
                    String Count = result.getString("count");
                    if (status.equals("1")) {
                        JSONArray data = result.getJSONArray("data_cat_sub");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject catsub = data.getJSONObject(i);
                            SubCat_List SubCat = new SubCat_List(catsub.getString("TB_ID"), catsub.getString("TB_NAME"), catsub.getString("TB_ORDER"));
                            SubCat_data.add(SubCat);
                            adapters.notifyDataSetChanged();
                        }}
                    else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }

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
                    // Timeouts re-send the request with the same arguments, and each new attempt
                    // clears the strip again first.
                    GetResponseCat(sub,id,count_stats,vendor);
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Rebuilds products from the response text saved by GetResponsedublicate under the same sub +
     * id + vendor key. If nothing is stored, parsing fails and the catch only prints the trace.
     */
    private void GetResponse(final String sub, final String id, final String vendor) {
        String   response = sharedpreferencesPrefs.getString( sub +id+vendor,  "");
        try {
            progress.setVisibility(View.GONE);
            JSONObject resultt = new JSONObject(response);
            JSONObject result = resultt.getJSONObject("result");
            String status = result.getString("status");
            String msg = result.getString("msg");
            if (status.equals("1")) {
                JSONArray data = result.getJSONArray("data_prod");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject pro = data.getJSONObject(i);
                    Pro_List Pro = new Pro_List(pro.getString("TB_NAME"),pro.getString("TB_DESC"),pro.getString("TB_UNIT"),pro.getString("TB_UNIT_LABEL"),pro.getString("TB_UNIT_QTY"),pro.getString("TB_UNIT_ID"),pro.getString("SALE_PRICE"),pro.getString("SALE_PRICE_LABEL"),pro.getString("SALE_DISCOUNT"),pro.getString("SALE_DISCOUNT_LABEL"),pro.getString("STOCK_LIMIT_QTY"),pro.getString("STOCK_STATUS_LABEL"),pro.getString("EXP_DAY"),pro.getString("SOLD_BY"),pro.getString("VENDOR_ID"),pro.getString("DELIVERED_BY"),pro.getString("TB_IMG"),pro.getString("PRO_ID"),pro.getString("TB_CATID"),pro.getString("CAN_WRITE"),pro.getString("WRITE_PRICE"),pro.getString("DIM_DETAIL"),pro.getString("TB_CATID_SUB"),pro.getString("PREPRATION_TIME"),pro.getString("TB_KNET"),pro.getString("CAN_WRITE_ORDER"),pro.getString("TB_SINGLE_LETTER"),pro.getString("TB_ORDER_SAVE"),pro.getString("TB_FEATURED"));
                    Pro_data.add(Pro);
                    Recyleradapter.notifyDataSetChanged();
                }
                // After the saved items are added, a live request with count "1" is sent, and its
                // items are appended to the same list.
                GetResponseFirst(sub,id,"1",vendor);
            }

            else {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }






    /**
     * Converts dp to pixels for the current screen density and rounds. Example: at density 2.0, 5
     * dp gives 10 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows and re-reads the cart totals on each return to this screen, for example
        // coming back from CartActivity.
        Recyleradapter.notifyDataSetChanged();
        SetCart_Count();
        CheckStatus();
    }
    @Override
    public void Update_Cart() {
        SetCart_Count();
    }


    /**
     * onResume runs right after onStart, so the badge and bar are refreshed twice each time the
     * screen returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        Update_Cart();
        CheckStatus();
    }
    /**
     * Reads TOTAL_CART_ITEMS as a string. A missing key shows "0".
     */
    public void SetCart_Count(){
        if (sharedpreferencesPrefsLocalCart.contains("TOTAL_CART_ITEMS"))
        {
            String Count = sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0");
            carttext.setText(Count);
        }
        else
        {
            carttext.setText("0");
        }
    }
    /**
     * Finishes the whole host activity rather than popping this fragment.
     */
    public void back_click(){
        getActivity().finish();
    }
    /**
     * Inner, non-static class, so each instance holds a reference to the fragment. It stores the
     * span count, the spacing in pixels and the edge flag passed at construction.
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
     * Any cart count other than the string "0", including a missing key read as "0", shows the bar
     * with the item count and price. A bottom padding of 220 raw pixels (not passed through
     * dpToPx) is applied while the bar is visible and removed when it is hidden.
     */
    void CheckStatus(){
        if(!sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS","0").equals("0"))
        {
            bottom_layout.setVisibility(View.VISIBLE);
            Recycler.setPadding(0,0,0,220);
            carttext_no.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS","0"));
            carttext_price.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_PRICE","0"));
        }
        else {
            bottom_layout.setVisibility(View.GONE);
            Recycler.setPadding(0,0,0,0);
        }
    }
}
