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
    String TB_ID;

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

        // AddressAdapter's edit passes the address (and writes its AREA_ID); a new one starts empty
        Intent i = getIntent();
        TB_ID = i.hasExtra("id") ? i.getStringExtra("id") : "";
        area.setText(i.hasExtra("id") ? i.getStringExtra("area") : sharedpreferencesPrefs.getString("AREA_NAME", ""));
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
        // back from Area, which writes AREA_NAME and AREA_ID
        area.setText(sharedpreferencesPrefs.getString("AREA_NAME", ""));
    }

    private void addAddress() {
        progress.setVisibility(View.VISIBLE);
        String URL = Constants.BaseURL + "ADD_ADDRESS" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en")
                + "&TB_ID=" + TB_ID
                + "&TB_CUSTID=" + sharedpreferencesPrefs.getString("TB_CUSTID", "")
                + "&TB_ADDRESS_NAME=" + nameofaddress.getText().toString().trim()
                + "&TB_AREAID=" + sharedpreferencesPrefs.getString("AREA_ID", "")
                + "&TB_BLOCK=" + block.getText().toString().trim()
                + "&TB_STREET=" + street.getText().toString().trim()
                + "&TB_AVENUE=" + avenue.getText().toString().trim()
                + "&TB_HOUSENO=" + house.getText().toString().trim()
                + "&TB_FLOOR=" + floor.getText().toString().trim()
                + "&TB_APARTMENT=" + apartment.getText().toString().trim()
                + "&TB_SPECIAL_INST=" + sp.getText().toString().trim()
                + "&TB_CONTACT_MOBILE=" + mob.getText().toString().trim();
        String urlwithspace = URL.replace(" ", "%20");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlwithspace, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONObject json_result = response.getJSONObject("result");
                    Toast.makeText(Address_Add.this, json_result.getString("msg"), Toast.LENGTH_LONG).show();
                    if (json_result.getString("status").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
            }
        });
        MySingleton.getInstance(Address_Add.this).addToRequestQueue(jsonObjectRequest);
    }
}
