/*
 * Lists categories by name and image, and opens CatDetail_Activity for the tapped category. Each
 * tap first stores the category name under "ALL" in the "MyPrefs" preferences, then starts the
 * activity with the title, the category id and the vendor id given to the constructor.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Models.Cat_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;

import java.util.List;

public class CatNestedAdapter extends RecyclerView.Adapter<CatNestedAdapter.Viewholder> {
    private Context context;
    private List<Cat_List> categories;
    /**
     * The same vendor id is sent as the "Vendor" extra for every category in this list.
     */
    String vandorID;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    public CatNestedAdapter(Context context, List<Cat_List> categories, String vandorID) {
        this.context = context;
        this.categories = categories;
        this.vandorID = vandorID;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_view, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        // The preferences are fetched again on each bind and kept in a field that the click
        // listeners read when tapped.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        holder.name.setText(categories.get(position).getTB_NAME());
        Glide.with(context)
                .load(categories.get(position).getTB_IMG())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_home)
                        .error(R.drawable.placeholder_home))
                .into(holder.img);

        // The listener captures the position from bind time, which matches the tapped category
        // only while the list is unchanged since that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("ALL",categories.get(position).getTB_NAME());
                // commit writes synchronously, so the name is saved before the new activity is
                // launched.
                editor.commit();
                Intent intent = new Intent(context, CatDetail_Activity.class);
                intent.putExtra("Title",categories.get(position).getTB_NAME());
                // "Sub_Array" is always sent as an empty string from this list, with only the
                // category id identifying the selection.
                intent.putExtra("Sub_Array","");
                intent.putExtra("Cat_Id",categories.get(position).getCAT_ID());
                intent.putExtra("Vendor",vandorID);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        public BoldTextView name;
        ImageView img;

        public Viewholder(View convertView) {
            super(convertView);
            name = convertView.findViewById(R.id.Name);
            img = convertView.findViewById(R.id.Image);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the row it was built
        // for.
        return position;
    }
}
