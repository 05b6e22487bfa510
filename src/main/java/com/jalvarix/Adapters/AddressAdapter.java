/*
 * Binds saved addresses into rows that show the address name and full address, plus tick, edit and
 * delete controls. Tapping a tick reports the row's adapter position to the registered
 * OnAreaClickListener and stores it in POS. On its next bind, that row gets the green background
 * and all its address fields are written into MyPrefs. Rows that are not selected get the plain
 * background and an edit handler that stores the area ID and opens Address_Add with the address
 * fields as extras. menuStatus decides whether ticks are shown at all.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Address_Add;
import com.jalvarix.Models.Address_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;
import com.jalvarix.Utilities.SemiBoldTextView;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Viewholder>    {
    private List<Address_List> addresses;
    private Context context;
    private OnAreaClickListener clickListener;
    /**
     * Position of the selected row, or -1 while none is chosen; it is only written from the tick
     * handler and only read during a bind.
     */
    int POS =-1;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    /**
     * A value of 1 hides the tick on every row, so no row can be selected; any other value shows
     * it.
     */
    int menuStatus;
    public interface OnAreaClickListener
    {
        void onAreaClick(int position);
    }

    /**
     * The list is stored by reference, so changes the caller makes appear after the caller
     * triggers a notify call.
     */
    public AddressAdapter(Context context , List<Address_List> addresses,int menuStatus) {
        this.context = context;
        this.addresses = addresses;
        this.menuStatus = menuStatus;
    }

    /**
     * Call this before any rows are created. onCreateViewHolder hands the current listener to each
     * holder, so holders built earlier keep null and their ticks do nothing.
     */
    public void setOnAreaClickListener(OnAreaClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_view,parent, false);
        return new Viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        holder.area_name.setText(addresses.get(position).getTB_ADDRESS_NAME());
        holder.area_detail.setText(addresses.get(position).getTB_COMPLETE_ADDRESS());
if(menuStatus==1){
    holder.tick.setVisibility(View.GONE);
}else{
    holder.tick.setVisibility(View.VISIBLE);
}


        int sdk = Build.VERSION.SDK_INT;
        // Selection is only applied during a bind. POS is set in the tick handler without a notify
        // call, so the list must be refreshed, for example from onAreaClick, before the green
        // background and saved fields appear.
        if(POS ==position)
        {

            // Remember the selected address
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // select is set to 1 together with a copy of every address field of this row.
            editor.putInt("select",1);
            editor.putString("AREA_ID",addresses.get(position).getTB_AREAID());
            editor.putString("Address_name",addresses.get(position).getTB_ADDRESS_NAME());
            editor.putString("area",addresses.get(position).getAREANAME());
            editor.putString("complete",addresses.get(position).getTB_COMPLETE_ADDRESS());
            editor.putString("block",addresses.get(position).getTB_BLOCK());
            editor.putString("floor",addresses.get(position).getTB_FLOOR());
            editor.putString("street",addresses.get(position).getTB_STREET());
            editor.putString("avenue",addresses.get(position).getTB_AVENUE());
            editor.putString("apartment",addresses.get(position).getTB_APARTMENT());
            editor.putString("floor",addresses.get(position).getTB_FLOOR());
            editor.putString("house",addresses.get(position).getTB_HOUSENO());
            editor.putString("id",addresses.get(position).getTB_ID());
            editor.putString("sp",addresses.get(position).getTB_SPECIAL_INST());
            // commit writes synchronously, so the chosen address is on disk before this bind
            // returns.
            editor.commit();


            // setBackgroundDrawable is used below API 16, where setBackground does not exist.
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.linesr.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_green));
            } else {
                holder.linesr.setBackground(context.getResources().getDrawable(R.drawable.rounded_green));
            }

        }
        else{
            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                holder.linesr.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_bn));
            } else {
                holder.linesr.setBackground(context.getResources().getDrawable(R.drawable.rounded_bn));
            }



            // The edit and delete handlers are only attached in this branch, so a row gets them
            // when it is bound as unselected.
            holder.del_bnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The area ID is passed through MyPrefs while the other fields travel as
                    // extras, so Address_Add receives the area name as an extra and its ID from
                    // preferences.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("AREA_ID",addresses.get(position).getTB_AREAID());
                    editor.commit();
                    Intent i=new Intent(context,Address_Add.class);
                    i.putExtra("area",addresses.get(position).getAREANAME());
                    i.putExtra("complete",addresses.get(position).getTB_COMPLETE_ADDRESS());
                    i.putExtra("nameofaddress",addresses.get(position).getTB_ADDRESS_NAME());
                    i.putExtra("block",addresses.get(position).getTB_BLOCK());
                    i.putExtra("floor",addresses.get(position).getTB_FLOOR());
                    i.putExtra("street",addresses.get(position).getTB_STREET());
                    i.putExtra("avenue",addresses.get(position).getTB_AVENUE());
                    i.putExtra("apartment",addresses.get(position).getTB_APARTMENT());
                    i.putExtra("floor",addresses.get(position).getTB_FLOOR());
                    i.putExtra("id",addresses.get(position).getTB_ID());
                    i.putExtra("sp",addresses.get(position).getTB_SPECIAL_INST());
                    i.putExtra("house",addresses.get(position).getTB_HOUSENO());
                    i.putExtra("mob",addresses.get(position).getTB_CONTACT_MOBILE());
                    context.startActivity(i);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so an item's ID changes when rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for a row at the same position, and every row inflates its own view.
        return position;
    }

    public class Viewholder extends RecyclerView.ViewHolder  {
        public RegularTextView area_detail,tick;
        public SemiBoldTextView area_name;
        public LinearLayout linesr;
        public ImageView edit,del_bnt;
        public Viewholder(@NonNull View itemView, final OnAreaClickListener listener) {
            super(itemView);
             area_detail = itemView.findViewById(R.id.area_detail);
            area_name = itemView.findViewById(R.id.area_name);
            tick=itemView.findViewById(R.id.tick);
            linesr=itemView.findViewById(R.id.linesr);
            edit=itemView.findViewById(R.id.edit);
            del_bnt=itemView.findViewById(R.id.del_bnt);
            // With no listener set, the tap does nothing, and POS is not updated either.
            tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                    {
                        // getAdapterPosition returns NO_POSITION when the item has been removed or
                        // the layout is pending; only a real position is reported to the listener.
                        int pos=getAdapterPosition();
                        if(pos!= RecyclerView.NO_POSITION)
                        {
                            listener.onAreaClick(pos);
                        }
                        // POS is assigned even when the adapter position was NO_POSITION, in which
                        // case getPosition may give -1 and the selection is cleared.
                        POS=getPosition();
                    }
                }
            });
        }
    }
}
