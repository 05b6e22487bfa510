/*
 * The order confirmation screen. It parses the order JSON saved under "dat" in MyPrefs and shows
 * its ID, total, payment method and address. The home button goes back to MainActivity and closes
 * this screen.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Frocere_congratulation extends AppCompatActivity {

    public static final String MyPREFERENCESMyPrefs = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frocere_congratulation);
        SharedPreferences sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        RegularTextView order_id = findViewById(R.id.order_id);
        RegularTextView order_total = findViewById(R.id.order_total);
        RegularTextView order_payment = findViewById(R.id.order_payment);
        RegularTextView order_address = findViewById(R.id.order_address);
        // the placed order, kept by Activity_Correct from GET_COMPLETE's data[0]
        try {
            // When "dat" is missing, the default "{}" parses, but the first getString throws and
            // no field is filled. A key missing later leaves the fields set before it filled and
            // those after it empty.
            JSONObject dat = new JSONObject(sharedpreferencesPrefs.getString("dat", "{}"));
            order_id.setText(dat.getString("TB_ORDERID"));
            order_total.setText(dat.getString("GRAND_TOTAL"));
            order_payment.setText(dat.getString("TB_PAYMENT"));
            order_address.setText(dat.getString("TB_FULL_ADDRESS"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        findViewById(R.id.home_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Frocere_congratulation.this, MainActivity.class);
                // CLEAR_TOP finishes every activity above an existing MainActivity in the task, so
                // pressing back from home does not return to this confirmation or the screens
                // opened before it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // This screen is also closed explicitly, which covers the case where no
                // MainActivity was already in the task.
                finish();
            }
        });
    }
}
