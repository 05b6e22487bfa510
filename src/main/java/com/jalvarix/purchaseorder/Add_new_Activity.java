/*
 * Shows a form with name, phone and message fields and submits them as a new-request GET call to a
 * web service. The send button first checks that name and phone are filled in; sendmessage then
 * builds the query from the three fields plus the customer id, vendor id and language stored in
 * the "MyPrefs" preferences, and hands the request to the app-wide Volley queue. The JSON reply
 * drives a toast, and the fields are cleared only when the reply reports success. Failed requests
 * show a toast chosen by the Volley error type.
 */
package com.jalvarix.purchaseorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_new_Activity extends AppCompatActivity {

    private Button send , clear ;
    private RegularTextView messhow ;
    private RelativeLayout rav  ;
    private EditText name , phone , message  ;

    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Opened in init and read only by sendmessage, so init must run before any send click can
     * reach it.
     */
    SharedPreferences sharedpreferences ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new);

        init();

    }

    private void init() {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // ADJUST_NOTHING stops the layout from resizing or panning when the keyboard opens, and
        // STATE_VISIBLE asks for the keyboard to be shown when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        rav  = findViewById(R.id.rav) ;
        messhow = findViewById(R.id.messhow) ;
        name = findViewById(R.id.name) ;
        phone = findViewById(R.id.phone) ;
        message = findViewById(R.id.messages_sg) ;
        send = findViewById(R.id.send_bnt) ;
        clear = findViewById(R.id.clear_bnt) ;



        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is tested on its own so both can be marked at once, e.g. name "Ann"
                // and phone "" marks only phone and sends nothing; the message field may be empty.
                if (phone.getText().toString().equals("") || name.getText().toString().equals("")){
                    if (phone.getText().toString().isEmpty()){
                        phone.setError("Required");
                    }

                    if (name.getText().toString().isEmpty()){
                        name.setError("Required");
                    }

                }else {
                    sendmessage();
                }

            }
        });

        // Resets all three inputs locally without contacting the server.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.getText().clear();
                message.getText().clear();
                phone.getText().clear();

            }
        });

        // Tapping the background layout closes the soft keyboard, which otherwise stays up because
        // of the soft input mode set above.
        rav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardFrom(Add_new_Activity.this, v);
            }
        });


    }

    private void sendmessage() {

        // Ids default to empty strings and the language to "en" when nothing has been stored yet.
        String CUST_ID = sharedpreferences.getString("TB_CUSTID", "");
        String VEN_ID = sharedpreferences.getString("STORE_VENDORID", "");
        String LANG = sharedpreferences.getString("LOCALES", "en");


        // Every value goes through Uri.encode so spaces, '&' and '=' cannot break the query; name
        // and phone are trimmed, the message is sent as typed, and the phone text travels as
        // TB_PRICE.
        String url = "https://service.example/service1k.asmx/GET_PRO_NEW_REQ?sop=SOP_KEY_PLACEHOLDER"+"&lang="+Uri.encode(LANG)+"&TB_VENDORID="+Uri.encode(VEN_ID)+"&TB_NAME="+Uri.encode(name.getText().toString().trim())
                +"&TB_PRICE="+Uri.encode(phone.getText().toString().trim())+"&TB_DESC="+Uri.encode(message.getText().toString())+"&TB_CUSTID="+Uri.encode(CUST_ID);

        url = url.replace(" ", "%20");


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("sssss", String.valueOf(response));

                        try {

                            // The reply must be shaped {"result":{"status":...,"msg":...}}; a
                            // missing key throws JSONException and falls to the request_failed
                            // toast below.
                            JSONObject jsonObject = response.getJSONObject("result");

                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");

                            // On status "1" the inputs are cleared; on any other status they are
                            // kept so the user can correct them and resend.
                            if (status.equals("1")){

                                Toast.makeText(Add_new_Activity.this, msg, Toast.LENGTH_LONG).show();
                                name.getText().clear();
                                message.getText().clear();
                                phone.getText().clear();

                            }else {
                                Toast.makeText(Add_new_Activity.this, msg, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Add_new_Activity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                        }



                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Types are tested in order and the first match picks the toast; an error of none
                // of these types shows nothing.
                if (error instanceof NetworkError) {
                    Toast.makeText(Add_new_Activity.this, "NetworkError ", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Add_new_Activity.this, "ServerError" + error.toString(), Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Add_new_Activity.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Add_new_Activity.this, "PARSE ERROR", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(Add_new_Activity.this, "NO CONNECTION", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(Add_new_Activity.this, "TIME OUT", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Static so any screen can use it; it hides the keyboard attached to the window that holds the
     * given view.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Takes a View so it can serve as a click handler; it closes this screen and returns to the
     * previous one.
     */
    public void bck(View view) {
        finish();

    }
}
