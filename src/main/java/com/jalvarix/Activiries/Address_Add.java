/*
 * A form that creates or edits a delivery address and sends every field to ADD_ADDRESS as GET
 * query parameters. When the intent carries "id", the screen is editing: TB_ID is that id, AREA_ID
 * comes from MyPrefs, and the other extras prefill the fields. Otherwise both TB_ID and AREA_ID
 * start as "". The area is chosen in the Area activity, which passes its choice back through
 * MyPrefs; onRestart reads it. On a status "1" answer the screen closes, and Address_Activity then
 * reloads its list in onResume.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Address_Add extends AppCompatActivity {

    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    SharedPreferences sharedpreferencesPrefs;
    private EditText nameofaddress, block, street, avenue, house, floor, apartment, sp, mob;
    private RegularTextView area, backs, save;
    ProgressBar progress;
    /**
     * TB_ID of "" marks a new address. AREA_ID is sent as TB_AREAID and stays "" until one is
     * known.
     */
    String TB_ID, AREA_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        progress = findViewById(R.id.progress);
        backs = findViewById(R.id.backs);
        save = findViewById(R.id.save);
        area = findViewById(R.id.area);
        nameofaddress = findViewById(R.id.nameofaddress);
        block = findViewById(R.id.block);
        street = findViewById(R.id.street);
        avenue = findViewById(R.id.avenue);
        house = findViewById(R.id.house);
        floor = findViewById(R.id.floor);
        apartment = findViewById(R.id.apartment);
        sp = findViewById(R.id.sp);
        mob = findViewById(R.id.mob);

        // AddressAdapter's edit passes the address and writes its AREA_ID (alone); a new one starts empty.
        // AREA_ID is dropped here, so only an Area pick (AREA_NAME and AREA_ID together) brings it back.
        Intent i = getIntent();
        TB_ID = i.hasExtra("id") ? i.getStringExtra("id") : "";
        AREA_ID = i.hasExtra("id") ? sharedpreferencesPrefs.getString("AREA_ID", "") : "";
        sharedpreferencesPrefs.edit().remove("AREA_ID").apply();
        // For a new address these extras are absent, so getStringExtra returns null and
        // TextView.setText(null) shows an empty field.
        area.setText(i.getStringExtra("area"));
        nameofaddress.setText(i.getStringExtra("nameofaddress"));
        block.setText(i.getStringExtra("block"));
        street.setText(i.getStringExtra("street"));
        avenue.setText(i.getStringExtra("avenue"));
        house.setText(i.getStringExtra("house"));
        floor.setText(i.getStringExtra("floor"));
        apartment.setText(i.getStringExtra("apartment"));
        sp.setText(i.getStringExtra("sp"));
        mob.setText(i.getStringExtra("mob"));

        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Area finishes, this activity is restarted, which runs onRestart before
                // onResume.
                startActivity(new Intent(Address_Add.this, Area.class));
            }
        });
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from Area, which writes AREA_NAME and AREA_ID when one is picked
        if (sharedpreferencesPrefs.contains("AREA_ID")) {
            area.setText(sharedpreferencesPrefs.getString("AREA_NAME", ""));
            AREA_ID = sharedpreferencesPrefs.getString("AREA_ID", "");
        }
    }

    private void addAddress() {
        // Only the two listeners below hide the spinner again.
        progress.setVisibility(View.VISIBLE);
        // Each text field is trimmed before it is sent. Every parameter is sent even when empty,
        // so a blank house field goes as "&TB_HOUSENO=".
        String URL = Constants.BaseURL + "ADD_ADDRESS" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en")
                + "&TB_ID=" + TB_ID
                + "&TB_CUSTID=" + sharedpreferencesPrefs.getString("TB_CUSTID", "")
                + "&TB_ADDRESS_NAME=" + nameofaddress.getText().toString().trim()
                + "&TB_AREAID=" + AREA_ID
                + "&TB_BLOCK=" + block.getText().toString().trim()
                + "&TB_STREET=" + street.getText().toString().trim()
                + "&TB_AVENUE=" + avenue.getText().toString().trim()
                + "&TB_HOUSENO=" + house.getText().toString().trim()
                + "&TB_FLOOR=" + floor.getText().toString().trim()
                + "&TB_APARTMENT=" + apartment.getText().toString().trim()
                + "&TB_SPECIAL_INST=" + sp.getText().toString().trim()
                + "&TB_CONTACT_MOBILE=" + mob.getText().toString().trim();
        // Only spaces are replaced with %20, and other characters are sent as typed. For example,
        // block "Block 5" becomes "TB_BLOCK=Block%205".
        String urlwithspace = URL.replace(" ", "%20");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlwithspace, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject json_result = response.getJSONObject("result");
                    // The server's msg is shown whatever the status, so on a rejection the user
                    // sees the reason and stays on the form to correct it.
                    Toast.makeText(Address_Add.this, json_result.getString("msg"), Toast.LENGTH_LONG).show();
                    if (json_result.getString("status").equals("1")) {
                        // Closing returns to the previous screen. If that is Address_Activity, its
                        // onResume fetches the list again, including this address.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the spinner: the form stays filled and no message is
                // shown.
                progress.setVisibility(View.GONE);
            }
        });
        MySingleton.getInstance(Address_Add.this).addToRequestQueue(jsonObjectRequest);
    }
}
