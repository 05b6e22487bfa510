/*
 * Shows a list of vendor products in a RecyclerView and opens a detail screen when a product image
 * is tapped. The adapter keeps a reference to the caller's VendorPro_List list. onCreateViewHolder
 * inflates vendorpro_view, and Viewholder looks up its child views once. onBindViewHolder copies
 * the item's labels into those views, picks the in-stock or out-of-stock controls from
 * STOCK_LIMIT_QTY, and loads the image through Glide. An image tap calls setClick_DetailActivity,
 * which copies the item's fields into Intent extras for Pro_detailView.
 */
package com.jalvarix.purchaseorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

class VendorProAdapter extends RecyclerView.Adapter<VendorProAdapter.Viewholder> {

    /**
     * The caller's list is stored by reference, not copied, so getItemCount and every bind read
     * its current contents.
     */
    private List<VendorPro_List> products;
    private Context context;
    private RegularTextView carttexts;

    SharedPreferences sharedpreferencesPrefs, sharedpreferencesPrefsLocalCart;
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";

    int POS = -1;

    RecyclerView recyclerView;

    public VendorProAdapter(Context context, List<VendorPro_List> products){
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendorpro_view, parent, false);
        return new Viewholder(view);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, final int position) {

        sharedpreferencesPrefs = context.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = context.getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        viewholder.name_pro.setText(products.get(position).getTB_NAME());
        viewholder.qty_pro.setText(products.get(position).getTB_UNIT_LABEL());
        viewholder.SALE_PRICE.setText(products.get(position).getSALE_PRICE_LABEL());
        viewholder.SALE_DISCOUNT.setText(products.get(position).getSALE_DISCOUNT_LABEL());
        // ORs the strike-through flag into the existing flags so any other paint flags are kept,
        // and the discount label is drawn crossed out.
        viewholder.SALE_DISCOUNT.setPaintFlags(viewholder.SALE_DISCOUNT.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Integer.parseInt throws NumberFormatException when the value is null, empty or not an
        // integer, for example "5 kg", and that exception aborts the bind.
        int STOCK_LIMIT_QTY = Integer.parseInt(products.get(position).getSTOCK_LIMIT_QTY());
        // The test compares text, not the parsed number, so only exactly "0" counts as out of
        // stock; "00" or "-1" takes the else branch and shows cartadd. Out of stock shows the
        // status label and notify_me in place of cartadd.
        if(products.get(position).getSTOCK_LIMIT_QTY().equals("0") ){
            viewholder.text_stock.setText(products.get(position).getSTOCK_STATUS_LABEL());
            viewholder.rav_stock.setVisibility(View.VISIBLE);
            viewholder.cartadd.setVisibility(View.GONE);
            viewholder.notify_me.setVisibility(View.VISIBLE);
        }else{
            // A refresh rebinds the same holder for the same position, so both branches set
            // rav_stock.
            viewholder.rav_stock.setVisibility(View.GONE);
            viewholder.cartadd.setVisibility(View.VISIBLE);
            viewholder.notify_me.setVisibility(View.GONE);
        }

        viewholder.notify_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Glide ties the request to context's lifecycle, and because the target is the holder's
        // ImageView, a new load into the same view replaces the previous one. centerCrop fills the
        // view, and HIGH priority queues these loads ahead of normal ones.
        Glide.with(context)
                .load(products.get(position).getTB_IMG())
                .apply(RequestOptions.centerCropTransform().priority(Priority.HIGH))
                .into(viewholder.imgpro);

        // The listener captures position at bind time, so a tap opens whatever item is at that
        // index when it is clicked.
        viewholder.imgpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick_DetailActivity(position);
            }
        });

    }

    /**
     * Each item value goes in as a String extra under a fixed key, so the receiving activity has
     * to read the same keys. Labels and raw values travel separately: Pro_Sale carries the price
     * label and SALEP the raw price. The item is looked up again at click time, so if the list has
     * shrunk since binding, this throws IndexOutOfBoundsException.
     */
    private void setClick_DetailActivity(int position) {
        Intent intent = new Intent(context, Pro_detailView.class);
        intent.putExtra("Subcat_id", products.get(position).getTB_CATID_SUB());
        intent.putExtra("Pro_Name", products.get(position).TB_NAME);
        intent.putExtra("Sold_By", products.get(position).getSOLD_BY());
        intent.putExtra("Del_By", products.get(position).getDELIVERED_BY());
        intent.putExtra("Pro_Sale", products.get(position).getSALE_PRICE_LABEL());
        intent.putExtra("Pro_Discount", products.get(position).getSALE_DISCOUNT_LABEL());
        intent.putExtra("TB_DESC", products.get(position).getTB_DESC());
        intent.putExtra("Pro_qty", products.get(position).getTB_UNIT_LABEL());
        intent.putExtra("Unit_id", products.get(position).getTB_UNIT_ID());
        intent.putExtra("Pro_id", products.get(position).getPRO_ID());
        intent.putExtra("Stock_Limit", products.get(position).getSTOCK_LIMIT_QTY());
        intent.putExtra("stock_status", products.get(position).getSTOCK_STATUS_LABEL());
        intent.putExtra("VENDOR_ID", products.get(position).getVENDOR_ID());
        intent.putExtra("SALEP", products.get(position).getSALE_PRICE());
        intent.putExtra("DISP", products.get(position).getSALE_DISCOUNT());
        intent.putExtra("Q_LABLE", products.get(position).getTB_UNIT());
        intent.putExtra("QTY", products.get(position).getTB_UNIT_QTY());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Ids equal positions, so an id follows the index, not the product.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView only recycles a holder into the same
     * position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Finds the child views once per row so that binds skip repeated findViewById calls; an id
     * missing from vendorpro_view leaves its field null.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        ImageView plus, minus, imgpro;

        BoldTextView number;

        RelativeLayout cart_rav, number_picker, rav_stock, rav_select;

        RegularTextView name_pro, qty_pro, SALE_PRICE, SALE_DISCOUNT, cartadd, text_stock, notify_me;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            rav_stock = itemView.findViewById(R.id.rav_stock);
            rav_select = itemView.findViewById(R.id.rav_select);
            text_stock = itemView.findViewById(R.id.text_stock);
            notify_me = itemView.findViewById(R.id.notify_me);
            cart_rav = itemView.findViewById(R.id.cart_rav);
            number_picker = itemView.findViewById(R.id.number_picker);
            name_pro = itemView.findViewById(R.id.name_pro);
            cartadd = itemView.findViewById(R.id.cartadd);
            qty_pro = itemView.findViewById(R.id.qty_pro);
            SALE_PRICE = itemView.findViewById(R.id.SALE_PRICE);
            SALE_DISCOUNT = itemView.findViewById(R.id.SALE_DISCOUNT);
            imgpro = itemView.findViewById(R.id.imgpro);

        }
    }
}
