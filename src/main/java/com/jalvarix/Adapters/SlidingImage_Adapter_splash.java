/*
 * Pages splash images in a ViewPager using slidingimages_layout_spl. Each page loads its image
 * with Picasso and shows or hides a logo overlay for that item. Pages are added to the container
 * in instantiateItem, matched by identity in isViewFromObject and removed in destroyItem, and no
 * adapter state is saved.
 */
package com.jalvarix.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvarix.Models.Splash_Model;
import com.jalvarix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SlidingImage_Adapter_splash extends PagerAdapter {


    private List<Splash_Model> IMAGES;
    private LayoutInflater inflater;
    private Context context;


    public SlidingImage_Adapter_splash(Context context, List<Splash_Model> IMAGES) {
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
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout_spl, view, false);

        ImageView imageView = imageLayout
                .findViewById(R.id.image);
        ImageView logo_img = imageLayout
                .findViewById(R.id.logo_img);
        // Only the exact string "0" hides the logo; any other value shows it, and a null value
        // throws NullPointerException.
        if (IMAGES.get(position).getTB_LOGO_ON_OFF().equals("0")) {
            logo_img.setVisibility(View.GONE);

        } else {
            logo_img.setVisibility(View.VISIBLE);

        }




        // No placeholder is set, so the image view stays empty until loading finishes, and
        // newsplash is shown if the load fails.
        Picasso.with(context)
                .load(IMAGES.get(position).getTB_IMG())
                .error(R.drawable.newsplash)
                .into(imageView);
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
        return null;
    }
}
