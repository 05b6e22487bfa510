/*
 * A phone-number login screen: the user picks a country, types a mobile number and an optional
 * email, and the login button asks the server to send an SMS code. The login button first fetches
 * a Firebase instance ID, then sends a Volley GET to the SEND_SMS service with the locale, the
 * full number and the email. A reply of status "1" opens Verification_Activivty, "2" stores the
 * returned user id and type and closes the screen, and any other status shows the server message.
 * The "already" button skips the request and opens verification directly. State is shared with
 * other screens through the "MyPrefs" preferences (Country_Code, Country_Img, Cell, TB_CUSTID,
 * USER_TYPE, LOCALES).
 */
package com.jalvarix.Activiries;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.jalvarix.Utilities.SemiBoldTextView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

    private RelativeLayout ras,button_login,country_rav;
    private SemiBoldTextView already;
    private ProgressBar progress;
    private EditText monile_no,mail_ed;
    RegularTextView country;
    SharedPreferences sharedpreferences;
    /**
     * code holds the dialing code that is put in front of the typed number. setval assigns it in
     * both branches, so it is empty only if the stored Country_Code is itself empty; an empty code
     * blocks both buttons' actions.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;String code="";
    ImageView flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Preferences must be opened before init(), because init() calls setval(), which reads
        // them.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        init();
        // Tapping the root layout dismisses the soft keyboard.
        ras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(Login.this);
            }
        });


    }
    /**
     * Binds the views, loads the current country through setval(), then wires the country picker,
     * the login button, the number watcher and the "already" button.
     */
    private void init(){
        progress=findViewById(R.id.progress);
        ras=findViewById(R.id.ras);
        already=findViewById(R.id.already);
        button_login=findViewById(R.id.button_login);
        country_rav=findViewById(R.id.country_rav);
        flag=findViewById(R.id.flag);
        monile_no=findViewById(R.id.monile_no);
        country=findViewById(R.id.country);
        mail_ed=findViewById(R.id.mail_ed);
        // setval() writes into country and flag, so it must run after both are bound.
        setval();
        country_rav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is started without a request code. The new choice is picked up when
                // onResume() calls setval() again and rereads the preferences.
                Intent i =new Intent(Login.this,Country.class);
                startActivity(i);
            }
        });
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run independently, so with no country and no number two toasts
                // appear one after the other.
                if(code.isEmpty()||monile_no.getText().toString().trim().isEmpty()){
                    if(code.isEmpty()){
                        Toast.makeText(Login.this,"Chose Country ",Toast.LENGTH_LONG).show();

                    }
                    if(monile_no.getText().toString().trim().isEmpty()){
                        Toast.makeText(Login.this,"Enter Mobile No ",Toast.LENGTH_LONG).show();

                    }

                }
                else {
                    // The button stays disabled until a response or an error callback re-enables
                    // it, which prevents duplicate SMS requests.
                    progress.setVisibility(View.VISIBLE);
                    button_login.setEnabled(false);
                    send_verificaton();
                }
            }
        });
        monile_no.addTextChangedListener(new TextWatcher() {
            int sdk = android.os.Build.VERSION.SDK_INT;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Logs the count of characters just inserted.
                Log.v("DTSA", String.valueOf(i2));

                // length() counts the raw text, spaces included. For example "1234567" (7
                // characters) keeps both buttons disabled, while "12345678" (8 characters) enables
                // them and switches them to the active drawables.
                if(monile_no.length()>7){
                    button_login.setEnabled(true);
                    already.setEnabled(true);
                    already.setTextColor(getResources().getColor(R.color.colorAccent));
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                    {
                        button_login.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_bnt) );
                    } else
                    {
                        button_login.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_bnt) );
                    }
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                    {
                        already.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_bnt_brwn_notfil) );

                    } else
                    {
                        already.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_bnt_brwn_notfil) );

                    }
                }
                else {
                    // At 7 characters or fewer both buttons are disabled and greyed. Deleting back
                    // below 8 undoes the enabled state set above.
                    button_login.setEnabled(false);
                    already.setEnabled(false);
                    already.setTextColor(getResources().getColor(R.color.colorgreydark));
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                    {
                        button_login.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_bnt_grey_fill) );
                    } else
                    {
                        button_login.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_bnt_grey_fill) );
                    }
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN)
                    {
                        already.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_cel) );
                    } else
                    {
                        already.setBackgroundDrawable( getResources().getDrawable(R.drawable.rounded_cel) );
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        already.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path sends no SMS request. It saves the number and opens verification
                // without an Email extra.
                if(code.isEmpty()||monile_no.getText().toString().trim().isEmpty()) {
                    if(code.isEmpty()||monile_no.getText().toString().trim().isEmpty()){
                        Toast.makeText(Login.this,"Please Enter Mobile Number First",Toast.LENGTH_LONG).show();
                    }
                }else {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Cell is the code and the trimmed number joined with no separator. For
                    // example, "965" and "12345678" give "96512345678".
                    editor.putString("Cell",code +monile_no.getText().toString().trim());
                    editor.commit();
                    Intent a =new Intent(Login.this,Verification_Activivty.class).putExtra("NO",code+monile_no.getText().toString().trim());
                    startActivity(a);
                }
            }
        });
    }

    /**
     * Runs as an asynchronous chain: the Volley request is built and queued only inside the
     * Firebase success callback, so nothing is sent until the instance ID task succeeds.
     */
    private void send_verificaton() {
        progress.setVisibility(View.VISIBLE);

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // The token is read but its value is not used.
                        instanceIdResult.getToken();


                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("Cell",code +monile_no.getText().toString().trim());
                        editor.commit();
                        // lang comes from LOCALES (default "en"). The mobile and email values pass
                        // through Uri.encode, so characters such as "+", "@" and spaces are
                        // escaped. An empty email field gives an empty TB_EMAIL.
                        final String URL ="https://shop.example/service1k.asmx/SEND_SMS?sop=YOUR_SOP_KEY&" +
                                "lang="+ sharedpreferences.getString("LOCALES","en")+"&ses=YOUR_SES_KEY"+
                                "&TB_MOBILE="+Uri.encode(code+monile_no.getText().toString().trim())+"&TB_EMAIL="+Uri.encode(mail_ed.getText().toString().trim());

                        JsonObjectRequest jsonobj= new JsonObjectRequest(Request.Method.GET,
                                URL, null, new Response.Listener<JSONObject>() {



                            @Override
                            public void onResponse(JSONObject response) {

                                // Re-enabled before parsing, so the button works again even if the
                                // JSON below throws.
                                button_login.setEnabled(true);


                                Log.v("Called", String.valueOf(response));
                                try {
                                    // The reply is expected as
                                    // {"result":{"status":...,"msg":...}}. A missing key throws
                                    // JSONException, which is caught below; this includes msg,
                                    // even though its value is ignored here.
                                    JSONObject obj=response.getJSONObject("result");
                                    String Status=obj.getString("status");
                                    obj.getString("msg");
                                    button_login.setEnabled(true);

                                    // Status "1": the SMS was accepted, so verification opens with
                                    // the same number and the email.
                                    if(Status.equals("1")) {
                                        progress.setVisibility(View.GONE);
                                        Intent a =new Intent(Login.this,Verification_Activivty.class).putExtra("NO",code+monile_no.getText().toString().trim()).putExtra("Email",mail_ed.getText().toString().trim());
                                        startActivity(a);

                                    }
                                    else if(Status.equals("2")) {

                                        // Status "2" reads userid and usertype. Storing TB_CUSTID
                                        // is what onResume() in this screen checks to decide the
                                        // user is logged in.
                                        String User_ID = obj.getString("userid");
                                        String User_type = obj.getString("usertype");

                                        if(!User_ID.isEmpty()) {

                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putString("TB_CUSTID", User_ID);
                                            editor.putString("USER_TYPE", User_type);

                                            editor.commit();
                                            Log.i("Called",String.valueOf(User_ID));
                                            finish();
                                        }
                                        // The screen closes in the status "2" case even when
                                        // userid is empty, in which case nothing is stored.
                                        finish();

                                    } else{
                                        button_login.setEnabled(true);
                                        progress.setVisibility(View.GONE);
                                        // Any other status shows the server's msg text.
                                        String stmsg=obj.getString("msg");
                                        Toast.makeText(Login.this,String.valueOf(stmsg),Toast.LENGTH_LONG).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Hides the spinner on malformed JSON. The button was already
                                    // re-enabled at the top of onResponse.
                                    progress.setVisibility(View.GONE);
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network-level failure the button and spinner are reset,
                                // then the message is chosen by error type, with a generic string
                                // for all other errors.
                                button_login.setEnabled(true);
                                progress.setVisibility(View.GONE);
                                if (error instanceof NoConnectionError) {
                                    Toast.makeText(Login.this, "NO CONNECTION",Toast.LENGTH_LONG).show();
                                } else if (error instanceof TimeoutError) {
                                    Toast.makeText(Login.this, "Time out request",Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(Login.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                                }


                            }
                        });
                        // Queued on the app-wide queue from MySingleton. Volley delivers the
                        // callbacks on the main thread, so the view updates in them are allowed.
                        MySingleton.getInstance(Login.this).addToRequestQueue(jsonobj);
                    }
                });
    }
    /**
     * Restores the chosen country from preferences, falling back to "965" and the bundled flag
     * drawable when Country_Code was never stored.
     */
    private void setval(){
        if(sharedpreferences.contains("Country_Code")) {
            code=sharedpreferences.getString("Country_Code", "965");
            String Flag=sharedpreferences.getString("Country_Img", String.valueOf(R.drawable.pak));
            country.setText(code);
            // Only a stored country turns the code text black; the default branch leaves the
            // layout's colour.
            country.setTextColor(getResources().getColor(R.color.black));
            // Flag is whatever string was stored under Country_Img, and Picasso loads it as an
            // image path.
            Picasso.with(this).load(Flag).into(flag);
            Log.i("LKLH",String.valueOf(Flag));

        }else
        {

            {
                country.setText("965");
                code="965";
                Picasso.with(this).load(R.drawable.pak).into(flag);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onResume(){
        super.onResume();
        // Once TB_CUSTID exists (for example after a status "2" reply), returning to this screen
        // closes it at once. Otherwise the country is reread, so a choice made in Country shows
        // up.
        if(sharedpreferences.contains("TB_CUSTID")) {
            onBackPressed();
        }else {
            setval();
        }

    }
    /**
     * Returns early when nothing has focus, because the window token needed to hide the keyboard
     * comes from the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Has the View-parameter signature that android:onClick layout handlers require.
     */
    public void back_bnt(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
