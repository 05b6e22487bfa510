/*
 * Shows the shopping cart kept on the server and lets the user change item quantities, choose home
 * delivery or shop pickup, and start checkout. Every server call is a GET to the CART service with
 * a TYPE code: 2 loads the cart, 3 changes one item by one unit, and 5 starts checkout. Query
 * values come from the MyPrefs preferences, and each reply's data_cart and data_summary arrays
 * rebuild the item list, the summary list and a set of fixed summary labels. The LocalCart
 * preferences hold the item count, the price total and one quantity per product-and-vendor key,
 * and View_Visible picks between the cart layout and the empty layout from that count. The
 * delivery choice is kept in the Status field and sent with every load, shops for pickup come from
 * a cached JSON array shown in a bottom sheet, and every error dialog reloads the cart when its
 * button is pressed.
 */
package com.jalvarix.Activiries;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.CardItemAdapter;
import com.jalvarix.Adapters.ShopAdapter;
import com.jalvarix.Adapters.SummaryAdapter;
import com.jalvarix.Models.Card_Item_List;
import com.jalvarix.Models.Shop_List;
import com.jalvarix.Models.Summary_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MinusInterface;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.Myinterface;
import com.jalvarix.Utilities.RegularTextView;
import com.jalvarix.Utilities.SemiBoldTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Myinterface and MinusInterface through PlusMethod and MinusMethod, which turn a row
 * position in Card_data into a one-unit quantity change sent to the server.
 */
