/*
 * Loads the customer's order history from GET_ORDER_HISTORY and shows it through HistroyAdapter.
 * init wires the views and starts the request once. A status "1" answer appends one Histroy_List
 * per order; any other status shows the server's msg as a toast. A timeout resends the request.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.HistroyAdapter;
import com.jalvarix.Models.Histroy_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History_Activity extends AppCompatActivity {

    /**
     * This list is shared by reference with HistroyAdapter and is only appended to, never cleared.
     */
    private List<Histroy_List> Card_data;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private HistroyAdapter adapter;
    private ImageView back;
    private RecyclerView Recycler_Histroy;
    ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        init();
    }

    private void init() {
        back = findViewById(R.id.bsa);
        Card_data = new ArrayList<>();
        progress = findViewById(R.id.progress);
        Recycler_Histroy = findViewById(R.id.hisrory_Recyclerview);
        Recycler_Histroy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Recycler_Histroy.setItemAnimator(new DefaultItemAnimator());
        adapter = new HistroyAdapter(this, Card_data);
        Recycler_Histroy.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getHistory();
    }

    private void getHistory() {
        progress.setVisibility(View.VISIBLE);
        // TB_STATUS and TB_VENDORID are sent with empty values.
        String getURL = Constants.BaseURL + "GET_ORDER_HISTORY" + "?sop=" + Constants.SOP
                + "&lang=" + sharedpreferences.getString("LOCALES", "en")
                + "&TB_CUSTID=" + sharedpreferences.getString("TB_CUSTID", "")
                + "&TB_STATUS="
                + "&TB_VENDORID=";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole response is written to the log at info level.
                        Log.i("Called", String.valueOf(response));
                        try {
                            // The spinner is hidden before parsing starts, so it hides even if
                            // parsing then fails. It stays visible on a network error.
                            progress.setVisibility(View.GONE);
                            JSONObject jsonObject = response.getJSONObject("result");
                            String status = jsonObject.getString("status");
                            // msg is read before status is checked, so an answer without msg
                            // throws here, and even a status "1" answer then shows no rows.
                            String msg = jsonObject.getString("msg");
                            if (status.equals("1")) {
                                JSONArray jArray0 = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jArray0.length(); i++) {
                                    JSONObject data = jArray0.getJSONObject(i);
                                    // The 18 arguments must follow Histroy_List's constructor
                                    // order. Any missing key throws, which ends the loop and skips
                                    // notifyDataSetChanged, so the orders added so far stay hidden
                                    // until the list is next redrawn.
                                    Card_data.add(new Histroy_List(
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
                                            data.getString("GIFT_LABEL")));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A non-"1" status leaves the list empty and shows the server's
                                // reason as a toast.
                                Toast.makeText(History_Activity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout calls getHistory again. A timed-out request added no rows, so the
                // retry cannot duplicate entries. Other errors are ignored, and the spinner stays
                // visible.
                if (error instanceof TimeoutError) {
                    getHistory();
                }
            }
        });

        // Here "this" is the activity itself, because the call is outside the anonymous listeners.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
}
