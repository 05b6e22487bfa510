/*
 * Lists vendor stores by name in customlist_view rows inside a dialog. Tapping a row stores the
 * vendor id under "SELECTED" and the name under "Name" in MyPrefs, then dismisses the dialog. The
 * holder constructor installs a row click listener that forwards the adapter position to an
 * OnItemClickListener, and onBindViewHolder then installs its own listener on the same view.
 */
package com.jalvarix.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Store_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.Viewholder> {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    // store the context
    private Context context;

    // it will contains the list of records
    private
    List<Store_List> stores;
    Dialog dialog;




    // constructor Method
    public StoreAdapter(Dialog dialog, Context context, List<Store_List> stores) {
        this.context = context;
        this.stores = stores;
        this.dialog = dialog;
    }



    /**
     * Takes effect only for holders created after the call, since each holder captures the
     * listener in onCreateViewHolder.
     */
    public void SetOnItemClickListener( OnItemClickListener listener) {

        this.clickListener = listener;
    }


    private StoreAdapter.OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onitemClick(int Position);
    }

    //VIewholder class will contain the viwes where you will
    // display the records
    // this method will attach the xml views to the OBJECT
    public class Viewholder  extends RecyclerView.ViewHolder  {
        public RegularTextView name;

        public Viewholder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);


            name = itemView.findViewById(R.id.name);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
    public StoreAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customlist_view , parent, false);


        return new StoreAdapter.Viewholder(v,clickListener);

    }

    // this method will assign the values to
// each single view which is inflated at run time


    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, final int position) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        viewholder.name.setText(stores.get(position).getTB_NAME());






        // A view keeps one click listener, so this replaces the one set in the Viewholder
        // constructor. After binding, a row tap saves the store and closes the dialog rather than
        // calling OnItemClickListener.
        viewholder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("SELECTED",stores.get(position).getTB_VENDORID());
                editor.putString("Name",stores.get(position).getTB_NAME());
                // commit writes synchronously, so the selection is stored before dismiss runs any
                // dismiss listener.
                editor.commit();


                dialog.dismiss();

            }
        });







    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are list indices and change when items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type and holder pool.
        return position;
    }
}
