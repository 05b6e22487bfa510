/*
 * Binds a list of order-history records into rows showing order ID, delivery date, address, status
 * label and grand total, and colours the status and total by the record's status colour. Tapping a
 * row opens the order detail screen, while the pay button passes the order's delivery, address and
 * amount fields to getKnetApi. getKnetApi queues a GET request on the shared Volley queue. A reply
 * status of 1 opens the returned payment URL in WebView_Knet, -1 shows a dialog through
 * Alertdialog, and any other status shows a toast. The preferences opened in onBindViewHolder
 * supply the customer ID and locale that getKnetApi reads, so a row must be bound before a pay
 * tap.
 */
package com.jalvarix.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.jalvarix.Activiries.OrderHistory_detail;
import com.jalvarix.Activiries.WebView_Knet;
import com.jalvarix.Models.Histroy_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's context for inflating colours, starting activities and showing dialogs, and
 * reads the order list it was given by index.
 */
public class HistroyAdapter extends RecyclerView.Adapter<HistroyAdapter.Viewholder> {
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    /**
     * Both handles are assigned in onBindViewHolder, not in the constructor; getKnetApi reads
     * sharedpreferencesPrefs and so relies on at least one bind having run.
     */
    SharedPreferences sharedpreferencesPrefs, sharedpreferencesPrefsLocalCart;
    int POS = -1;
    private Context context;
    private List<Histroy_List> orders;

    public HistroyAdapter(Context context, List<Histroy_List> orders) {
        this.context = context;
        this.orders = orders;
    }


