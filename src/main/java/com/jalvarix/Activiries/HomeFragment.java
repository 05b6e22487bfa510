/*
 * Builds a store home screen: a horizontal row of category groups, a two-column grid of the chosen
 * group's subcategories, a welcome banner, a store picker dialog and a cart summary bar. Data
 * comes from the GET_CAT_V2 endpoint through a shared Volley queue, and a successful reply is
 * cached in the "MyPrefs" preferences under "P1" plus the vendor id. When that cache entry exists,
 * GetResponse draws from it at once and refreshItems fetches a fresh copy into the cache.
 * Otherwise refresh fetches and draws in one step. Picking a store repeats the same choice with a
 * new Vendor_ID, and the chosen group index "arpos" carries over between loads.
 */
package com.jalvarix.Activiries;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jalvarix.Adapters.CatAdapter;
import com.jalvarix.Adapters.CatNestedAdapter;
import com.jalvarix.Adapters.StoreAdapter;
import com.jalvarix.Models.Cat_List;
import com.jalvarix.Models.Data_List;
import com.jalvarix.Models.Store_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;
import com.jalvarix.Utilities.SetEwallet;
import com.jalvarix.Utilities.SetNameCity_Interface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView builds the views and starts the first load, onStart re-reads the cart bar, and
 * onResume hides the keyboard. The host activity must implement SetNameCity_Interface and
 * SetEwallet, because the loaders cast getActivity() to both and a failed cast throws
 * ClassCastException.
 */
