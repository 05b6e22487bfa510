/*
 * Shows one product's detail screen and lets the user pick a quantity and add it to a remote cart.
 * The product's fields come from the "LocalCart" preferences and session values from "MyPrefs".
 * onCreateView binds the views and queues the gallery request, then runs setFields, which reads
 * the option flags and restores any saved cake messages and letters, and then Checkking, which
 * sets the starting quantity and wires the quantity and add buttons. The quantity, the two option
 * flags and stock_limit are shared by these handlers: the quantity decides how many cake-message
 * and letter rows are shown and bounds validation before SetCart_data sends the order. Volley
 * responses update the gallery, the scan button, the cake-message dialog list and the cart count,
 * and a successful add stores the returned order id and totals and closes the activity.
 */
package com.jalvarix.Activiries;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.jalvarix.Adapters.CakeAdapter;
import com.jalvarix.Adapters.SlidingImage_Adapter;
import com.jalvarix.Models.Cake_List;
import com.jalvarix.Models.Gallery_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;
import com.google.android.gms.vision.barcode.Barcode;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the platform android.app.Fragment, so getActivity() returns the host activity. Several
 * response handlers check it for null because a Volley response can be delivered after the
 * fragment has been detached.
 */
public class ProDetail_Fragment extends Fragment {

    /**
     * Static, so one pager reference is shared by every instance of this fragment and is replaced
     * each time onCreateView runs.
     */
    private static ViewPager mPager;
    RelativeLayout button_scan, number_picker, minus, plus;
    ImageView fav, ba;
    /**
     * Product id remembered by SetGallery and reused by Insert_Del_Cake as the TB_PROID parameter;
     * it stays null until SetGallery has run.
     */
    String pro_ids;
    /**
     * Page count taken when the gallery request is queued, before any image has arrived; the
     * indicator count is corrected later in the response.
     */
    private static int NUM_PAGES;
    private static int currentPage;
    private RegularTextView carttext, written_message;
    RegularTextView pro_persecption, dis_val, qty, price_dis, delby, soldby, discription, dime_val, stock_tex;
    BoldTextView name, number, price, prices, titletxtsc;
    Dialog dialog;
    LinearLayout inputlayout;
    EditText greeting_msg_edit, product_not_edit;
    /**
     * Backing list of CakeAdapter. It is cleared and refilled in place, so the adapter keeps the
     * same list reference throughout.
     */
    List<Cake_List> Card_data_cake;
    CheckBox chekbox;
    private RegularTextView codeText, writeprice;
    RegularTextView add_text, notify;
    private EditText cake_1_ed, cake_2_ed, cake_3_ed, cake_4_ed;
    private CheckBox c1_checkbox, c2_checkbox, c3_checkbox, c4_checkbox;
    /**
     * Raw WRITE_PRICE preference, sent unchanged as WRITE_PRICE in the cart request; writeprice
     * shows a formatted copy of the same value.
     */
    String Write_price;
    PageIndicatorView pageIndicatorView;
    RelativeLayout ced;
    /**
     * The first handle holds session values such as customer id, city, language and order id; the
     * second holds the current product's fields, stored quantities and cart totals.
     */
    SharedPreferences sharedpreferencesPrefs, sharedpreferencesPrefsLocalCart;
    RelativeLayout button_add, write_rv1, write_rv2, write_rv3, write_rv4;
    private RelativeLayout rav_1, rav_2, rav_3, rav_4;
    CakeAdapter adapter_cake;
    RecyclerView Recycler_cake;
    private EditText ed_1, ed_2, ed_3, ed_4;
    SlidingImage_Adapter adapter;
    RelativeLayout rav_stock, bnt_rav_gry, bnt_rav;
    /**
     * Upper bound for the quantity: plus refuses to go above it and button_add refuses a counter
     * above it. It is parsed from Stock_Limit, then set to 4 by setFields whenever writing on the
     * cake is allowed.
     */
    int stock_limit;
    RelativeLayout write_layout;
    LinearLayout layout_cake;
    /**
     * 1 when the CAN_WRITE preference is "1", otherwise 0; when 1, the quantity decides how many
     * cake-message rows are shown.
     */
    private int CAN_WRITE_ORDER;
    /**
     * Set to 1 by setFields when letter shapes apply and never set back to 0 there. When 1,
     * button_add validates the letter fields and SetCart_data sends their joined text.
     */
    private int TB_SINGLE_LETTER;
    CardView favcard;

    /**
     * Image list shared with SlidingImage_Adapter and filled only by the SetGallery response.
     */
    private List<Gallery_List> gallery_data;
    /**
     * Preferences file holding the current product's fields, the stored per-product quantities and
     * the cart totals.
     */
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    /**
     * Preferences file holding session values: customer id, city, language, device and app
     * details, and the current order id.
     */
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";

