/*
 * Shows sub-category names as tappable rounded chips and reports taps to an optional listener. The
 * binder styles each row from the shared POS field: the row at POS gets the dark rounded
 * background with white text, and other rows get the plain rounded background with primary-colour
 * text. While POS is still -1, row 0 gets the dark style instead. A tap passes its row to the
 * listener and then stores it in POS. The listener must be set before view holders are created,
 * because each holder keeps the listener it was given when it was built.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.SubCat_List;
import com.jalvarix.R;

import java.util.List;

public class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.Viewholder> {
    /**
     * Position of the last tapped row; -1 means nothing has been tapped yet, which is what lets
     * row 0 take the default highlight.
     */
    int POS = -1;
    RecyclerView recyclerView;
    private List<SubCat_List> subCategories;
    private Context context;
    private OnGroupClickListener clickListener;

    public SubCatAdapter(RecyclerView recyclerView, Context context, List<SubCat_List> subCategories) {
        this.context = context;
        this.subCategories = subCategories;
        this.recyclerView = recyclerView;
    }

    public void setOnGroupClickListener(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Viewholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcat_view, parent, false);

        return new Viewholder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(final Viewholder viewholder, final int position) {
        viewholder.name.setText(subCategories.get(position).getTB_NAME());
        Log.i("NAME",subCategories.get(position).getTB_NAME());
        // The SDK level only chooses between setBackgroundDrawable and setBackground; for a given
        // state both branches apply the same drawable and colour.
        int sdk = android.os.Build.VERSION.SDK_INT;

        // Example: after a tap on row 2, POS is 2, so the next time rows are bound, row 2 is dark
        // with white text and rows 0 and 1 are plain, and row 0 no longer takes the default
        // highlight.
        if (POS==position){
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                viewholder.rec.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_cat_blc));
                viewholder.name.setTextColor(context.getResources().getColor(R.color.colorwhite));
            } else {
                viewholder.rec.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_cat_blc));
                viewholder.name.setTextColor(context.getResources().getColor(R.color.colorwhite));
            }
        }else {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                viewholder.rec.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_cat));
                viewholder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                viewholder.rec.setBackground(context.getResources().getDrawable(R.drawable.rounded_cat));
                viewholder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // Highlight the first item while nothing has been selected yet
            if (position==0&POS==-1){
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // On older SDK levels the name is padded with one space on each side; newer
                    // levels show it unpadded.
                    viewholder.name.setText(" " + subCategories.get(position).getTB_NAME() + " ");
                    viewholder.rec.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_cat_blc));
                    viewholder.name.setTextColor(context.getResources().getColor(R.color.colorwhite));
                } else {
                    viewholder.name.setText( subCategories.get(position).getTB_NAME() );
                    viewholder.rec.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_cat_blc));
                    viewholder.name.setTextColor(context.getResources().getColor(R.color.colorwhite));
                }
            }
        }




    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the row at
        // the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it follows the position rather than the item at that
        // position.
        return position;
    }

    /**
     * Receives the tapped row's adapter index together with its name.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int index, String title);
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        public TextView name;
        RelativeLayout rec;

        /**
         * The listener is captured here, so a listener set on the adapter later reaches only
         * holders created after that call.
         */
        public Viewholder(View itemView, final OnGroupClickListener listener) {
            super(itemView);
            name = itemView.findViewById(R.id.text);
            rec = itemView.findViewById(R.id.rec);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns NO_POSITION while the row is between updates;
                        // such taps skip the callback but still update POS.
                        int index = getAdapterPosition();
                        if (index != RecyclerView.NO_POSITION) {
                            listener.onGroupClick(index, subCategories.get(index).getTB_NAME());
                        }


                        // POS takes getPosition rather than the adapter index and is set only when
                        // a listener exists; the highlight moves only when rows are next bound.
                        POS=getPosition();



                    }
                }
            });

        }
    }


}
