/*
 * Pages a gallery of product images in a ViewPager. instantiateItem inflates slidingimages_layout
 * for a position, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares against that key, and destroyItem removes the view. Tapping an image
 * opens Pro_bigView with that image's URL in the "IMAGE" extra.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvarix.Activiries.Pro_bigView;
import com.jalvarix.Models.Gallery_List;
import com.jalvarix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlidingImage_Adapter extends PagerAdapter {


    private List<Gallery_List> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter(Context context, List<Gallery_List> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ImageView imageView = imageLayout
                .findViewById(R.id.image);


        // Picasso shows img_placeholder while the image loads.
        Picasso.with(context)
                .load(IMAGES.get(position).getTB_IMG())
                .placeholder(R.drawable.img_placeholder)
                .into(imageView);



        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, Pro_bigView.class);
                intent.putExtra("IMAGE",IMAGES.get(position).getTB_IMG());
                context.startActivity(intent);


            }
        });



        // PagerAdapter leaves adding the page to the adapter; without this call the page would
        // never appear.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here and ignoring restoreState means the adapter keeps no state across
        // recreation, so pages are rebuilt from IMAGES.
        return null;
    }
}
