/*
 * Shows a list of products as cards and lets the user change how many of each are in the cart,
 * keeping the local count in step with a remote cart service. onBindViewHolder fills each row,
 * reads the row's count from the local-cart preferences and installs click handlers that change
 * that count, update the row's views and send a GET request through SetCart_data or
 * SetCart_data_add. Responses store the cart totals in the local-cart preferences, the order id in
 * the "MyPrefs" preferences, and the item total in the shared cart text view; failures roll the
 * stored count back and rebind every row. Both request methods read the "MyPrefs" field, which is
 * only assigned in onBindViewHolder, so a row must be bound before any request is sent. Products
 * flagged CAN_WRITE or TB_SINGLE_LETTER open the detail screen instead of changing the count.
 */
package com.jalvarix.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Models.Pro_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the product list by reference, so getItemCount reads its current size each time; after the
 * list changes, the rows only update once a notify call is made.
 */
public class ProAdapter extends RecyclerView.Adapter<ProAdapter.Viewholder> {

    /**
     * Indexed by adapter position in every bind and click handler, so each position must exist in
     * the list when a handler runs.
     */
    private List<Pro_List> products;
    private Context context;
    /**
     * Opened from "MyPrefs" in onBindViewHolder rather than in the constructor; the request
     * methods read customer id, city id, order id, device name, app version and locale from it,
     * and write TB_ORDERID back.
     */
    SharedPreferences sharedpreferencesPrefs;
    /**
     * Name of the local-cart preferences file; the instance itself comes into the constructor
     * ready-made.
     */
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    /**
     * Holds one int count per product under the key product id + vendor id, plus TOTAL_CART_ITEMS
     * and TOTAL_CART_PRICE as strings copied from the server's response.
     */
    SharedPreferences sharedpreferencesPrefsLocalCart;
    /**
     * Shows the cart item total from the server, and also serves as the source of Resources when
     * the plus button is recoloured.
     */
    private RegularTextView carttexts;
    /**
     * Stays -1 until a row is tapped with a listener set, then holds that tap's adapter position,
     * which may be RecyclerView.NO_POSITION.
     */
    int POS = -1;
    /**
     * Handed to each Viewholder when it is created, so it must be set before the RecyclerView
     * creates holders; holders created earlier keep a null listener.
     */
    private OnProClickListener clickListener;
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    RecyclerView recyclerView;
    /**
     * Only stores the references; the "MyPrefs" preferences are opened later, on the first bind.
     */
    public ProAdapter(RegularTextView carttexts, RecyclerView recyclerView, Context context , List<Pro_List> products, SharedPreferences sharedpreferencesPrefsLocalCart) {
        this.context = context;
        this.products = products;
        this.recyclerView=recyclerView;
        this.carttexts=carttexts;
        this.sharedpreferencesPrefsLocalCart = sharedpreferencesPrefsLocalCart;
    }


    /**
     * Affects only holders created after this call, because onCreateViewHolder passes the current
     * value into each new Viewholder.
     */
    public void setOnProClickListener(OnProClickListener listner) {
        this.clickListener = listner;
    }