public class CartActivity extends AppCompatActivity implements Myinterface, MinusInterface {
    /**
     * Rows of the price summary; set_vale_summray hides subrav and the pickup row for every
     * summary row and shows them again only for a Delivery or Shop row.
     */
    private RelativeLayout subrav,grandrav,dilveryrav,giftrav,loyalityrav;
    /**
     * button_proceed and button_addcart swap with each other between the filled and the empty cart
     * layout; pickup is the shop-pickup summary row.
     */
    private RelativeLayout button_addcart,button_proceed,pickup;
    /**
     * home and shop work as a two-way toggle for the delivery method; choose wraps them and is
     * hidden while the cart is empty.
     */
    RelativeLayout home,shop,choose;
    /**
     * Delivery method: 0 for home delivery, 1 for shop pickup. SetCart_data reads it to pick
     * TB_DELIVERY_TYPE and the shop id, and sets any value other than 1 back to 0.
     */
    int Status=0;
    private ImageView backs;
    /**
     * Created once in init and reattached on every reload, so it always renders the same Card_data
     * list.
     */
    CardItemAdapter adapter;
    private RecyclerView Recycler_Card,Recycler_Summary;
    LinearLayout mainRav,totalRav;
    /**
     * The s0 to s5 views are name and value pairs that set_vale_summray fills by row TYPE; the
     * current text of proceed_text also decides what the proceed button does.
     */
    private RegularTextView crd,s0_name,s0_value, s4_name, s1_name, s2_name, s3_name, s5_name, s5_value, s1_value, s2_value, s3_value, s4_value,proceed_text,carttext,carttext_no,delivery_txt,shop_txt;
    private SummaryAdapter Summaryadapter;
    /**
     * Backing list for CardItemAdapter; each load clears it and refills it from data_cart, and
     * PlusMethod and MinusMethod index into it by position.
     */
    private List<Card_Item_List> Card_data;
    /**
     * Backing list for SummaryAdapter, cleared and refilled from data_summary on each load.
     */
    private List<Summary_List> summary_data;
    SemiBoldTextView ordr_detail;
    /**
     * Shop list adapter inside the bottom sheet; it is given the dialog itself along with
     * StoreList.
     */
    ShopAdapter adaptersA;
    RecyclerView recyclerViewa;
    /**
     * Name of the preferences file that holds the customer, order, city, locale, device and
     * delivery-slot values read when URLs are built.
     */
    public static final String MyPREFERENCESMyPrefs = "MyPrefs" ;
    SharedPreferences sharedpreferencesPrefs;
    /**
     * Name of the preferences file that holds TOTAL_CART_ITEMS, TOTAL_CART_PRICE, the chosen
     * delivery type and shop id, and one int quantity per product-plus-vendor key.
     */
    public static final String MyPREFERENCESLocalCart = "LocalCart" ;
    SharedPreferences sharedpreferencesPrefsLocalCart;
    /**
     * Set to 0 before the summary rows of a full load are read, and to 1 when a Shop row is seen.
     */
    int Check;
    /**
     * Bottom sheet with the shop list, built once in onCreate and shown by alertStoredialog.
     */
    BottomSheetDialog dialog;
    /**
     * Shops parsed by get_Store_Data; the same list object is handed to ShopAdapter.
     */
    private ArrayList<Shop_List> StoreList;
    BoldTextView subtotal;
    /**
     * Raw TB_PRICE of the last Grand summary row; SetCart_data_type5 sends it as
     * GRAND_TOTAL_AMOUNT. Until a Grand row arrives it is null, and Java string concatenation then
     * writes the text null into the URL.
     */
    String Grand;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        StoreList = new ArrayList<>();
        pickup=findViewById(R.id.pickup);
        mainRav=findViewById(R.id.mainRav);
        shop=findViewById(R.id.shop_checkbox);
        home=findViewById(R.id.home_delivery_checkbox);
        carttext_no=findViewById(R.id.carttext_no);
        delivery_txt=findViewById(R.id.delivery_txt);
        shop_txt=findViewById(R.id.shop_txt);
        ordr_detail=findViewById(R.id.ordr_detail);
        choose=findViewById(R.id.choose);
        subtotal=findViewById(R.id.subtotal);
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, MODE_PRIVATE);
        // Shows the count stored by the last load at once; with no stored count it shows 0.
        carttext_no.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS","0"));
        loyalityrav=findViewById(R.id.loyalityrav);
        // The sheet is built once and reused on every shop tap, so its list and adapter survive
        // between openings.
        dialog = new BottomSheetDialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.customlist);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The list lives inside the sheet's own layout, so it is looked up through the dialog, not
        // the activity.
        recyclerViewa = dialog.findViewById(R.id.list);
        recyclerViewa.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewa.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(6), false));
        recyclerViewa.setItemAnimator(new DefaultItemAnimator());
        // The adapter exists before get_Store_Data runs, because each parsed shop triggers
        // adaptersA.notifyDataSetChanged.
        adaptersA = new ShopAdapter(dialog,CartActivity.this,StoreList);
        recyclerViewa.setAdapter(adaptersA);
        get_Store_Data();
        // init finds most views and starts the first cart load; View_Visible, the button_addcart
        // listener and setTextView_proceed below all use views found there, so they must come
        // after it.
        init();
        View_Visible();
        // Shown only for an empty cart; leads to MainActivity so items can be added.
        button_addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CartActivity.this,MainActivity.class));
            }
        });
        setTextView_proceed();
        loyalityrav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CartActivity.this,Loyality_activity.class));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        View_Visible();
        SetCart_data();
    }

    /**
     * Chooses between the cart layout and the empty layout from TOTAL_CART_ITEMS in LocalCart. A
     * missing key reads as an empty string, so both a missing count and "0" give the empty layout,
     * while any other value, such as "3", shows the list, totals, delivery choice and proceed
     * button. The empty branch also hides the spinner, because a reply that empties the cart calls
     * this after clearing the store.
     */
    private void View_Visible() {
        String Total_Items=sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS","");
        if (!Total_Items.equals("") && !Total_Items.equals("0")) {
            mainRav.setVisibility(View.VISIBLE);
            totalRav.setVisibility(View.VISIBLE);
            Recycler_Card.setVisibility(View.VISIBLE);
            ordr_detail.setVisibility(View.VISIBLE);
            choose.setVisibility(View.VISIBLE);
            button_proceed.setVisibility(View.VISIBLE);
            crd.setVisibility(View.GONE);
            button_addcart.setVisibility(View.GONE);
        } else {
            Recycler_Card.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            button_proceed.setVisibility(View.GONE);
            totalRav.setVisibility(View.GONE);
            crd.setVisibility(View.VISIBLE);
            mainRav.setVisibility(View.GONE);
            button_addcart.setVisibility(View.VISIBLE);
            ordr_detail.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
        }
    }

    /**
     * Found in init; every request shows it and its reply or error listener hides it again.
     */
    ProgressBar progress;
    /**
     * Finds the cart views, sets up both lists with their adapters, starts the first load and
     * wires the toggle, back and proceed buttons.
     */
    private void init(){
        progress=findViewById(R.id.progress);
        crd=findViewById(R.id.crd);
        s1_name=findViewById(R.id.s1_name);
        s2_name=findViewById(R.id.s2_name);
        s3_name=findViewById(R.id.s3_name);
        s4_name=findViewById(R.id.s4_name);
        s1_value=findViewById(R.id.s1_value);
        s2_value=findViewById(R.id.s2_value);
        s3_value=findViewById(R.id.s3_value);
        s4_value=findViewById(R.id.s4_value);
        s5_value=findViewById(R.id.s5_value);
        s5_name=findViewById(R.id.s5_name);
        s0_value=findViewById(R.id.s0_value);
        s0_name=findViewById(R.id.s0_name);
        button_proceed=findViewById(R.id.button_proceed);
        proceed_text=findViewById(R.id.proceed_text);
        totalRav=findViewById(R.id.totalRav);
        subrav=findViewById(R.id.subrav);
        button_addcart=findViewById(R.id.button_addcart);
        grandrav=findViewById(R.id.grandrav);
        dilveryrav=findViewById(R.id.dilveryrav);
        giftrav=findViewById(R.id.giftrav);
        Recycler_Card=findViewById(R.id.itemsCard);
        Recycler_Summary=findViewById(R.id.totalCard);
        backs=findViewById(R.id.backs);
        carttext=findViewById(R.id.carttext);
        // These list objects are created once and handed to the adapters below; later loads clear
        // and refill the same objects.
        Card_data = new ArrayList<>();
        summary_data = new ArrayList<>();
        // Both lists scroll vertically and use the same decoration with a spacing of dpToPx(10).
        Recycler_Card.setLayoutManager(new LinearLayoutManager(CartActivity.this, RecyclerView.VERTICAL, false));
        Recycler_Card.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Card.setItemAnimator(new DefaultItemAnimator());
        adapter = new CardItemAdapter(Recycler_Card,CartActivity.this, Card_data);
        Recycler_Card.setAdapter(adapter);
        Recycler_Summary.setLayoutManager(new LinearLayoutManager(CartActivity.this, RecyclerView.VERTICAL, false));
        Recycler_Summary.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_Summary.setItemAnimator(new DefaultItemAnimator());
        Summaryadapter = new SummaryAdapter(CartActivity.this, summary_data,0);
        Recycler_Summary.setAdapter(Summaryadapter);
        // The first load runs only when a network is active or connecting; otherwise the -1009
        // dialog appears, and its OK button starts the load anyway.
        if (internet_connection())
        {
            SetCart_data();
        }
        else
        {
            Alertdialog("-1009","The connection failed because the device is not connected to the internet");
        }
        // Home delivery: highlights this toggle, greys the shop toggle, sets Status to 0 and
        // reloads so the summary reflects delivery.
        home.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                home.setBackground(getResources().getDrawable(R.drawable.rounded_bnt));
                shop.setBackground(getResources().getDrawable(R.drawable.rounded_bnt_grey));
                delivery_txt.setTextColor(getResources().getColor(R.color.colorwhite));
                shop_txt.setTextColor(getResources().getColor(R.color.blaccolor_txt));
                Status=0;
                SetCart_data();
            }
        });
        // Shop pickup: sets Status to 1 but does not load right away; the reload happens when the
        // shop sheet is dismissed, after a shop may have been chosen.
        shop.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                home.setBackground(getResources().getDrawable(R.drawable.rounded_bnt_grey));
                shop.setBackground(getResources().getDrawable(R.drawable.rounded_bnt));
                delivery_txt.setTextColor(getResources().getColor(R.color.blaccolor_txt));
                shop_txt.setTextColor(getResources().getColor(R.color.colorwhite));
                Status=1;
                alertStoredialog();
            }
        });
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Picks the action from the label text, so the checkout and login_to_checkout string
        // resources must equal these literals, English or the matching Arabic pair. Checkout
        // labels send the TYPE 5 request and login labels open Login with Intent set to Login. Any
        // other label, such as the price-updating text shown while a quantity change is pending,
        // falls to the default branch and is shown as a toast.
        button_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("TEXT",proceed_text.getText().toString());
                switch (proceed_text.getText().toString()){
                    case "CHECKOUT":
                       SetCart_data_type5();
                        break;
                    case "Login to Checkout":{
                        Intent intent=new Intent(CartActivity.this,Login.class);
                        intent.putExtra("Intent","Login");
                        startActivity(intent);
                    }
                    break;
                    case "الخروج للدفع":
                        SetCart_data_type5();
                        break;
                    case "تسجيل الدخول للمتابع":{
                        Intent intent=new Intent(CartActivity.this,Login.class);
                        intent.putExtra("Intent","Login");
                        startActivity(intent);
                    }
                    break;
                        default: Toast.makeText(CartActivity.this, proceed_text.getText().toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the whole cart with TYPE 2. It stores the delivery type and shop id in LocalCart,
     * empties both lists so old rows vanish while the request runs, then builds the URL from
     * MyPrefs. The reply rebuilds both lists and the totals; a timeout sends the same load again,
     * and other failures open an alert whose OK button calls this method once more.
     */
    void SetCart_data() {
        String ShopID ="";
        String TYPE ="Home";
        // Status 1 sends Shop and the shop id stored in MyPrefs under Shop_Address_id, or an empty
        // id when none is stored.
        if(Status==1){
            ShopID=sharedpreferencesPrefs.getString("Shop_Address_id","");
            TYPE= "Shop";}
        else {
            Status=0;
            ShopID ="";
            TYPE= "Home";}
        // commit writes synchronously, so these values are stored before the request goes out.
        SharedPreferences.Editor editor_proId2 = sharedpreferencesPrefsLocalCart.edit();
        editor_proId2.putString("typemethod",TYPE);
        editor_proId2.putString("ShopID",ShopID);
        editor_proId2.commit();
        progress.setVisibility(View.VISIBLE);
        // Detaching and reattaching the same adapter drops the views from the last load;
        // swapAdapter with true also recycles the old holders before the list is cleared.
        Recycler_Card.setAdapter(null);
        Recycler_Card.removeAllViewsInLayout();
        Recycler_Card.swapAdapter(adapter, true);
        Card_data.clear();
        adapter.notifyDataSetChanged();
        Recycler_Summary.setAdapter(null);
        Recycler_Summary.removeAllViewsInLayout();
        Recycler_Summary.swapAdapter(Summaryadapter, false);
        summary_data.clear();
        Summaryadapter.notifyDataSetChanged();
        // All five values default to empty strings when missing and are then sent as empty query
        // parameters.
        String TB_ORDERID, CITYID, TB_CUSTID, Device_Name,APP_VERSION;
        TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        CITYID = sharedpreferencesPrefs.getString("CITYID", "");
        TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        Device_Name = sharedpreferencesPrefs.getString("Device_Name", "");
        APP_VERSION=sharedpreferencesPrefs.getString("AppV","");
        // The product, price and quantity fields are not filled for a full load, while
        // TB_DELIVERY_TYPE and TB_DELIVERY_SHOPID carry the choice made above. Values are joined
        // as they are, so only the spaces handled on the next line are escaped.
        String URL="https://api.shop-service.example/service1k.asmx/CART?sop=YOUR_SOP_KEY&lang="+sharedpreferencesPrefs.getString("LOCALES","en")+"&TYPE=2&TB_ORDERID="+TB_ORDERID+"&TB_CUSTID="+TB_CUSTID+"&TB_VENDORID=&TB_PROID=&TB_UNIT_ID=&TB_PRICE=&TB_PRICE_DISCOUNT=&TB_QTY=s&CITYID="+CITYID+"&DEVICE_NAME="+Device_Name+"&OS_VERSION="+android.os.Build.VERSION.RELEASE+"&APP_VERSION="+APP_VERSION+"&GRAND_TOTAL_AMOUNT=&CAN_WRITE=&WRITE_PRICE=&WRITE_MSG=&TB_DELIVERY_TYPE="+TYPE+"&TB_DELIVERY_SHOPID="+ShopID+"&MSG_NOTE=&MSG_GREETINGS=&TB_SINGLE_LETTER=&WALLET_AMOUNT=&WALLET_AMOUNT=";
        // Spaces become %20, so a device name such as My Phone is sent as My%20Phone; other
        // reserved characters stay as they are.
        String URLS=URL.replace(" ", "%20");
        Log.i("URLC",URLS);
        // Volley delivers both listeners on the main thread, so they may update views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URLS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("CartRDATA", String.valueOf(response));
                        try {
                            progress.setVisibility(View.GONE);
                            JSONObject jsonObjectDATA = response.getJSONObject("result");
                            // This local String shadows the int field Status, so the reply never
                            // changes the delivery choice.
                            String Status = jsonObjectDATA.getString("status");
                            // Status 1 is the success path; any other status still carries cart
                            // data, handled in the else branch with the server message shown as a
                            // toast.
                            if (Status.equals("1")) {
                                JSONArray JsonCARDDATA = jsonObjectDATA.getJSONArray("data_cart");
                                JSONArray JsonSummary = jsonObjectDATA.getJSONArray("data_summary");
                                carttext.setText(jsonObjectDATA.getString("TOTAL_CART_ITEMS"));
                                // Clearing LocalCart drops every stored key, including per-product
                                // quantities. The clear and the later edits are applied in order,
                                // so what remains is the two totals and the quantities written
                                // again in the item loop.
                                sharedpreferencesPrefsLocalCart.edit().clear().apply();
                                SharedPreferences.Editor editor_proId = sharedpreferencesPrefsLocalCart.edit();
                                editor_proId.putString("TOTAL_CART_ITEMS", jsonObjectDATA.getString("TOTAL_CART_ITEMS"));
                                editor_proId.putString("TOTAL_CART_PRICE", jsonObjectDATA.getString("TOTAL_CART_PRICE"));
                                editor_proId.commit();
                                // An empty cart also ends the current order: slot, delivery, order
                                // and user-type keys are removed from MyPrefs and LocalCart is
                                // cleared again. For a TOTAL_CART_ITEMS of "0", View_Visible then
                                // reads an empty count and shows the empty layout.
                                if (jsonObjectDATA.getString("TOTAL_CART_ITEMS").equals("0")) {
                                    SharedPreferences.Editor editors = sharedpreferencesPrefs.edit();
                                    editors.remove("SLOTID");
                                    editors.remove("TBID");
                                    editors.remove("DTIME");
                                    editors.remove("DELIVERY_SLOTID");
                                    editors.remove("DELIVERY_DATE");
                                    editors.remove("DELIVERY_TIME");
                                    editors.remove("TB_ORDERID");
                                    editors.remove("USER_TYPE");
                                    editors.apply();
                                    SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                                    editor.clear().apply();
                                }
                                // Called after the stores are settled, so the layout matches the
                                // count just received.
                                View_Visible();
                                Check = 0;
                                // Each summary row goes into the summary list and also into the
                                // fixed labels through set_vale_summray.
                                for (int j = 0; j < JsonSummary.length(); j++) {
                                    JSONObject jsonObject = JsonSummary.getJSONObject(j);
                                    Summary_List summaryItem = new Summary_List(jsonObject.getString("TYPE"),
                                            jsonObject.getString("TB_NAME"),
                                            jsonObject.getString("TB_PRICE"),
                                            jsonObject.getString("TB_PRICE_LABEL"));
                                    summary_data.add(summaryItem);
                                    Summaryadapter.notifyDataSetChanged();
                                    set_vale_summray(jsonObject);
                                }
                                for (int i = 0; i < JsonCARDDATA.length(); i++) {
                                    JSONObject jsonObject = JsonCARDDATA.getJSONObject(i);
                                    SharedPreferences.Editor editor_proId2 = sharedpreferencesPrefsLocalCart.edit();
                                    // Stores the quantity under the product id joined to the
                                    // vendor id: PRO_ID 12 with VENDOR_ID 7 gives the key 127 with
                                    // the parsed TB_QTY as its value. Integer.parseInt needs
                                    // TB_QTY to be a whole number.
                                    editor_proId2.putInt(jsonObject.getString("PRO_ID") + jsonObject.getString("VENDOR_ID"), Integer.parseInt(jsonObject.getString("TB_QTY")));
                                    editor_proId2.commit();
                                    // Every listed field must be present in the row; a missing one
                                    // throws JSONException, which ends the loop and keeps only the
                                    // rows added so far.
                                    Card_Item_List cartItem = new Card_Item_List(jsonObject.getString("PRO_ID"),
                                            jsonObject.getString("TB_NAME"),
                                            jsonObject.getString("TB_DESC"),
                                            jsonObject.getString("DIM_DETAIL"),
                                            jsonObject.getString("TB_CATID"),
                                            jsonObject.getString("TB_CATID_SUB"),
                                            jsonObject.getString("SOLD_BY"),
                                            jsonObject.getString("VENDOR_ID"),
                                            jsonObject.getString("TB_QTY"),
                                            jsonObject.getString("TB_CUSTID"),
                                            jsonObject.getString("TB_IMG"),
                                            jsonObject.getString("TB_UNIT_LABEL"),
                                            jsonObject.getString("TB_UNIT_ID"),
                                            jsonObject.getString("SALE_PRICE"),
                                            jsonObject.getString("SALE_PRICE_LABEL"),
                                            jsonObject.getString("SALE_PRICE_TOTAL_LABEL"),
                                            jsonObject.getString("SALE_DISCOUNT"),
                                            jsonObject.getString("SALE_DISCOUNT_LABEL"),
                                            jsonObject.getString("STOCK_LIMIT_QTY"),
                                            jsonObject.getString("STOCK_STATUS_LABEL"),
                                            jsonObject.getString("DELIVERED_BY"),
                                            jsonObject.getString("CAN_WRITE_ORDER"),
                                            jsonObject.getString("CAN_WRITE"),
                                            jsonObject.getString("WRITE_PRICE"),
                                            jsonObject.getString("WRITE_MSG"),
                                            jsonObject.getString("CAKE_MSG_DATA"),
                                            jsonObject.getString("MSG_NOTE"),
                                            jsonObject.getString("MSG_GREETINGS"),
                                            jsonObject.getString("PREPRATION_TIME"),
                                            jsonObject.getString("TB_KNET"),
                                            jsonObject.getString("TB_SINGLE_LETTER"),
                                            jsonObject.getString("TB_ORDER_SAVE"),
                                            jsonObject.getString("TB_ID"));
                                    // The adapter is notified after each row, so items appear as
                                    // they are parsed.
                                    Card_data.add(cartItem);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Non-success replies still fill the cart: totals are stored
                                // without clearing LocalCart first, both lists are rebuilt, and
                                // the server message is toasted at the end. View_Visible is not
                                // called in this branch.
                                progress.setVisibility(View.GONE);
                                JSONArray JsonCARDDATA = jsonObjectDATA.getJSONArray("data_cart");
                                JSONArray JsonSummary = jsonObjectDATA.getJSONArray("data_summary");
                                carttext.setText(jsonObjectDATA.getString("TOTAL_CART_ITEMS"));
                                SharedPreferences.Editor editor_proId = sharedpreferencesPrefsLocalCart.edit();
                                editor_proId.putString("TOTAL_CART_ITEMS", jsonObjectDATA.getString("TOTAL_CART_ITEMS"));
                                editor_proId.putString("TOTAL_CART_PRICE", jsonObjectDATA.getString("TOTAL_CART_PRICE"));
                                editor_proId.commit();
                                for (int i = 0; i < JsonSummary.length(); i++) {
                                    JSONObject jsonObject = JsonSummary.getJSONObject(i);
                                    Summary_List summaryItem = new Summary_List(jsonObject.getString("TYPE"),
                                            jsonObject.getString("TB_NAME"),
                                            jsonObject.getString("TB_PRICE"),
                                            jsonObject.getString("TB_PRICE_LABEL"));
                                    summary_data.add(summaryItem);
                                    Summaryadapter.notifyDataSetChanged();
                                    set_vale_summray(jsonObject);
                                }
                                for (int i = 0; i < JsonCARDDATA.length(); i++) {
                                    JSONObject jsonObject = JsonCARDDATA.getJSONObject(i);
                                    SharedPreferences.Editor editor_proId2 = sharedpreferencesPrefsLocalCart.edit();
                                    editor_proId2.putInt(jsonObject.getString("PRO_ID") + jsonObject.getString("VENDOR_ID"), Integer.parseInt(jsonObject.getString("TB_QTY")));
                                    editor_proId2.commit();
                                    Card_Item_List cartItem = new Card_Item_List(jsonObject.getString("PRO_ID"),
                                            jsonObject.getString("TB_NAME"),
                                            jsonObject.getString("TB_DESC"),
                                            jsonObject.getString("DIM_DETAIL"),
                                            jsonObject.getString("TB_CATID"),
                                            jsonObject.getString("TB_CATID_SUB"),
                                            jsonObject.getString("SOLD_BY"),
                                            jsonObject.getString("VENDOR_ID"),
                                            jsonObject.getString("TB_QTY"),
                                            jsonObject.getString("TB_CUSTID"),
                                            jsonObject.getString("TB_IMG"),
                                            jsonObject.getString("TB_UNIT_LABEL"),
                                            jsonObject.getString("TB_UNIT_ID"),
                                            jsonObject.getString("SALE_PRICE"),
                                            jsonObject.getString("SALE_PRICE_LABEL"),
                                            jsonObject.getString("SALE_PRICE_TOTAL_LABEL"),
                                            jsonObject.getString("SALE_DISCOUNT"),
                                            jsonObject.getString("SALE_DISCOUNT_LABEL"),
                                            jsonObject.getString("STOCK_LIMIT_QTY"),
                                            jsonObject.getString("STOCK_STATUS_LABEL"),
                                            jsonObject.getString("DELIVERED_BY"),
                                            jsonObject.getString("CAN_WRITE_ORDER"),
                                            jsonObject.getString("CAN_WRITE"),
                                            jsonObject.getString("WRITE_PRICE"),
                                            jsonObject.getString("WRITE_MSG"),
                                            jsonObject.getString("CAKE_MSG_DATA"),
                                            jsonObject.getString("MSG_NOTE"),
                                            jsonObject.getString("MSG_GREETINGS"),
                                            jsonObject.getString("PREPRATION_TIME"),
                                            jsonObject.getString("TB_KNET"),
                                            jsonObject.getString("TB_SINGLE_LETTER"),
                                            jsonObject.getString("TB_ORDER_SAVE"),
                                            jsonObject.getString("TB_ID"));
                                    Card_data.add(cartItem);
                                    adapter.notifyDataSetChanged();
                                }
                                // Same empty-cart cleanup as the success branch, done here after
                                // the lists are built.
                                if (jsonObjectDATA.getString("TOTAL_CART_ITEMS").equals("0")) {
                                    SharedPreferences.Editor editors = sharedpreferencesPrefs.edit();
                                    editors.remove("SLOTID");
                                    editors.remove("TBID");
                                    editors.remove("DTIME");
                                    editors.remove("DELIVERY_SLOTID");
                                    editors.remove("DELIVERY_DATE");
                                    editors.remove("DELIVERY_TIME");
                                    editors.remove("TB_ORDERID");
                                    editors.remove("USER_TYPE");
                                    editors.apply();
                                    SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                                    editor.clear().apply();
                                }
                                String error_msg = jsonObjectDATA.getString("msg");
                                Toast.makeText(CartActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                progress.setVisibility(View.GONE);
                // Any failure that is neither a network error nor a timeout shows the generic
                // request-failed dialog with its code line hidden.
                if (!(error instanceof NetworkError) && !(error instanceof TimeoutError)) {
                    Alertdialog("-1", getString(R.string.request_failed));
                }
                // Volley's NoConnectionError is a subclass of NetworkError, so a missing
                // connection reaches this branch and shows -1009.
                if (error instanceof NetworkError) {
                    Alertdialog("-1009","The connection failed because the device is not connected to the internet");
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    // A timeout shows no dialog and sends the same load again.
                    SetCart_data();
                }
            }
        });
        // The request runs on the shared queue that MySingleton holds for this context.
        MySingleton.getInstance(CartActivity.this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Adds one unit to the row at position i by sending TYPE 3 with quantity 1, using the row's
     * ids, price and discount from the last load. The proceed label shows a waiting text until the
     * reply calls setTextView_proceed.
     */
    @Override
    public void PlusMethod(int i) {
        int STOCK_LIMIT_QTY = Integer.parseInt(Card_data.get(i).getSTOCK_LIMIT_QTY());
        int S_Qty = Integer.parseInt(Card_data.get(i).getTB_QTY());
        proceed_text.setText(R.string.please_wait_price_updating);
        SetCartS_data(Card_data.get(i).getVENDOR_ID(), Card_data.get(i).getPRO_ID(), Card_data.get(i).getTB_UNIT_ID(), Card_data.get(i).getSALE_PRICE(), Card_data.get(i).getSALE_DISCOUNT(), "1", "3");
    }

    /**
     * Removes one unit from the row at position i by sending quantity -1 with TYPE 3; the row is
     * identified by its vendor, product and unit ids from Card_data.
     */
    @Override
    public void MinusMethod(int i, String proId) {
        proceed_text.setText(R.string.please_wait_price_updating);
        int Qty = sharedpreferencesPrefsLocalCart.getInt(proId, 0);
        SetCartS_data(Card_data.get(i).getVENDOR_ID(), Card_data.get(i).getPRO_ID(), Card_data.get(i).getTB_UNIT_ID(), Card_data.get(i).getSALE_PRICE(), Card_data.get(i).getSALE_DISCOUNT(), "-1", "3");
    }

    /**
     * Item decoration that keeps a span count, a spacing in pixels and an edge flag given when it
     * is built; this screen passes spacing values made by dpToPx.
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

    /**
     * Converts density-independent pixels to whole pixels for this display; at a density of 2.0,
     * dpToPx(6) is round(12.0) = 12 and dpToPx(10) is 20.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Sends a single-item change and rebuilds the lists from the reply. Callers pass TYPE 3 and a
     * change of 1 or -1, with vendor, product, unit, price and discount identifying the row, while
     * the delivery fields are sent empty. Unlike SetCart_data it does not store the delivery
     * choice and does not retry on a timeout.
     */
    void SetCartS_data(String VENDOR_ID,String PRO_ID, String TB_UNIT_ID, String SALE_PRICE, String SALE_DISCOUNT, String Qty, String TYPE) {
        progress.setVisibility(View.VISIBLE);
        // Both lists are emptied before the request so rows showing the old quantity do not stay
        // on screen.
        Recycler_Card.removeAllViewsInLayout();
        Recycler_Card.swapAdapter(adapter, true);
        Card_data.clear();
        adapter.notifyDataSetChanged();
        Recycler_Summary.setAdapter(null);
        Recycler_Summary.removeAllViewsInLayout();
        Recycler_Summary.swapAdapter(Summaryadapter, false);
        summary_data.clear();
        Summaryadapter.notifyDataSetChanged();
        String TB_CUSTID, TB_ORDERID, CITYID, Device_Name,APP_VERSION;
        TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        CITYID = sharedpreferencesPrefs.getString("CITYID", "");
        Device_Name = sharedpreferencesPrefs.getString("Device_Name", "");
        APP_VERSION=sharedpreferencesPrefs.getString("AppV","");
        // Only the spaces replaced on the next line are escaped; every other value is joined as it
        // is.
        String URL="https://api.shop-service.example/service1k.asmx/CART?sop=YOUR_SOP_KEY&lang="+sharedpreferencesPrefs.getString("LOCALES","en")+"&TYPE="+TYPE+"&TB_ORDERID="+TB_ORDERID+"&TB_CUSTID="+TB_CUSTID+"&TB_VENDORID="+VENDOR_ID+"&TB_PROID="+PRO_ID+"&TB_UNIT_ID="+TB_UNIT_ID+"&TB_PRICE="+SALE_PRICE+"&TB_PRICE_DISCOUNT="+SALE_DISCOUNT+"&TB_QTY="+Qty+"&CITYID="+CITYID+"&DEVICE_NAME="+Device_Name+"&OS_VERSION="+android.os.Build.VERSION.RELEASE+"&APP_VERSION="+APP_VERSION+"&GRAND_TOTAL_AMOUNT=&CAN_WRITE=&WRITE_PRICE=&WRITE_MSG=&TB_DELIVERY_TYPE=&TB_DELIVERY_SHOPID=&MSG_NOTE=&MSG_GREETINGS=&TB_SINGLE_LETTER=&WALLET_AMOUNT=";
        String URLS=URL.replace(" ", "%20");
        Log.i("USK",URLS);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URLS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("2CHECKED", String.valueOf(response));
                        try {
                            JSONObject jsonObjectDATA = response.getJSONObject("result");
                            String Status = jsonObjectDATA.getString("status");
                            // msg is read before status, so a reply without msg throws
                            // JSONException and none of the branches below run.
                            String error_msg = jsonObjectDATA.getString("msg");
                            // Restores the checkout or login label that PlusMethod and MinusMethod
                            // replaced with the waiting text; this runs for any reply that parses,
                            // whatever its status.
                            setTextView_proceed();
                            if (Status.equals("1")) {
                                progress.setVisibility(View.GONE);
                                JSONArray JsonCARDDATA = jsonObjectDATA.getJSONArray("data_cart");
                                JSONArray JsonSummary = jsonObjectDATA.getJSONArray("data_summary");
                                carttext.setText(jsonObjectDATA.getString("TOTAL_CART_ITEMS"));
                                SharedPreferences.Editor editor_proId = sharedpreferencesPrefsLocalCart.edit();
                                editor_proId.putString("TOTAL_CART_ITEMS", jsonObjectDATA.getString("TOTAL_CART_ITEMS"));
                                editor_proId.putString("TOTAL_CART_PRICE", jsonObjectDATA.getString("TOTAL_CART_PRICE"));
                                editor_proId.commit();
                                // Totals are stored without clearing LocalCart, so the per-product
                                // quantity keys from the last full load stay in place.
                                View_Visible();
                                for (int j = 0; j < JsonSummary.length(); j++) {
                                    JSONObject jsonObject = JsonSummary.getJSONObject(j);
                                    // subtotal is set here from the Grand row and again inside
                                    // set_vale_summray.
                                    if(jsonObject.getString("TYPE").equals("Grand")){
                                        subtotal.setText(jsonObject.getString("TB_PRICE_LABEL"));
                                    }
                                    Summary_List summaryItem = new Summary_List(jsonObject.getString("TYPE"),
                                            jsonObject.getString("TB_NAME"),
                                            jsonObject.getString("TB_PRICE"),
                                            jsonObject.getString("TB_PRICE_LABEL"));
                                    summary_data.add(summaryItem);
                                    Summaryadapter.notifyDataSetChanged();
                                    set_vale_summray(jsonObject);
                                }
                                for (int i = 0; i < JsonCARDDATA.length(); i++) {
                                    JSONObject jsonObject = JsonCARDDATA.getJSONObject(i);
                                    Card_Item_List cartItem = new Card_Item_List(jsonObject.getString("PRO_ID"),
                                            jsonObject.getString("TB_NAME"),
                                            jsonObject.getString("TB_DESC"),
                                            jsonObject.getString("DIM_DETAIL"),
                                            jsonObject.getString("TB_CATID"),
                                            jsonObject.getString("TB_CATID_SUB"),
                                            jsonObject.getString("SOLD_BY"),
                                            jsonObject.getString("VENDOR_ID"),
                                            jsonObject.getString("TB_QTY"),
                                            jsonObject.getString("TB_CUSTID"),
                                            jsonObject.getString("TB_IMG"),
                                            jsonObject.getString("TB_UNIT_LABEL"),
                                            jsonObject.getString("TB_UNIT_ID"),
                                            jsonObject.getString("SALE_PRICE"),
                                            jsonObject.getString("SALE_PRICE_LABEL"),
                                            jsonObject.getString("SALE_PRICE_TOTAL_LABEL"),
                                            jsonObject.getString("SALE_DISCOUNT"),
                                            jsonObject.getString("SALE_DISCOUNT_LABEL"),
                                            jsonObject.getString("STOCK_LIMIT_QTY"),
                                            jsonObject.getString("STOCK_STATUS_LABEL"),
                                            jsonObject.getString("DELIVERED_BY"),
                                            jsonObject.getString("CAN_WRITE_ORDER"),
                                            jsonObject.getString("CAN_WRITE"),
                                            jsonObject.getString("WRITE_PRICE"),
                                            jsonObject.getString("WRITE_MSG"),
                                            jsonObject.getString("CAKE_MSG_DATA"),
                                            jsonObject.getString("MSG_NOTE"),
                                            jsonObject.getString("MSG_GREETINGS"),
                                            jsonObject.getString("PREPRATION_TIME"),
                                            jsonObject.getString("TB_KNET"),
                                            jsonObject.getString("TB_SINGLE_LETTER"),
                                            jsonObject.getString("TB_ORDER_SAVE"),
                                            jsonObject.getString("TB_ID"));
                                    Card_data.add(cartItem);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Other statuses only hide the spinner; the lists emptied before
                                // the request stay empty until the next load.
                                progress.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null when no HTTP reply came back, which is why the network
                // and parse branches fall back to the codes -1009 and -1.
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof NetworkError) {
                    // a network error usually comes without any response
                    Alertdialog(networkResponse != null ? String.valueOf(networkResponse.statusCode) : "-1009","NetworkError ");
                } else if (error instanceof ServerError) {
                    Alertdialog(String.valueOf(networkResponse.statusCode), error.toString());
                } else if (error instanceof AuthFailureError) {
                    Alertdialog(String.valueOf(networkResponse.statusCode), error.toString());
                } else if (error instanceof ParseError) {
                    // a reply that is not JSON comes without a response
                    Alertdialog(networkResponse != null ? String.valueOf(networkResponse.statusCode) : "-1", error.toString());
                } else if (error instanceof NoConnectionError) {
                    Alertdialog(String.valueOf(networkResponse.statusCode), error.toString());
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        // Queued on the same shared queue as the full load.
        MySingleton.getInstance(CartActivity.this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Copies one summary row into the fixed labels by its TYPE: Total to s0, Cake to s1, Delivery
     * to s2, Grand to s3, Loyalty to s4 and Shop to s5. Each call first hides the totals block,
     * the delivery row and the pickup row and shows the summary list, so only a Delivery or Shop
     * row makes those rows visible. A Grand row also sets subtotal and keeps its raw TB_PRICE in
     * Grand for checkout, and a Shop row sets Check to 1. Any other TYPE changes only the
     * visibility.
     */
    void set_vale_summray(JSONObject summaryRow) {
        totalRav.setVisibility(View.GONE);
        Recycler_Summary.setVisibility(View.VISIBLE);
        subrav.setVisibility(View.GONE);
        pickup.setVisibility(View.GONE);
        try {
            // Checked apart from the else-if chain, so the Grand branch below still fills s3.
            if (summaryRow.getString("TYPE").equals("Grand")) {
                subtotal.setText( summaryRow.getString("TB_PRICE_LABEL"));
                Grand=summaryRow.getString("TB_PRICE");
            }
            if (summaryRow.getString("TYPE").equals("Total")) {
                s0_name.setText(summaryRow.getString("TB_NAME"));
                s0_value.setText(summaryRow.getString("TB_PRICE_LABEL"));
            } else if (summaryRow.getString("TYPE").equals("Delivery")) {
                subrav.setVisibility(View.VISIBLE);
                s2_name.setText(summaryRow.getString("TB_NAME"));
                s2_value.setText(summaryRow.getString("TB_PRICE_LABEL"));
            } else if (summaryRow.getString("TYPE").equals("Loyalty")) {
                s4_name.setText(summaryRow.getString("TB_NAME"));
                s4_value.setText(summaryRow.getString("TB_PRICE_LABEL"));
            } else if (summaryRow.getString("TYPE").equals("Grand")) {
                s3_name.setText(summaryRow.getString("TB_NAME"));
                s3_value.setText(summaryRow.getString("TB_PRICE_LABEL"));
            } else if (summaryRow.getString("TYPE").equals("Shop")) {
                Check = 1;
                pickup.setVisibility(View.VISIBLE);
                s5_name.setText(summaryRow.getString("TB_NAME"));
                s5_value.setText(summaryRow.getString("TB_PRICE_LABEL"));
            } else if (summaryRow.getString("TYPE").equals("Cake")) {
                s1_name.setText(summaryRow.getString("TB_NAME"));
                s1_value.setText(summaryRow.getString("TB_PRICE_LABEL"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTextView_proceed();
    }

    /**
     * A non-empty TB_CUSTID gives the checkout label; an empty or missing one gives the login
     * label, which makes the proceed button open Login.
     */
    void setTextView_proceed() {
        String TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        if (!TB_CUSTID.equals("")) {
            proceed_text.setText(R.string.checkout);
        } else {
            proceed_text.setText(R.string.login_to_checkout);
        }
    }
    @SuppressLint("MissingPermission")
    boolean internet_connection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        //noinspection deprecation
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo!=null&&
                activeNetworkInfo.isConnectedOrConnecting())
        {return true;}else { return false;}
    }
    /**
     * Hides the cart layout and both action buttons.
     */
    void checkin(){
        mainRav.setVisibility(View.GONE);
        button_proceed.setVisibility(View.GONE);
        button_addcart.setVisibility(View.GONE);
    }
    /**
     * Shows the cart layout and the proceed button and hides the add-items button.
     */
    void checkout(){
        mainRav.setVisibility(View.VISIBLE);
        button_proceed.setVisibility(View.VISIBLE);
        button_addcart.setVisibility(View.GONE);
    }
    /**
     * Shows a non-cancelable error dialog with the message and an error code line. Code -1 hides
     * the code line, so only the message shows, while -1009 shows Error code: -1009. The OK button
     * dismisses the dialog and always reloads the cart with SetCart_data, even when the failed
     * call was a checkout or a quantity change.
     */
    void Alertdialog(String errorcode,String messagese) {
        final Dialog aldialog = new Dialog(CartActivity.this, R.style.NewDialog);
        aldialog.setContentView(R.layout.connection);
        aldialog.setCancelable(false);
        TextView messagesa = aldialog.findViewById(R.id.messagesa);
        TextView errorcodea = aldialog.findViewById(R.id.errorcode);
        TextView okbutton = aldialog.findViewById(R.id.okbutton);
        messagesa.setText(messagese);
        if(errorcode.equals("-1")) {
            errorcodea.setVisibility(View.GONE);
        }
        errorcodea.setText("Error code: "+errorcode);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aldialog.dismiss();
                SetCart_data();
            }
        });
        // Because the dialog cannot be cancelled, the OK button is the only way out, so the reload
        // always follows.
        aldialog.show();
    }

    /**
     * Starts checkout with TYPE 5, sending the order id, customer id and the Grand total kept from
     * the last summary. Status -1 shows the message in the generic dialog, whose OK reloads the
     * cart; -2 passes it to Constants.AlertdialogStoreMessage; any other status opens
     * Address_Activity. The lists emptied here are not refilled by this reply, and onRestart
     * reloads them when the user comes back.
     */
    void SetCart_data_type5() {
        progress.setVisibility(View.VISIBLE);
        Recycler_Card.setAdapter(null);
        Recycler_Card.removeAllViewsInLayout();
        Recycler_Card.swapAdapter(adapter, true);
        Card_data.clear();
        adapter.notifyDataSetChanged();
        Recycler_Summary.setAdapter(null);
        Recycler_Summary.removeAllViewsInLayout();
        Recycler_Summary.swapAdapter(Summaryadapter, false);
        summary_data.clear();
        Summaryadapter.notifyDataSetChanged();
        String TB_ORDERID, CITYID, TB_CUSTID, Device_Name,APP_VERSION;
        TB_ORDERID = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        CITYID = sharedpreferencesPrefs.getString("CITYID", "");
        TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        Device_Name = sharedpreferencesPrefs.getString("Device_Name", "");
        APP_VERSION=sharedpreferencesPrefs.getString("AppV","");
        Log.i("order_id",TB_ORDERID);
        // GRAND_TOTAL_AMOUNT is the Grand field set by set_vale_summray; the product and delivery
        // fields are sent empty.
        String URL="https://api.shop-service.example/service1k.asmx/CART?sop=YOUR_SOP_KEY&lang="+sharedpreferencesPrefs.getString("LOCALES","en")+"&TYPE=5&TB_ORDERID="+TB_ORDERID+"&TB_CUSTID="+TB_CUSTID+"&TB_VENDORID=&TB_PROID=&TB_UNIT_ID=&TB_PRICE=&TB_PRICE_DISCOUNT=&TB_QTY=&CITYID="+CITYID+"&DEVICE_NAME="+Device_Name+"&OS_VERSION="+android.os.Build.VERSION.RELEASE+"&APP_VERSION="+APP_VERSION+"&GRAND_TOTAL_AMOUNT="+Grand+"&CAN_WRITE=&WRITE_PRICE=&WRITE_MSG=&TB_DELIVERY_TYPE=&TB_DELIVERY_SHOPID=&MSG_NOTE=&MSG_GREETINGS=&TB_SINGLE_LETTER=&WALLET_AMOUNT=";
        String URLS=URL.replace(" ", "%20");
        Log.i("CARTTAG",URLS);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, URLS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("CartResponse5", String.valueOf(response));
                        try {
                            progress.setVisibility(View.GONE);
                            JSONObject jsonObjectDATA = response.getJSONObject("result");
                            String status = jsonObjectDATA.getString("status");
                            String error_msg = jsonObjectDATA.getString("msg");
                            if(status.equals("-1")){
                                progress.setVisibility(View.GONE);
                                Alertdialog("-1",error_msg);
                            }else if(status.equals("-2")){
                                Constants.AlertdialogStoreMessage(CartActivity.this,error_msg);
                            }else{
                                // The spinner is hidden after the new screen is started; it was
                                // already hidden at the top of the listener.
                                startActivity(new Intent(CartActivity.this,Address_Activity.class));
                                progress.setVisibility(View.GONE);}
                        } catch (JSONException e) {
                            e.printStackTrace(); }}
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                progress.setVisibility(View.GONE);
                // Same handling as the full load, except that a timeout shows nothing and is not
                // sent again.
                if (!(error instanceof NetworkError) && !(error instanceof TimeoutError)) {
                    Alertdialog("-1", getString(R.string.request_failed));
                }
                if (error instanceof NetworkError) {
                    Alertdialog("-1009","The connection failed because the device is not connected to the internet");
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        MySingleton.getInstance(CartActivity.this).addToRequestQueue(jsonObjReq); }


    /**
     * Shows the shop bottom sheet. Any dismissal, including a back press or a tap outside since
     * the sheet is cancelable, reloads the cart with Status already at 1, so the pickup summary
     * uses whatever shop id is then stored under Shop_Address_id.
     */
    public void alertStoredialog() {
        adaptersA.notifyDataSetChanged();
        adaptersA.notifyDataSetChanged();
        adaptersA.notifyDataSetChanged();
        adaptersA.notifyDataSetChanged();
        Log.v("VSD",String.valueOf(StoreList));
        // The listener is set again on every call, replacing the earlier one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SetCart_data();
            }
        });
        dialog.show();
    }


    /**
     * Fills StoreList from the JSON array cached in MyPrefs under data_shops, taking TB_NAME,
     * TB_ADDRESS and TB_ID from each object. With nothing cached, parsing fails with
     * JSONException, which is caught, and the list stays empty; a bad object part way through
     * keeps the shops added before it.
     */
    private void get_Store_Data() {
        String myJSON = sharedpreferencesPrefs.getString("data_shops", "");
        Log.v("DATA_SHOPS",String.valueOf(myJSON));
        try {
            JSONArray jsonArray = new JSONArray(myJSON);
            Log.v("DATA_SHOPS", String.valueOf(jsonArray));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectDATA = jsonArray.getJSONObject(i);
                Log.v("DAT",String.valueOf(jsonObjectDATA));
                Shop_List shopItem = new Shop_List(jsonObjectDATA.getString("TB_NAME"),
                        jsonObjectDATA.getString("TB_ADDRESS"),
                        jsonObjectDATA.getString("TB_ID"));
                StoreList.add(shopItem);
                // The adapter already holds StoreList, so notifying after each add is enough for
                // the sheet to show it.
                adaptersA.notifyDataSetChanged();
            }
        }  catch (JSONException e) {
            e.printStackTrace(); }

    }
}
