/*
 * Shows each cart entry with its image, name, unit, price, gift and note text, optional single
 * letters, a cake-message line and a plus/minus quantity picker. onBindViewHolder starts a row's
 * count from TB_QTY and replaces it with the LocalCart preference value when one is stored. The
 * count is kept in a one-element array that the row's plus and minus listeners share. Each
 * accepted press writes the new count back to LocalCart and then calls the context's PlusMethod or
 * MinusMethod. Tapping the name or image opens CatDetail_Activity with the row's fields, and
 * tapping the cake line opens a dialog listing the cake messages.
 */
package com.jalvarix.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Models.Card_Item_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.MinusInterface;
import com.jalvarix.Utilities.Myinterface;
import com.jalvarix.Utilities.RegularTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds cart rows from cartItems. The per-row quantity is kept in the "LocalCart" preferences under
 * product id + vendor id. The context must implement Myinterface and MinusInterface, because the
 * plus and minus handlers cast it to both.
 */
public class CardItemAdapter extends RecyclerView.Adapter<CardItemAdapter.Viewholder> {
    SharedPreferences sharedpreferencesPrefs;
    SharedPreferences sharedpreferencesPrefsLocalCart;
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";

    private Context context;
    private List<Card_Item_List> cartItems;
    RecyclerView recyclerView;
    private OnCardClickListener clickListener;
    private OnMinusClickListener minusListener;

    public CardItemAdapter(RecyclerView recyclerView, Context context, List<Card_Item_List> cartItems) {
        this.context = context;
        this.cartItems = cartItems;
        this.recyclerView = recyclerView;
    }

    public interface OnCardClickListener {
        void onCardClick(int position, View v);
    }

    public void setOnCardClickListener(OnCardClickListener OnCardClickListener) {
        this.clickListener = OnCardClickListener;
    }


    public interface OnMinusClickListener {
        void onMinusClick(int position, View v);
    }

    public void setOnMinusClickListener(OnMinusClickListener OnMinusClickListener) {
        this.minusListener = OnMinusClickListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_view, parent, false);
        return new Viewholder(view, clickListener, minusListener);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        int sdk = Build.VERSION.SDK_INT;
        // Both preference handles are fetched again on every bind. The listeners created below
        // read sharedpreferencesPrefsLocalCart when they are pressed, not when the row is bound.
        sharedpreferencesPrefs = context.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = context.getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        holder.name_pro.setText(cartItems.get(position).getTB_NAME());

        holder.qty_pro.setText(cartItems.get(position).getTB_UNIT_LABEL());
        holder.SALE_PRICE.setText(cartItems.get(position).getSALE_PRICE_LABEL());
        holder.pro_persecption.setText(cartItems.get(position).getPREPRATION_TIME());

        holder.layout_image.bringToFront();
        holder.pro_persecption.bringToFront();

        holder.giftcard_tv.setText(cartItems.get(position).getMSG_GREETINGS());
        holder.msgnote_tv.setText(cartItems.get(position).getMSG_NOTE());


        // cakeArr stays {null, null} when CAKE_MSG_DATA lacks the marker. In that case cake_tv is
        // GONE, so the listener that holds the null message cannot be reached by a tap.
        String[] cakeArr = new String[2];
        // This is a substring test for a JSON array whose object begins with a TB_ID key, not a
        // full parse. getCake_Array does the parsing and builds both strings.
        if (cartItems.get(position).getCAKE_MSG_DATA().contains("[{\"TB_ID\"")) {
            cakeArr = getCake_Array(cartItems.get(position).getCAKE_MSG_DATA());
            holder.cake_tv.setText(cakeArr[0]);
            holder.cake_tv.setVisibility(View.VISIBLE);
        } else {
            holder.cake_tv.setVisibility(View.GONE);
        }

