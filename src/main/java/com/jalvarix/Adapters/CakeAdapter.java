/*
 * Lists cake messages one per row. Each row's delete icon reports both the adapter position and
 * the message's TB_ID to OnAreaClickListener, so the caller can act on the stored record and also
 * remove the visible row.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Cake_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

public class CakeAdapter extends RecyclerView.Adapter<CakeAdapter.Viewholder>    {
    private List<Cake_List> cakeMessages;
    private Context context;
    private OnAreaClickListener clickListener;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    public interface OnAreaClickListener
    {
        /**
         * Receives the tapped row's position and that item's TB_ID, which is read from
         * cakeMessages at click time.
         */
        void onAreaClick(int position,String ID);
    }

/**
 * The message list is stored by reference; removals the caller makes show up after the caller
 * triggers a notify call.
 */
public CakeAdapter(Context context , List<Cake_List> cakeMessages) {
        this.context = context;
        this.cakeMessages = cakeMessages;
    }

    public void setOnAreaClickListener(OnAreaClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listcake_view,parent, false);
        // The holder captures the listener at creation, so it must be set before the list is first
        // laid out.
        return new Viewholder(view, clickListener);
        }

@Override
public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {
    sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        holder.area_name.setText(cakeMessages.get(position).getTB_MESSAGE());

        }


@Override
public int getItemCount() {
        return cakeMessages.size();
        }

@Override
public long getItemId(int position) {
        return position;
        }

@Override
public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same row.
        return position;
        }

public class Viewholder extends RecyclerView.ViewHolder  {
    public RegularTextView area_name;
    public ImageView del;
    public Viewholder(@NonNull View itemView, final OnAreaClickListener listener) {
        super(itemView);
         area_name = itemView.findViewById(R.id.area_name);
         del=itemView.findViewById(R.id.del);
         del.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(listener!=null)
                 {
                     // The ID is read from the list at click time, so the list must still hold an
                     // item at pos. The NO_POSITION check skips clicks on rows that are
                     // mid-removal.
                     int pos=getAdapterPosition();
                     if(pos!= RecyclerView.NO_POSITION)
                     {
                         listener.onAreaClick(pos,cakeMessages.get(pos).getTB_ID());
                     }
                 }
             }
         });
    }
}
}
