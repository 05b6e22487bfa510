/*
 * Fetches the country list from GET_COUNTRY once in onCreate and shows it in a list that a search
 * box filters. CountryAdapter is given the same Country_data list that the response appends to.
 * Each change in the search text is lowercased and passed to adapter.filter.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.CountryAdapter;
import com.jalvarix.Models.Country_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Country extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    /**
     * Rows are only ever appended, never cleared. With one request per onCreate, the list holds a
     * single copy of the server's countries.
     */
    private List<Country_List> Country_data;
    private CountryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Country_data = new ArrayList<>();
        RecyclerView recycler_country = findViewById(R.id.country_recycler);
        recycler_country.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CountryAdapter(this, Country_data);
        recycler_country.setAdapter(adapter);
        findViewById(R.id.back_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SearchView search_country = findViewById(R.id.search_country);
        search_country.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting is consumed without further action, because filtering already follows
                // every change in the text.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // toLowerCase() with no argument uses the device's default locale.
                adapter.filter(s.toLowerCase());
                return true;
            }
        });
        getCountry();
    }

    private void getCountry() {
        String url = Constants.BaseURL + "GET_COUNTRY" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferences.getString("LOCALES", "en");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // There is no status check here: if "result" or "data" is missing, a
                    // JSONException leaves the list empty.
                    JSONArray data = response.getJSONObject("result").getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        // Arguments go in the order name, image, code, currency, id, matching
                        // Country_List's constructor.
                        Country_data.add(new Country_List(c.getString("TB_NAME"), c.getString("TB_IMG"), c.getString("TB_CODE"), c.getString("TB_CURRENCY"), c.getString("TB_ID")));
                    }
                    // The adapter is refreshed only after the whole loop. A parse failure partway
                    // through skips this call, so the rows added so far do not show until
                    // something else redraws the list.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        MySingleton.getInstance(Country.this).addToRequestQueue(jsObjRequest);
    }
}