public class HomeFragment extends Fragment{
    private RecyclerView recyclerView, itemsrecyclersub;
    private ArrayList<Data_List> datalist;
    private CatAdapter adapter;
    /**
     * MyPREFERENCES and MyPREFERENCESMyPrefs hold the same name, so sharedpreferences and
     * sharedpreferencesPrefs open one file. That is why "arpos", written through the first, is
     * read back through the second. sharedpreferencesPrefsLocalCart reads the cart totals.
     */
    SharedPreferences sharedpreferences,sharedpreferencesPrefs,sharedpreferencesPrefsLocalCart ;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout rav;
    /**
     * Current vendor. It starts as "-1" for the default request, refresh overwrites it with the
     * server's TB_VENDORID, and the store dialog overwrites it with "SELECTED". It also forms the
     * cache key "P1"+Vendor_ID.
     */
    String Vendor_ID="-1";
    /**
     * Store picker, built once per view and reused. Its list shows StoreList through adaptersA, so
     * filling StoreList and notifying adaptersA updates the dialog even while it is hidden.
     */
    Dialog dialog;
    RecyclerView recyclerViewa;
    RegularTextView storetext;
    private RelativeLayout message,bottom_layout;
    private ImageView image;
    private TextView stats;
    private RegularTextView carttext_no;
    private BoldTextView carttext_price;
    BoldTextView text;
    StoreAdapter adaptersA;
    private ArrayList<Store_List> StoreList;
    ScrollView scrollView;
    private RelativeLayout filter,sts_rav;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_home, container, false);
        // All three preference handles are opened before init and the first load, because both
        // read them at once.
        sharedpreferencesPrefs = getActivity().getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart  = getActivity().getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        bottom_layout = view.findViewById(R.id.bottom_layout);
        carttext_no= view.findViewById(R.id.carttext_no);
        carttext_price = view.findViewById(R.id.carttext_price);
        scrollView = view.findViewById(R.id.scroll);
        filter = view.findViewById(R.id.filter);
        storetext = view.findViewById(R.id.storetext);
        StoreList = new ArrayList<Store_List>();
        message = view.findViewById(R.id.message);
        image = view.findViewById(R.id.image);
        text = view.findViewById(R.id.text);
        dialog = new Dialog(getActivity(),R.style.NewDialog);
        dialog.setContentView(R.layout.customlist);
        dialog.setCancelable(true);
        // recyclerViewa is looked up in the dialog's content, not in the fragment view, so it
        // exists only after setContentView.
        recyclerViewa= dialog.findViewById(R.id.list);
        final RecyclerView.LayoutManager manager =new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerViewa.setLayoutManager(manager);
        recyclerViewa.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(6), false));
        recyclerViewa.setItemAnimator(new DefaultItemAnimator());
        adaptersA = new StoreAdapter(dialog,getActivity(),StoreList);
        recyclerViewa.setAdapter(adaptersA);
        // init must run before the load below. GetResponse and refresh use recyclerView, datalist,
        // adapter and mSwipeRefreshLayout, which init assigns, and these are still null without
        // it.
        init();

        // Vendor_ID is still "-1" here, so this checks for the default entry "P1-1". If it exists,
        // the cached copy is shown at once and refreshItems updates the cache without redrawing.
        // If not, refresh loads and draws from the network.
        if (sharedpreferences.contains("P1"+Vendor_ID))
        {
            GetResponse();
            refreshItems(Vendor_ID);
        }
        else
        {
            refresh(Vendor_ID);
        }
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertStoredialog();
            }
        });
        // Starts the page at its top.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // hide closes the soft keyboard if a view in the activity holds focus.
        hide();
        hide();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        hide();
    }

    /**
     * Wires the category row, the pull-to-refresh spinner, the search box and category clicks. The
     * spinner is switched on here and stays on until a loader finishes or fails.
     */
    private void init() {
        rav= view.findViewById(R.id.serch);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshing(true);
        recyclerView = view.findViewById(R.id.itemsRecyclerView);
        itemsrecyclersub = view.findViewById(R.id.itemsrecyclersub);
        datalist = new ArrayList<Data_List>();
        //Adapter setup
        RecyclerView.LayoutManager itemsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(itemsLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(2), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CatAdapter(getActivity(),datalist);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(20);
        mSwipeRefreshLayout.setRefreshing(true);
        // A pull redraws from the current cache entry, refreshes that entry, and then reloads from
        // the network, so a cached vendor gets two requests per pull. If no entry exists,
        // GetResponse parses an empty string, the parse throws, and only refresh fills the screen.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetResponse();
                refreshItems(Vendor_ID);
                refresh(Vendor_ID);
            }
        });

        rav.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1)
            {
                // Only the finger lift opens search, and other actions pass through. Returning
                // false leaves the touch unconsumed.
                if (arg1.getAction() != MotionEvent.ACTION_UP) return false;
                Intent intent = new Intent(getActivity(),Search_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return false;
            }
        });
        // A click stores the group position as "arpos" with commit, which writes synchronously, so
        // a load started right after reads the new index. It then rebuilds the subcategory grid
        // from that group's CAT_ARRAY.
        adapter.setOnItemClickListener(new CatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String ArrayVal, String VENDOR_ID) {

                SharedPreferences.Editor edit = sharedpreferences.edit();
                edit.putInt("arpos",position);
                edit.commit();
                ViewInitRecyclerview (itemsrecyclersub,ArrayVal,VENDOR_ID);
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Rebuilds the subcategory grid. listString is a JSON array of categories, parsed by
     * getJsonFromString and shown two per row by a new CatNestedAdapter that carries VENDOR_ID.
     * Each call replaces the adapter instead of updating the old one.
     */
    void ViewInitRecyclerview(RecyclerView recyclerview,String listString,String VENDOR_ID)
    {
        List<Cat_List> mDataset = getJsonFromString(listString);
        RecyclerView.LayoutManager itemsLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(itemsLayoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(8, dpToPx(8), false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        CatNestedAdapter adapter2 = new CatNestedAdapter(getActivity(),mDataset,VENDOR_ID);
        recyclerview.setAdapter(adapter2);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemViewCacheSize(20);
        adapter2.notifyDataSetChanged();
    }
    /**
     * Turns CAT_ARRAY text into Cat_List items, each built from TB_NAME, TB_DESC, TB_IMG and
     * CAT_ID. Empty or malformed text gives an empty list. If element 3 lacks one of the keys, the
     * stack trace is printed and items 0 to 2 are returned.
     */
    private List<Cat_List> getJsonFromString(String catArray) {
        List<Cat_List> jsonToList = new ArrayList<Cat_List>();

        try {
            JSONArray jsonArray = new JSONArray(catArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Cat_List cat = new Cat_List(obj.getString("TB_NAME"),obj.getString("TB_DESC"),obj.getString("TB_IMG"),obj.getString("CAT_ID"));
                jsonToList.add(cat);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonToList;
    }

    /**
     * Redraws the screen from the cached reply stored under "P1"+Vendor_ID, with no request. It
     * first empties datalist and StoreList and resets both adapters, so a failed parse leaves both
     * lists empty. A good reply also saves CITYID and CITYName, refills the store list and stores
     * data_shops.
     */
    private void GetResponse()
    {
        recyclerView.setAdapter(null);
        recyclerView.removeAllViewsInLayout();
        recyclerView.swapAdapter(adapter, true);
        datalist.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(null);
        recyclerView.removeAllViewsInLayout();
        recyclerView.swapAdapter(adapter, true);
        datalist.clear();
        adapter.notifyDataSetChanged();
        recyclerViewa.setAdapter(null);
        recyclerViewa.removeAllViewsInLayout();
        recyclerViewa.swapAdapter(adaptersA, true);
        StoreList.clear();
        adaptersA.notifyDataSetChanged();
        // A missing entry yields "", and new JSONObject throws on it. The catch prints the trace
        // and leaves the spinner as it was.
        final String response = sharedpreferences.getString("P1"+Vendor_ID,"");
        try {
            JSONObject json = new JSONObject(response);
            JSONObject parRes = json.getJSONObject("result");
            final String status =  parRes.getString("status");
            final String CITYID =  parRes.getString("CITYID");
            final String CITYNAME =  parRes.getString("CITYNAME");
            final String welcome_msg = parRes.getString("welcome_msg");
            final String welcome_img = parRes.getString("welcome_img");
            // An empty welcome_msg hides the banner. Otherwise the text and the image from
            // welcome_img are shown, with the placeholder used while loading and on error.
            if (!welcome_msg.isEmpty())
            {
                message.setVisibility(View.VISIBLE);
                text.setText(welcome_msg);
                Picasso.with(getActivity()).load(welcome_img).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(image);
            }
            else
            {
                message.setVisibility(View.GONE);
            }
            SharedPreferences.Editor edit = sharedpreferences.edit();
            edit.putString("CITYID", CITYID);
            edit.putString("CITYName", CITYNAME);
            edit.apply();
            // Only status "1" carries the lists. Any other status shows the server's msg as a long
            // toast.
            if (status.equals("1"))
            {
                JSONArray jArray = parRes.getJSONArray("data");
                final String TB_VENDOR_NAME =  parRes.getString("TB_VENDOR_NAME");
                // TB_VENDOR_NAME titles the store label, and the host activity receives CITYNAME
                // through SetNameCity_Interface.
                storetext.setText(TB_VENDOR_NAME);
                ((SetNameCity_Interface)getActivity()).Name(CITYNAME);
                mSwipeRefreshLayout.setRefreshing(false);
                JSONArray jArray_stores = parRes.getJSONArray("data_stores");
                JSONArray jArray_shops = parRes.getJSONArray("data_shops");
                SharedPreferences.Editor edit4 = sharedpreferences.edit();
                // data_shops is not parsed here. It is saved as JSON text under its own key.
                edit4.putString("data_shops", String.valueOf(jArray_shops));
                edit4.apply();
                // Each entry of data_stores becomes a Store_List of name, image and vendor id,
                // filling the dialog's list.
                for (int y = 0; y < jArray_stores.length(); y++) {
                    JSONObject jsonObject = jArray_stores.getJSONObject(y);
                    Store_List SA = new Store_List(jsonObject.getString("TB_NAME"), jsonObject.getString("TB_IMG"), jsonObject.getString("TB_VENDORID"));
                    StoreList.add(SA);
                }

                // Each group's CAT_ARRAY is kept as text and parsed only when that group is shown
                // in the grid.
                for (int x = 0; x < jArray.length(); x++) {
                    JSONObject obj = jArray.getJSONObject(x);
                    Data_List data = new Data_List(obj.getString("TB_ID"),obj.getString("SORT_BY"),obj.getString("ROW"),obj.getString("TOT_CAT"),obj.getString("TB_NAME"),
                            obj.getString("TB_DESC"),obj.getString("TB_VENDORID"),obj.getString("TB_IMG"),obj.getString("CAT_ARRAY"));
                    datalist.add(data);
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // An "arpos" kept from a store with more rows falls back to the last row. An empty
                // array throws IndexOutOfBoundsException, which the JSONException handler does not
                // catch.
                ViewInitRecyclerview (itemsrecyclersub,datalist.get(Math.min(sharedpreferencesPrefs.getInt("arpos",0), datalist.size() - 1)).getCAT_ARRAY(),datalist.get(Math.min(sharedpreferencesPrefs.getInt("arpos",0), datalist.size() - 1)).getTB_VENDORID());

                adapter.notifyDataSetChanged();


            }
            else
            {
                mSwipeRefreshLayout.setRefreshing(false);
                String msg =  parRes.getString("msg");
                Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
            }

        } catch (JSONException ee) {
            ee.printStackTrace();
        }

    }


    /**
     * Fetches GET_CAT_V2 for VENDORID only to update the wallet label and the cache, and draws
     * nothing. The query carries the locale (default "en"), the saved city, the device token and
     * the customer id, each sent as "" if never saved.
     */
    private void refreshItems(final String VENDORID) {
        String TB_CUSTID = sharedpreferences.getString("TB_CUSTID","");
        String deviceToken = sharedpreferences.getString("deviceToken","");
        String CITYID = sharedpreferences.getString("CITYID","");

        String url = "https://shop-api.example/service1k.asmx/GET_CAT_V2?sop=YOUR_SOP_KEY&lang="+ sharedpreferences.getString("LOCALES", "en")+"&TB_VENDORID="+VENDORID+"" +
                "&TB_CITYID="+CITYID+"&TB_DEVICE=Android&TB_TOKEN="+deviceToken+"&TB_CUSTID="+TB_CUSTID+"";
        Log.v("WOIL", "GET_CAT_V2 TB_VENDORID=" + VENDORID);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("refresh", String.valueOf(response));
                try {
                    JSONObject jsonObject = response.getJSONObject("result");
                    String status = jsonObject.getString("status");

                    // On status "1" the whole reply replaces the cache entry, keyed by the field
                    // Vendor_ID rather than the argument. apply writes in the background, and the
                    // next GetResponse reads the new text.
                    if (status.equals("1"))
                    {
                        // ewallet_total is passed to the host's SetEwallet as the text the server
                        // sent.
                        final String ewallet_total = jsonObject.getString("ewallet_total");
                        ((SetEwallet)getActivity()).setWalletLabel(ewallet_total);
                        SharedPreferences.Editor edit = sharedpreferences.edit();
                        edit.putString("P1"+Vendor_ID, String.valueOf(response));
                        edit.apply();
                    }

                } catch (JSONException ee) {
                    ee.printStackTrace();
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

                } else if (error instanceof TimeoutError && isAdded()) {
                    // Only a timeout retries while the fragment is attached, and each timeout
                    // queues another identical request with no attempt limit. This retry uses the
                    // field Vendor_ID, not the VENDORID argument, so it follows any store chosen
                    // meanwhile.
                    refreshItems(Vendor_ID);
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Loads from the network and draws the result. It clears datalist and resets the category
     * adapter first, so the old row disappears while the request is pending. The spinner runs
     * until a reply or an error arrives.
     */
    private void refresh(final String Vendorid) {
        mSwipeRefreshLayout.setRefreshing(true);
        datalist.clear();
        recyclerView.setAdapter(null);
        recyclerView.removeAllViewsInLayout();
        recyclerView.swapAdapter(adapter, true);
        adapter.notifyDataSetChanged();
        String TB_CUSTID = sharedpreferences.getString("TB_CUSTID","");
        String deviceToken = sharedpreferences.getString("deviceToken","");
        String CITYID = sharedpreferences.getString("CITYID","");

        String url = "https://shop-api.example/service1k.asmx/GET_CAT_V2?sop=YOUR_SOP_KEY&lang="+ sharedpreferences.getString("LOCALES", "en")+"&TB_VENDORID="+Vendorid+"" +
                "&TB_CITYID="+CITYID+"&TB_DEVICE=Android&TB_TOKEN="+deviceToken+"&TB_CUSTID="+TB_CUSTID+"";
        Log.i("refreshHOME", "GET_CAT_V2 TB_VENDORID=" + Vendorid);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i("refreshHOME", String.valueOf(response));
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                    JSONObject jsonObject = response.getJSONObject("result");
                    final String status = jsonObject.getString("status");
                    final String CITYID = jsonObject.getString("CITYID");
                    final String CITYNAME = jsonObject.getString("CITYNAME");
                    final String welcome_msg = jsonObject.getString("welcome_msg");
                    final String welcome_img = jsonObject.getString("welcome_img");
                    // Vendor_ID takes the server's TB_VENDORID before the cache write below, so a
                    // default "-1" request is cached under the id the server chose. For example, a
                    // reply with TB_VENDORID "12" is stored at "P112".
                    Vendor_ID = jsonObject.getString("TB_VENDORID");
                    final String ewallet_total = jsonObject.getString("ewallet_total");
                    ((SetEwallet)getActivity()).setWalletLabel(ewallet_total);
                    if (!welcome_msg.isEmpty())
                    {
                        message.setVisibility(View.VISIBLE);
                        text.setText(welcome_msg);
                        Picasso.with(getActivity()).load(welcome_img).error(R.drawable.img_placeholder).placeholder(R.drawable.img_placeholder).into(image);
                    }
                    else
                    {
                        message.setVisibility(View.GONE);
                    }

                    // Only CITYID is saved here, while GetResponse also saves CITYName. The next
                    // request sends this city.
                    SharedPreferences.Editor edit = sharedpreferences.edit();
                    edit.putString("CITYID", CITYID);
                    edit.apply();
                    if (status.equals("1"))
                    {
                        // commit writes the entry before the screen is filled, so a later
                        // contains("P1"+Vendor_ID) finds it.
                        SharedPreferences.Editor edit2 = sharedpreferences.edit();
                        edit2.putString("P1"+Vendor_ID, String.valueOf(response));
                        edit2.commit();
                        final String TB_VENDOR_NAME = jsonObject.getString("TB_VENDOR_NAME");
                        storetext.setText(TB_VENDOR_NAME);
                        JSONArray jArray = jsonObject.getJSONArray("data");
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Stores are parsed only for the default "-1" request. For a chosen vendor
                        // the store list is kept as it is.
                        if (Vendorid.equals("-1")) {
                            recyclerViewa.setAdapter(null);
                            recyclerViewa.removeAllViewsInLayout();
                            recyclerViewa.swapAdapter(adaptersA, true);
                            StoreList.clear();
                            adaptersA.notifyDataSetChanged();

                            JSONArray jArray_stores = jsonObject.getJSONArray("data_stores");
                            JSONArray jArray_shops = jsonObject.getJSONArray("data_shops");
                            SharedPreferences.Editor edit4 = sharedpreferences.edit();
                            edit4.putString("data_shops", String.valueOf(jArray_shops));
                            edit4.apply();
                            for (int y = 0; y < jArray_stores.length(); y++) {
                                JSONObject jsonObject2 = jArray_stores.getJSONObject(y);
                                Store_List SA = new Store_List(jsonObject2.getString("TB_NAME"), jsonObject2.getString("TB_IMG"), jsonObject2.getString("TB_VENDORID"));
                                StoreList.add(SA);
                            }
                        }
                        // Same group parsing as GetResponse. datalist was emptied when the request
                        // was sent.
                        for (int x = 0; x < jArray.length(); x++)
                        {
                            JSONObject obj = jArray.getJSONObject(x);
                            Data_List data = new Data_List(obj.getString("TB_ID"),obj.getString("SORT_BY"),obj.getString("ROW"),obj.getString("TOT_CAT"),obj.getString("TB_NAME"),obj.getString("TB_DESC"),obj.getString("TB_VENDORID"),obj.getString("TB_IMG"),obj.getString("CAT_ARRAY"));
                            datalist.add(data);
                            adapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Same index rule as the cached path: "arpos" is kept within datalist, and
                        // only JSONException is caught below.
                        ViewInitRecyclerview (itemsrecyclersub,datalist.get(Math.min(sharedpreferencesPrefs.getInt("arpos",0), datalist.size() - 1)).getCAT_ARRAY(),datalist.get(Math.min(sharedpreferencesPrefs.getInt("arpos",0), datalist.size() - 1)).getTB_VENDORID());
                        adapter.notifyDataSetChanged();

                    }
                    else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        String msg =  jsonObject.getString("msg");
                    }
                } catch (JSONException ee) {
                    ee.printStackTrace();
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

                } else if (error instanceof TimeoutError && isAdded()) {
                    // Timeouts retry, while the fragment is attached, with the same Vendorid
                    // argument and no attempt limit. All other error types only stop the spinner.
                    refresh(Vendorid);
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Holds the span count, the spacing and the edge flag given by each list setup. Callers pass
     * dpToPx results, so spacing is already in pixels.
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
     * Converts density-independent pixels to whole pixels with the display density, rounding to
     * the nearest integer. For example, 6 dp is 12 px at density 2.0 and 9 px at 1.5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Closes the soft keyboard held by whichever activity view has focus, and does nothing when no
     * view is focused. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
     */
    void hide()
    {
        View view = getActivity().getCurrentFocus();
        if (view != null && getActivity() != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Runs each time the fragment starts, so the cart bar is re-read from LocalCart whenever the
     * fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        hide();
        CheckStatus();
    }

    /**
     * Shows the store picker. Each call sets the dismiss listener again, replacing the previous
     * one. On any dismissal, picked or cancelled, the vendor id comes from "SELECTED" and the
     * label from "Name", both "" if unset. The same cached-or-network choice as in onCreateView
     * then follows.
     */
    public void alertStoredialog()
    {
        adapter.notifyDataSetChanged();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Vendor_ID = sharedpreferences.getString("SELECTED", "");
                storetext.setText(sharedpreferences.getString("Name", ""));
                mSwipeRefreshLayout.setRefreshing(true);
                if (sharedpreferences.contains("P1" + Vendor_ID)) {
                    GetResponse();
                    refreshItems(Vendor_ID);
                } else {
                    refresh(Vendor_ID);
                }
            }
        });
        dialog.show();
    }
    /**
     * Shows the cart bar when TOTAL_CART_ITEMS is anything other than "0". For example, "3" shows
     * the count with TOTAL_CART_PRICE and adds 220 pixels of bottom padding so the page end can
     * scroll clear of the bar. "0" or a missing key hides the bar and removes the padding.
     */
    void CheckStatus()
    {
        Log.v("TAGCART", "CALLED" + sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0"));
        if (!sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0").equals("0"))
        {
            bottom_layout.setVisibility(View.VISIBLE);
            scrollView.setPadding(0,0,0,220);
            carttext_no.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0"));
            carttext_price.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_PRICE", "0"));
        }
        else
        {
            bottom_layout.setVisibility(View.GONE);
            scrollView.setPadding(0,0,0,0);
        }
    }


}
