/*
 * Shows one product passed in through intent extras, lets the user edit its price, discount price
 * and quantity, and sends a purchase order with status "1" or "0". onCreate calls setFields first,
 * because it fills ProID and SUBCATID that SetGallery sends, and builds the pager adapter on
 * galleryImages before the gallery reply can arrive and append to that list. PRICE, DISCOUNT and
 * QUNTY start from the extras, are replaced through Alertdialog, and are read by Purchace_api. The
 * gallery reply and the barcode scan reply (startScan then ScanApi) both set the code label and
 * the scan button's enabled and visible state. All server calls go through the shared Volley queue
 * and report results with toasts.
 */
package com.jalvarix.purchaseorder;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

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
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.jalvarix.Adapters.SlidingImage_Adapter;
import com.jalvarix.Models.Gallery_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;
import com.google.android.gms.vision.barcode.Barcode;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pro_detailView extends AppCompatActivity {

    /**
     * Filled only by the gallery reply; the same list is given to the pager adapter, so it must be
     * created before the adapter.
     */
    private List<Gallery_List> galleryImages;
    RegularTextView name ,soldby,delby, price , notify , qty , dis_val , price_dis ;
    RelativeLayout number_picker  ,rav_stock ;

    SlidingImage_Adapter adapter ;
    /**
     * Static, so these values are shared by every instance of this activity.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    /**
     * Set in onCreate right after SetGallery is queued, before any reply, so it is taken from the
     * still-empty list.
     */
    private static int NUM_PAGES = 0;
    PageIndicatorView pageIndicatorView ;
    RegularTextView stock_tex , add_text ;
    BoldTextView number ;

    RelativeLayout bnt_rav, bnt_off ;
    ImageView ba ;

   RegularTextView titletxtsc ;


    /**
     * The values actually sent by Purchace_api; they are separate from the texts shown on screen,
     * e.g. PRICE comes from extra "SALEP" while the price view shows "Pro_Sale".
     */
    String PRICE,DISCOUNT , QUNTY , QTY_LABLE;
    String ProID , SUBCATID, VendorID;

    /**
     * "LocalCart" supplies VENDOR_ID for the gallery request, while "MyPrefs" holds the customer
     * id, store vendor id and language.
     */
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    SharedPreferences sharedpreferencesPrefsLocalCart;
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    SharedPreferences sharedpreferencesPrefs;

    private RegularTextView carttext;
    RelativeLayout ced;
    private RegularTextView codeText;
    RelativeLayout button_scan;

    /**
     * Parsed from the "Stock_Limit" extra in setFields.
     */
    int stock_limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail_view);

        // Created before the adapter and before SetGallery so the reply appends to the very list
        // the adapter was given.
        galleryImages = new ArrayList<>();

        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        button_scan = findViewById(R.id.button_scan);
        codeText = findViewById(R.id.codeText);
        add_text = findViewById(R.id.add_text);
        stock_tex = findViewById(R.id.text_stocks);
        rav_stock = findViewById(R.id.rav_stocks);
        bnt_rav = findViewById(R.id.bnt_rav);
        dis_val =findViewById(R.id.dis_val);
        qty =findViewById(R.id.qty);
        price_dis =findViewById(R.id.price_dis);
        price =findViewById(R.id.price);
        delby = findViewById(R.id.delby);
        soldby = findViewById(R.id.soldby);
        name = findViewById(R.id.name);
        bnt_off = findViewById(R.id.bnt_off);

        titletxtsc = findViewById(R.id.titletxtsc);
        ba = findViewById(R.id.ba);
        ba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Must run before SetGallery below, which sends SUBCATID and ProID read here.
        setFields();

        mPager = findViewById(R.id.pager);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);

         // The adapter is given galleryImages; the gallery reply adds to this list and calls
         // notifyDataSetChanged to refresh the pager.
         adapter = new SlidingImage_Adapter(Pro_detailView.this, galleryImages);
        mPager.setAdapter(adapter);

        button_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });



        // Each editable value opens the same dialog; the kind code ("D", "Q", "P") picks which
        // stored value it edits, and the unit is shown before prices and after the quantity.
        price_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alertdialog("Discount Price", "D", "Rs ",price_dis);

            }
        });

        qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alertdialog("Qty", "Q", QTY_LABLE,qty);
            }
        });

        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alertdialog("Price", "P", "Rs ", price);

            }
        });





        // Sends the order with status "1"; on success the stock text is hidden.
        bnt_rav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Purchace_api("1");

            }
        });

        // Sends the order with status "0"; on success the stock text is shown.
        bnt_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Purchace_api("0");

            }
        });


        // Only queues the request and returns at once; images arrive later in the reply.
        SetGallery(SUBCATID,  ProID);

        NUM_PAGES = galleryImages.size();
        // Gives 0 here because the list is still empty; the reply resets the count once images are
        // added.
        pageIndicatorView.setCount(galleryImages.size()); // specify total count of indicators

        // Keeps the highlighted indicator dot in step with the page the user swipes to.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                pageIndicatorView.setSelection(position);

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });




    }



    /**
     * Uses VENDOR_ID from the "LocalCart" preferences, unlike Purchace_api, which uses
     * STORE_VENDORID from "MyPrefs".
     */
    private void SetGallery(String SUB_ID , String PRO_ID) {

        String VenDorID = sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", "");
        String CUST_ID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String LANG = sharedpreferencesPrefs.getString("LOCALES", "en");

        String url = "https://service.example/service1k.asmx/GET_PRO_DETAIL?sop=SOP_KEY_PLACEHOLDER"+"&lang="+Uri.encode(LANG)+"&PRO_ID="+Uri.encode(PRO_ID)+"&CATID_SUB="+Uri.encode(SUB_ID)+
                "&VENDORID="+Uri.encode(VenDorID)+"&CUSTID="+Uri.encode(CUST_ID);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("GAL", String.valueOf(response));

                        try {
                            JSONObject jsonObject  = response.getJSONObject("result");

                            String status = jsonObject.getString("status");

                            // Only a "1" status reads the gallery array, the code label and the
                            // ENABLE and SHOW flags.
                            if (status.equals("1")){

                                JSONArray group = jsonObject.getJSONArray("data_gallery");

                                String codez = jsonObject.getString("B_QR_CODE_LABEL");
                                String isEnable = jsonObject.getString("ENABLE");
                                String isShow = jsonObject.getString("SHOW");

                                codeText.setText(codez);



                                // ENABLE "1" makes the scan button clickable; any other value
                                // disables it.
                                if (isEnable.equals("1")){
                                    button_scan.setEnabled(true);
                                }else
                                    button_scan.setEnabled(false);

                                // SHOW "1" makes it visible; otherwise GONE removes it and frees
                                // its space in the layout.
                                if (isShow.equals("1")){
                                    button_scan.setVisibility(View.VISIBLE);
                                }else
                                    button_scan.setVisibility(View.GONE);




                                // Each entry needs TB_IMG and TB_ID; a missing key throws, keeps
                                // the images added so far and skips the count update below.
                                for (int i =0 ; i <group.length();i++){

                                    JSONObject subChild = group.getJSONObject(i);

                                    Gallery_List gallery_list = new Gallery_List(subChild.getString("TB_IMG") , subChild.getString("TB_ID"));
                                    galleryImages.add(gallery_list);
                                    adapter.notifyDataSetChanged();

                                }
                                // Matches the dots to the final list size, e.g. three gallery
                                // entries give three dots.
                                pageIndicatorView.setCount(galleryImages.size());

                            }

                            else
                            {
                                String msg = jsonObject.getString("msg");

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Only a timeout acts, by sending the same request again with the same ids; other
                // error types are ignored.
                if (error instanceof NetworkError) {

                }
                else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {


                } else if (error instanceof TimeoutError) {
                    // retry the gallery request after a timeout
                    SetGallery(SUB_ID ,  PRO_ID);

                }
            }
        });


        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }




    /**
     * Does nothing unless the extras contain "Pro_Name"; in that case the price, discount,
     * quantity and id strings stay null.
     */
    private void setFields() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("Pro_Name")) {


                // Each backing value falls back to "" when its extra is absent, which later blocks
                // Purchace_api's empty check.
                PRICE = bundle.getString("SALEP","");
                DISCOUNT = bundle.getString("DISP","");
                QUNTY = bundle.getString("QTY","");
                QTY_LABLE = bundle.getString("Q_LABLE","");
                VendorID = bundle.getString("VENDOR_ID","");
                ProID = bundle.getString("Pro_id","");


                name.setText(bundle.getString("Pro_Name", ""));

                // Integer.parseInt throws NumberFormatException if the extra is missing (giving
                // "") or not a whole number.
                stock_limit = Integer.parseInt(bundle.getString("Stock_Limit", ""));
                titletxtsc.setText(bundle.getString("Pro_Name", ""));
                soldby.setText(bundle.getString("Sold_By", ""));
                delby.setText(bundle.getString("Del_By", ""));
                price.setText(bundle.getString("Pro_Sale", ""));
                price_dis.setText(bundle.getString("Pro_Discount", ""));
                // ORs in the strike-through flag so the view's existing paint flags are kept.
                price_dis.setPaintFlags(price_dis.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // The discount-value view and the quantity view both start from the same "Pro_qty"
                // extra.
                dis_val.setText(bundle.getString("Pro_qty", ""));
                qty.setText(bundle.getString("Pro_qty", ""));

                SUBCATID = bundle.getString("Subcat_id","");
            }
        }
    }



    /**
     * Opens the back camera with autofocus, a beep and centre tracking; the raw text of the first
     * detected code is passed to ScanApi.
     */
    private void startScan() {
        // start the barcode scanner
        new MaterialBarcodeScannerBuilder()
                .withActivity(Pro_detailView.this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withText("Scanning...")
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {

                        ScanApi(barcode.rawValue);

                    }
                })
                .build()
                .startScan();
    }


    /**
     * Sends the scanned text with the product and vendor ids taken from the extras, and a fixed
     * lang value of "1" rather than the stored locale.
     */
    private void ScanApi(String code) {

        String CUST_ID = sharedpreferencesPrefs.getString("TB_CUSTID", "");

        String url = "https://service.example/service1k.asmx/SCAN_CODE?sop=SOP_KEY_PLACEHOLDER"+"&lang=1&PRO_ID="+Uri.encode(ProID)+"&VENDORID="+Uri.encode(VendorID)+"&CUSTID="+
                Uri.encode(CUST_ID)+"&SCAN_CODE="+Uri.encode(code);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("GAL", String.valueOf(response));

                        try {
                            JSONObject jsonObject  = response.getJSONObject("result");

                            String status = jsonObject.getString("status");

                            // Read before the status check, so a reply without "msg" throws even
                            // on success and nothing is updated.
                            String msg = jsonObject.getString("msg");

                            // On success the label and scan button are updated exactly as in the
                            // gallery reply; otherwise the server message is shown.
                            if (status.equals("1")){

                                String codez = jsonObject.getString("B_QR_CODE_LABEL");
                                String isEnable = jsonObject.getString("ENABLE");
                                String isShow = jsonObject.getString("SHOW");

                                codeText.setText(codez);

                                if (isEnable.equals("1")){
                                    button_scan.setEnabled(true);
                                }else
                                    button_scan.setEnabled(false);

                                if (isShow.equals("1")){
                                    button_scan.setVisibility(View.VISIBLE);
                                }else
                                    button_scan.setVisibility(View.GONE);


                            }

                            else
                            {

                                String msg1 = jsonObject.getString("msg");
                                Toast.makeText(Pro_detailView.this, msg1, Toast.LENGTH_SHORT).show();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Every error type is ignored, so a failed scan request gives the user no
                // feedback.
                if (error instanceof NetworkError) {
                }
                else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {


                } else if (error instanceof TimeoutError) {

                }
            }
        });


        // Access the RequestQueue through your singleton class.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

    }



    /**
     * Status is "1" or "0" from the two buttons; the request is sent only when price, discount and
     * quantity are all non-empty, e.g. a discount of "" shows a toast and sends nothing.
     */
    private void Purchace_api(String Status) {

       if ( !PRICE.isEmpty() &&!DISCOUNT.isEmpty() &&!QUNTY.isEmpty()){
            String CUST_ID = sharedpreferencesPrefs.getString("TB_CUSTID", "");
            String VEN_ID = sharedpreferencesPrefs.getString("STORE_VENDORID", "");
            String LANG = sharedpreferencesPrefs.getString("LOCALES", "en");

            // Uses the customer id, store vendor id and language from "MyPrefs" and the current
            // edited values, each URL-encoded.
            String url =  "https://service.example/service1k.asmx/PURCHASE_ORDER?sop=SOP_KEY_PLACEHOLDER"+"&lang="+Uri.encode(LANG)+"&TB_STATUS="+Uri.encode(Status)+"&TB_PROID="+Uri.encode(ProID)+"&TB_VENDORID="+Uri.encode(VEN_ID)+"&TB_CUSTID="+Uri.encode(CUST_ID)+
                    "&TB_SALE_PRICE="+Uri.encode(PRICE)+"&TB_DISCOUNT_SALE_PRICE="+Uri.encode(DISCOUNT)+"&UNIT_QTY="+Uri.encode(QUNTY);



            url = url.replace(" ", "%20");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.i("PURCHASE:", String.valueOf(response));

                            try {

                                JSONObject jsonObject = response.getJSONObject("result");

                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("msg");

                                if (status.equals("1")) {

                                    // Status here is the method argument captured by the listener,
                                    // not the reply's status, so it tells which button was
                                    // pressed.
                                    if (Status.equals("1")) {

                                        stock_tex.setVisibility(View.GONE);

                                    } else {
                                        stock_tex.setVisibility(View.VISIBLE);

                                    }


                                    Toast.makeText(Pro_detailView.this, msg, Toast.LENGTH_SHORT).show();

                                } else {
                                    String msg1 = jsonObject.getString("msg");
                                    Toast.makeText(Pro_detailView.this, msg1, Toast.LENGTH_SHORT).show();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Shown for any failure before the type checks, none of which adds anything.
                    Toast.makeText(Pro_detailView.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                    if (error instanceof NetworkError) {

                    } else if (error instanceof ServerError) {
                    } else if (error instanceof AuthFailureError) {
                    } else if (error instanceof ParseError) {
                    } else if (error instanceof NoConnectionError) {
                    } else if (error instanceof TimeoutError) {

                    }
                }
            });


            // Access the RequestQueue through your singleton class.
            MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

       }


       else {
           Toast.makeText(this, "Please Set Value before Update", Toast.LENGTH_LONG).show();

       }


    }


    /**
     * kind picks which backing string fills the input and receives the new value, and unti is the
     * unit label, e.g. kind "Q", unti "kg", input "5" sets QUNTY to "5" and the view to "5 kg".
     */
    void Alertdialog (String Title , String kind, String unti , RegularTextView regularTextView ){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.input_dialog);
        dialog.setTitle("Title...");

        // set the custom dialog components - text, input and buttons
        RegularTextView texttitle = dialog.findViewById(R.id.texttitle);

        // The same prompt is built for every kind, with only the field name changing.
        texttitle.setText("Update the value of "+Title+" after update click on sale button if you want to active this item");

        final EditText text = dialog.findViewById(R.id.input);

        // The input opens with the current backing value, not the text shown in the view, so units
        // such as "Rs " are not edited.
        if (kind.equals("P")){
            text.setText(PRICE);
        }
        if (kind.equals("D")){
            text.setText(DISCOUNT);
        }
        if (kind.equals("Q")){
            text.setText(QUNTY);
        }

        RelativeLayout dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        RelativeLayout dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // store the entered value, then close the dialog

               if (! text.getText().toString().isEmpty()){

                   // An empty input leaves the stored value and the view unchanged, but the dialog
                   // still closes; the text is not checked to be numeric.
                   if (kind.equals("P")){
                       PRICE = text.getText().toString();
                       regularTextView.setText(unti+PRICE);
                   }
                   if (kind.equals("D")){
                       DISCOUNT  = text.getText().toString();
                       regularTextView.setText(unti+DISCOUNT);

                   }
                   if (kind.equals("Q")){
                       QUNTY = text.getText().toString();
                       regularTextView.setText(QUNTY+" "+unti);

                   }
               }

                dialog.dismiss();
            }
        });

        dialogButtonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dialog

                dialog.dismiss();
            }
        });

        dialog.show();
    }




}
