/*
 * Binds a read-only cart summary row: name, written message, gift and note text, image, total
 * label, "quantity x price", unit label, optional single letters and a cake-message line. No click
 * handlers are attached to the quantity views, and no preferences are written. Tapping the cake
 * line opens a cancelable dialog whose text comes from getCake_Array. removeAt is the only method
 * that changes cartItems, and it removes the entry before notifying the RecyclerView.
 */
package com.jalvarix.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Card_Item_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardItemAdapterR extends RecyclerView.Adapter<CardItemAdapterR.Viewholder> {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private Context context;
    private List<Card_Item_List> cartItems;

    public CardItemAdapterR(Context context, List<Card_Item_List> cartItems) {
        this.context = context;
        this.cartItems = cartItems;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_view_r, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        holder.name.setText(cartItems.get(position).getTB_NAME());
        holder.message_text.setText(cartItems.get(position).getWRITE_MSG());

        holder.giftcard_tv.setText(cartItems.get(position).getMSG_GREETINGS());
        holder.msgnote_tv.setText(cartItems.get(position).getMSG_NOTE());

        Picasso.with(context).load(cartItems.get(position).getTB_IMG()).placeholder(R.drawable.img_placeholder).into(holder.img);

        holder.name.setText(cartItems.get(position).getTB_NAME());
        // The total label is shown as given. Only the exact text "Out Of Stock" turns it
        // colorPrimary.
        holder.pro_discount.setText(cartItems.get(position).getSALE_PRICE_TOTAL_LABEL());
        // A non-empty value is shown with a comma after every character, and an empty value hides
        // the view.
        if (!cartItems.get(position).getTB_SINGLE_LETTER().equals("")){
            holder.single_letters_tv.setVisibility(View.VISIBLE);
            holder.single_letters_tv.setText(getSignleLetters(cartItems.get(position).getTB_SINGLE_LETTER()));
        }else {
            holder.single_letters_tv.setVisibility(View.GONE);
        }
        if (cartItems.get(position).getSALE_PRICE_TOTAL_LABEL().equals("Out Of Stock")) {
            holder.pro_discount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // Joins quantity and unit price as text, for example TB_QTY "2" and SALE_PRICE "1.500"
        // give "2 x 1.500". No arithmetic is done here.
        holder.pro_price.setText(cartItems.get(position).getTB_QTY() + " x " + cartItems.get(position).getSALE_PRICE());
        holder.pro_each.setText(cartItems.get(position).getTB_UNIT_LABEL());






        // cakeArr stays {null, null} without the TB_ID marker. cake_tv is then GONE, so its
        // listener with a null message cannot be tapped.
        String[] cakeArr = new String[2];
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

    }

    /**
     * Puts a comma after each character, so "AB" gives "A,B,", and an empty string gives "".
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
     * Removes the entry from the backing list before notifying. The position must be within cartItems
     * or remove() throws IndexOutOfBoundsException. The range change rebinds the following rows
     * with their new positions.
     */
    public void removeAt(int position) {
        cartItems.remove(position);
        notifyItemRemoved(position);
        // The count passed is the size after removal, for example removing position 1 from four
        // rows gives the range (1, 3).
        notifyItemRangeChanged(position, cartItems.size());
    }


    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after removeAt.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    /**
     * Looks up views from card_item_view_r. name reads R.id.pro_name and img reads R.id.pro_imgs.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        public RegularTextView name, message_text,giftcard_tv,msgnote_tv,cake_tv, pro_each, pro_price, pro_discount, number;
        public RegularTextView single_letters_tv;
        ImageView img, plus, minus;

        public Viewholder(View itemView) {
            super(itemView);

            giftcard_tv=itemView.findViewById(R.id.giftcard_tv);
            single_letters_tv = itemView.findViewById(R.id.single_letters_tv);
            msgnote_tv=itemView.findViewById(R.id.msgnote_tv);
            cake_tv=itemView.findViewById(R.id.cake_tv);
            name = itemView.findViewById(R.id.pro_name);
            message_text = itemView.findViewById(R.id.message_text);
            pro_each = itemView.findViewById(R.id.pro_each);
            pro_price = itemView.findViewById(R.id.pro_price);
            pro_discount = itemView.findViewById(R.id.pro_discount);
            img = itemView.findViewById(R.id.pro_imgs);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
        }
    }

    /**
     * Returns the array length with the message_on_Cake string at index 0, and every TB_MESSAGE
     * followed by a newline at index 1. For example, one object "Eid" gives "1 " plus that string,
     * and "Eid\n". A JSONException leaves unset slots null.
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
     * Uses the same connection layout with the error code hidden. Because the dialog is
     * cancelable, the back key closes it as well as OK.
     */
    void Alertdialog(String msg) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.connection);
        dialog.setCancelable(true);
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
