/*
 * Shows redeemable gifts and coupons in a RecyclerView and lets the user claim one over the
 * network. onBindViewHolder fills each radeem_view row, loads both preference files into fields
 * and wires the add button. When check is 0, a gift of type "1" goes to APPLY_COUPEN and any other
 * type goes to APPLY_GIFT; otherwise an alert is shown. Both request methods read the customer,
 * order and language values from the MyPrefs file and send a Volley GET through MySingleton. On a
 * "result.status" of "1" they finish the host Activity, and in every parsed case they toast the
 * server's message.
 */
package com.jalvarix.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvarix.Models.Radeem_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadeemAdapter extends RecyclerView.Adapter<RadeemAdapter.Viewholder> {
    // store the context
    private Context context;
    /**
     * Reassigned on every bind. APPLY_GIFT and APPLY_COUPEN read it and are only reached from a
     * bound row's button, so it is set by the time they run.
     */
    SharedPreferences sharedpreferencesPrefs;
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";

    public static final String MyPREFERENCESLocalCart = "LocalCart" ;

    SharedPreferences sharedpreferencesPrefsLocalCart;

    // it will contains the list of records
    private

    List<Radeem_List> gifts;
    /**
     * Fixed at construction: 0 makes the add button send a claim request, and any other value only
     * shows the go_to_radeem message.
     */
    int check=0;


    RecyclerView recyclerView;


    // constructor Method
    public RadeemAdapter(Context context, List<Radeem_List> gifts, int check) {
        this.context = context;
        this.gifts = gifts;
        this.check = check;
    }


    //VIewholder class will contain the viwes where you will
    // display the records
    // this method will attach the xml views to the OBJECT
    public class Viewholder  extends RecyclerView.ViewHolder {
        RegularTextView pro_persecption;

        RelativeLayout rav_stock;
        RelativeLayout rav_select;

        RegularTextView text_stock;
        RegularTextView notify_me;


        RelativeLayout cart_rav;

        RelativeLayout number_picker;


        RegularTextView name_pro;

        ProgressBar progres;
        TextView  number;
        BoldTextView      cartadd;

        ImageView imgpro;
        RegularTextView qty_pro;
        RegularTextView SALE_PRICE,SALE_DISCOUNT;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            pro_persecption = itemView.findViewById(R.id.pro_persecption);

            rav_stock = itemView.findViewById(R.id.rav_stock);
            rav_select = itemView.findViewById(R.id.rav_select);
            text_stock = itemView.findViewById(R.id.text_stock);
            notify_me = itemView.findViewById(R.id.notify_me);

            cart_rav = itemView.findViewById(R.id.cart_rav);

            number_picker = itemView.findViewById(R.id.number_picker);

            name_pro = itemView.findViewById(R.id.name_pro);
            progres = itemView.findViewById(R.id.progres);
            number = itemView.findViewById(R.id.number);
            cartadd = itemView.findViewById(R.id.cartadd);
            qty_pro = itemView.findViewById(R.id.qty_pro);
            SALE_PRICE = itemView.findViewById(R.id.SALE_PRICE);
            SALE_DISCOUNT = itemView.findViewById(R.id.SALE_DISCOUNT);
            imgpro =  itemView.findViewById(R.id.imgpro);



        }
    }

    @NonNull
    @Override
    public RadeemAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.radeem_view , parent, false);


        return new Viewholder(v);

    }

    // this method will assign the values to
