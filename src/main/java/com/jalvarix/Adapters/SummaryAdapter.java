/*
 * Lists the lines of an order summary, each with a name and a price label, coloured by the row's
 * type, and lets the user remove a coupon line through a listener. Grand rows are dark and hide
 * the remove button, Gift and Shop rows are green, and any other type is black. The remove button
 * is made visible for Gift rows unless historyAdapter is 1. A tap on it passes the row index to
 * the listener the holder received at creation, so the listener must be set before holders are
 * built.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Summary_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.Viewholder> {
    /**
     * Set by the caller; the value 1 stops Gift rows from having their remove button switched on.
     */
    int historyAdapter=0;
    private List<Summary_List> summaryRows;
    private Context context;
    private OnCardClickListener clickListener;

    public SummaryAdapter(Context context, List<Summary_List> summaryRows, int historyAdapter) {
        this.context = context;
        this.summaryRows = summaryRows;
        this.historyAdapter = historyAdapter;
    }

    public void setOnDayClickListener(OnCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Viewholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_view, parent, false);

        return new Viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {

        viewholder.name.setText(summaryRows.get(position).getTB_NAME());

        viewholder.price.setText(summaryRows.get(position).getTB_PRICE_LABEL());
        // The type is matched with case-sensitive equals on the returned string, so a null type
        // throws NullPointerException here.
        if (summaryRows.get(position).getTYPE().equals("Grand")) {
            viewholder.price.setTextColor(context.getResources().getColor(R.color.blaccolor_txt));
            viewholder.name.setTextColor(context.getResources().getColor(R.color.blaccolor_txt));
            viewholder.remove_coupen.setVisibility(View.GONE);
        }else if (summaryRows.get(position).getTYPE().equals("Gift")) {
            viewholder.price.setTextColor(context.getResources().getColor(R.color.colorgreen));
            viewholder.name.setTextColor(context.getResources().getColor(R.color.colorgreen));
            // Example: built with historyAdapter 0, a Gift row shows the remove button; built with
            // 1, the button is never switched on by this adapter.
            if(historyAdapter!=1)
                viewholder.remove_coupen.setVisibility(View.VISIBLE);



        }else if (summaryRows.get(position).getTYPE().equals("Shop")) {
            viewholder.price.setTextColor(context.getResources().getColor(R.color.colorgreen));
            viewholder.name.setTextColor(context.getResources().getColor(R.color.colorgreen));
            viewholder.remove_coupen.setVisibility(View.GONE);

        }
        else {
            viewholder.price.setTextColor(context.getResources().getColor(R.color.black));
            viewholder.name.setTextColor(context.getResources().getColor(R.color.black));
        }


    }

    @Override
    public int getItemCount() {
        return summaryRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is only reused for the row at the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnCardClickListener {
        /**
         * Called with the adapter index of the row whose remove button was tapped.
         */
        void onRemoveClick(int index);
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        public RegularTextView name, remove_coupen, price;

        /**
         * The listener is fixed per holder at construction; changing the adapter's listener
         * afterwards does not reach existing holders.
         */
        public Viewholder(View itemView, final OnCardClickListener listener) {
            super(itemView);
            name = itemView.findViewById(R.id.typelebal);
            remove_coupen = itemView.findViewById(R.id.remove_coupen);
            price = itemView.findViewById(R.id.pricelebel);

            remove_coupen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // NO_POSITION is returned while the row is being removed or the list is
                        // mid-update; taps at that moment are dropped.
                        int index = getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            listener.onRemoveClick(index);
                        }
                    }
                }
            });
        }
    }
}