    @Override
    public ProAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still given so the layout params of pro_view apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_view, parent, false);
        return new Viewholder(v, clickListener);

    }


    /**
     * Count changes are shared among the add, minus and plus handlers of one bind through the
     * one-element array finalNumber1, since anonymous classes can only capture effectively final
     * locals.
     */
    @Override
    public void onBindViewHolder(final ProAdapter.Viewholder holder, final int position) {
        // Reopened on every bind; this is the only assignment of the field, so SetCart_data and
        // SetCart_data_add depend on some row having been bound first.
        sharedpreferencesPrefs = context.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        holder.name_pro.setText(products.get(position).getTB_NAME());
        holder.qty_pro.setText(products.get(position).getTB_UNIT_LABEL());
        holder.SALE_PRICE.setText(products.get(position).getSALE_PRICE_LABEL());
        holder.pro_persecption.setText(products.get(position).getPREPRATION_TIME());
        // Raises the image layout and the preparation-time text above their siblings so they are
        // drawn on top where the card's views overlap.
        holder.layout_image.bringToFront();
        holder.pro_persecption.bringToFront();
        // Local cart key: product id followed by vendor id
        final String cartKey = products.get(position).getPRO_ID() + products.get(position).getVENDOR_ID();

        // Only the string "1" shows the featured icon; "0" and any other value hide it.
        if (products.get(position).getTB_FEATURED().equals("1")) {
            holder.feature_icon.setVisibility(View.VISIBLE);
        } else if (products.get(position).getTB_FEATURED().equals("0")) {
            holder.feature_icon.setVisibility(View.GONE);
        } else {
            holder.feature_icon.setVisibility(View.GONE);
        }
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric stock value,
        // which ends the bind with an exception.
        final int Stoclk_limit = Integer.parseInt(products.get(position).getSTOCK_LIMIT_QTY());
            // A stock limit of "0" means out of stock: the status label, the notify button and the
            // stock overlay are shown and the add button is hidden.
            if (products.get(position).getSTOCK_LIMIT_QTY().equals("0")) {
                holder.text_stock.setText(products.get(position).getSTOCK_STATUS_LABEL());
                holder.cartadd.setVisibility(View.GONE);
                holder.notify_me.setVisibility(View.VISIBLE);
                holder.rav_stock.setVisibility(View.VISIBLE);

                // Removing the stored count here means the read further down finds no key, so an
                // out-of-stock product starts with a count of 0.
                if (sharedpreferencesPrefsLocalCart.contains(cartKey)) {
                    SharedPreferences.Editor editor2 = sharedpreferencesPrefsLocalCart.edit();
                    editor2.remove(cartKey);
                    editor2.commit();
                }

            } else {
                holder.rav_stock.setVisibility(View.GONE);
                holder.cartadd.setVisibility(View.VISIBLE);
                holder.notify_me.setVisibility(View.GONE);
            }
            // Sends quantity "1" with type "4"; the success handler in SetCart_data shows the
            // server's message when the response TYPE is "4", and its error handler skips the
            // count rollback because the type is not "1".
            holder.notify_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetCart_data(products.get(position).getVENDOR_ID(), products.get(position).getPRO_ID(), products.get(position).getTB_UNIT_ID(),
                            products.get(position).getSALE_PRICE(), products.get(position).getSALE_DISCOUNT(), "1","4",holder);
                }
            });



        // Picasso loads the image in the background and shows the placeholder until it arrives;
        // the row binds on without waiting.
        Picasso.with(context).load(products.get(position).getTB_IMG())
                .placeholder(R.drawable.img_placeholder)
                .into(holder.imgpro);

        // Starts at 0, which is what a product without a stored count shows.
        int[] finalNumber1 = {0};
        if (sharedpreferencesPrefsLocalCart.contains(cartKey)) {
            // getInt defaults to 0, and turning the int into a String and parsing it back gives
            // the same number.
            String datapro = String.valueOf(sharedpreferencesPrefsLocalCart.getInt(String.valueOf(cartKey), 0));
            finalNumber1[0] = Integer.parseInt(datapro);
            holder.number.setText(String.valueOf(finalNumber1[0]));
        }


        // A positive count shows the number picker and the highlighted card and button
        // backgrounds; otherwise the add button and plain backgrounds return, so a recycled holder
        // never keeps the previous row's state.
        if (finalNumber1[0] > 0) {
            holder.number_picker.setVisibility(View.VISIBLE);
            holder.main_layout.setBackgroundResource(R.drawable.rounded_card);
            holder.cart_rav.setBackgroundResource(R.drawable.border_add);
        } else {
            holder.cartadd.setVisibility(View.VISIBLE);
            holder.number_picker.setVisibility(View.GONE);
            // Sets the text to "0" so a recycled holder does not show the count of the product it
            // last held.
            holder.number.setText(String.valueOf(finalNumber1[0]));
            holder.main_layout.setBackgroundResource(R.color.colorwhite);
            holder.cart_rav.setBackgroundResource(R.drawable.rounded_addbtn);
        }
        // Adding from zero; the count only goes up locally here when an order already exists on
        // the server.
        holder.cartadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty order id means no server order exists yet for this customer.
                String order_id = sharedpreferencesPrefs.getString("TB_ORDERID", "");
                // Products that need writing or a single letter are configured on the detail
                // screen, so the add button only opens it.
                if (products.get(position).getCAN_WRITE().equals("1") || products.get(position).getTB_SINGLE_LETTER().equals("1")) {
                    setClick_DetailActivity(position);
                } else {
                    // With an existing order the count goes up and is saved before the request,
                    // and the error handler of SetCart_data_add subtracts 1 again; without one the
                    // unchanged count is passed and the success handler adds 1 once the server has
                    // created the order.
                    if (!order_id.equals("")) {

                        holder.cartadd.setVisibility(View.GONE);
                        finalNumber1[0] = finalNumber1[0] + 1;
                        SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                        editor.putInt(cartKey, finalNumber1[0]);
                        editor.commit();
                        holder.number.setText(String.valueOf(finalNumber1[0]));
                        holder.number_picker.setVisibility(View.VISIBLE);
                        holder.cart_rav.setBackgroundResource(R.drawable.border_add);
                        holder.main_layout.setBackgroundResource(R.drawable.rounded_card);
                        SetCart_data_add(products.get(position).getVENDOR_ID(), products.get(position).getPRO_ID(), products.get(position).getTB_UNIT_ID(),
                                products.get(position).getSALE_PRICE(), products.get(position).getSALE_DISCOUNT(), "1", "1",holder,finalNumber1[0],cartKey );
                    } else {
                        SetCart_data_add(products.get(position).getVENDOR_ID(), products.get(position).getPRO_ID(), products.get(position).getTB_UNIT_ID(),
                                products.get(position).getSALE_PRICE(), products.get(position).getSALE_DISCOUNT(), "1", "1",holder,finalNumber1[0],cartKey );

                    }
                }
            }
        });
        // The plus text turns to textcolor only when the count is above the limit; with a limit of
        // 5, a count of 6 gives textcolor and a count of 5 gives white.
        if (Stoclk_limit < finalNumber1[0]) {
            Log.i("COLOR", "if :" + String.valueOf(Stoclk_limit) + finalNumber1[0]);
            holder.plus.setTextColor(carttexts.getResources().getColor(R.color.textcolor));
        } else {
            Log.i("COLOR", "else :" + String.valueOf(Stoclk_limit) + finalNumber1[0]);
            holder.plus.setTextColor(carttexts.getResources().getColor(R.color.colorwhite));
        }
        // Decrements by one; the saved count changes before the server answers.
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (products.get(position).getCAN_WRITE().equals("1") || products.get(position).getTB_SINGLE_LETTER().equals("1")) {
                    setClick_DetailActivity(position);
                } else {
                    // Any decrement brings the plus button back to white, since the count is about
                    // to drop.
                    holder.plus.setTextColor(carttexts.getResources().getColor(R.color.colorwhite));
                    // A count of 0 is not decremented further, so the stored value never goes
                    // below 0 from this handler.
                    if (finalNumber1[0] > 0) {
                        finalNumber1[0] = finalNumber1[0] - 1;
                        if (Stoclk_limit < finalNumber1[0]) {
                            holder.plus.setTextColor(carttexts.getResources().getColor(R.color.colorwhite));
                        }
                        // Sends quantity "-1" with type "1"; on a failed request the error handler
                        // subtracts q, so a stored 2 becomes 2 - (-1) = 3, undoing the decrement.
                        SetCart_data(products.get(position).getVENDOR_ID(), products.get(position).getPRO_ID(), products.get(position).getTB_UNIT_ID(),
                                products.get(position).getSALE_PRICE(), products.get(position).getSALE_DISCOUNT(), "-1", "1",holder );

                        SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                        editor.putInt(cartKey, finalNumber1[0]);
                        editor.commit();
                        holder.number.setText(String.valueOf(finalNumber1[0]));

                        // On reaching 0 the row returns to the add-button layout; the key stays in
                        // the preferences with the value 0 and is not removed.
                        if (finalNumber1[0] <= 0) {
                            holder.number.setText(String.valueOf(finalNumber1[0]));
                            holder.number_picker.setVisibility(View.GONE);
                            holder.cartadd.setVisibility(View.VISIBLE);
                            holder.cart_rav.setBackgroundResource(R.drawable.rounded_addbtn);
                            holder.main_layout.setBackgroundResource(R.color.colorwhite);
                            holder.number.setText(String.valueOf(finalNumber1[0]));
                        }
                    } else {
                        // The count was already 0, so only the layout is reset and nothing is
                        // sent.
                        holder.number.setText(String.valueOf(finalNumber1[0]));
                        holder.number_picker.setVisibility(View.GONE);
                        holder.cartadd.setVisibility(View.VISIBLE);
                        holder.cart_rav.setBackgroundResource(R.drawable.rounded_addbtn);
                        holder.main_layout.setBackgroundResource(R.color.colorwhite);
                    }
                }
            }
        });

        // Increments by one, but only within the stock limit.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (products.get(position).getCAN_WRITE().equals("1") || products.get(position).getTB_SINGLE_LETTER().equals("1")) {
                    setClick_DetailActivity(position);
                } else {
                    // The count is raised first and checked afterwards: with a limit of 5, a count
                    // of 4 becomes 5 and is sent, while a count of 5 becomes 6, fails the check
                    // and is put back to 5.
                    finalNumber1[0] = finalNumber1[0] + 1;
                    Log.d("Stock",String.valueOf(Stoclk_limit));

                    if (Stoclk_limit >= finalNumber1[0]) {
                        // Sends quantity "1" with type "1" and saves the new count at once; on a
                        // failed request the error handler subtracts 1, restoring the earlier
                        // value.
                        SetCart_data(products.get(position).getVENDOR_ID(), products.get(position).getPRO_ID(), products.get(position).getTB_UNIT_ID(),
                                products.get(position).getSALE_PRICE(), products.get(position).getSALE_DISCOUNT(), "1", "1" ,holder);
                        holder.number.setText(String.valueOf(finalNumber1[0]));
                        SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                        editor.putInt(cartKey, finalNumber1[0]);
                        editor.commit();
                    } else {
                        if (Stoclk_limit < finalNumber1[0]) {
                            holder.plus.setTextColor(carttexts.getResources().getColor(R.color.textcolor));
                        }
                        // Undoes the tentative increment so the count stays at the limit and
                        // nothing is saved or sent.
                        finalNumber1[0] = finalNumber1[0] - 1;
                        Toast.makeText(context, "Limited Crossed", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        // Tapping the name or the image opens the detail screen for every product, whatever its
        // flags.
        holder.name_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick_DetailActivity(position);

            }
        });

        holder.imgpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClick_DetailActivity(position);
            }
        });
    }

    /**
     * Passes the product's fields to CatDetail_Activity as string extras; the vendor id goes under
     * both "VENDOR_ID" and "Vendor", and the subcategory id under both "Subcat_id" and
     * "TB_CATID_SUB".
     */
    private void setClick_DetailActivity(int i) {

        Intent intent = new Intent(context, CatDetail_Activity.class);
        intent.putExtra("Subcat_id", products.get(i).getTB_CATID_SUB());
        intent.putExtra("Pro_Name", products.get(i).getTB_NAME());
        intent.putExtra("Sold_By", products.get(i).getSOLD_BY());
        intent.putExtra("Del_By", products.get(i).getDELIVERED_BY());
        intent.putExtra("Pro_Sale", products.get(i).getSALE_PRICE_LABEL());
        intent.putExtra("Pro_Discount", products.get(i).getSALE_DISCOUNT_LABEL());
        intent.putExtra("TB_DESC", products.get(i).getTB_DESC());
        intent.putExtra("Pro_qty", products.get(i).getTB_UNIT_LABEL());
        intent.putExtra("Unit_id", products.get(i).getTB_UNIT_ID());
        intent.putExtra("Pro_id", products.get(i).getPRO_ID());
        intent.putExtra("Stock_Limit", products.get(i).getSTOCK_LIMIT_QTY());
        intent.putExtra("stock_status", products.get(i).getSTOCK_STATUS_LABEL());
        intent.putExtra("VENDOR_ID", products.get(i).getVENDOR_ID());
        intent.putExtra("Vendor", products.get(i).getVENDOR_ID());
        intent.putExtra("SALEP", products.get(i).getSALE_PRICE());
        intent.putExtra("DISP", products.get(i).getSALE_DISCOUNT());
        intent.putExtra("CAN_WRITE", products.get(i).getCAN_WRITE());
        intent.putExtra("WRITE_PRICE", products.get(i).getWRITE_PRIC());
        intent.putExtra("DIM_DETAIL", products.get(i).getDIM_DETAIL());
        intent.putExtra("TB_CATID_SUB", products.get(i).getTB_CATID_SUB());
        intent.putExtra("PREPRATION_TIME", products.get(i).getPREPRATION_TIME());
        intent.putExtra("CAN_WRITE_ORDER", products.get(i).getCAN_WRITE_ORDER());
        intent.putExtra("TB_SINGLE_LETTER", products.get(i).getTB_SINGLE_LETTER());
        intent.putExtra("TB_ORDER_SAVE", products.get(i).getTB_ORDER_SAVE());
        intent.putExtra("TB_FEATURED", products.get(i).getTB_FEATURED());
        context.startActivity(intent);
    }

    /**
     * Each position becomes its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * The id is the position itself, so it follows the slot rather than the product.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * An inner, non-static class so that its click handler can write the adapter's POS field.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        RegularTextView SALE_DISCOUNT,pro_persecption ,text_stock,notify_me;
        ImageView knet_img,feature_icon;
        TextView minus, plus, number;
        RelativeLayout rav_select,layout_image ,rav_stock,  cart_rav, number_picker, main_layout;
        BoldTextView cartadd, SALE_PRICE,name_pro;
        RegularTextView qty_pro;
        ImageView imgpro;

        /**
         * Looks up the row's views once per holder; binds then reuse these references.
         */
        public Viewholder(View itemView, final OnProClickListener listener) {
            super(itemView);
            rav_stock =  itemView.findViewById(R.id.rav_stock);
            main_layout =  itemView.findViewById(R.id.main_layout);
            layout_image =itemView.findViewById(R.id.layout_image);
            pro_persecption = itemView.findViewById(R.id.pro_persecption);
            feature_icon=itemView.findViewById(R.id.feature_icon);
            rav_select=itemView.findViewById(R.id.rav_select);
            text_stock =  itemView.findViewById(R.id.text_stock);
            notify_me =  itemView.findViewById(R.id.notify_me);
            cart_rav =  itemView.findViewById(R.id.cart_rav);
            number_picker =  itemView.findViewById(R.id.number_picker);
            name_pro = itemView.findViewById(R.id.name_pro);
            minus = itemView.findViewById(R.id.minus);
            plus = itemView.findViewById(R.id.plus);
            number = itemView.findViewById(R.id.number);
            cartadd = itemView.findViewById(R.id.cartadd);
            qty_pro = itemView.findViewById(R.id.qty_pro);
            SALE_PRICE = itemView.findViewById(R.id.SALE_PRICE);
            imgpro = itemView.findViewById(R.id.imgpro);


            // Only acts when a listener was given at creation; without one a tap on the row does
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int p = getAdapterPosition();
                        // NO_POSITION is returned for a row whose adapter position is not known
                        // yet or that is being removed, and such taps are not passed to the
                        // listener.
                        if (p != RecyclerView.NO_POSITION) {
                            listener.onProClick(p);
                        }
                        POS = getAdapterPosition();
                    }
                }
            });

        }
    }

    /**
     * Sends a change of q units (a signed number as a string) to the cart service with the given
     * type and handles the reply asynchronously; the response updates totals and the order id, and
     * a failed request undoes the local count for type "1" only.
     */
    void SetCart_data(String vendor, String proid, String tb_unit_id, String s_price, String dd_price, String q, String type,Viewholder viewholder) {

        String cust_id = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String location_id = sharedpreferencesPrefs.getString("CITYID", "");
        String order_id = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String DEVICE_NAME = sharedpreferencesPrefs.getString("Device_Name", "");
        String APP_VERSION = sharedpreferencesPrefs.getString("AppV", "");
        String Loc = sharedpreferencesPrefs.getString("LOCALES", "en");
        // The device's Android release string, such as "13", is sent as OS_VERSION.
        String OS_VERSION = android.os.Build.VERSION.RELEASE;
        // Values are joined into the query as they are, and afterwards only spaces are replaced
        // with %20; the trailing parameters are always sent empty.
        String url = ("https://cart-service.example/service1k.asmx/CART?sop=" +
                "YOUR_SOP_KEY&lang=" + Loc
                + "&TYPE=" + type + "&TB_ORDERID=" + order_id + "&TB_CUSTID=" + cust_id + "&" +
                "TB_VENDORID=" + vendor + "&TB_PROID=" + proid + "&TB_UNIT_ID=" + tb_unit_id +
                "&TB_PRICE=" + s_price +
                "&TB_PRICE_DISCOUNT=" + dd_price + "&TB_QTY=" + q + "&CITYID=" + location_id + "&DEVICE_NAME=" + DEVICE_NAME + "&OS_VERSION=" + OS_VERSION
                + "&APP_VERSION=" + APP_VERSION
                + "&GRAND_TOTAL_AMOUNT="
                + "&CAN_WRITE="
                + "&WRITE_PRICE="
                + "&WRITE_MSG="
                + "&TB_DELIVERY_TYPE="
                + "&TB_DELIVERY_SHOPID="
                + "&MSG_NOTE="
                + "&MSG_GREETINGS="
                + "&TB_SINGLE_LETTER="
                + "&WALLET_AMOUNT="
        ).replace(" ", "%20");


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("CartResposedRD", String.valueOf(response));
                        try {
                            // The reply holds everything under "result"; getString throws
                            // JSONException when a field is missing, which ends the handler in the
                            // catch below.
                            JSONObject msg_data = response.getJSONObject("result");
                            String status = msg_data.getString("status");
                            String msg = msg_data.getString("msg");
                            // On status "1" the server totals replace the local ones, and the
                            // returned TB_ORDERID is saved so the next request joins the same
                            // order.
                            if (status.equals("1")) {
                                SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                                editor.putString("TOTAL_CART_ITEMS", msg_data.getString("TOTAL_CART_ITEMS"));
                                editor.putString("TOTAL_CART_PRICE", msg_data.getString("TOTAL_CART_PRICE"));
                                editor.commit();
                                carttexts.setText(msg_data.getString("TOTAL_CART_ITEMS"));
                                SharedPreferences.Editor editor1 = sharedpreferencesPrefs.edit();
                                // String.valueOf accepts the order id whether the JSON holds it as
                                // a number or as a string.
                                editor1.putString("TB_ORDERID", String.valueOf(msg_data.get("TB_ORDERID")));
                                editor1.commit();

                                // get returns the raw JSON value, so this matches only when TYPE
                                // arrives as the string "4".
                                if (msg_data.get("TYPE").equals("4")) {
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                }

                            } else {

                                // Any other status drops the stored count for this product; proid
                                // + vendor is the same key form as cartKey, and the row keeps
                                // showing its old number until it is bound again.
                                SharedPreferences.Editor e = sharedpreferencesPrefsLocalCart.edit();
                                e.remove(proid + vendor);
                                e.commit();

                                SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                                editor.putString("TOTAL_CART_ITEMS", msg_data.getString("TOTAL_CART_ITEMS"));
                                editor.putString("TOTAL_CART_PRICE", msg_data.getString("TOTAL_CART_PRICE"));
                                editor.commit();
                                carttexts.setText(msg_data.getString("TOTAL_CART_ITEMS"));
                            }
                        } catch (JSONException e) {
                            // Edits committed before the failing read are kept; nothing is rolled
                            // back for a malformed reply.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error type leads to the same rollback and message below.
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                        // not sent again: the cart may already be changed; the row shows the count it had
                        if (type.equals("1")) {
                            // Only quantity changes are undone, by subtracting q from the stored
                            // count; with a stored 4 and q "1" the count becomes 3, and
                            // notifyDataSetChanged rebinds every row so the restored value is
                            // shown.
                            SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                            editor.putInt(proid + vendor, sharedpreferencesPrefsLocalCart.getInt(proid + vendor, 0) - Integer.parseInt(q));
                            editor.commit();
                            notifyDataSetChanged();
                        }
                        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                    }
                });

        // The request runs in the background; the listeners run later, after the click handler has
        // already updated the row.
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Used by the add button with quantity "1" and type "1"; finalNumber1 is the count at the time
     * of the click, and order_id is read once here, so it decides both the success and the error
     * path even if the saved order id changes meanwhile.
     */
    void SetCart_data_add(String vendor, String proid, String tb_unit_id, String s_price, String dd_price, String q, final String type, final Viewholder vi, final int finalNumber1, final String cartKey) {
        // A one-element copy so the success listener can raise the count.
        final int[] countBox = {finalNumber1};
        String cust_id = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String location_id = sharedpreferencesPrefs.getString("CITYID", "");
        final String order_id = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String DEVICE_NAME = sharedpreferencesPrefs.getString("Device_Name", "");
        String APP_VERSION = sharedpreferencesPrefs.getString("AppV", "");
        String Loc = sharedpreferencesPrefs.getString("LOCALES", "en");
        // Only consulted when choosing the add button's background after the first item.
        int sdk = android.os.Build.VERSION.SDK_INT;
        String OS_VERSION = android.os.Build.VERSION.RELEASE;

        // Built the same way as in SetCart_data: only spaces are escaped, and the trailing
        // parameters go out empty.
        String url = ("https://cart-service.example/service1k.asmx/CART?sop=" +
                "YOUR_SOP_KEY&lang=" + Loc
                + "&TYPE=" + type + "&TB_ORDERID=" + order_id + "&TB_CUSTID=" + cust_id + "&" +
                "TB_VENDORID=" + vendor + "&TB_PROID=" + proid + "&TB_UNIT_ID=" + tb_unit_id +
                "&TB_PRICE=" + s_price +
                "&TB_PRICE_DISCOUNT=" + dd_price + "&TB_QTY=" + q + "&CITYID=" + location_id + "&DEVICE_NAME=" + DEVICE_NAME + "&OS_VERSION=" + OS_VERSION
                + "&APP_VERSION=" + APP_VERSION
                + "&GRAND_TOTAL_AMOUNT="
                + "&CAN_WRITE="
                + "&WRITE_PRICE="
                + "&WRITE_MSG="
                + "&TB_DELIVERY_TYPE="
                + "&TB_DELIVERY_SHOPID="
                + "&MSG_NOTE="
                + "&MSG_GREETINGS="
                + "&TB_SINGLE_LETTER="
                + "&WALLET_AMOUNT="
        ).replace(" ", "%20");


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("AddCart", String.valueOf(response));
                        try {
                            JSONObject msg_data = response.getJSONObject("result");
                            String status = msg_data.getString("status");
                            String msg = msg_data.getString("msg");
                            // On status "1" totals and the order id are stored just as in
                            // SetCart_data.
                            if (status.equals("1")) {
                                SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                                editor.putString("TOTAL_CART_ITEMS", msg_data.getString("TOTAL_CART_ITEMS"));
                                editor.putString("TOTAL_CART_PRICE", msg_data.getString("TOTAL_CART_PRICE"));
                                editor.commit();
                                carttexts.setText(msg_data.getString("TOTAL_CART_ITEMS"));
                                SharedPreferences.Editor editor1 = sharedpreferencesPrefs.edit();
                                editor1.putString("TB_ORDERID", String.valueOf(msg_data.get("TB_ORDERID")));
                                editor1.commit();

                                // First item of a new order: count it locally once the order exists
                                if (order_id.equals("")) {
                                    // The dialog blocks the screen while the row switches to the
                                    // picker, and get_continue closes it after 500 ms.
                                    final ProgressDialog progressDialog = ProgressDialog.show(context, "Updating...", "Loading. Please wait...", true);
                                    get_continue(progressDialog);
                                    vi.cartadd.setVisibility(View.GONE);
                                    // For the first item the count goes from 0 to 1 only now, so
                                    // that a failed order creation never leaves a stored count
                                    // behind.
                                    countBox[0] = countBox[0] + 1;
                                    SharedPreferences.Editor editor2 = sharedpreferencesPrefsLocalCart.edit();
                                    editor2.putInt(cartKey, countBox[0]);
                                    editor2.commit();
                                    vi.number.setText(String.valueOf(countBox[0]));
                                    vi.number_picker.setVisibility(View.VISIBLE);
                                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                        vi.cart_rav.setBackgroundResource(R.drawable.rounded_addbtn);
                                    } else {
                                        vi.cart_rav.setBackgroundResource(R.drawable.rounded_addbtn);
                                    }
                                    // Rebinds every row; this row's bind then reads the stored 1
                                    // and sets the picker and the highlighted backgrounds again.
                                    notifyDataSetChanged();
                                }

                                // As in SetCart_data, only the string "4" matches here.
                                if (msg_data.get("TYPE").equals("4")) {
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                }

                            } else {
                                // On a rejected add the server's message is shown and the
                                // product's stored count is removed entirely, even when it was
                                // raised before the request.
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                SharedPreferences.Editor e = sharedpreferencesPrefsLocalCart.edit();
                                e.remove(proid + vendor);
                                e.commit();

                                SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                                editor.putString("TOTAL_CART_ITEMS", msg_data.getString("TOTAL_CART_ITEMS"));
                                editor.putString("TOTAL_CART_PRICE", msg_data.getString("TOTAL_CART_PRICE"));
                                editor.commit();
                                carttexts.setText(msg_data.getString("TOTAL_CART_ITEMS"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error type leads to the same handling below.
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                        // not sent again: the cart may already be changed; the row shows the count it had
                        if (!order_id.equals("")) {
                            // Only when an order existed at the click was the count raised before
                            // sending, so only then is 1 subtracted; a stored 3 becomes 2. For the
                            // first item nothing had been saved, so nothing is undone.
                            SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                            editor.putInt(cartKey, sharedpreferencesPrefsLocalCart.getInt(cartKey, 0) - 1);
                            editor.commit();
                            notifyDataSetChanged();
                        }
                        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                    }
                });

        // Queued like the other request; the listeners run after the add handler has returned.
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Closes the given dialog about 500 ms later on the thread that calls this method, whether or
     * not any work has finished by then.
     */
    public void get_continue(final ProgressDialog progressDialog) {
        // The no-argument Handler binds to the calling thread's Looper; the call in the response
        // listener runs on the main thread, which Volley uses to deliver responses.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 500);

    }

    /**
     * Receives the adapter position of a tapped row, and is called only when that position is
     * known.
     */
    public interface OnProClickListener {
        void onProClick(int p);
    }

}
