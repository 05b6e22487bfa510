/*
 * Lists the customer's saved addresses from GET_ADDRESS and lets the user pick, edit or add one.
 * The list is fetched in onResume, so it reloads on first show and on every return, for example
 * after saving in Address_Add. Each answer clears Address_data in place, and AddressAdapter holds
 * that same list object. Tapping an area row refreshes the adapter and opens Activity_Correct; the
 * add button opens Address_Add.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.AddressAdapter;
import com.jalvarix.Models.Address_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address_Activity extends AppCompatActivity {

    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    SharedPreferences sharedpreferencesPrefs;
    private RecyclerView Recycler_Address;
    /**
     * The adapter is given this exact list object, so it must only be changed in place with clear
     * and add. Assigning a new list would leave the adapter showing the old one.
     */
    private List<Address_List> Address_data;
    private AddressAdapter adapter;
    private RegularTextView backs, add_address;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        progress = findViewById(R.id.progress);
        backs = findViewById(R.id.backs);
        add_address = findViewById(R.id.add_address);
        Recycler_Address = findViewById(R.id.Address_recycler);
        Address_data = new ArrayList<>();
        Recycler_Address.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        Recycler_Address.setItemAnimator(new DefaultItemAnimator());
        // From the menu ("From_Menu" "1") the list is only viewed and edited: no tick to pick
        adapter = new AddressAdapter(this, Address_data, "1".equals(getIntent().getStringExtra("From_Menu")) ? 1 : 0);
        Recycler_Address.setAdapter(adapter);

        // The clicked position is not used here; the refresh that follows is what makes the picked
        // row's data get written.
        adapter.setOnAreaClickListener(new AddressAdapter.OnAreaClickListener() {
            @Override
            public void onAreaClick(int position) {
                // the rebind of the picked row writes it to MyPrefs (id, Address_name, complete, ...)
                adapter.notifyDataSetChanged();
                // Activity_Correct opens on top of this screen, which stays in the back stack and
                // reloads when the user comes back.
                startActivity(new Intent(Address_Activity.this, Activity_Correct.class));
            }
        });
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Address_Activity.this, Address_Add.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this single call covers the first load as
        // well as every return.
        getAddress();
    }

    private void getAddress() {
        // Only the success listener hides the spinner again.
        progress.setVisibility(View.VISIBLE);
        String url = Constants.BaseURL + "GET_ADDRESS" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en")
                + "&TB_CUSTID=" + sharedpreferencesPrefs.getString("TB_CUSTID", "");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                // Clearing before parsing means a non-"1" status shows an empty list rather than
                // stale rows. A JSONException partway through the array keeps the rows parsed
                // before it.
                Address_data.clear();
                try {
                    JSONObject json_result = response.getJSONObject("result");
                    if (json_result.getString("status").equals("1")) {
                        JSONArray data = json_result.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject a = data.getJSONObject(i);
                            // Arguments must follow Address_List's constructor order, in which
                            // TB_HOUSENO comes last even though it sits among the street fields in
                            // the form.
                            Address_data.add(new Address_List(a.getString("TB_ADDRESS_NAME"), a.getString("TB_AREAID"), a.getString("AREANAME"),
                                    a.getString("TB_BLOCK"), a.getString("TB_STREET"), a.getString("TB_AVENUE"), a.getString("TB_FLOOR"),
                                    a.getString("TB_APARTMENT"), a.getString("TB_SPECIAL_INST"), a.getString("TB_CONTACT_MOBILE"),
                                    a.getString("TB_CUSTID"), a.getString("TB_COMPLETE_ADDRESS"), a.getString("TB_ID"), a.getString("TB_HOUSENO")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call is outside the try block, so the list is redrawn even after a parse
                // failure, showing whatever Address_data holds at that point.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout calls getAddress again, which shows the spinner and resends the same
                // request; this repeats on each timeout. Other errors are ignored.
                if (error instanceof TimeoutError) {
                    getAddress();
                }
            }
        });
        MySingleton.getInstance(Address_Activity.this).addToRequestQueue(jsonObjectRequest);
    }
}
