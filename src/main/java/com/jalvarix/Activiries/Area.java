/*
 * Lets the user pick an area from a searchable list and stores the choice in the "MyPrefs"
 * preferences. onCreate calls init, which builds the RecyclerView over Card_data and starts a
 * network load with getAreaS. That load writes the whole reply to the AREA_DATA preference and
 * fills the list, filtered by whatever is already typed in the search box. After that, each change
 * to the search text calls getArea, which filters the cached reply and does not go back to the
 * network. Tapping a row saves AREA_NAME and AREA_ID and closes the screen, and the keyboard is
 * hidden on back and on destroy.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.AreaAdapter;
import com.jalvarix.Models.Area_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Area extends AppCompatActivity {

    private SearchView Search_area;
    /**
     * Rows shown by the adapter. The adapter was given this instance, so getArea and getAreaS
     * clear and refill it in place rather than replacing it.
     */
    private List<Area_List> Card_data;
    private RecyclerView Recycler_Area;
    private AreaAdapter adapter;
    /**
     * Holds the chosen AREA_NAME and AREA_ID, the cached AREA_DATA reply, and the COUNTRYID and
     * LOCALES values read when the request URL is built.
     */
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private RegularTextView backs;
    ProgressBar progres;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        // This must run before init, because init calls getAreaS, which shows this progress bar
        // straight away.
        progres = findViewById(R.id.progres);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        init();
        // A tap anywhere on the search view opens its text field, not only a tap on the icon.
        Search_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_area.setIconified(false);

            }
        });


    }

    private void init(){
        Search_area=findViewById(R.id.search_s);
        Card_data= new ArrayList<>();
        Recycler_Area=findViewById(R.id.Area_recycler);
        backs=findViewById(R.id.backs);
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Recycler_Area.setLayoutManager(new LinearLayoutManager(Area.this,RecyclerView.VERTICAL,false));
        // The spacing is converted from dp first, so dpToPx(10) gives 20 pixels on a screen with
        // density 2.0 and 15 on one with 1.5.
        Recycler_Area.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Area.setItemAnimator(new DefaultItemAnimator());
        adapter = new AreaAdapter(Area.this,Card_data);
        Recycler_Area.setAdapter(adapter);

        // The empty argument has no effect here. The rows are filtered later by the search view's
        // current text when the reply arrives.
        getAreaS("");



        adapter.setOnAreaClickListener(new AreaAdapter.OnAreaClickListener() {
            @Override
            public void onAreaClick(final int position) {
                // commit writes synchronously, so the chosen area is stored before onBackPressed
                // leaves the screen.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("AREA_NAME", Card_data.get(position).getAREANAME());
                editor.putString("AREA_ID", Card_data.get(position).getAREAID());
                editor.commit();
                Area.this.onBackPressed();
            }
        });


        Search_area.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting returns true and does nothing more, because the list is already
                // filtered on every text change.
                return true;

            }

            @Override

            public boolean onQueryTextChange(String s) {

               // Detaching and reattaching the same adapter drops the old item views before the
               // list is emptied and refilled.
               Recycler_Area.setAdapter(null);
                Recycler_Area.removeAllViewsInLayout();
                Recycler_Area.swapAdapter(adapter, false);
                Card_data.clear();
                adapter.notifyDataSetChanged();
                // Filters the cached reply and makes no new request, so typing never reaches the
                // server.
                getArea(s);

                return true;
            }

        });



    }

    // Filters the cached area list by name
    private void getArea(String search) {
        Recycler_Area.setAdapter(null);
        Recycler_Area.removeAllViewsInLayout();
        Recycler_Area.swapAdapter(adapter, false);
        Card_data.clear();
        adapter.notifyDataSetChanged();
        progres.setVisibility(View.VISIBLE);
        // This is the full JSON reply that getAreaS stored. Until that reply has arrived, the
        // default empty string makes the parse below throw.
        final String areaData = sharedpreferences.getString("AREA_DATA", "");
        Log.i("CHECKED",String.valueOf(areaData));
        try {

            JSONObject outerobj = null;
            outerobj = new JSONObject(areaData);
            JSONObject object = outerobj.getJSONObject("result");
            final String status = object.getString("status");
            object.getString("msg");
            // The progress bar is hidden before the status check, so it disappears whether or not
            // the status is "1".
            progres.setVisibility(View.GONE);
            if (status.equals("1")) {

                JSONArray hit= object.getJSONArray("data");

                Recycler_Area.setAdapter(null);
                Recycler_Area.removeAllViewsInLayout();
                Recycler_Area.swapAdapter(adapter, false);
                Card_data.clear();
                adapter.notifyDataSetChanged();

                for (int i=0;i<hit.length();i++)
                {
                    JSONObject child = hit.getJSONObject(i);
                    // The match is case-insensitive. For example, "ma" matches "Downtown Marina".
                    // Rows whose AREANAME comes back as the text "null" are left out.
                    if(child.getString("AREANAME").toLowerCase().contains(search.toLowerCase()) && !child.getString("AREANAME").equals("null")) {
                        Area_List obj = new Area_List(child.getString("CITYNAME"),child.getString("CITYID"),child.getString("AREANAME"),child.getString("AREAID"));
                        Card_data.add(obj);
                        adapter.notifyDataSetChanged();
                    }
                }
            }


            else {
                object.getString("msg");
            }


        } catch (JSONException e) {
            e.printStackTrace();
            progres.setVisibility(View.GONE); // no areas cached yet: getAreaS's answer fills the list
        }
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

    // Loads the area list from the server and caches it
    private void getAreaS(final String search) {
        // The list is emptied and the progress bar shown at once, so stale rows are not visible
        // while the request is running.
        Recycler_Area.setAdapter(null);
        Recycler_Area.removeAllViewsInLayout();
        Recycler_Area.swapAdapter(adapter, false);
        Card_data.clear();
        adapter.notifyDataSetChanged();
        progres.setVisibility(View.VISIBLE);

        // With no stored country the parameter is sent empty. The language falls back to "en" when
        // LOCALES is unset.
        String CID = sharedpreferences.getString("COUNTRYID", "");
        String _url_GET_AREA = "https://shop.example/service1k.asmx/GET_AREA?sop=API_KEY_PLACEHOLDER&lang=" + sharedpreferences.getString("LOCALES", "en") + "&COUNTRYID=" + CID ;

        // Volley calls both listeners on the main thread, which is why they change views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, _url_GET_AREA, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                Log.i("CHECKED",String.valueOf(response));

                try {
                    JSONObject object = response.getJSONObject("result");
                    final String status = object.getString("status");
                    object.getString("msg");
                    progres.setVisibility(View.GONE);


                    if (status.equals("1")) {


                        JSONArray hit= object.getJSONArray("data");


                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // The reply is cached as the string form of the whole JSON object, which
                        // is the same form getArea parses back.
                        editor.putString("AREA_DATA", String.valueOf(response));
                        editor.commit();

                        // what was typed meanwhile filters the answer
                        String typed = Search_area.getQuery().toString().toLowerCase();
                        // This clears again because getArea may have filled the list from an older
                        // cache while the request was running.
                        Card_data.clear();
                        for (int i=0;i<hit.length();i++)
                        {
                            JSONObject child = hit.getJSONObject(i);
                            Area_List obj = new Area_List(child.getString("CITYNAME"),child.getString("CITYID"),child.getString("AREANAME"),child.getString("AREAID"));
                             // When the search box is empty, typed is "", and contains("") is true
                             // for every name, so every area is added.
                             if (child.getString("AREANAME").toLowerCase().contains(typed)) Card_data.add(obj);
                             adapter.notifyDataSetChanged();



                        }


                         } else {
                         object.getString("msg");
                         }
                    } catch (JSONException e) {
                     e.printStackTrace();
                 }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progres.setVisibility(View.GONE);
                // On failure the list stays empty and only the toast is shown. Nothing is read
                // from the cache here.
                Toast.makeText(Area.this, R.string.request_failed, Toast.LENGTH_LONG).show();
            }
        });
        // The request runs on the shared queue that MySingleton keeps, not on this activity's
        // thread.
        MySingleton.getInstance(Area.this).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after super.onBackPressed, using whichever view still has focus.
        hide();



    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the screen density, and Math.round turns the result into
        // whole pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears the keyboard when the activity ends without a back press.
        hide();
    }

    void hide() {
        // Hide the keyboard if a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Keeps the keyboard hidden on this window from now on, even when no view had focus to
        // hide it from.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
