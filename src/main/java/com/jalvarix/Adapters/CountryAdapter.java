/*
 * Lists countries with their name, code and a flag loaded by Picasso, narrows them with filter,
 * and on a tap saves the chosen country to the "MyPrefs" preferences and closes the screen.
 * countries keeps the full list and mFilteredList holds the rows shown. Counting and binding both
 * read mFilteredList, while filter replaces it and calls notifyDataSetChanged.
 */
package com.jalvarix.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Models.Country_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Viewholder> {
    private Context context;
    private List<Country_List> countries;
    private List<Country_List> mFilteredList;

    public CountryAdapter(Context context, List<Country_List> countries) {
        this.context = context;
        this.countries = countries;
        // This starts as the same list as countries, so every country shows until filter narrows
        // the list.
        this.mFilteredList = countries;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_card, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        holder.name.setText(mFilteredList.get(position).getTB_NAME());
        holder.code.setText(mFilteredList.get(position).getTB_CODE());
        Picasso.with(context)
                .load(mFilteredList.get(position).getTB_IMG())
                .into(holder.flag);

        // The position comes from the bind, and each filter call rebinds the rows through
        // notifyDataSetChanged, so it indexes the current mFilteredList.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Country_Name",mFilteredList.get(position).getTB_NAME());
                editor.putString("Country_Code",mFilteredList.get(position).getTB_CODE());
                editor.putString("Country_Img",mFilteredList.get(position).getTB_IMG());
                // apply updates memory at once and writes to disk in the background. The next step
                // casts context to Activity, so the adapter must be built with an Activity or the
                // click throws ClassCastException.
                editor.apply();
                ((Activity)context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        public RegularTextView name,code;
        public ImageView flag;

        public Viewholder(View convertView) {
            super(convertView);
            name = convertView.findViewById(R.id.Name_Text);
            code = convertView.findViewById(R.id.code_text);
            flag = convertView.findViewById(R.id.img_flag);
        }
    }

    public void filter(String query) {
        // An empty query restores the full list object itself, not a copy.
        if (query.isEmpty()) {
            mFilteredList = countries;
        } else {
            List<Country_List> filteredList = new ArrayList<>();

            for (Country_List country : countries) {
                // Only the country name is lowercased, and the query is matched as given, so "ind"
                // matches "India" because that name becomes "india".
                if (country.getTB_NAME().toLowerCase().contains(query)) {
                    filteredList.add(country);
                }
            }

            mFilteredList = filteredList;
        }

        // A full refresh is used because filtering can add or drop any number of rows at any
        // place.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so recycled holders stay tied to a single position
        // even after filtering.
        return position;
    }
}
