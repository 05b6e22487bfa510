/*
 * Lists shops by name and address in customlist_view_shop rows shown inside a dialog. Tapping a
 * row's rav_select card saves that shop's address, name and id to the MyPrefs file and dismisses
 * the dialog passed to the constructor. A separate OnItemClickListener, if it is set before rows
 * are created, receives the adapter position for clicks that reach the whole row view.
 */
package com.jalvarix.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Shop_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Viewholder> {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    // store the context
    private Context context;

    // it will contains the list of records
    private
    List<Shop_List> shops;
    Dialog dialog;


    // constructor Method
    public ShopAdapter(Dialog dialog, Context context, List<Shop_List> shops) {

        this.context = context;
        this.shops = shops;
        this.dialog = dialog;
    }



    /**
     * Must be called before the RecyclerView creates holders. Each holder keeps the listener it
     * got in onCreateViewHolder, so a later call does not reach existing rows.
     */
    public void SetOnItemClickListener( OnItemClickListener listener) {

        this.clickListener = listener;
    }


    private ShopAdapter.OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onitemClick(int Position);
    }

    //VIewholder class will contain the viwes where you will
    // display the records
    // this method will attach the xml views to the OBJECT
    public class Viewholder  extends RecyclerView.ViewHolder  {
        BoldTextView name;
        public RegularTextView  address ;
        public CardView rav_select;

        public Viewholder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            rav_select = itemView.findViewById(R.id.rav_select);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // the adapter is changing, so such clicks are dropped.
                    if (listener != null) {
                        int Position = getAdapterPosition();
                        if (Position!=RecyclerView.NO_POSITION) {
                            listener.onitemClick(Position);
                        }
                    }
                }
            });


        }
    }

    @NonNull
    @Override
    public ShopAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_view_shop , parent, false);


        return new ShopAdapter.Viewholder(v,clickListener);

    }

    // this method will assign the values to
// each single view which is inflated at run time


    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, final int position) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        viewholder.name.setText(shops.get(position).getTB_NAME());
        viewholder.address.setText(shops.get(position).getTB_ADDRESS());

        viewholder.rav_select.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Shop_Address",shops.get(position).getTB_ADDRESS());
                editor.putString("Shop_Name",shops.get(position).getTB_NAME());
                editor.putString("Shop_Address_id",shops.get(position).getTB_ID());
                // commit writes synchronously, so the choice is on disk before the dialog closes
                // and any dismiss handler can read it.
                editor.commit();


                dialog.dismiss();

            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same index.
        return position;
    }
}
