/*
 * Shows vendor categories as list rows, each with a name and an image loaded by Picasso, and opens
 * VendorCatDetail when a row is tapped. Before that screen starts, the tapped category's name is
 * saved under the "ALL" key in the "MyPrefs" preferences. The name, the sub-category JSON string
 * and the category id travel as the intent extras "Title", "Sub_Array" and "Cat_Id".
 */
package com.jalvarix.purchaseorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.R;
import com.jalvarix.Utilities.SemiBoldTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

class VendorCatAdapter extends RecyclerView.Adapter<VendorCatAdapter.Viewholder> {


    /**
     * VendorCatDetail opens the same preferences file, so the name written on click is visible
     * there.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    
    SharedPreferences sharedpreferences;
    private Context context ;
    private List<VendorCat_List> categories;

    public VendorCatAdapter(Context context, List<VendorCat_List> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public VendorCatAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.vendrocat_view, parent,false);
        return new VendorCatAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(VendorCatAdapter.Viewholder viewholder, final int position) {

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        viewholder.name.setText(categories.get(position).getTB_NAME());

        // The placeholder drawable shows until the image at TB_IMG has loaded.
        Picasso.with(context).load(categories.get(position).getTB_IMG()).placeholder(R.drawable.placeholder_home).into(viewholder.img);
        
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("ALL", categories.get(position).getTB_NAME());
                // commit writes synchronously, so the value is stored before VendorCatDetail
                // starts and reads it for its "All" entry.
                editor.commit();

                Intent intent = new Intent(context, VendorCatDetail.class);
                intent.putExtra("Title", categories.get(position).getTB_NAME());
                intent.putExtra("Sub_Array", categories.get(position).getSub_Arrray());
                intent.putExtra("Cat_Id", categories.get(position).getCAT_ID());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        public SemiBoldTextView name;
        ImageView img;
        
        public Viewholder(View v) {
            super(v);
            name = v.findViewById(R.id.Name);
            img  = v.findViewById(R.id.Image);
            
        }
    }
    
}