        String cakeMessages = cakeArr[1];
        holder.cake_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alertdialog(cakeMessages);
            }
        });

        // Picasso loads the image asynchronously and shows img_placeholder until the load
        // completes.
        Picasso.with(context).load(cartItems.get(position).getTB_IMG()).placeholder(R.drawable.img_placeholder).into(holder.imgpro);
        // local cart quantities are stored under product id + vendor id
        final String key = cartItems.get(position).getPRO_ID() + cartItems.get(position).getVENDOR_ID();
        if (cartItems.get(position).getSALE_PRICE_TOTAL_LABEL().equals("Out Of Stock")) {

        }
        // A non-empty value is shown comma-separated, for example "AB" as "A,B,". An empty value
        // hides the view so that its earlier text does not show.
        if (!cartItems.get(position).getTB_SINGLE_LETTER().equals("")) {
            holder.single_letters_tv.setVisibility(View.VISIBLE);
            holder.single_letters_tv.setText(getSignleLetters(cartItems.get(position).getTB_SINGLE_LETTER()));
        } else {
            holder.single_letters_tv.setVisibility(View.GONE);
        }

        holder.pro_persecption.setText(cartItems.get(position).getPREPRATION_TIME());
        holder.number.setText(cartItems.get(position).getTB_QTY());
        // STOCK_LIMIT_QTY and TB_QTY must be integer text, because Integer.parseInt throws
        // NumberFormatException otherwise and the bind fails.
        final int Stoclk_limit = Integer.parseInt(cartItems.get(position).getSTOCK_LIMIT_QTY());

        // The count lives in a one-element array so the anonymous listeners can change it. number
        // and finalNumber1 refer to the same array, and each bind creates a fresh one for its row.
        final int[] number = {0};
        number[0] = Integer.parseInt(cartItems.get(position).getTB_QTY());
        final int[] finalNumber1 = number;
        Log.i("ASE", String.valueOf(Integer.parseInt(cartItems.get(position).getTB_QTY())));
        // A stored LocalCart value takes the place of the server quantity TB_QTY. The key joins
        // the two ids as text, for example product "12" and vendor "5" give "125".
        if (sharedpreferencesPrefsLocalCart.contains(key)) {
            finalNumber1[0] = Integer.parseInt(String.valueOf(sharedpreferencesPrefsLocalCart.getInt(String.valueOf(key), 0)));
            holder.number.setText(String.valueOf(finalNumber1[0]));
        }

        // A positive count shows the picker with the border_add background. A count of zero or
        // less hides the picker, shows the count and uses rounded_addbtn.
        if (finalNumber1[0] > 0) {
            holder.number_picker.setVisibility(View.VISIBLE);
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.cart_rav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_add));
            } else {
                holder.cart_rav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_add));
            }
        } else {
            holder.number_picker.setVisibility(View.GONE);
            holder.number.setText(String.valueOf(finalNumber1[0]));
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.cart_rav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_addbtn));
            } else {
                holder.cart_rav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_addbtn));
            }
        }


        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is raised first and then checked against the stock limit, and an
                // overshoot is undone so the shared value is left unchanged. For example, with
                // limit 3 and count 3, the new count 4 fails 3 >= 4, so it drops back to 3 and the
                // toast shows.
                finalNumber1[0] = finalNumber1[0] + 1;
                if (Stoclk_limit >= finalNumber1[0]) {
                    holder.number.setText(String.valueOf(finalNumber1[0]));
                    SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                    // The preference key uses the position captured at bind time, while PlusMethod
                    // below receives the holder's current adapter position.
                    editor.putInt(cartItems.get(position).getPRO_ID() + cartItems.get(position).getVENDOR_ID(), finalNumber1[0]);
                    // commit() writes synchronously, so LocalCart already holds the new count when
                    // PlusMethod is called.
                    editor.commit();
                    ((Myinterface) context).PlusMethod(holder.getAdapterPosition());
                } else {
                    finalNumber1[0] = finalNumber1[0] - 1;
                    Log.i("CARD", String.valueOf(finalNumber1[0]));
                    Toast.makeText(context, "Limited Crossed", Toast.LENGTH_SHORT).show();


                }
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("CARD", String.valueOf(finalNumber1[0]));
                // A press at zero does nothing, so the count never goes below 0. For example,
                // count 1 becomes 0, is stored as 0, MinusMethod is told, and the row then goes to
                // removeAt.
                if (finalNumber1[0] > 0) {
                    finalNumber1[0] = finalNumber1[0] - 1;
                    SharedPreferences.Editor editor = sharedpreferencesPrefsLocalCart.edit();
                    editor.putInt(cartItems.get(position).getPRO_ID() + cartItems.get(position).getVENDOR_ID(), finalNumber1[0]);
                    // The synchronous commit stores the lowered count before MinusMethod runs with
                    // the bind-time position and product id.
                    editor.commit();
                    ((MinusInterface) context).MinusMethod(position, cartItems.get(position).getPRO_ID());
                    holder.number.setText(String.valueOf(finalNumber1[0]));
                    // At zero, the row is reported to the RecyclerView through removeAt, which
                    // sends notifications only and leaves cartItems unchanged.
                    if (finalNumber1[0] == 0) {
                        removeAt(holder);
                        holder.number.setText(String.valueOf(finalNumber1[0]));
                    }


                }
            }
        });


        // The name and the image both open the detail screen, using the position captured when the
        // row was bound.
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
     * Copies the row's fields into extras for CatDetail_Activity, and TB_CATID_SUB is sent under
     * both Subcat_id and TB_CATID_SUB. Every value is read from cartItems at the given position,
     * so that position must still be in the list.
     */
    private void setClick_DetailActivity(int position) {
        Intent intent = new Intent(context, CatDetail_Activity.class);
        intent.putExtra("Subcat_id", cartItems.get(position).getTB_CATID_SUB());
        intent.putExtra("Pro_Name", cartItems.get(position).getTB_NAME());
        intent.putExtra("Sold_By", cartItems.get(position).getSOLD_BY());
        intent.putExtra("Del_By", cartItems.get(position).getDELIVERED_BY());
        intent.putExtra("Pro_Sale", cartItems.get(position).getSALE_PRICE_LABEL());
        intent.putExtra("Pro_Discount", cartItems.get(position).getSALE_DISCOUNT_LABEL());
        intent.putExtra("TB_DESC", cartItems.get(position).getTB_DESC());
        intent.putExtra("Pro_qty", cartItems.get(position).getTB_UNIT_LABEL());
        intent.putExtra("Unit_id", cartItems.get(position).getTB_UNIT_ID());
        intent.putExtra("Pro_id", cartItems.get(position).getPRO_ID());
        intent.putExtra("Stock_Limit", cartItems.get(position).getSTOCK_LIMIT_QTY());
        intent.putExtra("stock_status", cartItems.get(position).getSTOCK_STATUS_LABEL());
        intent.putExtra("VENDOR_ID", cartItems.get(position).getVENDOR_ID());
        intent.putExtra("SALEP", cartItems.get(position).getSALE_PRICE());
        intent.putExtra("DISP", cartItems.get(position).getSALE_DISCOUNT());
        intent.putExtra("CAN_WRITE", cartItems.get(position).getCAN_WRITE());
        intent.putExtra("WRITE_PRICE", cartItems.get(position).getWRITE_PRIC());
        intent.putExtra("DIM_DETAIL", cartItems.get(position).getDIM_DETAIL());
        intent.putExtra("TB_CATID_SUB", cartItems.get(position).getTB_CATID_SUB());
        intent.putExtra("PREPRATION_TIME", cartItems.get(position).getPREPRATION_TIME());
        intent.putExtra("CAN_WRITE_ORDER", cartItems.get(position).getCAN_WRITE_ORDER());
        intent.putExtra("TB_SINGLE_LETTER", cartItems.get(position).getTB_SINGLE_LETTER());
        intent.putExtra("TB_ORDER_SAVE", cartItems.get(position).getTB_ORDER_SAVE());
        intent.putExtra("CAKE_MSG_DATA", cartItems.get(position).getCAKE_MSG_DATA());
        context.startActivity(intent);
    }

    /**
     * Puts a comma after every character, so "AB" becomes "A,B," with a trailing comma. An empty
     * string returns "", but the caller passes only non-empty values.
     */
    private String getSignleLetters(String tB_SINGLE_LETTER) {
        String getMessageString = "";
        char[] ch = tB_SINGLE_LETTER.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            getMessageString = getMessageString + ch[i] + ",";
        }
        return getMessageString;
    }


    /**
     * Takes the holder rather than an index and reads its current adapter position for both
     * notifications. The range count passed is the full list size.
     */
    public void removeAt(Viewholder position) {
        notifyItemRemoved(position.getAdapterPosition());
        notifyItemRangeChanged(position.getAdapterPosition(), cartItems.size());
    }


    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * Each row's id is just its position, so ids shift when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, and RecyclerView pools holders by type. A holder is
     * therefore reused only for the same position, and onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's views from card_item_view by id, so onBindViewHolder can fill them without
     * repeated lookups.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView imgpro;
        ImageView knet_img;
        BoldTextView name_pro, SALE_PRICE, cartadd;
        RegularTextView qty_pro, SALE_DISCOUNT, text_stock, pro_persecption, giftcard_tv, msgnote_tv, cake_tv;
        RelativeLayout cart_rav;
        TextView minus, plus, number;
        RelativeLayout layout_image, number_picker;
        RegularTextView single_letters_tv;

        public Viewholder(View itemView, final OnCardClickListener clickListener, final OnMinusClickListener minusClickListener) {
            super(itemView);


            layout_image = itemView.findViewById(R.id.layout_image);
            single_letters_tv = itemView.findViewById(R.id.single_letters_tv);
            cake_tv = itemView.findViewById(R.id.cake_tv);
            pro_persecption = itemView.findViewById(R.id.pro_persecption);
            giftcard_tv = itemView.findViewById(R.id.giftcard_tv);
            msgnote_tv = itemView.findViewById(R.id.msgnote_tv);
            cart_rav = itemView.findViewById(R.id.cart_rav);
            number_picker = itemView.findViewById(R.id.number_picker);
            name_pro = itemView.findViewById(R.id.name_pro);
            minus = itemView.findViewById(R.id.minus);
            plus = itemView.findViewById(R.id.plus);
            number = itemView.findViewById(R.id.number);
            cartadd = itemView.findViewById(R.id.cartadd);
            qty_pro = itemView.findViewById(R.id.qty_pro);
            SALE_PRICE = itemView.findViewById(R.id.SALE_PRICE);
            imgpro = itemView.findViewById(R.id.imgpro);

        }
    }

    /**
     * Returns {count label, messages}. Index 0 is the array length plus the message_on_Cake
     * string, and index 1 is each object's TB_MESSAGE followed by a newline. For example, two
     * objects "Happy" and "Eid" give "2 " plus that string, and "Happy\nEid\n". On a JSONException
     * the trace is printed and the unset slots stay null, or index 1 keeps the messages read so
     * far.
     */
    public String[] getCake_Array(String cakeMsgData) {
        String[] getMessageString = new String[2];
        try {
            JSONArray jsonArray = new JSONArray(cakeMsgData);
            Log.v("DataGET", String.valueOf(jsonArray.length()));
            getMessageString[0] = String.valueOf(jsonArray.length()) + " " + context.getString(R.string.message_on_Cake);
            getMessageString[1] = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                getMessageString[1] = getMessageString[1] + jsonObj.getString("TB_MESSAGE") + "\n";
            }
            Log.v("TAG_CAKE_MESSAGE", getMessageString[1]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getMessageString;
    }

    /**
     * Shows the text in the connection layout with the error code hidden. The dialog is not
     * cancelable, so only the OK button closes it.
     */
    void Alertdialog(String msg) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.connection);
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.messagesa);
        TextView errorcode = dialog.findViewById(R.id.errorcode);
        TextView ok = dialog.findViewById(R.id.okbutton);
        text.setText(msg);
        errorcode.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
