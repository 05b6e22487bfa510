/*
 * Shows one image in a zoomable view, loaded with Picasso from the "IMAGE" extra of the launching
 * intent, with a logo view kept drawn on top.
 */
package com.jalvarix.Activiries;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvarix.R;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

public class Pro_bigView extends AppCompatActivity {


    private ZoomageView imageView;
    ImageView logo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pro_big_view);

        imageView =  findViewById(R.id.image_big);
        logo =  findViewById(R.id.logo);

        // bringToFront moves the logo above the image view so it stays visible over the zoomed
        // picture.
        logo.bringToFront();


        imageView.invalidate();

        Bundle getData = getIntent().getExtras();
        // Stays null when the intent carries no extras.
        String image_url = null;
        if (getData != null) {
            image_url = getData.getString("IMAGE");
        }

        Picasso.with(this)
                .load(image_url)
                .into(imageView);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back control for a layout onClick attribute; it does the same as the system back key.
     */
    public void backlsc(View v) {
        super.onBackPressed();
    }

}