    @NonNull
    @Override
    public HistroyAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_view, parent, false);
        return new HistroyAdapter.Viewholder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull HistroyAdapter.Viewholder holder, final int position) {

        // Reopened on every bind; the handles end up pointing at the same two named stores each
        // time.
        sharedpreferencesPrefs = context.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = context.getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        holder.order_text.setText(orders.get(position).getTB_ORDERID());
        holder.deliver_text.setText(orders.get(position).getTB_DELIVERY_DATE());
        holder.mobile_text.setText(orders.get(position).getTB_FULL_ADDRESS());

        holder.shopping.setText(orders.get(position).getTB_STATUS_LABEL());

        holder.shopping_text.setText(orders.get(position).getGRAND_TOTAL());

        // Status colours are matched as exact, case-sensitive strings; a value other than Red,
        // Green or Orange leaves both text colours untouched by this method.
        if (orders.get(position).getTB_STATUS_COLOR().equals("Red")) {
            holder.shopping_text.setTextColor(context.getResources().getColor(R.color.colored));
            holder.shopping.setTextColor(context.getResources().getColor(R.color.colored));

        }

        // Green is the only case that changes visibility: it hides the pay button and the KNET
        // image, so such a row offers no payment.
        if (orders.get(position).getTB_STATUS_COLOR().equals("Green")) {
            holder.shopping_text.setTextColor(context.getResources().getColor(R.color.colorgreen));
            holder.shopping.setTextColor(context.getResources().getColor(R.color.colorgreen));

            holder.pay_btn.setVisibility(View.GONE);
            holder.knet_img.setVisibility(View.GONE);

        }

        if (orders.get(position).getTB_STATUS_COLOR().equals("Orange")) {
            holder.shopping_text.setTextColor(context.getResources().getColor(R.color.colororange));
            holder.shopping.setTextColor(context.getResources().getColor(R.color.colororange));
        }


        // The click listeners capture the bound position and look up the record in orders only
        // when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderHistory_detail.class);
                // OrderHistory_detail receives the order ID under the extra key ID.
                intent.putExtra("ID", orders.get(position).getTB_ORDERID());
                context.startActivity(intent);
            }
        });
        holder.pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments follow getKnetApi's parameter order; the grand total fills
                // TOTAL_AMOUNT and the delivery charge comes last.
                getKnetApi(orders.get(position).getTB_ORDERID(),
                        orders.get(position).getTB_DELIVERY_DATE(),
                        orders.get(position).getTB_DELIVERY_TIME(),
                        orders.get(position).getGRAND_TOTAL(),
                        orders.get(position).getTB_ADDRESSID(),
                        orders.get(position).getDELIVERY_SLOTID(),
                        orders.get(position).getGIFT_LABEL(),
                        orders.get(position).getDELIVERY_CHARGES_AMOUNT());
            }
        });

    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Gives no return value: the outcome arrives later on the Volley listeners, which either open
     * the payment screen or show a message.
     */
    private void getKnetApi(String ORDERID, String DELIVERY_DATE, String DELIVERY_TIME, String TOTAL_AMOUNT, String TB_ADDRESSID,

                            String DELIVERY_SLOTID, String GIFT_LABEL, String DELIVERY_CHARGES_AMOUNT) {

        // A missing customer ID becomes an empty string, so the request is still sent with an
        // empty TB_CUSTID; a missing locale falls back to en.
        String TB_CUSTID = sharedpreferencesPrefs.getString("TB_CUSTID", "");

        String sop = "YOUR_SOP_KEY";

        // Values are joined into the query without encoding, except GIFT_LABEL, a name. Both
        // TOTAL_AMOUNT and AMOUNT carry the grand total, TB_PAYMENT is always KNET, and
        // WALLET_AMOUNT is always sent empty.
        String url = "https://api.example/service1k.asmx/GET_COMPLETE_TAP?sop=" + sop + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en")

                + "&TB_ORDERID=" + ORDERID + "&DELIVERY_DATE=" + DELIVERY_DATE +

                "&DELIVERY_TIME=" + DELIVERY_TIME + "&TB_CUSTID=" + TB_CUSTID + "&TOTAL_AMOUNT=" + TOTAL_AMOUNT + "&TB_ADDRESSID=" + TB_ADDRESSID + "&DELIVERY_SLOTID=" + DELIVERY_SLOTID + "&TB_PAYMENT=KNET&AMOUNT="
                + TOTAL_AMOUNT + "&DELIVERY_CHARGES_AMOUNT=" + DELIVERY_CHARGES_AMOUNT + "&GIFT_LABEL=" + Uri.encode(GIFT_LABEL) + "&WALLET_AMOUNT=";

        // Besides GIFT_LABEL, only spaces are escaped, so "10 AM" is sent as "10%20AM". Every
        // other character reaches the server unchanged.
        url = url.replace(" ", "%20");
        // the service key is masked before logging
        Log.i("COMPLETE_Fatoo", String.valueOf(url.replace(sop, "****")));

        // GET with a null body, so every value travels in the query string built above.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("COMPLETE_Fatoo", String.valueOf(response));
                        try {
                            // The reply must hold a result object with a status string; a missing
                            // key throws JSONException, which is only printed, so the user sees
                            // nothing.
                            JSONObject jsonObject1 = response.getJSONObject("result");
                            String status = jsonObject1.getString("status");

                            // Status is compared as a string, e.g.
                            // {"result":{"status":"1","payment_url":"..."}} starts WebView_Knet
                            // with that URL under the extra key INT.
                            if (status.equals("1")) {
                                String payment_url = jsonObject1.getString("payment_url");

                                context.startActivity(new Intent(context, WebView_Knet.class).putExtra("INT", payment_url));


                            } else if (status.equals("-1")) {

                                // Status -1 shows msg in the non-cancelable dialog, where the
                                // error-code line is hidden.
                                String message = jsonObject1.getString("msg");
                                Alertdialog("-1", message);

                            } else {
                                // Any other status, such as "0", shows msg as a long toast instead
                                // of a dialog.
                                String message = jsonObject1.getString("msg");
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, whatever its type, shows the same request_failed
                        // toast.
                        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                }
        );

        // The request runs asynchronously on the queue held by MySingleton, so getKnetApi returns
        // before any response.
        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Shows message in a dialog that back cannot cancel; only the OK button dismisses it. For code
     * -1 the error-code view is hidden, though its text is still set to "Error code: -1".
     */
    void Alertdialog(String code, String message) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.connection);
        dialog.setCancelable(false);
        TextView Msg = dialog.findViewById(R.id.messagesa);
        TextView error_code = dialog.findViewById(R.id.errorcode);
        TextView ok = dialog.findViewById(R.id.okbutton);
        Msg.setText(message);
        if (code.equals("-1"))
            error_code.setVisibility(View.GONE);
        error_code.setText("Error code: " + code);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Item IDs are simply the positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView reuses
     * a holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text, colours
     * and visibility.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        public RegularTextView shopping, order_text, deliver_text, mobile_text, shopping_text;
        public RegularTextView pay_btn;
        ImageView knet_img;

        public Viewholder(View itemView) {
            super(itemView);

            knet_img = itemView.findViewById(R.id.knet_img);
            pay_btn = itemView.findViewById(R.id.pay_btn);
            shopping = itemView.findViewById(R.id.shopping);
            order_text = itemView.findViewById(R.id.order_text);
            deliver_text = itemView.findViewById(R.id.deliver_text);
            shopping_text = itemView.findViewById(R.id.shopping_text);
            mobile_text = itemView.findViewById(R.id.mobile_text);
        }
    }
}
