/*
 * Shows a sliding set of splash images in the saved language, then moves on to MainActivity.
 * onCreate applies the LOCALES preference before super.onCreate and setContentView, so the layout
 * and its strings are built in that locale. It then binds an empty Splash_data list to the
 * ViewPager and starts getSplash, which fills the slides when the response arrives. Meanwhile a
 * main-thread timer opens MainActivity and finishes this screen after SPLASH_TIME, whether or not
 * the images have loaded.
 */
package com.jalvarix.Activiries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.Adapters.SlidingImage_Adapter_splash;
import com.jalvarix.Models.Splash_Model;
import com.jalvarix.R;
import com.jalvarix.Utilities.Constants;
import com.jalvarix.Utilities.MySingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    /**
     * A delay in milliseconds, so 2500 gives two and a half seconds before MainActivity opens.
     */
    public static final int SPLASH_TIME = 2500;

    SharedPreferences sharedpreferencesPrefs;
    ViewPager pager;
    List<Splash_Model> Splash_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedpreferencesPrefs = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        SetLocale(sharedpreferencesPrefs.getString("LOCALES", "en"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        pager = findViewById(R.id.pager);
        Splash_data = new ArrayList<>();
        pager.setAdapter(new SlidingImage_Adapter_splash(SplashScreen.this, Splash_data));
        getSplash();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }

    /**
     * Sets the process default locale and updates both the application and the activity Resources,
     * so strings fetched through either context match. The layout direction follows the locale, so
     * "ar" gives right-to-left.
     */
    private void SetLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{getApplicationContext().getResources(), getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    private void getSplash() {

        String url = Constants.BaseURL + "GET_SPLASH" + "?sop=" + Constants.SOP + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any missing key throws and ends the loop; slides added before it stay in the
                    // list, but the pager is not notified.
                    JSONArray data = response.getJSONObject("result").getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject slide = data.getJSONObject(i);
                        Splash_data.add(new Splash_Model(slide.getString("TB_IMG"), slide.getString("TB_LOGO_ON_OFF"), slide.getString("TB_ID")));
                    }
                    pager.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored: the pager stays empty and the timer still moves on.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        MySingleton.getInstance(SplashScreen.this).addToRequestQueue(jsObjRequest);
    }
}