// each single view which is inflated at run time


    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {
        sharedpreferencesPrefs = context.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);

        sharedpreferencesPrefsLocalCart = context.getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        holder.name_pro.setText(gifts.get(position).getTB_NAME());

        holder.qty_pro.setText(gifts.get(position).getTB_UNIT_LABEL());
        // The points value is shown with a leading "P", so a GIFT_POINTS of "250" displays as
        // "P250".
        holder.pro_persecption.setText("P"+gifts.get(position).getGIFT_POINTS());

        holder.SALE_PRICE.setText(gifts.get(position).getSALE_PRICE_LABEL());
        holder.SALE_DISCOUNT.setText(gifts.get(position).getSALE_DISCOUNT_LABEL());
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags and crosses out the
        // discount label. The flag is added for every row, so recycled holders always carry it.
        holder.SALE_DISCOUNT.setPaintFlags(holder.SALE_DISCOUNT.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);


        if (gifts.get(position).getGIFT_TYPE().equals("1")){
            holder.SALE_DISCOUNT.setPaintFlags( holder.SALE_DISCOUNT.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);

        }

        // Integer.parseInt throws NumberFormatException for an empty or non-integer stock limit,
        // which stops the row from binding.
        int sic=Integer.parseInt(gifts.get(position).getSTOCK_LIMIT_QTY());

        if (gifts.get(position).getGIFT_TYPE().equals("1")){
            holder.SALE_DISCOUNT.setPaintFlags( holder.SALE_DISCOUNT.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);

        }



        // Glide shows img_placeholder while loading and also when the load fails, and it cancels
        // any earlier load into the same recycled ImageView.
        Glide.with(context).load(gifts.get(position).getTB_IMG()).apply(new RequestOptions()
                .placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder)).into(holder.imgpro);






        // The listener uses the position captured at bind time, so it refers to whatever gift held
        // that index when the row was last bound.
        holder.cartadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check==0){

                    // Type "1" items are claimed as coupons by their coupon code, and every other
                    // type is claimed as a gift by product id. The progress bar is shown first and
                    // hidden again by the response or error callback.
                    if (gifts.get(position).getGIFT_TYPE().equals("1")){

                        holder.progres.setVisibility(View.VISIBLE);
                        APPLY_COUPEN(gifts.get(position).getPRO_ID().trim(),gifts.get(position).getTB_COUPON_CODE().trim(),holder);


                    }else {
                        holder.progres.setVisibility(View.VISIBLE);
                        APPLY_GIFT(gifts.get(position).getPRO_ID().trim(),holder);

                    }

                }else {
                    if (context!=null) {
                        Constants.AlertdialogMessage(context, context.getResources().getString(R.string.go_to_radeem));
                    }
                }


            }
        });



    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }







    /**
     * Claims a gift for the stored customer and order. It builds the APPLY_GIFT query from
     * preferences and productid, sends it as a GET and reacts in the Volley callbacks, which run
     * on the main thread and so can touch holder and show toasts.
     */
    void APPLY_GIFT(String productid, final Viewholder holder) {
        // Missing keys fall back to an empty string for the ids and "en" for the language, and
        // those values are still sent.
        String custId = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String orderId = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String mylanguage=sharedpreferencesPrefs.getString("LOCALES","en");

        String url = "https://api.shop.example/service1k.asmx/APPLY_GIFT?sop=YOUR_SOP_KEY&lang="+mylanguage+"&TB_ORDERID="+orderId+"&TB_CUSTID="+custId+"&PRO_ID="+productid+"&TB_KIND=2";
        // Only spaces are encoded, so an id value like "a b" becomes "a%20b"; other characters go
        // into the query unchanged.
        url = url.replace(" ", "%20");
        JsonObjectRequest request = null;
        request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("CartResposedR", String.valueOf(response));

                        try {
                            // Expects a body like {"result":{"status":"1","msg":"..."}}; a missing
                            // key throws JSONException and lands in the catch.
                            JSONObject jsonObject = response.getJSONObject("result");

                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");
                            holder. progres.setVisibility( View.GONE);
                            // Status "1" closes the host screen, which requires context to be an
                            // Activity or the cast throws ClassCastException. Any other status
                            // keeps the screen open.
                            if (status.equals("1")) {

                                ((Activity) context).finish();
                            }
                            // The server's msg is toasted for every parsed status, success or not.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            // On a malformed body only the spinner is hidden, and no message
                            // reaches the user.
                            e.printStackTrace();
                            holder. progres.setVisibility( View.GONE);
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse holds the HTTP status when the server answered; for example, a
                // 500 shows "Error 500".
                NetworkResponse response = error.networkResponse;
                holder. progres.setVisibility( View.GONE);
                // timeouts and lost connections carry no response
                if (response != null) {
                    Toast.makeText(context,"Error "+response.statusCode,Toast.LENGTH_LONG).show();
                }

                // Volley's NoConnectionError is a NetworkError, so it stops at the first branch.
                // Only TimeoutError reaches a branch that does something.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    // not sent again: the gift may already be applied
                    Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Queued through MySingleton; the request runs asynchronously and this method returns at
        // once.
        MySingleton.getInstance( context).addToRequestQueue(request);




    }
    /**
     * Follows the same flow as APPLY_GIFT against the APPLY_COUPEN endpoint, with the coupon code
     * in the query. Status "1" finishes the Activity, and the msg is toasted.
     */
    void APPLY_COUPEN(String productid, String COUPEN_CODE, final Viewholder holder) {
        String custId = sharedpreferencesPrefs.getString("TB_CUSTID", "");
        String orderId = sharedpreferencesPrefs.getString("TB_ORDERID", "");
        String mylanguage=sharedpreferencesPrefs.getString("LOCALES","en");


        String url = "https://api.shop.example/service1k.asmx/APPLY_COUPEN?sop=YOUR_SOP_KEY&lang="+mylanguage+"&TB_ORDERID="+orderId+"&TB_CUSTID="+custId+"&COUPEN_CODE="+COUPEN_CODE+"&TB_KIND=2";
        // As above, only spaces are encoded, so a code "SAVE 10" is sent as "SAVE%2010".
        url = url.replace(" ", "%20");
        JsonObjectRequest request = null;
        request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("CartResposedR", String.valueOf(response));

                        try {
                            JSONObject jsonObject = response.getJSONObject("result");

                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");
                            holder. progres.setVisibility( View.GONE);
                            if (status.equals("1")) {

                                ((Activity) context).finish();
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            holder. progres.setVisibility( View.GONE);
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // timeouts and lost connections carry no response
                if (response != null) {
                    Toast.makeText(context,"Error "+response.statusCode,Toast.LENGTH_LONG).show();
                }
                holder. progres.setVisibility( View.GONE);


                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    // not sent again: the coupon may already be applied
                    Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                }
            }
        });

        MySingleton.getInstance( context).addToRequestQueue(request);




    }

    @Override
    public long getItemId(int position) {
        // The item id is the list index, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type puts each position in its own pool, so a holder
        // is only reused for the same index. onCreateViewHolder ignores the type and inflates the
        // same layout.
        return position;
    }
}
