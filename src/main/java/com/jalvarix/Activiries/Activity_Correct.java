/*
 * Runs the checkout screen. It loads the server's view of the current order into a cart-item list
 * and a price-summary list, and lets the user apply or remove a coupon, pick a wallet amount on a
 * range bar, choose a payment method and place the order. Each server call is a Volley GET whose
 * URL is built from values in the MyPrefs and LocalCart preferences. Most outcomes end in
 * SetCart_data, which empties both lists, refetches the cart and rebuilds them, and which also
 * stores the grand total, delivery charge and gift label that the payment calls later send. KNET
 * payment hands a returned payment URL to WebView_Knet, while the other methods call GET_COMPLETE,
 * which on success wipes the order keys and the local cart and moves on to Frocere_congratulation.
 */
package com.jalvarix.Activiries;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.appyvet.materialrangebar.RangeBar;
import com.jalvarix.Adapters.CardItemAdapterR;
import com.jalvarix.Adapters.SummaryAdapter;
import com.jalvarix.Models.Card_Item_List;
import com.jalvarix.Models.Summary_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Correct extends AppCompatActivity {


    /**
     * Adapter over Card_data; SetCart_data and getComplete clear and refill that same list in
     * place, so the adapter keeps one list for the life of the screen.
     */
    private CardItemAdapterR adapter;
    private RecyclerView Recycler_Card;
    private RecyclerView Recycler_Summary;
    /**
     * Both lists are created once in init and afterwards only cleared and refilled; the adapters
     * were handed these exact instances, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<Card_Item_List> Card_data;
    private List<Summary_List> summary_data;
    private RegularTextView areatxt,slottxt,adrtxt,adr_top_name,choose_ewallet,ewtxt;
    private RangeBar eWalletSeekbar;
    private RelativeLayout layout_ewallet;
    private SummaryAdapter Summaryadapter;
    private RelativeLayout button_finally;
    RadioButton knet_radio,cash_radio,ewalet_radio;
    ProgressBar progress;
    EditText coupon;
    String lebelEwallet="";
    /**
     * Wallet balance from the last cart response's WALLET value. Above zero it becomes the range
     * bar's tick end and the wallet row is shown; otherwise the row is hidden. It starts at 0, so
     * init hides the row until the first cart response arrives.
     */
    float EwalletAmount=0;
    /**
     * Right pin index of the wallet range bar, sent as WALLET_AMOUNT by the cart, KNET and
     * completion requests; it starts at 0, so the first cart load asks for no wallet use.
     */
    int choosenEwallet=0;
    /**
     * Two preference files: MyPrefs holds the customer, order, delivery slot, address and locale
     * keys, and LocalCart holds the delivery type and shop id sent with the cart request;
     * LocalCart is cleared completely once an order completes.
     */
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    SharedPreferences sharedpreferencesPrefs;
    SharedPreferences sharedpreferencesPrefsLocalCart;
    /**
     * GRAND, DELIVERY_CHARGES_AMOUNT and GIFT_LABEL are filled from the summary rows of the latest
     * cart response, or of a completion response with a status other than 1 or -1, and are sent
     * back by the coupon and payment requests; before any such response they are null.
     */
    String GRAND,Amount;
    String DELIVERY_CHARGES_AMOUNT;
    String GIFT_LABEL;
    String TB_ADDRESSID;

    private RelativeLayout apply_code_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__correct);
        coupon=findViewById(R.id.coupon);
        // Both preference handles must exist before init runs, because init ends by calling
        // SetCart_data, which reads them at once.
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);
        progress=findViewById(R.id.progresss);
        apply_code_btn=findViewById(R.id.apply_code_btn);
        // The wallet views are looked up here rather than in init because init uses them before
        // its own lookups.
        layout_ewallet=findViewById(R.id.layout_ewallet);
        ewtxt=findViewById(R.id.ewtxt);
        choose_ewallet=findViewById(R.id.choose_ewallet);
        eWalletSeekbar=findViewById(R.id.ewallet_seekbar);

        // init creates Summaryadapter, so the remove-coupon listener below can only be attached
        // after init returns.
        init();


        apply_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only code is not sent, but the keyboard is hidden either
                // way.
                if(!coupon.getText().toString().trim().isEmpty()){
                    setcoupon(coupon.getText().toString().trim());
                }
                hide();
            }
        });

        coupon.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action submits, and this path passes the trimmed text
                // on without the blank check the button makes; returning true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    setcoupon(coupon.getText().toString().trim());
                    hide();
                    return true;
                }
                return false;
            }
        });


        // A remove tap on a summary row, whatever its index, drops the order's coupon through
        // removeCoupenCall.
        Summaryadapter.setOnDayClickListener(new SummaryAdapter.OnCardClickListener() {
            @Override
            public void onRemoveClick(int index) {
                removeCoupenCall();
            }
        });
    }

    /**
     * Asks the server to drop the coupon from the order stored under TB_ORDERID, shows the
     * server's message, and on status 1 reloads the cart so the summary shows the new totals.
     */
    private void removeCoupenCall() {
        progress.setVisibility(View.VISIBLE);

        String TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String URL ="https://api.shop.example/service1k.asmx/REMOVE_COUPEN?sop=YOUR_API_KEY"+"&lang="+sharedpreferencesPrefs.getString("LOCALES","en")
                +"&TB_ORDERID=" +TB_ORDERID;
        // Only spaces are escaped before sending; the locale and order id otherwise go into the
        // query exactly as stored.
        String urlwithspace=URL.replace(" ","%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlwithspace,null,  new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("CartResponseSS", String.valueOf(response));
                try {
                    progress.setVisibility(View.GONE);
                    // A missing result object, status or msg throws a JSONException, which is only
                    // logged, so the cart stays as it was; the progress bar has already been
                    // hidden by then.
                    JSONObject json_result = response.getJSONObject("result");
                    String status = json_result.getString("status");
                    String msg = json_result.getString("msg");
                    Toast.makeText(Activity_Correct.this,msg, Toast.LENGTH_LONG).show();
                    if(status.equals("1"))
                    {
                        SetCart_data(choosenEwallet);//refresh cart
                    }else {
                        Toast.makeText(Activity_Correct.this, msg, Toast.LENGTH_LONG).show();


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()    {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof NetworkError ){

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {
                    // A timeout does not resend the removal; reloading the cart instead shows
                    // whether the server applied it anyway.
                    SetCart_data(choosenEwallet);//refresh cart
                }
            }
        });
        MySingleton.getInstance(Activity_Correct.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Sends the code with the order id, the customer id, TB_KIND 1 and the GRAND total from the
     * last cart response; on status 1 the cart is reloaded so the summary picks up the discount.
     */
    private void setcoupon(String Evcode) {
        progress.setVisibility(View.VISIBLE);

        String TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String URL = "https://api.shop.example/service1k.asmx/APPLY_COUPEN?sop=YOUR_API_KEY"+"&lang="+sharedpreferencesPrefs.getString("LOCALES","en")
                + "&TB_ORDERID="+TB_ORDERID
                + "&TB_CUSTID=" +TB_CUSTID
                +"&COUPEN_CODE="+Evcode
                +"&TB_KIND="+"1"
                +"&TB_GRAND_TOTAL="+GRAND;

        String urlwithspace=URL.replace(" ","%20");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlwithspace,null,  new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("CartResponseSS", String.valueOf(response));
                try {
                    progress.setVisibility(View.GONE);
                    JSONObject json_result = response.getJSONObject("result");

                    String status = json_result.getString("status");
                    String msg = json_result.getString("msg");
                    Toast.makeText(Activity_Correct.this, msg, Toast.LENGTH_LONG).show();
                    if (status.equals("1")) {
                        SetCart_data(choosenEwallet);//refresh cart
                    } else {
                        Toast.makeText(Activity_Correct.this, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()    {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof NetworkError ){

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {
                    // As with coupon removal, a timeout reloads the cart rather than resending, so
                    // a coupon the server did apply still shows up.
                    SetCart_data(choosenEwallet);//refresh cart
                }
            }
        });
        MySingleton.getInstance(Activity_Correct.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Builds both lists and their adapters, wires up the wallet range bar and the payment radios,
     * and starts the first cart load. It relies on onCreate having already looked up the wallet
     * views and opened the preferences.
     */
    private void init() {
        summary_data = new ArrayList<>();
        Card_data = new ArrayList<>();


        Log.v("TAGSLIDER",String.valueOf(EwalletAmount));
        // EwalletAmount is still 0 on the first run, so this branch hides the wallet row; the cart
        // response repeats the same test with the real balance.
        if (EwalletAmount>0){
            eWalletSeekbar.setTickEnd(EwalletAmount);
            layout_ewallet.setVisibility(View.VISIBLE);
        }else {
            layout_ewallet.setVisibility(View.GONE);
        }
        choose_ewallet.setText("0");


        button_finally =  findViewById(R.id.button_finally);
        Recycler_Summary =  findViewById(R.id.totalCard);
        Recycler_Card =  findViewById(R.id.itemsCard);
        knet_radio =    findViewById(R.id.knet_radio);
        cash_radio =    findViewById(R.id.cashondelivery_radio);
        ewalet_radio =    findViewById(R.id.ewalet_radio);
        // The wallet radio is hidden from the start, so only KNET and cash can be tapped on this
        // screen.
        ewalet_radio.setVisibility(View.GONE);
        areatxt =   findViewById(R.id.areatxt);
        adrtxt =  findViewById(R.id.adrtxt);
        slottxt =  findViewById(R.id.slottxt);
        adr_top_name =   findViewById(R.id.adr);

        // The pin starts at index 0, matching choosenEwallet's initial 0 and the "0" label set
        // above.
        eWalletSeekbar.setSeekPinByIndex(0);

        eWalletSeekbar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Tracks the right pin's index while the user drags and mirrors it in the label,
                // without calling the server on each tick.
                choosenEwallet=rightPinIndex;
                choose_ewallet.setText(String.valueOf(choosenEwallet));
                Log.v("TAGLAG","OON");
                Log.v("TAGLAG","L:"+leftPinValue+"R:"+rightPinValue);
            }

            @Override
            public void onTouchStarted(RangeBar rangeBar) {
                Log.v("TAGLAG","STOP START");
            }

            @Override
            public void onTouchEnded(RangeBar rangeBar) {
                Log.v("TAGLAG","STOP ENNED");
                // The cart is reloaded once per drag, when the finger lifts, with the last index
                // seen. For example, a drag that ends at index 5 sends WALLET_AMOUNT=5 and leaves
                // the label at 5.
                SetCart_data(choosenEwallet);
                choose_ewallet.setText(String.valueOf(choosenEwallet));

            }
        });

        //CARD
        Recycler_Card.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Decoration with span 5, 10dp converted to pixels by dpToPx, and no edge spacing; the
        // summary list below uses the same values.
        Recycler_Card.addItemDecoration(new Activity_Correct.GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Card.setItemAnimator(new DefaultItemAnimator());
        adapter = new CardItemAdapterR(Activity_Correct.this, Card_data);
        Recycler_Card.setAdapter(adapter);

        //Summary
        Recycler_Summary.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Recycler_Summary.addItemDecoration(new Activity_Correct.GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Summary.setItemAnimator(new DefaultItemAnimator());
        Summaryadapter = new SummaryAdapter(Activity_Correct.this, summary_data,0);
        Recycler_Summary.setAdapter(Summaryadapter);


        // First cart load. It runs after both adapters exist because its response fills their
        // lists.
        SetCart_data(choosenEwallet);




        // Each radio handler sets all three radios explicitly, leaving only the tapped one
        // checked.
        ewalet_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ewalet_radio.setChecked(true);
                cash_radio.setChecked(false);
                knet_radio.setChecked(false);
            }
        });

        knet_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ewalet_radio.setChecked(false);
                cash_radio.setChecked(false);
                knet_radio.setChecked(true);
            }
        });

        cash_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ewalet_radio.setChecked(false);
                cash_radio.setChecked(true);
                knet_radio.setChecked(false);
            }
        });


        // Payment is not started directly: the confirmation dialog first shows the delivery date
        // and time and starts payment from its pay-now button.
        button_finally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Conformationdialog();

            }
        });

    }



    /**
     * Registers the order for KNET payment with the slot, date, time, address id, totals, gift
     * label and wallet index, then opens the returned payment page in WebView_Knet.
     */
    private void getKnetApi() {

        progress.setVisibility(View.VISIBLE);
        String TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String SLOTID=sharedpreferencesPrefs.getString("DELIVERY_SLOTID","");
        String CAL=sharedpreferencesPrefs.getString("DELIVERY_DATE","");
        String TIM=sharedpreferencesPrefs.getString("DELIVERY_TIME","");
        // TOTAL_AMOUNT and AMOUNT both carry GRAND. Only GIFT_LABEL is URL-encoded; the other
        // values go in as stored, with spaces turned into %20 below.
        String URL = "https://api.shop.example/service1k.asmx/GET_COMPLETE_TAP?sop=YOUR_API_KEY"
                +"&lang="+sharedpreferencesPrefs.getString("LOCALES","en")
                +"&TB_ORDERID=" +TB_ORDERID
                +"&DELIVERY_DATE=" +CAL
                +"&DELIVERY_TIME=" +TIM
                + "&TB_CUSTID=" +TB_CUSTID
                +"&TOTAL_AMOUNT="+GRAND
                +"&TB_ADDRESSID="+sharedpreferencesPrefs.getString("id","")
                +"&DELIVERY_SLOTID="+SLOTID
                +"&TB_PAYMENT="+"KNET"
                +"&AMOUNT="+GRAND
                +"&DELIVERY_CHARGES_AMOUNT="+DELIVERY_CHARGES_AMOUNT
                +"&GIFT_LABEL="+Uri.encode(GIFT_LABEL)
                +"&WALLET_AMOUNT="+choosenEwallet;

        String urlwithspace=URL.replace(" ","%20");
        Log.i("COMPLETE_Fatoo", String.valueOf(urlwithspace));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, urlwithspace,null,  new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                Log.i("COMPLETE_Fatoo", String.valueOf(response));
                try {
                    JSONObject json_result = response.getJSONObject("result");
                    String status = json_result.getString("status");

                    if(status.equals("1"))
                    {
                        // The button is enabled again before leaving, so checkout is usable if the
                        // user comes back from the payment page.
                        button_finally.setEnabled(true);

                        String payment_url = json_result.getString("payment_url");

                        // The payment URL travels to WebView_Knet as the string extra named INT;
                        // this activity is not finished and stays underneath.
                        Intent i= new Intent(Activity_Correct.this,WebView_Knet.class).putExtra("INT",payment_url);
                        startActivity(i);





                    }else if(status.equals("-1"))

                    {
                        String msg = json_result.getString("msg");

                        // For status -1 the button is not enabled here; the dialog's OK reloads
                        // the cart, and the cart response enables it.
                        Alertdialog("-1",msg);

                    } else {
                        button_finally.setEnabled(true);
                        String msg = json_result.getString("msg");
                        // Any other status shows the message in a dialog whose OK also reloads the
                        // cart.
                        Alert_dialog(msg);

                    }





                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()    {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure other than a timeout ends the attempt and gives the button back. A
                // timeout keeps the progress bar and the disabled button and calls getKnetApi
                // again, which rereads the preferences and builds the request anew.
                if (!(error instanceof TimeoutError)) {
                    progress.setVisibility(View.GONE);
                    button_finally.setEnabled(true);
                    Toast.makeText(Activity_Correct.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                }

                if (error instanceof NetworkError ){

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {
                    getKnetApi();
                }
            }
        });
        MySingleton.getInstance(Activity_Correct.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Closes checkout directly with finish, skipping any back handling; clickback goes through
     * onBackPressed instead. Both take a View, so they fit the android:onClick signature.
     */
    public void backs(View view) {

        finish();
    }

    public void clickback(View view) {

        onBackPressed();
    }


    /**
     * Converts density-independent pixels to whole pixels for this display, rounding to the
     * nearest. For example, 10dp at density 2.0 gives 20px, and at density 1.5 gives 15px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

        /**
         * Clears both lists and reloads the order's cart from the server with TYPE 2 and the given
         * wallet index, then refills the summary, the address block and the item list from the
         * response. It is the common refresh used after coupon changes, range-bar drags, dialogs
         * and failed completions.
         */
        void SetCart_data(int walletAmount) {
        String typeM = sharedpreferencesPrefsLocalCart.getString("typemethod","");
        String shopid =sharedpreferencesPrefsLocalCart.getString("ShopID","");

        // The pay button stays disabled until the response arrives, so payment cannot start with
        // totals from an earlier load.
        button_finally.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // Views are removed and recycled before the lists are emptied, so rows from the old data
        // are not shown while the request is pending.
        Recycler_Card.removeAllViewsInLayout();
        Recycler_Card.swapAdapter(adapter, true);
            Card_data.clear();
            adapter.notifyDataSetChanged();

            Recycler_Summary.removeAllViewsInLayout();
            Recycler_Summary.swapAdapter(Summaryadapter, true);
            summary_data.clear();
            Summaryadapter.notifyDataSetChanged();
            // set to 1 when the summary contains a pickup shop entry
            int[] pickupShop = {0};


             String TB_ORDERID =sharedpreferencesPrefs.getString("TB_ORDERID", "");
             String CITYID = sharedpreferencesPrefs.getString("CITYID", "");
             String Device_Name = sharedpreferencesPrefs.getString("Device_Name", "");
             String TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
             // The OS version is read from the device, while the app version and device name come
             // from preferences.
             String OS_VERSION = Build.VERSION.RELEASE;
             String APP_VERSION = sharedpreferencesPrefs.getString("AppV", "");
             // Only the order, customer, city, device and version values, the LocalCart delivery
             // type and shop id, and the wallet index are filled; every other key is sent with an
             // empty value.
             String URL = "https://api.shop.example/service1k.asmx/CART?sop=YOUR_API_KEY"
                     + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en")
                     + "&TYPE=" + "2"
                     + "&TB_ORDERID=" + TB_ORDERID
                     + "&TB_CUSTID=" + TB_CUSTID
                     + "&TB_VENDORID="
                     + "&TB_PROID="
                     + "&TB_UNIT_ID="
                     + "&TB_PRICE="
                     + "&TB_PRICE_DISCOUNT="
                     + "&TB_QTY="
                     + "&CITYID=" + CITYID
                     + "&DEVICE_NAME=" + Device_Name
                     + "&OS_VERSION=" + OS_VERSION
                     + "&APP_VERSION=" + APP_VERSION
                     + "&GRAND_TOTAL_AMOUNT="
                     + "&GRAND_TOTAL_AMOUNT="
                     + "&CAN_WRITE="
                     + "&WRITE_PRICE="
                     + "&WRITE_MSG="
                     + "&TB_DELIVERY_TYPE=" + typeM
                     + "&TB_DELIVERY_SHOPID=" + shopid
                     + "&MSG_NOTE="
                     + "&MSG_GREETINGS="
                     + "&TB_SINGLE_LETTER="
                     +"&WALLET_AMOUNT="+walletAmount;

            String newurl = URL.replace(" ", "%20");
            Log.i("CartResponseSS", String.valueOf(newurl));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, newurl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.i("CartResponseSS", String.valueOf(response));
                    progress.setVisibility(View.GONE);
                    // The button comes back on every response that arrives, before the body is
                    // parsed and whatever the status is.
                    button_finally.setEnabled(true);
                    button_finally.setVisibility(View.VISIBLE);
                    try {
                        JSONObject json_result = response.getJSONObject("result");
                        String status = json_result.getString("status");
                        // WALLET_LABEL and WALLET are read before the status check, so a response
                        // missing either of them throws and skips both lists.
                        String walletlevel = json_result.getString("WALLET_LABEL");
                        ewtxt.setText(walletlevel);
                        // getInt stores a whole number in the float field. For example, WALLET 25
                        // makes the range bar end at 25 and shows the wallet row, while 0 or less
                        // hides it.
                        EwalletAmount=json_result.getInt("WALLET");
                        if (EwalletAmount>0){
                            eWalletSeekbar.setTickEnd(EwalletAmount);
                            layout_ewallet.setVisibility(View.VISIBLE);
                        }else {
                            layout_ewallet.setVisibility(View.GONE);
                        }
                        if(status.equals("1"))
                        {

                            JSONArray json_data_cart = json_result.getJSONArray("data_cart");

                            JSONArray json_data_summary = json_result.getJSONArray("data_summary");
                            for (int i = 0; i < json_data_summary.length(); i++) {
                                JSONObject json_data_summary1 = json_data_summary.getJSONObject(i);
                                // Each summary row is tested against every TYPE. For example, a
                                // Delivery row with TB_PRICE 1.000 and a Grand row with TB_PRICE
                                // 12.500 set DELIVERY_CHARGES_AMOUNT to 1.000 and GRAND to 12.500,
                                // and both rows are still added to the displayed list.
                                if(json_data_summary1.getString("TYPE").equals("Grand")) {
                                    GRAND= json_data_summary1.getString("TB_PRICE");
                                }
                                if(json_data_summary1.getString("TYPE").equals("Delivery")) {
                                    DELIVERY_CHARGES_AMOUNT= json_data_summary1.getString("TB_PRICE");
                                }
                                if(json_data_summary1.getString("TYPE").equals("Gift")) {
                                    GIFT_LABEL= json_data_summary1.getString("TB_NAME");
                                }
                                if(json_data_summary1.getString("TYPE").equals("Total")) {
                                    Amount= json_data_summary1.getString("TB_PRICE");
                                }
                                if (json_data_summary1.getString("TYPE").equals("Shop"))
                                {
                                    // pickupShop is a one-element array because this anonymous
                                    // listener may only capture effectively final locals, yet it
                                    // still has to change the flag.
                                    pickupShop[0] =1;

                                }


                                // A row missing any of these four keys throws and stops the loop.
                                // Earlier rows stay shown, and the address block and items below
                                // are skipped.
                                Summary_List summarylist = new Summary_List(
                                        json_data_summary1.getString("TYPE"),
                                        json_data_summary1.getString("TB_NAME"),
                                        json_data_summary1.getString("TB_PRICE"),
                                        json_data_summary1.getString("TB_PRICE_LABEL")
                                );
                                summary_data.add(summarylist);
                                Summaryadapter.notifyDataSetChanged();

                            }
                            // A Shop row switches the header to the pickup address and shows the
                            // stored shop name and address; otherwise the delivery address name
                            // and the full address are shown. DTIME fills the slot line in both
                            // cases.
                            if (pickupShop[0] ==1) {
                                adr_top_name.setText(R.string.pickup_address);
                                String dt = sharedpreferencesPrefs.getString("DTIME", "");
                                String del =sharedpreferencesPrefs.getString("Shop_Name", "");
                                String add =sharedpreferencesPrefs.getString("Shop_Address", "");
                                slottxt.setText(dt);
                                areatxt.setText(del);
                                adrtxt.setText(add);
                            }
                            else
                            {
                                adr_top_name.setText(R.string.delivery_address);
                                String dt = sharedpreferencesPrefs.getString("DTIME", "");
                                String del =sharedpreferencesPrefs.getString("Address_name", "");
                                String add =sharedpreferencesPrefs.getString("complete", "");
                                slottxt.setText(dt);
                                areatxt.setText(del);
                                adrtxt.setText(add);

                            }
                            for (int ii = 0; ii < json_data_cart.length(); ii++) {

                                JSONObject json_data_cartitem = json_data_cart.getJSONObject(ii);



                                // Each cart item needs all 33 keys; a missing one throws, so that
                                // item and every item after it are not added.
                                Card_Item_List card1 = new Card_Item_List(
                                        json_data_cartitem.getString("PRO_ID"),
                                        json_data_cartitem.getString("TB_NAME"),
                                        json_data_cartitem.getString("TB_DESC"),
                                        json_data_cartitem.getString("DIM_DETAIL"),
                                        json_data_cartitem.getString("TB_CATID"),
                                        json_data_cartitem.getString("TB_CATID_SUB"),
                                        json_data_cartitem.getString("SOLD_BY"),
                                        json_data_cartitem.getString("VENDOR_ID"),
                                        json_data_cartitem.getString("TB_QTY"),
                                        json_data_cartitem.getString("TB_CUSTID"),
                                        json_data_cartitem.getString("TB_IMG"),
                                        json_data_cartitem.getString("TB_UNIT_LABEL"),
                                        json_data_cartitem.getString("TB_UNIT_ID"),
                                        json_data_cartitem.getString("SALE_PRICE"),
                                        json_data_cartitem.getString("SALE_PRICE_LABEL"),
                                        json_data_cartitem.getString("SALE_PRICE_TOTAL_LABEL"),
                                        json_data_cartitem.getString("SALE_DISCOUNT"),
                                        json_data_cartitem.getString("SALE_DISCOUNT_LABEL"),
                                        json_data_cartitem.getString("STOCK_LIMIT_QTY"),
                                        json_data_cartitem.getString("STOCK_STATUS_LABEL"),
                                        json_data_cartitem.getString("DELIVERED_BY"),
                                        json_data_cartitem.getString("CAN_WRITE_ORDER"),
                                        json_data_cartitem.getString("CAN_WRITE"),
                                        json_data_cartitem.getString("WRITE_PRICE"),
                                        json_data_cartitem.getString("WRITE_MSG"),
                                        json_data_cartitem.getString("CAKE_MSG_DATA"),
                                        json_data_cartitem.getString("MSG_NOTE"),
                                        json_data_cartitem.getString("MSG_GREETINGS"),
                                        json_data_cartitem.getString("PREPRATION_TIME"),
                                        json_data_cartitem.getString("TB_KNET"),
                                        json_data_cartitem.getString("TB_SINGLE_LETTER"),
                                        json_data_cartitem.getString("TB_ORDER_SAVE"),
                                        json_data_cartitem.getString("TB_ID")
                                );
                                Card_data.add(card1);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // For a status other than 1, both lists stay empty after the clear at
                            // the start of this method.
                            String msg = json_result.getString("msg");

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure other than a timeout hides the progress bar and shows a toast,
                    // while the pay button stays disabled. A timeout sends the same request again
                    // with the same wallet index and leaves the progress bar visible.
                    if (!(error instanceof TimeoutError)) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(Activity_Correct.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                    }

                    if (error instanceof NetworkError) {

                    } else if (error instanceof ServerError) {

                    } else if (error instanceof AuthFailureError) {

                    } else if (error instanceof ParseError) {

                    } else if (error instanceof NoConnectionError) {

                    } else if (error instanceof TimeoutError) {
                        SetCart_data(walletAmount);
                    }
                }
            });
            MySingleton.getInstance(Activity_Correct.this).addToRequestQueue(jsonObjectRequest);


    }

    /**
     * Places the order with the given payment label, either Cash on Delivery or eWallet from the
     * confirmation dialog, sending the slot, date, time, totals, gift label, address id and wallet
     * index.
     */
    void getComplete(String Type) {
        progress.setVisibility(View.VISIBLE);
        // Both lists are emptied before the request, so the screen shows no items while the order
        // is being placed; a response with a status other than 1 or -1 refills them.
        Recycler_Summary.removeAllViewsInLayout();
        Recycler_Summary.swapAdapter(Summaryadapter, true);
         summary_data.clear();
        Summaryadapter.notifyDataSetChanged();
        Recycler_Card.removeAllViewsInLayout();
        Recycler_Card.swapAdapter(adapter, true);
        Card_data.clear();
        adapter.notifyDataSetChanged();


        Recycler_Summary.removeAllViewsInLayout();
        Recycler_Summary.swapAdapter(Summaryadapter, true);
        summary_data.clear();
        Summaryadapter.notifyDataSetChanged();
        Recycler_Card.removeAllViewsInLayout();
        Recycler_Card.swapAdapter(adapter, true);
        Card_data.clear();
        adapter.notifyDataSetChanged();


            String TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
            String TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
            String SLOTID=sharedpreferencesPrefs.getString("DELIVERY_SLOTID","");
            String CAL=sharedpreferencesPrefs.getString("DELIVERY_DATE","");
            String TIM=sharedpreferencesPrefs.getString("DELIVERY_TIME","");
            String URL = "https://api.shop.example/service1k.asmx/GET_COMPLETE?sop=YOUR_API_KEY"
                    +"&lang="+sharedpreferencesPrefs.getString("LOCALES","en")
                    +"&TB_ORDERID=" + TB_ORDERID
                    + "&DELIVERY_SLOTID=" + SLOTID
                    + "&TB_CUSTID=" + TB_CUSTID
                    +"&DELIVERY_DATE=" + CAL
                    +"&DELIVERY_TIME=" + TIM
                    +"&TB_PAYMENT=" +  Type
                    +"&AMOUNT="+GRAND
                    +"&DELIVERY_CHARGES_AMOUNT="+DELIVERY_CHARGES_AMOUNT
                    +"&GIFT_LABEL="+Uri.encode(GIFT_LABEL)
                    +"&TB_ADDRESSID="+sharedpreferencesPrefs.getString("id","")
                    +"&WALLET_AMOUNT="+choosenEwallet;

            String newurl = URL.replace(" ", "%20");
            Log.i("URL", String.valueOf(newurl));

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, newurl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    progress.setVisibility(View.GONE);
                    Log.i("COMPLETE", String.valueOf(response));
                    try {
                        JSONObject json_result = response.getJSONObject("result");
                        String status = json_result.getString("status");
                        if(status.equals("1"))
                        {
                            JSONArray json_data = json_result.getJSONArray("data");
                            // Only the first element of data is kept, stored as its JSON text
                            // under the key dat.
                            JSONObject json_data1 = json_data.getJSONObject(0);

                            SharedPreferences.Editor Key_Data = sharedpreferencesPrefs.edit();

                            Key_Data.putString("dat", String.valueOf(json_data1));
                            Key_Data.apply();


                            SharedPreferences.Editor editoer = sharedpreferencesPrefs.edit();
                            editoer.remove("SLOTID");
                            editoer.remove("TBID");
                            editoer.remove("DTIME");
                            editoer.remove("DELIVERY_SLOTID");
                            editoer.remove("DELIVERY_DATE");
                            editoer.remove("DELIVERY_TIME");
                            editoer.remove("TB_ORDERID");
                            // commit writes synchronously, so the order, slot and time keys are
                            // gone before the next activity starts; a later cart load would then
                            // send an empty TB_ORDERID.
                            editoer.commit();

                            SharedPreferences.Editor editoerLC = sharedpreferencesPrefsLocalCart.edit();
                            // Clearing LocalCart drops the delivery type and shop id along with
                            // every other entry in that file.
                            editoerLC.clear().apply();
                            // Clear Cart and data

                            startActivity(new Intent(Activity_Correct.this,Frocere_congratulation.class));

                            // finish removes checkout from the back stack, so pressing back on the
                            // congratulation screen does not return to an order that is already
                            // placed.
                            finish();
                        }else if(status.equals("-1"))

                        {
                            String msg = json_result.getString("msg");
                            // As in getKnetApi, the -1 path leaves the button to the cart reload
                            // that the dialog's OK triggers.
                            Alertdialog("-1",msg);

                        }
                        else {
                            // Any other status means the order was not placed. The response
                            // carries a fresh cart, which is rebuilt here as in SetCart_data but
                            // without the Total and Shop checks or the address block, and the
                            // message is then shown in a dialog whose OK reloads the cart once
                            // more.
                            button_finally.setEnabled(true);

                            String msg = json_result.getString("msg");

                            JSONArray json_data_cart = json_result.getJSONArray("data_cart");

                            JSONArray json_data_summary = json_result.getJSONArray("data_summary");
                            for (int i = 0; i < json_data_summary.length(); i++) {
                                JSONObject json_data_summary1 = json_data_summary.getJSONObject(i);
                                if(json_data_summary1.getString("TYPE").equals("Grand")) {
                                    GRAND= json_data_summary1.getString("TB_PRICE");
                                }
                                if(json_data_summary1.getString("TYPE").equals("Delivery")) {
                                    DELIVERY_CHARGES_AMOUNT= json_data_summary1.getString("TB_PRICE");
                                }
                                if(json_data_summary1.getString("TYPE").equals("Gift")) {
                                    GIFT_LABEL= json_data_summary1.getString("TB_NAME");
                                }


                                Summary_List summarylist = new Summary_List(
                                        json_data_summary1.getString("TYPE"),
                                        json_data_summary1.getString("TB_NAME"),
                                        json_data_summary1.getString("TB_PRICE"),
                                        json_data_summary1.getString("TB_PRICE_LABEL")
                                );
                                summary_data.add(summarylist);
                                Summaryadapter.notifyDataSetChanged();

                            }



                            for (int ii = 0; ii < json_data_cart.length(); ii++) {

                                JSONObject json_data_cartitem = json_data_cart.getJSONObject(ii);



                                Card_Item_List card1 = new Card_Item_List(
                                        json_data_cartitem.getString("PRO_ID"),
                                        json_data_cartitem.getString("TB_NAME"),
                                        json_data_cartitem.getString("TB_DESC"),
                                        json_data_cartitem.getString("DIM_DETAIL"),
                                        json_data_cartitem.getString("TB_CATID"),
                                        json_data_cartitem.getString("TB_CATID_SUB"),
                                        json_data_cartitem.getString("SOLD_BY"),
                                        json_data_cartitem.getString("VENDOR_ID"),
                                        json_data_cartitem.getString("TB_QTY"),
                                        json_data_cartitem.getString("TB_CUSTID"),
                                        json_data_cartitem.getString("TB_IMG"),
                                        json_data_cartitem.getString("TB_UNIT_LABEL"),
                                        json_data_cartitem.getString("TB_UNIT_ID"),
                                        json_data_cartitem.getString("SALE_PRICE"),
                                        json_data_cartitem.getString("SALE_PRICE_LABEL"),
                                        json_data_cartitem.getString("SALE_PRICE_TOTAL_LABEL"),
                                        json_data_cartitem.getString("SALE_DISCOUNT"),
                                        json_data_cartitem.getString("SALE_DISCOUNT_LABEL"),
                                        json_data_cartitem.getString("STOCK_LIMIT_QTY"),
                                        json_data_cartitem.getString("STOCK_STATUS_LABEL"),
                                        json_data_cartitem.getString("DELIVERED_BY"),
                                        json_data_cartitem.getString("CAN_WRITE_ORDER"),
                                        json_data_cartitem.getString("CAN_WRITE"),
                                        json_data_cartitem.getString("WRITE_PRICE"),
                                        json_data_cartitem.getString("WRITE_MSG"),
                                        json_data_cartitem.getString("CAKE_MSG_DATA"),
                                        json_data_cartitem.getString("MSG_NOTE"),
                                        json_data_cartitem.getString("MSG_GREETINGS"),
                                        json_data_cartitem.getString("PREPRATION_TIME"),
                                        json_data_cartitem.getString("TB_KNET"),
                                        json_data_cartitem.getString("TB_SINGLE_LETTER"),
                                        json_data_cartitem.getString("TB_ORDER_SAVE"),
                                        json_data_cartitem.getString("TB_ID")
                                );
                                Card_data.add(card1);
                                adapter.notifyDataSetChanged();
                            }
                          Alert_dialog(msg);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // not sent again: the order may already be placed
                    progress.setVisibility(View.GONE);
                    // The button is given back at once, so the user can try again or choose
                    // another method.
                    button_finally.setEnabled(true);
                    Toast.makeText(Activity_Correct.this, R.string.request_failed, Toast.LENGTH_LONG).show();

                    if (error instanceof NetworkError) {

                    } else if (error instanceof ServerError) {

                    } else if (error instanceof AuthFailureError) {

                    } else if (error instanceof ParseError) {

                    } else if (error instanceof NoConnectionError) {

                    } else if (error instanceof TimeoutError) {
                    }
                }
            });
            MySingleton.getInstance(Activity_Correct.this).addToRequestQueue(jsonObjectRequest);
        }


    /**
     * Shows msg in a non-cancelable alert whose only button reloads the cart with the current
     * wallet index, so closing it always ends in a refresh.
     */
    private void Alert_dialog(String msg) {

        final AlertDialog.Builder builder;
        // From Lollipop on, the material alert theme overlay is applied; older versions use the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(Activity_Correct.this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(Activity_Correct.this);
        }
        builder.setTitle(R.string.app_name)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SetCart_data(choosenEwallet);
                    }
                })

                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Shows messagea in the custom connection layout. The dialog cannot be dismissed by back or by
     * outside taps, only by its OK text, which also reloads the cart.
     */
    void Alertdialog(String code,String messagea) {
        final Dialog dialog = new Dialog(Activity_Correct.this, R.style.NewDialog);
        dialog.setContentView(R.layout.connection);
        dialog.setCancelable(false);
        final TextView message = dialog.findViewById(R.id.messagesa);

        final TextView errorcode = dialog.findViewById(R.id.errorcode);
        final TextView okbutton = dialog.findViewById(R.id.okbutton);
        message.setText(messagea);
        // Code -1 hides the error-code line, though its text is still set below; any other code
        // shows it as "Error code: " followed by the code.
        if(code.equals("-1"))
        {
            errorcode.setVisibility(View.GONE);
        }
        errorcode.setText("Error code: " + code);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                SetCart_data(choosenEwallet);

            }
        });
        dialog.show();
    }



    /**
     * Hides the soft keyboard for whichever view has focus and sets the window so the keyboard
     * stays hidden; with no focused view, only the window mode changes.
     */
    void hide(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows the stored delivery date and time for confirmation. Pay now picks the request from the
     * checked radio and then closes the dialog, while edit closes the dialog and goes back.
     */
    void Conformationdialog(){
        String CAL=sharedpreferencesPrefs.getString("DELIVERY_DATE","");
        String TIM=sharedpreferencesPrefs.getString("DELIVERY_TIME","");
        final Dialog dialog = new Dialog(Activity_Correct.this, R.style.NewDialog);
        dialog.setContentView(R.layout.comformation);
        dialog.setCanceledOnTouchOutside(true);
        final RegularTextView date_tv = dialog.findViewById(R.id.date_tv);
        final RegularTextView time = dialog.findViewById(R.id.time_tv);
        final RegularTextView ed= dialog.findViewById(R.id.editbutton);
        final RegularTextView paynow = dialog.findViewById(R.id.paynowbutton);

        date_tv.setText(CAL);
        time.setText(TIM);


        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // KNET is tested first, so it wins if several radios are checked. The button is
                // disabled in each branch before any response can arrive, because the network
                // callbacks run later.
                if(knet_radio.isChecked()){

                    getKnetApi();
                    button_finally.setEnabled(false);
                }
                else if (ewalet_radio.isChecked())
                {
                    button_finally.setEnabled(false);
                    getComplete("eWallet");
                } else if (cash_radio.isChecked())
                {
                    button_finally.setEnabled(false);
                    getComplete("Cash on Delivery");
                }if(!knet_radio.isChecked()&&!cash_radio.isChecked())
                {

                    // This check looks only at the KNET and cash radios, and it runs after the
                    // branches above rather than as their else.
                    Toast.makeText(Activity_Correct.this, "Choose Payment Method",Toast.LENGTH_LONG).show();


                }

                dialog.dismiss();
            }
        });

        ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                onBackPressed();
            }
        });


        dialog.show();
    }


    /**
     * Item decoration configured with a span count, a pixel spacing and whether the outer edges
     * get spacing; init gives both lists one with span 5, 10dp and no edge spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }


    }
}
