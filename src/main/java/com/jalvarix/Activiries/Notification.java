/*
 * Lists the customer's notifications from GET_NOTIFICATION using a RecyclerView adapter written
 * inline, with no separate model class. Each entry is a String[] holding the name, description and
 * date. A single request in onCreate appends the entries to Noti_data and refreshes the list.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    // each row: TB_NAME, TB_DESC, TB_DATE
    private final List<String[]> Noti_data = new ArrayList<>();
    /**
     * The adapter is anonymous and reads Noti_data directly, so the response only has to fill that
     * list and call notifyDataSetChanged.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        findViewById(R.id.back_noti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recycler_noti = findViewById(R.id.noti_recycler);
        recycler_noti.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
                // No child views are cached, so each bind looks them up again.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_view, parent, false)) {
                };
            }

            // Indexes 0, 1 and 2 must match the order in which the response loop builds each
            // array: name, description, date.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((RegularTextView) holder.itemView.findViewById(R.id.noti_name)).setText(Noti_data.get(position)[0]);
                ((RegularTextView) holder.itemView.findViewById(R.id.noti_desc)).setText(Noti_data.get(position)[1]);
                ((RegularTextView) holder.itemView.findViewById(R.id.noti_date)).setText(Noti_data.get(position)[2]);
            }

            @Override
            public int getItemCount() {
                // The count is read from the list on each call, so rows appended later show after
                // notifyDataSetChanged.
                return Noti_data.size();
            }
        };
        recycler_noti.setAdapter(adapter);
        getNotification();
    }

    private void getNotification() {
        String url = Constants.BaseURL + "GET_NOTIFICATION" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferences.getString("LOCALES", "en")
                + "&TB_CUSTID=" + sharedpreferences.getString("TB_CUSTID", "");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // There is no status check: if "result" or "data" is missing, the exception is
                    // logged and the list stays empty.
                    JSONArray data = response.getJSONObject("result").getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject n = data.getJSONObject(i);
                        // An order change here must also be made to the indexes used in
                        // onBindViewHolder.
                        Noti_data.add(new String[]{n.getString("TB_NAME"), n.getString("TB_DESC"), n.getString("TB_DATE")});
                    }
                    // This refresh runs only after the whole loop. A parse failure partway through
                    // skips it, so the rows added so far are not shown until the list is next
                    // redrawn.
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

        MySingleton.getInstance(Notification.this).addToRequestQueue(jsObjRequest);
    }
}