    /**
     * Builds the screen in a fixed order: bind the views, register the listeners, queue the
     * gallery request, then call setFields before Checkking. That order is needed because
     * Checkking and the visibility calls after it read the flags and stock_limit that setFields
     * sets.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_detail, container,
                false);


        layout_cake = view.findViewById(R.id.layout_cake);

        gallery_data = new ArrayList<>();
        Card_data_cake = new ArrayList<>();


        sharedpreferencesPrefs = getActivity().getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = getActivity().getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);


        //Inititlization
        pro_persecption = view.findViewById(R.id.pro_persecption);
        // The dialog gets its layout at once so that inputlayout and the message recycler can be
        // looked up from it long before it is shown.
        dialog = new Dialog(getActivity());
        favcard = view.findViewById(R.id.favcard);

        prices = view.findViewById(R.id.prices);

        dialog.setContentView(R.layout.cake_message_dialog);

        inputlayout = dialog.findViewById(R.id.inputlayout);

        fav = view.findViewById(R.id.fav);

        // Requires Stock_Limit to hold an integer string; Integer.parseInt throws
        // NumberFormatException on the empty default or on any other non-number text.
        stock_limit = Integer.parseInt(sharedpreferencesPrefsLocalCart.getString("Stock_Limit", ""));

        button_scan = view.findViewById(R.id.button_scan);
        discription = view.findViewById(R.id.discription);

        chekbox = view.findViewById(R.id.canwrite_checkbox);
        button_add = view.findViewById(R.id.button_add);
        written_message = view.findViewById(R.id.written_message);
        dime_val = view.findViewById(R.id.dime_val);
        write_layout = view.findViewById(R.id.write_layout);
        codeText = view.findViewById(R.id.codeText);
        writeprice = view.findViewById(R.id.writeprice);
        add_text = view.findViewById(R.id.add_text);
        notify = view.findViewById(R.id.notify);
        stock_tex = view.findViewById(R.id.text_stocks);
        rav_stock = view.findViewById(R.id.rav_stocks);
        bnt_rav_gry = view.findViewById(R.id.bnt_rav_gry);
        bnt_rav = view.findViewById(R.id.bnt_rav);
        number_picker = view.findViewById(R.id.number_picker);
        dis_val = view.findViewById(R.id.dis_val);
        qty = view.findViewById(R.id.qty);
        price_dis = view.findViewById(R.id.price_dis);
        price = view.findViewById(R.id.price);
        delby = view.findViewById(R.id.delby);
        soldby = view.findViewById(R.id.soldby);
        name = view.findViewById(R.id.name);
        number = view.findViewById(R.id.number);
        minus = view.findViewById(R.id.minus);
        plus = view.findViewById(R.id.plus);
        titletxtsc = view.findViewById(R.id.titletxtsc);
        ba = view.findViewById(R.id.ba);
        carttext = view.findViewById(R.id.carttexts);
        ced = view.findViewById(R.id.ced);

        greeting_msg_edit = view.findViewById(R.id.greeting_msg_edit);
        product_not_edit = view.findViewById(R.id.product_not_edit);
        cake_1_ed = view.findViewById(R.id.cake_1_ed);
        cake_2_ed = view.findViewById(R.id.cake_2_ed);
        cake_3_ed = view.findViewById(R.id.cake_3_ed);
        cake_4_ed = view.findViewById(R.id.cake_4_ed);

        c1_checkbox = view.findViewById(R.id.c1_checkbox);
        c2_checkbox = view.findViewById(R.id.c2_checkbox);
        c3_checkbox = view.findViewById(R.id.c3_checkbox);
        c4_checkbox = view.findViewById(R.id.c4_checkbox);

        write_rv1 = view.findViewById(R.id.write_rv1);
        write_rv2 = view.findViewById(R.id.write_rv2);
        write_rv3 = view.findViewById(R.id.write_rv3);
        write_rv4 = view.findViewById(R.id.write_rv4);

        rav_1 = view.findViewById(R.id.rav_1);
        rav_2 = view.findViewById(R.id.rav_2);
        rav_3 = view.findViewById(R.id.rav_3);
        rav_4 = view.findViewById(R.id.rav_4);

        ed_1 = view.findViewById(R.id.ed_1);
        ed_2 = view.findViewById(R.id.ed_2);
        ed_3 = view.findViewById(R.id.ed_3);
        ed_4 = view.findViewById(R.id.ed_4);

        //set checkbox listener
        chekbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Registered before setFields runs, so the setChecked calls made there and later
                // in onCreateView fire this listener and toggle layout_cake.
                if (isChecked)
                    layout_cake.setVisibility(View.VISIBLE);
                else {
                    // Unchecking the main box also unticks the four per-cake boxes, so
                    // getWriteMessageChecker and getWriteMessage then find no cake selected.
                    layout_cake.setVisibility(View.GONE);
                    c1_checkbox.setChecked(false);
                    c2_checkbox.setChecked(false);
                    c3_checkbox.setChecked(false);
                    c4_checkbox.setChecked(false);
                }
            }
        });
        ba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });


        // The recycler belongs to the dialog's view tree, not the fragment's, so it has to be
        // found through dialog.
        Recycler_cake = dialog.findViewById(R.id.ecyclerview);
        Recycler_cake.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Spacing decoration built for five spans with 10 dp gaps and no edge spacing, converted
        // to pixels by dpToPx.
        Recycler_cake.addItemDecoration(new GridSpacingItemDecoration(5, dpToPx(10), false));
        Recycler_cake.setItemAnimator(new DefaultItemAnimator());
        // The adapter reads Card_data_cake directly, so adding to or clearing that list changes
        // what it shows after the next notifyDataSetChanged.
        adapter_cake = new CakeAdapter(getActivity(), Card_data_cake);
        Recycler_cake.setAdapter(adapter_cake);


        mPager = view.findViewById(R.id.pager);
        pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        // Same sharing for the gallery: the adapter reads gallery_data, which the SetGallery
        // response fills.
        adapter = new SlidingImage_Adapter(getActivity(), gallery_data);
        mPager.setAdapter(adapter);

        button_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();

            }
        });

        ced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), CartActivity.class));

            }
        });

        // Queues the detail request for the stored sub-category and product; its response arrives
        // later and fills gallery_data and Card_data_cake and sets the scan button.
        SetGallery(sharedpreferencesPrefsLocalCart.getString("TB_CATID_SUB", ""), sharedpreferencesPrefsLocalCart.getString("Pro_id", ""));

        // Volley posts responses to the main thread, so none can run before onCreateView returns;
        // gallery_data is still the empty list created above, giving 0 here.
        NUM_PAGES = gallery_data.size();
        pageIndicatorView.setCount(gallery_data.size());
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Keeps the dot indicator on the page the pager has settled on.
                pageIndicatorView.setSelection(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setFields must run first: it sets CAN_WRITE_ORDER, TB_SINGLE_LETTER and stock_limit,
        // which Checkking's handlers and the branches below read.
        setFields();
        Checkking();
        if (CAN_WRITE_ORDER == 1) {
            // With writing allowed, one message row is shown per unit of quantity; example:
            // quantity 2 shows rows 1 and 2 and clears the text of rows 3 and 4. number holds
            // digits here because Checkking has just set it.
            getCakeWriteVisibilty(Integer.parseInt(number.getText().toString()));
            write_layout.setVisibility(View.VISIBLE);
            chekbox.setChecked(true);

        } else {
            // A position of 0 hides all four message rows and clears their text.
            getCakeWriteVisibilty(0);
            write_layout.setVisibility(View.GONE);
        }

        // Letter rows follow the quantity in the same way when letter shapes apply, and are all
        // hidden otherwise.
        if (TB_SINGLE_LETTER == 1) {
            getLettersVisibilty(Integer.parseInt(number.getText().toString()));
        } else
            getLettersVisibilty(0);
        // Shows the cart item count stored by the last successful cart request, or "0" if none is
        // stored.
        carttext.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0"));
        return view;
    }

    /**
     * Requests the product detail for the given sub-category and product. On status "1" it sets
     * the scan label, enabled state and visibility, then appends the gallery images and saved cake
     * messages to the shared lists.
     */
    private void SetGallery(final String subcat_id, final String pro_id) {
        pro_ids = pro_id;
        final String vendor_id = sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", "");
        final String custid = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        // Only the language has a default, "en"; every other parameter is inserted raw and
        // unencoded, so a missing preference becomes an empty value.
        String GALLERY = "https://service.example/service1k.asmx/" + "GET_PRO_DETAIL_V2?sop=YOUR_SOP_KEY" + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en") +
                "&PRO_ID=" + pro_id + "&CATID_SUB=" + subcat_id
                + "&VENDORID=" + vendor_id + "&CUSTID=" + custid
                + "&TB_ORDERID=" + sharedpreferencesPrefs.getString("TB_ORDERID", "");
        Log.i("GAL_DEL", String.valueOf(GALLERY));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GALLERY, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("GAL_DEL", String.valueOf(response));
                        try {
                            // A missing result object or field throws JSONException, which is
                            // caught below and leaves the screen as it already was.
                            JSONObject result = response.getJSONObject("result");
                            String status = result.getString("status");


                            if (status.equals("1")) {


                                JSONArray data_gallery = result.getJSONArray("data_gallery");

                                JSONArray data_cake_msg = result.getJSONArray("data_cake_msg");

                                String B_QR_CODE_LABEL = result.getString("B_QR_CODE_LABEL");
                                String ENABLE = result.getString("ENABLE");
                                String SHOW = result.getString("SHOW");

                                codeText.setText(B_QR_CODE_LABEL);
                                // ENABLE and SHOW are read independently, so the scan button can
                                // be visible and yet disabled.
                                if (ENABLE.equals("1")) {
                                    button_scan.setEnabled(true);

                                } else {
                                    button_scan.setEnabled(false);
                                }

                                if (SHOW.equals("1")) {
                                    button_scan.setVisibility(View.VISIBLE);
                                } else {
                                    button_scan.setVisibility(View.GONE);
                                }

                                for (int i = 0; i < data_gallery.length(); i++) {
                                    JSONObject objects = data_gallery.getJSONObject(i);
                                    Gallery_List galleryItem = new Gallery_List(objects.getString("TB_IMG"), objects.getString("TB_ID"));
                                    gallery_data.add(galleryItem);
                                    // The adapter is notified after each image is added, so pages
                                    // appear as the loop fills the list.
                                    adapter.notifyDataSetChanged();


                                }
                                // Now that the images are loaded, the indicator gets the real page
                                // count.
                                pageIndicatorView.setCount(gallery_data.size());

                                // Messages are only added to the adapter's list here; Alertdialog
                                // calls notifyDataSetChanged before it shows them.
                                for (int i = 0; i < data_cake_msg.length(); i++) {
                                    JSONObject objects = data_cake_msg.getJSONObject(i);
                                    Log.v("OBJS:", objects.toString());
                                    Cake_List cakeMessage = new Cake_List(objects.getString("TB_MESSAGE"), objects.getString("TB_ID"));
                                    Card_data_cake.add(cakeMessage);
                                }

                            } else {
                                // A status other than "1" leaves both lists empty; if msg itself
                                // is missing, getString throws and the catch below handles it.
                                String msg = result.getString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout, while the fragment is still added to its activity, leads to a
                // retry with the same ids, and each further timeout retries again. Every other
                // error is dropped with nothing shown.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError && isAdded()) {
                    SetGallery(subcat_id, pro_id);
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Sets the starting quantity and wires the add, add-to-cart, minus and plus buttons around one
     * shared counter.
     */
    private void Checkking() {

        // One-element array so the anonymous listeners below can change the count while the local
        // variable itself stays effectively final.
        final int[] count = {0};
        // The stored-quantity key is the product id followed directly by the vendor id; example:
        // product "12" and vendor "7" give the key "127".
        final String proid = sharedpreferencesPrefsLocalCart.getString("Pro_id", "") + sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", "");
        Log.i("PRO_ID", proid);

        // A stored positive quantity is shown as it is; a stored zero or negative value is shown
        // and counted as 1.
        if (sharedpreferencesPrefsLocalCart.contains(proid)) {


            count[0] = sharedpreferencesPrefsLocalCart.getInt(proid, 0);
            number.setText(String.valueOf(count[0]));

            if (count[0] <= 0) {
                number.setText("1");

                count[0] = 1;
            }

            if (count[0] == 0) {
                number.setText("1");

                count[0] = 1;


            }

        } else {

            // With nothing stored the counter starts at 0 and is raised to 1 here, so after either
            // branch count[0] is at least 1.
            if (count[0] <= 0) {
                number.setText("1");
                count[0] = 1;
            }
            if (count[0] == 0) {
                number.setText("1");
                count[0] = 1;

            }


        }
        add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Acts only when the counter is 0, which happens after minus lowers it from 1. It
                // then sends quantity "1" with type "1" and stores 1 under the product key.
                if (count[0] == 0) {
                    count[0]++;
                    SetCart_data(sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", ""), sharedpreferencesPrefsLocalCart.getString("Pro_id", ""), sharedpreferencesPrefsLocalCart.getString("Unit_id", ""), sharedpreferencesPrefsLocalCart.getString("SALEP", ""), sharedpreferencesPrefsLocalCart.getString("DISP", ""), "1", "1");
                    SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                    editor.putInt(proid, count[0]);
                    editor.commit();
                    number.setText(String.valueOf(count[0]));

                }

            }
        });

        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Collects every cake-message error, then appends the first empty letter row when
                // letters apply; any error text blocks the add and is shown in a single alert.
                String error = getWriteMessageChecker();
                if (TB_SINGLE_LETTER == 1) {
                    String single_letter = getSingleLetterChecker();
                    error += single_letter;

                }
                if (error.isEmpty()) {

                    // Compares the counter, not the displayed number; the two differ only after
                    // minus drops the counter to 0 while number still reads 1.
                    if (stock_limit >= count[0]) {
                        // Sends the displayed quantity with type "1"; the quantity is stored under
                        // the product key at once, before the server has answered.
                        SetCart_data(sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", ""), sharedpreferencesPrefsLocalCart.getString("Pro_id", ""), sharedpreferencesPrefsLocalCart.getString("Unit_id", ""), sharedpreferencesPrefsLocalCart.getString("SALEP", ""), sharedpreferencesPrefsLocalCart.getString("DISP", ""), number.getText().toString(), "1");
                        SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                        editor.putInt(proid, Integer.parseInt(number.getText().toString()));
                        editor.commit();
                    } else {
                        Toast.makeText(getActivity(), "Limit Crossed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (getActivity() != null)
                        Constants.AlertdialogMessage(getActivity(), error);

                }

            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Lowering from 1 leaves count[0] at 0 while number shows 1, so the screen never
                // displays 0; the row visibility then follows the displayed 1.
                if (count[0] > 0) {
                    count[0]--;
                    number.setText(String.valueOf(count[0]));
                    if (count[0] == 0) {
                        number.setText("1");
                    }

                    // Rows are recounted from the new displayed quantity, so rows beyond it are
                    // hidden and their message text cleared.
                    if (CAN_WRITE_ORDER == 1) {
                        getCakeWriteVisibilty(Integer.parseInt(number.getText().toString()));
                    } else
                        getCakeWriteVisibilty(0);

                    if (TB_SINGLE_LETTER == 1) {
                        getLettersVisibilty(Integer.parseInt(number.getText().toString()));
                    } else
                        getLettersVisibilty(0);

                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Strictly greater, so the count can reach stock_limit but never pass it; example:
                // limit 4 and count 3 goes to 4, then the next press only shows the toast.
                if (stock_limit > count[0]) {
                    count[0]++;
                    number.setText(String.valueOf(count[0]));
                    if (CAN_WRITE_ORDER == 1) {
                        getCakeWriteVisibilty(Integer.parseInt(number.getText().toString()));
                    } else
                        getCakeWriteVisibilty(0);


                    if (TB_SINGLE_LETTER == 1) {
                        // Passes count[0] directly; it equals the number that was just displayed.
                        getLettersVisibilty(count[0]);
                    } else
                        getLettersVisibilty(0);
                } else {
                    Toast.makeText(getActivity(), "Limited Crossed", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    /**
     * Returns one line for each ticked cake box whose message is blank after trimming, or "" when
     * every ticked box has text; unticked boxes are never checked. Example: boxes 1 and 3 ticked
     * with cake 3 empty gives only the Cake 3 line.
     */
    private String getWriteMessageChecker() {
        String error = "";
        String msg = "";
        if (c1_checkbox.isChecked()) {

            msg += cake_1_ed.getText().toString().trim();
            if (cake_1_ed.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 1\n";

            }
        }
        if (c2_checkbox.isChecked()) {
            msg = msg + "," + cake_2_ed.getText().toString().trim();
            if (cake_2_ed.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 2\n";

            }
        }
        if (c3_checkbox.isChecked()) {
            msg = msg + "," + cake_3_ed.getText().toString().trim();
            if (cake_3_ed.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 3\n";

            }
        }
        if (c4_checkbox.isChecked()) {
            msg = msg + "," + cake_4_ed.getText().toString().trim();
            if (cake_4_ed.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 4\n";

            }
        }

        return error;

    }

    // Reports only the first visible letter field that is still empty
    private String getSingleLetterChecker() {
        // Visibility is the gate, so rows hidden by getLettersVisibilty are never required; rows
        // are checked from 1 to 4 and the first empty one ends the search.
        if (rav_1.getVisibility() == View.VISIBLE) {
            if (ed_1.getText().toString().trim().isEmpty()) {
                return "1-What is your desired letter shape?\n";

            }
        }
        if (rav_2.getVisibility() == View.VISIBLE) {
            if (ed_2.getText().toString().trim().isEmpty()) {
                return "2-What is your desired letter shape?\n";

            }
        }
        if (rav_3.getVisibility() == View.VISIBLE) {

            if (ed_3.getText().toString().trim().isEmpty()) {

                return "3-What is your desired letter shape?\n";

            }
        }

        if (rav_4.getVisibility() == View.VISIBLE) {

            if (ed_4.getText().toString().trim().isEmpty()) {

                return "4-What is your desired letter shape?\n";

            }
        }

        return "";
    }

    /**
     * Restores saved message number pos+1: fills its field, ticks its box, shows its row, and
     * hides and clears the rows after it. Called in rising pos order, so each call reveals one
     * more row; example: two messages leave rows 1 and 2 shown and filled, rows 3 and 4 hidden and
     * empty.
     */
    private void setCakeWriteVisibilty(int pos, String values) {
        switch (pos) {
            case 0:
                cake_1_ed.setText(values);
                cake_2_ed.setText("");
                cake_3_ed.setText("");
                cake_4_ed.setText("");
                c1_checkbox.setChecked(true);
                write_rv1.setVisibility(View.VISIBLE);
                write_rv2.setVisibility(View.GONE);
                write_rv3.setVisibility(View.GONE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 1:
                cake_2_ed.setText(values);
                cake_3_ed.setText("");
                cake_4_ed.setText("");
                c2_checkbox.setChecked(true);
                write_rv2.setVisibility(View.VISIBLE);
                write_rv3.setVisibility(View.GONE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 2:
                cake_3_ed.setText(values);
                c3_checkbox.setChecked(true);
                cake_4_ed.setText("");
                write_rv3.setVisibility(View.VISIBLE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 3:
                cake_4_ed.setText(values);
                c4_checkbox.setChecked(true);
                write_rv4.setVisibility(View.VISIBLE);

                break;
            // A fifth message shows all four rows without filling any text; indexes from 5 up fall
            // to default and change nothing.
            case 4:
                write_rv1.setVisibility(View.VISIBLE);
                write_rv2.setVisibility(View.VISIBLE);
                write_rv3.setVisibility(View.VISIBLE);
                write_rv4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first pos letter rows and hides the rest, where pos is normally the quantity; 0
     * hides all, and values above 4 leave the rows as they are. Text in hidden rows is kept,
     * unlike in getCakeWriteVisibilty.
     */
    private void getLettersVisibilty(int pos) {
        Log.v("TAG_CAKE_MESG", TB_SINGLE_LETTER + ":::" + String.valueOf(pos));
        switch (pos) {
            case 0:
                rav_1.setVisibility(View.GONE);
                rav_2.setVisibility(View.GONE);
                rav_3.setVisibility(View.GONE);
                rav_4.setVisibility(View.GONE);
                break;
            case 1:
                rav_1.setVisibility(View.VISIBLE);
                rav_2.setVisibility(View.GONE);
                rav_3.setVisibility(View.GONE);
                rav_4.setVisibility(View.GONE);
                break;
            case 2:
                rav_1.setVisibility(View.VISIBLE);
                rav_2.setVisibility(View.VISIBLE);
                rav_3.setVisibility(View.GONE);
                rav_4.setVisibility(View.GONE);
                break;
            case 3:
                rav_1.setVisibility(View.VISIBLE);
                rav_2.setVisibility(View.VISIBLE);
                rav_3.setVisibility(View.VISIBLE);
                rav_4.setVisibility(View.GONE);
                break;
            case 4:
                rav_1.setVisibility(View.VISIBLE);
                rav_2.setVisibility(View.VISIBLE);
                rav_3.setVisibility(View.VISIBLE);
                rav_4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Letter counterpart of setCakeWriteVisibilty, fed one character per call by
     * getContainsLetters. It fills and shows row pos+1 and hides the later rows, but leaves their
     * text untouched.
     */
    private void setLettersVisibilty(int pos, String msg) {
        switch (pos) {
            case 0:
                ed_1.setText(msg);
                rav_1.setVisibility(View.VISIBLE);
                rav_2.setVisibility(View.GONE);
                rav_3.setVisibility(View.GONE);
                rav_4.setVisibility(View.GONE);
                break;
            case 1:
                ed_2.setText(msg);
                rav_2.setVisibility(View.VISIBLE);
                rav_3.setVisibility(View.GONE);
                rav_4.setVisibility(View.GONE);
                break;
            case 2:
                ed_3.setText(msg);
                rav_3.setVisibility(View.VISIBLE);
                rav_4.setVisibility(View.GONE);
                break;
            case 3:
                ed_4.setText(msg);
                rav_4.setVisibility(View.VISIBLE);
                break;
            // Index 4, a fifth character, only shows all rows and stores no text.
            case 4:
                rav_1.setVisibility(View.VISIBLE);
                rav_2.setVisibility(View.VISIBLE);
                rav_3.setVisibility(View.VISIBLE);
                rav_4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first pos message rows and hides the rest, clearing the text of every row beyond
     * pos while keeping text in the shown rows. Example: pos 2 clears cakes 3 and 4 and keeps 1
     * and 2; values above 4 change nothing.
     */
    private void getCakeWriteVisibilty(int pos) {
        switch (pos) {
            case 0:
                cake_1_ed.setText("");
                cake_2_ed.setText("");
                cake_3_ed.setText("");
                cake_4_ed.setText("");

                write_rv1.setVisibility(View.GONE);
                write_rv2.setVisibility(View.GONE);
                write_rv3.setVisibility(View.GONE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 1:
                cake_2_ed.setText("");
                cake_3_ed.setText("");
                cake_4_ed.setText("");

                write_rv1.setVisibility(View.VISIBLE);
                write_rv2.setVisibility(View.GONE);
                write_rv3.setVisibility(View.GONE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 2:
                cake_3_ed.setText("");
                cake_4_ed.setText("");
                write_rv1.setVisibility(View.VISIBLE);
                write_rv2.setVisibility(View.VISIBLE);
                write_rv3.setVisibility(View.GONE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 3:
                cake_4_ed.setText("");
                write_rv1.setVisibility(View.VISIBLE);
                write_rv2.setVisibility(View.VISIBLE);
                write_rv3.setVisibility(View.VISIBLE);
                write_rv4.setVisibility(View.GONE);
                break;
            case 4:
                write_rv1.setVisibility(View.VISIBLE);
                write_rv2.setVisibility(View.VISIBLE);
                write_rv3.setVisibility(View.VISIBLE);
                write_rv4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the product's stored fields to the views, derives the write and letter flags and
     * stock_limit, restores saved cake messages and letters, and chooses between the add controls
     * and the notify button from the stock value.
     */
    private void setFields() {


        name.setText(sharedpreferencesPrefsLocalCart.getString("Pro_Name", ""));
        titletxtsc.setText(sharedpreferencesPrefsLocalCart.getString("Pro_Name", ""));
        soldby.setText(sharedpreferencesPrefsLocalCart.getString("Sold_By", ""));
        delby.setText(sharedpreferencesPrefsLocalCart.getString("Del_By", ""));
        discription.setText(sharedpreferencesPrefsLocalCart.getString("TB_DESC", ""));
        price.setText(sharedpreferencesPrefsLocalCart.getString("Pro_Sale", ""));
        prices.setText(sharedpreferencesPrefsLocalCart.getString("Pro_Sale", ""));
        price_dis.setText(sharedpreferencesPrefsLocalCart.getString("Pro_Discount", ""));
        // OR-ing keeps the view's existing paint flags and adds the strike-through, so the old
        // price is drawn crossed out.
        price_dis.setPaintFlags(price_dis.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        dis_val.setText(sharedpreferencesPrefsLocalCart.getString("TB_DESC", ""));
        qty.setText(sharedpreferencesPrefsLocalCart.getString("Pro_qty", ""));
        dime_val.setText(sharedpreferencesPrefsLocalCart.getString("DIM_DETAIL", ""));
        // Only "1" shows the featured badge and its card; any other value, empty included, hides
        // both.
        if (sharedpreferencesPrefsLocalCart.getString("TB_FEATURED", "").equals("1")) {
            fav.setVisibility(View.VISIBLE);
            favcard.setVisibility(View.VISIBLE);
        } else if (sharedpreferencesPrefsLocalCart.getString("TB_FEATURED", "").equals("0")) {
            fav.setVisibility(View.GONE);
            favcard.setVisibility(View.GONE);
        } else {
            fav.setVisibility(View.GONE);
            favcard.setVisibility(View.GONE);
        }
        // Example: a WRITE_PRICE of "0.500" displays "+0.500KD per cake"; with no stored value it
        // reads "+KD per cake".
        String WRITE_PRICE = "+" + sharedpreferencesPrefsLocalCart.getString("WRITE_PRICE", "") + "KD per cake";
        writeprice.setText(WRITE_PRICE);

        String PREPRATION_TIME = sharedpreferencesPrefsLocalCart.getString("PREPRATION_TIME", "");
        pro_persecption.setText(PREPRATION_TIME);
        Write_price = sharedpreferencesPrefsLocalCart.getString("WRITE_PRICE", "");
        // Any value other than "1", including a missing key, turns writing off.
        if (sharedpreferencesPrefsLocalCart.getString("CAN_WRITE", "").equals("1")) {
            CAN_WRITE_ORDER = 1;

        } else
            CAN_WRITE_ORDER = 0;

        // The "0" default means a missing key leaves TB_SINGLE_LETTER at its initial 0.
        if (sharedpreferencesPrefsLocalCart.getString("TB_SINGLE_LETTER", "0").equals("1")) {
            TB_SINGLE_LETTER = 1;

        }
        // CAKE_MSG_DATA holds previously saved messages as a JSON array. onDestroy removes it, so
        // a later instance finds it only if it is written again.
        if (sharedpreferencesPrefsLocalCart.contains("CAKE_MSG_DATA")) {
            Log.v("TAG_CAKE_MESG", "aaaa");
            getCakeMessageWrite(sharedpreferencesPrefsLocalCart.getString("CAKE_MSG_DATA", ""));
            // Here a TB_SINGLE_LETTER value other than "" and "1" is taken as the saved letters
            // themselves; example: "AB" puts A in row 1 and B in row 2 and sets the flag to 1.
            if (!sharedpreferencesPrefsLocalCart.getString("TB_SINGLE_LETTER", "").equals("") &&

                    !sharedpreferencesPrefsLocalCart.getString("TB_SINGLE_LETTER", "").equals("1")) {
                TB_SINGLE_LETTER = 1;
                getContainsLetters(sharedpreferencesPrefsLocalCart.getString("TB_SINGLE_LETTER", ""));
            }

        }
        Log.v("TAGLIMT", String.valueOf(stock_limit));
        // Allowing writing sets stock_limit to 4, the number of message rows, whatever Stock_Limit
        // held.
        if (sharedpreferencesPrefsLocalCart.getString("CAN_WRITE", "").equals("1")) {
            write_layout.setVisibility(View.VISIBLE);
            chekbox.setChecked(true);
            stock_limit = 4;

        } else {
            write_layout.setVisibility(View.GONE);
            chekbox.setChecked(false);
        }
        Log.v("TAGLIMT", String.valueOf(stock_limit));


        // Compared as text, so only the exact string "0" counts as out of stock; in that case the
        // quantity and add controls are swapped for the notify button.
        if (sharedpreferencesPrefsLocalCart.getString("Stock_Limit", "").equals("0")) {

            stock_tex.setText(sharedpreferencesPrefsLocalCart.getString("stock_status", ""));
            notify.setVisibility(View.VISIBLE);
            add_text.setVisibility(View.GONE);
            bnt_rav.setVisibility(View.GONE);
            bnt_rav_gry.setVisibility(View.VISIBLE);
            button_add.setVisibility(View.GONE);


        } else {
            button_add.setVisibility(View.VISIBLE);
            rav_stock.setVisibility(View.GONE);
            notify.setVisibility(View.GONE);
            add_text.setVisibility(View.VISIBLE);
            bnt_rav.setVisibility(View.VISIBLE);
            bnt_rav_gry.setVisibility(View.GONE);
        }


        notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Notify sends quantity "1" with type "4"; the response then shows the server's
                // message for that type.
                SetCart_data(sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", ""), sharedpreferencesPrefsLocalCart.getString("Pro_id", ""), sharedpreferencesPrefsLocalCart.getString("Unit_id", ""), sharedpreferencesPrefsLocalCart.getString("SALEP", ""), sharedpreferencesPrefsLocalCart.getString("DISP", ""), "1", "4");
            }
        });


    }

    /**
     * Restores messages only when the text contains [{"TB_ID"; otherwise the write section is
     * hidden. Messages are restored in array order into rows 1 to 4.
     */
    private void getCakeMessageWrite(String dataVal) {
        if (dataVal.contains("[{\"TB_ID\"")) {
            write_layout.setVisibility(View.VISIBLE);
            // setChecked(true) fires the main-box listener, which makes layout_cake visible.
            chekbox.setChecked(true);
            ArrayList<String> message = getCake_Array(dataVal);
            for (int i = 0; i < message.size(); i++) {
                setCakeWriteVisibilty(i, message.get(i));
            }

        } else
            write_layout.setVisibility(View.GONE);

    }

    /**
     * Returns the TB_MESSAGE of each object in order. If parsing fails partway, the messages read
     * before the failure are returned, and an unparsable string gives an empty list.
     */
    public ArrayList<String> getCake_Array(String values) {
        ArrayList<String> messages = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(values);
            Log.v("DataGET", String.valueOf(jsonArray.length()));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                messages.add(jsonObject.getString("TB_MESSAGE"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Splits the string into single characters, one per letter row by index; example: "ABC" fills
     * rows 1 to 3. A fifth character only shows all rows, and later characters are ignored.
     */
    private void getContainsLetters(String letters) {
        for (int i = 0; i < letters.length(); i++) {
            String t = String.valueOf(letters.charAt(i));
            setLettersVisibilty(i, t);
        }
    }


    /**
     * Sends one cart action as a GET request; type and qty_val come from the caller ("1" with the
     * chosen quantity to add, "4" from notify). The cake, letter, note and greeting values are
     * read from the views at the moment of the call.
     */
    void SetCart_data(String vendor_id, String pro_id, String unit_id, String sale_price, String disocunt_price, final String qty_val, String type) {

        String custid = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String cityid = sharedpreferencesPrefs.getString("CITYID", "");
        String tb_order_id = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String DEVICE_NAME = sharedpreferencesPrefs.getString("Device_Name", "");
        String OS_VERSION = android.os.Build.VERSION.RELEASE;
        String APP_VERSION = sharedpreferencesPrefs.getString("AppV", "");
        // The write flag follows the main checkbox, not CAN_WRITE_ORDER.
        int canWrite = chekbox.isChecked() ? 1 : 0;
        String single_letter = "";
        // Letter fields are joined with no separator, so empty rows vanish; example: "A", "", "C",
        // "" sends "AC".
        if (TB_SINGLE_LETTER == 1)
            single_letter = ed_1.getText().toString().trim() + ed_2.getText().toString().trim() + ed_3.getText().toString().trim() + ed_4.getText().toString().trim();


        // Comma-joined messages of the ticked cake boxes, built by getWriteMessage.
        String msg = getWriteMessage();


        // Only the messages, note, greeting and letters are Uri-encoded; the other values, such as
        // the device name, are inserted raw.
        String CART_URL = "https://service.example/service1k.asmx/" + "CART?sop=YOUR_SOP_KEY&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en") + "&TYPE=" + type + "&TB_ORDERID=" + tb_order_id + "&TB_CUSTID=" + custid + "&TB_VENDORID=" + vendor_id + "&TB_PROID=" + pro_id + "&TB_UNIT_ID=" + unit_id + "&TB_PRICE=" + sale_price + "&TB_PRICE_DISCOUNT=" + disocunt_price + "&TB_QTY=" + qty_val + "&CITYID=" + cityid + "&DEVICE_NAME=" + DEVICE_NAME + "&OS_VERSION=" + OS_VERSION + "&APP_VERSION=" + APP_VERSION + "&GRAND_TOTAL_AMOUNT=&CAN_WRITE=" + canWrite + "&WRITE_PRICE=" + Write_price + "&WRITE_MSG=" + Uri.encode(msg) + "&TB_DELIVERY_TYPE=&TB_DELIVERY_SHOPID=&MSG_NOTE=" + Uri.encode(product_not_edit.getText().toString()) + "&MSG_GREETINGS=" + Uri.encode(greeting_msg_edit.getText().toString()) + "&TB_SINGLE_LETTER=" + Uri.encode(single_letter) + "&WALLET_AMOUNT=";

        // Spaces left in the raw values become %20; Uri.encode has already encoded spaces in the
        // other parts, so they are unaffected.
        CART_URL = CART_URL.replace(" ", "%20");
        Log.d("RES_CART", String.valueOf(CART_URL));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, CART_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RES_CART", String.valueOf(response));
                        try {
                            JSONObject result = response.getJSONObject("result");
                            String status = result.getString("status");
                            String msg = result.getString("msg");


                            // On success the cart count is shown and saved with the total price,
                            // and the returned order id is stored for later requests.
                            if (status.equals("1")) {

                                String TOTAL_CART_ITEMS = result.getString("TOTAL_CART_ITEMS");
                                carttext.setText(TOTAL_CART_ITEMS);
                                SharedPreferences.Editor editor1 = sharedpreferencesPrefsLocalCart.edit();
                                editor1.putString("TOTAL_CART_ITEMS", result.getString("TOTAL_CART_ITEMS"));
                                editor1.putString("TOTAL_CART_PRICE", result.getString("TOTAL_CART_PRICE"));
                                editor1.commit();

                                SharedPreferences.Editor editor = sharedpreferencesPrefs.edit();
                                // Saved to MyPrefs, so the next cart, gallery and cake-message
                                // request sends it as TB_ORDERID.
                                editor.putString("TB_ORDERID", String.valueOf(result.get("TB_ORDERID")));
                                editor.commit();

                                // TYPE must arrive as the string "4": a numeric 4 is an Integer
                                // and does not equal the string, and a missing TYPE throws into
                                // the catch.
                                if (result.get("TYPE").equals("4") && getActivity() != null) {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }

                                // Unless the quantity text contains "-1", a success closes the
                                // host activity; every quantity sent from this screen is 1 or
                                // more, so both the add and the notify paths close it.
                                if (!qty_val.contains("-1")) {

                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }


                                }

                            } else {
                                // A non-success status shows the server message and leaves the
                                // screen open.
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure type is dropped here, with no message and no retry.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Joins the trimmed messages of the ticked boxes with commas, starting from an empty string,
     * so an unticked first box leaves a leading comma; example: only boxes 2 and 3 ticked with
     * "Hi" and "Yo" gives ",Hi,Yo".
     */
    private String getWriteMessage() {
        String msg = "";
        String error = "";
        if (c1_checkbox.isChecked()) {

            msg += cake_1_ed.getText().toString().trim();
            if (cake_1_ed.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 1";

            }
        }
        if (c2_checkbox.isChecked()) {
            msg = msg + "," + cake_2_ed.getText().toString().trim();
            if (c2_checkbox.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 2";

            }
        }
        if (c3_checkbox.isChecked()) {
            msg = msg + "," + cake_3_ed.getText().toString().trim();
            if (c3_checkbox.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 3";

            }
        }
        if (c4_checkbox.isChecked()) {
            msg = msg + "," + cake_4_ed.getText().toString().trim();
            if (c3_checkbox.getText().toString().trim().isEmpty()) {
                error += "Please save Write Cake Message on Cake 4";

            }
        }
        return msg;
    }

    /**
     * Opens CartActivity, the same target that a tap on ced opens.
     */
    void cartclick(View view) {
        startActivity(new Intent(getActivity(), CartActivity.class));
    }

    /**
     * Opens the barcode scanner with the back camera, autofocus, a beep and a centred tracker, and
     * hands the raw value of each reported result to ScanApi.
     */
    private void startScan() {
        /**
         * Build a new MaterialBarcodeScanner
         */
        final MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                .withActivity(getActivity())
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withCenterTracker()
                .withText("Scanning...")
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode result) {
                        // rawValue is the code's content as read; ScanApi URL-encodes it before
                        // sending.
                        ScanApi(result.rawValue);
                    }
                })
                .build();
        materialBarcodeScanner.startScan();
    }

    /**
     * Sends the scanned code for the current product, vendor and customer. On status "1" the
     * response sets the scan label and button state the same way the gallery response does;
     * otherwise the server message is shown.
     */
    private void ScanApi(final String displayValue) {
        String pro_id = sharedpreferencesPrefsLocalCart.getString("Pro_id", "");
        String vendor_id = sharedpreferencesPrefsLocalCart.getString("VENDOR_ID", "");
        String custid = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String SCAN_URL = "https://service.example/service1k.asmx/" + "SCAN_CODE?sop=YOUR_SOP_KEY&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en") +
                "&PRO_ID=" + pro_id + "&VENDORID=" + vendor_id + "&CUSTID=" + custid
                + "&SCAN_CODE=" + Uri.encode(displayValue);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, SCAN_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("GAL", String.valueOf(response));
                        try {
                            JSONObject result = response.getJSONObject("result");
                            String status = result.getString("status");
                            String msg = result.getString("msg");


                            if (status.equals("1")) {


                                String B_QR_CODE_LABEL = result.getString("B_QR_CODE_LABEL");
                                String ENABLE = result.getString("ENABLE");
                                String SHOW = result.getString("SHOW");
                                codeText.setText(B_QR_CODE_LABEL);
                                if (ENABLE.equals("1")) {
                                    button_scan.setEnabled(true);

                                } else {
                                    button_scan.setEnabled(false);
                                }

                                if (SHOW.equals("1")) {
                                    button_scan.setVisibility(View.VISIBLE);
                                } else {
                                    button_scan.setVisibility(View.GONE);
                                }


                            } else {

                                // Reads msg a second time; it holds the same value as msg above.
                                String msg1 = result.getString("msg");

                                Toast.makeText(getActivity(), msg1, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All failure types are dropped, so a failed scan shows nothing and the button
                // state is unchanged.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Example: 10 dp on a screen with density 2.0 gives 20 px; the result is rounded to the
        // nearest whole pixel.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Holds a span count, a gap in pixels and whether outer edges get spacing; the constructor
     * only stores the three values.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {


        private int spanCount;
        /**
         * Gap in pixels, passed in already converted by dpToPx.
         */
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }


    }

    /**
     * Shows the cake-message dialog over Card_data_cake and wires the save, per-item and close
     * actions; each call sets these listeners again.
     */
    void Alertdialog() {
        Log.v("AA", Card_data_cake.toString());
        adapter_cake.notifyDataSetChanged();
        adapter_cake.notifyDataSetChanged();
        adapter_cake.notifyDataSetChanged();
        final EditText text = dialog.findViewById(R.id.input);
        LinearLayout closeBtn = dialog.findViewById(R.id.dialogButtonNo);
        RegularTextView save = dialog.findViewById(R.id.save);


        // The input row appears only while fewer messages are saved than the quantity; example:
        // quantity 3 with 2 messages shows it, with 3 hides it.
        int count = Integer.parseInt(number.getText().toString());
        if (Card_data_cake.size() < count) {
            inputlayout.setVisibility(View.VISIBLE);
        } else {
            inputlayout.setVisibility(View.GONE);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is emptied before the request because a success response re-adds the
                // full message list; until then the list holds no messages.
                Card_data_cake.clear();
                // TB_ID "0" is sent for a new message; an item click sends that item's value
                // instead.
                Insert_Del_Cake(text, "0");

            }
        });


        adapter_cake.setOnAreaClickListener(new CakeAdapter.OnAreaClickListener() {
            @Override
            public void onAreaClick(int pos, String value) {
                Card_data_cake.clear();
                Insert_Del_Cake(text, value);

            }

        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden for the focused view before and after the dialog is
                // dismissed.
                hide();
                dialog.dismiss();
                hide();

            }
        });
        dialog.show();
    }

    /**
     * Sends the input text and a message id to the cake-message service for the product in
     * pro_ids, then rebuilds Card_data_cake from the list the server returns.
     */
    private void Insert_Del_Cake(final EditText text, final String values) {
        final String custid = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        final String cityid = sharedpreferencesPrefs.getString("CITYID", "");
        final String tb_order_id = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        final String msg = text.getText().toString().trim();
        String msg_1 = Uri.encode(msg);

        // WRITE_PRICE here comes from SALEP, while SetCart_data sends the WRITE_PRICE preference.
        String CART_URL = "https://service.example/service1k.asmx/" + "INSERT_DEL_CAKE_MSG?sop=YOUR_SOP_KEY&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en") +
                "&TB_ID=" + values + "&TB_ORDERID=" + tb_order_id + "&TB_CUSTID=" + custid
                + "&TB_PROID=" + pro_ids + "&CITYID=" + cityid
                + "&WRITE_PRICE=" + sharedpreferencesPrefsLocalCart.getString("SALEP", "") + "&WRITE_MSG=" + msg_1;

        // Spaces in the raw parameters become %20; the message was already encoded by Uri.encode.
        CART_URL = CART_URL.replace(" ", "%20");
        Log.d("PTOS", String.valueOf(CART_URL));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, CART_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("PTOS", String.valueOf(response));
                        try {
                            JSONObject result = response.getJSONObject("result");
                            String status = result.getString("status");
                            String msg = result.getString("msg");


                            if (status.equals("1")) {
                                JSONArray data_cake_msg = result.getJSONArray("data_cake_msg");

                                // An empty returned list closes the dialog; the input field is
                                // cleared on every success.
                                if (data_cake_msg.length() == 0) {
                                    dialog.dismiss();
                                }
                                text.getText().clear();
                                for (int i = 0; i < data_cake_msg.length(); i++) {
                                    JSONObject objects = data_cake_msg.getJSONObject(i);
                                    Log.v("OBJS:", objects.toString());
                                    Cake_List cakeMessage = new Cake_List(objects.getString("TB_MESSAGE"), objects.getString("TB_ID"));
                                    Card_data_cake.add(cakeMessage);
                                    adapter_cake.notifyDataSetChanged();
                                }
                                // Decides with the same rule as Alertdialog whether another
                                // message may be added.
                                int count = Integer.parseInt(number.getText().toString());
                                if (Card_data_cake.size() < count) {
                                    inputlayout.setVisibility(View.VISIBLE);
                                } else {
                                    inputlayout.setVisibility(View.GONE);
                                }
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();


                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();


                                // A failed status shows the server message and closes the dialog,
                                // leaving Card_data_cake empty.
                                dialog.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure type is dropped, so Card_data_cake stays empty until a later
                // success.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        MySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Hides the keyboard for the focused view, if any, and sets the window to keep it hidden;
     * getActivity() must be non-null when this runs.
     */
    void hide() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the restored messages so a later detail screen starts without them; apply writes
        // in the background, unlike the commit calls elsewhere in this class.
        if (sharedpreferencesPrefsLocalCart.contains("CAKE_MSG_DATA")) {
            final SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
            editor.remove("CAKE_MSG_DATA");
            editor.apply();
        }
    }
}
