/*
 * Shows each area's name in one row and forwards a tap anywhere on the row to OnAreaClickListener.
 * The listener receives only the row's adapter position, not the Area_List item, so it must look
 * the item up in its own copy of the list.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Area_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.Viewholder>    {
    private List<Area_List> areas;
    private Context context;
    private OnAreaClickListener clickListener;
    public interface OnAreaClickListener
    {
        void onAreaClick(int position);
    }

/**
 * The list is stored by reference, so the listener's positions index the same list the caller
 * holds.
 */
public AreaAdapter(Context context ,List<Area_List> areas) {
        this.context = context;
        this.areas = areas;
    }

    public void setOnAreaClickListener(OnAreaClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_view,parent, false);
        // The holder captures the listener at creation, so setOnAreaClickListener must run before
        // rows are built, or those rows ignore taps.
        return new Viewholder(view, clickListener);
        }

@Override
public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {

        holder.name.setText(areas.get(position).getAREANAME());

        }


@Override
public int getItemCount() {
        return areas.size();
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
    public RegularTextView name;
    public Viewholder(@NonNull View itemView, final OnAreaClickListener listener) {
        super(itemView);
         name = itemView.findViewById(R.id.nmae_area);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    // NO_POSITION, reported while an item is removed or the layout is pending, is
                    // skipped so the listener never gets -1.
                    int pos=getAdapterPosition();
                    if(pos!= RecyclerView.NO_POSITION)
                    {
                        listener.onAreaClick(pos);
                    }
                }
            }
        });
    }
}
}
