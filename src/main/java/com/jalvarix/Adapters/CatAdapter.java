/*
 * Shows a list of data entries, each with a name, a description and a circular image loaded
 * through Glide, and reports taps to a listener. The row whose position equals the integer stored
 * under "arpos" in the "MyPrefs" preferences gets the dark ring background, and every other row
 * gets the light one. A listener set with setOnItemClickListener reaches only holders created
 * after that call, because each holder captures the listener when onCreateViewHolder builds it.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvarix.Models.Data_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;
import com.jalvarix.Utilities.SemiBoldTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.Viewholder> {
    private Context context;
    private List<Data_List> categoryRows;
    private CatNestedAdapter adapter ;
    private OnItemClickListener clickListener;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;

    public CatAdapter(Context context, List<Data_List> categoryRows) {
        this.context = context;
        this.categoryRows = categoryRows;
        // The preferences are opened once here, and onBindViewHolder reads "arpos" on each bind,
        // so a changed selection shows only after the rows are rebound.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.clickListener = onItemClickListener;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_view, parent, false);
        return new Viewholder(v,clickListener);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        holder.name.setText(categoryRows.get(position).getTB_NAME());
        holder.description.setText(categoryRows.get(position).getTB_DESC());

        // Highlight the entry whose position is stored as the selected one
        if (sharedpreferences.getInt("arpos", 0) == position) {
            holder.circle_line.setBackground(context.getResources().getDrawable(R.drawable.rounded_bnt_circle_img_dark));
        }else {
            holder.circle_line.setBackground(context.getResources().getDrawable(R.drawable.rounded_bnt_circle_img_lite));
        }

        // Glide shows placeholder_home while the image loads and again if the load fails.
        Glide.with(context)
                .load(categoryRows.get(position).getTB_IMG())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_home)
                        .error(R.drawable.placeholder_home))
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        return categoryRows.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        public SemiBoldTextView name;
        RegularTextView description;
        CircleImageView img;
        RelativeLayout circle_line;

        public Viewholder(View convertView,final OnItemClickListener listener) {
            super(convertView);
            name = convertView.findViewById(R.id.title);
            description = convertView.findViewById(R.id.description);
            img = convertView.findViewById(R.id.img);
            circle_line = convertView.findViewById(R.id.circle_line);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // A holder built before a listener was set carries null, and its clicks do
                 // nothing.
                 if (null !=listener){
                     // The position is read at click time rather than at creation, because the
                     // holder can be rebound to another row. NO_POSITION is returned while the row
                     // is being removed or the data changed without a layout pass, and such clicks
                     // are dropped.
                     int pos = getAdapterPosition();
                     if (pos != RecyclerView.NO_POSITION){
                         // The listener gets the row position together with that entry's CAT_ARRAY
                         // and TB_VENDORID values.
                         listener.onItemClick(pos,categoryRows.get(pos).getCAT_ARRAY(),categoryRows.get(pos).getTB_VENDORID());
                     }
                 }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is recycled only for the position it
        // was created for.
        return position;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, String Array_ID, String Vendor);
    }
}
