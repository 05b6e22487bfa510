/*
 * Checks the SMS code that the user types for the mobile number passed in by the starting screen,
 * and signs the user in when it matches. onCreate reads the NO and Email extras, shows NO in the
 * sent-to label and wires the back and verify buttons. The verify button shows the spinner and
 * calls verify, which sends VERIFY_SMS through MySingleton. On success the returned user id and
 * type are written to MyPrefs and the screen closes; otherwise the server's message is shown as a
 * toast.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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

public class Verification_Activivty extends AppCompatActivity {

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    private EditText code_ed;
    private ProgressBar progress;
    /**
     * The mobile number and optional email come from the launching Intent. verify sends both,
     * leaving out TB_EMAIL when Email is null or empty.
     */
    String NO, Email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        NO = getIntent().getStringExtra("NO");
        Email = getIntent().getStringExtra("Email");
        code_ed = findViewById(R.id.code_ed);
        progress = findViewById(R.id.progress);
        ((RegularTextView) findViewById(R.id.sent_to)).setText(getString(R.string.acct_code_sent) + " " + NO);
        findViewById(R.id.back_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.button_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                verify();
            }
        });
    }

    private void verify() {
        // The typed code is trimmed, and every value goes through Uri.encode, so characters such
        // as + or spaces in the number survive the query string.
        String url = Constants.BaseURL + "VERIFY_SMS" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferences.getString("LOCALES", "en")
                + "&TB_MOBILE=" + Uri.encode(NO) + "&TB_CODE=" + Uri.encode(code_ed.getText().toString().trim())
                + (Email == null || Email.isEmpty() ? "" : "&TB_EMAIL=" + Uri.encode(Email));

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so a malformed response also clears the spinner.
                progress.setVisibility(View.GONE);
                try {
                    JSONObject obj = response.getJSONObject("result");
                    if (obj.getString("status").equals("1")) {
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        // userid and usertype are stored as TB_CUSTID and USER_TYPE, the session
                        // keys the account tests set for a signed-in user. commit writes
                        // synchronously, so they are saved before finish returns to the previous
                        // screen.
                        editor.putString("TB_CUSTID", obj.getString("userid"));
                        editor.putString("USER_TYPE", obj.getString("usertype"));
                        editor.commit();
                        finish();
                    } else {
                        Toast.makeText(Verification_Activivty.this, obj.getString("msg"), Toast.LENGTH_LONG).show();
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

        MySingleton.getInstance(Verification_Activivty.this).addToRequestQueue(jsObjRequest);
    }
}
