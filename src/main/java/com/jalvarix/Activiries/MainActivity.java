/*
 * Runs the app's main screen: a toolbar, a side drawer of menu rows, and a fragment container that
 * starts on HomeFragment. Startup reads two preference files for the language, wallet label, cart
 * count and location. It then sends two Volley requests: one caches contact values from a
 * miscellaneous list, the other registers the Firebase instance token. Every drawer row goes
 * through the single onClick switch, which launches an activity, opens a bottom sheet or swaps the
 * fragment. Fragment swaps push a name onto mylist next to the fragment back stack, and
 * onBackPressed pops both together so the toolbar title follows the entry being shown.
 */
package com.jalvarix.Activiries;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalvarix.R;
import com.jalvarix.Utilities.BoldTextView;
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.OnbackPress;
import com.jalvarix.Utilities.RegularTextView;
import com.jalvarix.Utilities.SetEwallet;
import com.jalvarix.Utilities.SetNameCity_Interface;
import com.jalvarix.Utilities.SetTitle;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jaeger.library.StatusBarUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners and interface callbacks below all use the view fields and preference handles that
 * onCreate assigns, so they rely on onCreate having run first.
 */
public class MainActivity extends AppCompatActivity implements

        NavigationView.OnNavigationItemSelectedListener, SetNameCity_Interface, View.OnClickListener,
        OnbackPress, SetTitle, SetEwallet {

    BoldTextView lang_text;
    BoldTextView login_profile_text;


    private RelativeLayout Rav;

    DrawerLayout drawer;
    ImageView back_imag;
    /**
     * Holds one name for each fragment transaction pushed by replaceFragment or
     * replaceFragmentsss, in push order. onBackPressed removes the last name and shows the new
     * last one as the title.
     */
    ArrayList<String> mylist;

    /**
     * A single About bottom sheet, built once in onCreate and shown again by every getAbout_DA
     * call.
     */
    BottomSheetDialog dialog;

    public static final String MyPREFERENCESLocalCart = "LocalCart";
    /**
     * The first handle holds language, contact, customer and location keys; the second holds only
     * the cart total read by SetCart_Count.
     */
    SharedPreferences sharedpreferencesPrefs, sharedpreferencesPrefsLocalCart;

    RegularTextView verion_text, titletxt, carttext, Location_Text,textmenu,walletlabel;
    ImageView Cart_icon, Location_edit,phone_icon;


    private RelativeLayout cart,history, home, cart_rav, vwelet, radeem, login, rate, share, term, privecy, spuprt, address, About,loc;

    LinearLayout containerOFAll;
    Switch switch_language;

    private RelativeLayout langs;
    ImageView togleee_img;

    public static final String MyPREFERENCESMyPrefs = "MyPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(MainActivity.this);
        setContentView(R.layout.activity_main);
        containerOFAll = findViewById(R.id.containerOFAll);
        switch_language = findViewById(R.id.switch_language);
        // Both preference files are opened before anything below reads LOCALES or WalletLabel,
        // since those reads happen during onCreate itself.
        sharedpreferencesPrefs = this.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = this.getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        langs = findViewById(R.id.lang);
        lang_text = findViewById(R.id.lang_text);
        walletlabel = findViewById(R.id.walletlabel);

        String lang = sharedpreferencesPrefs.getString("LOCALES", "en");

        // The switch is set to match the stored locale before its change listener is attached
        // further down, so this initial setChecked does not trigger the restart that the listener
        // performs.
        if (lang.equals("ar")) {

            switch_language.setChecked(true);

        } else {
            switch_language.setChecked(false);
        }

        // Shows the last value saved by setWalletLabel, or "0 KD" when nothing has been saved yet.
        walletlabel.setText(sharedpreferencesPrefs.getString("WalletLabel","0 KD"));

        langs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the locale from the text the label currently shows: this literal stores
                // "ar", "English" stores "en", and any other text leaves the preference and the
                // screen untouched.
                if (lang_text.getText().toString().equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629")) {

                    SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
                    sharedpreferencesPrefsobj.putString("LOCALES", "ar");
                    // commit writes synchronously, so the new locale is saved before SplashScreen
                    // starts and this instance finishes, and the main screen is then built again.
                    sharedpreferencesPrefsobj.commit();
                    startActivity(new Intent(MainActivity.this, SplashScreen.class));
                    finish();

                }

                if (lang_text.getText().toString().equals("English")) {

                    SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
                    sharedpreferencesPrefsobj.putString("LOCALES", "en");
                    sharedpreferencesPrefsobj.commit();
                    startActivity(new Intent(MainActivity.this, SplashScreen.class));
                    finish();

                }


            }
        });
        // Fires on every change after attachment, so each user toggle saves the matching locale
        // and restarts through SplashScreen in the same way as the label click above.
        switch_language.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
                    sharedpreferencesPrefsobj.putString("LOCALES", "ar");
                    sharedpreferencesPrefsobj.commit();
                    startActivity(new Intent(MainActivity.this, SplashScreen.class));
                    finish();
                    Toast.makeText(MainActivity.this, "on", Toast.LENGTH_LONG).show();
                } else {
                    {

                        SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
                        sharedpreferencesPrefsobj.putString("LOCALES", "en");
                        sharedpreferencesPrefsobj.commit();
                        startActivity(new Intent(MainActivity.this, SplashScreen.class));
                        finish();
                        Toast.makeText(MainActivity.this, "off", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        togleee_img = findViewById(R.id.togleee);

        history = findViewById(R.id.history);

        verion_text = findViewById(R.id.verion_text);
        togleee_img.setVisibility(View.VISIBLE);


        Rav = findViewById(R.id.Rav);


        Location_Text = findViewById(R.id.forea);
        Location_edit = findViewById(R.id.edir);


        home = findViewById(R.id.home);
        vwelet = findViewById(R.id.vwelet);
        radeem = findViewById(R.id.radeem);

        login = findViewById(R.id.login);
        cart = findViewById(R.id.cart);
        rate = findViewById(R.id.rate);
        share = findViewById(R.id.share);
        term = findViewById(R.id.term);

        privecy = findViewById(R.id.privecy);
        spuprt = findViewById(R.id.spuprt);

        About = findViewById(R.id.About);

        textmenu = findViewById(R.id.textmenu);


        login_profile_text = findViewById(R.id.login_profile_text);
        cart_rav = findViewById(R.id.cart_rav);

        loc = findViewById(R.id.loc);
        address = findViewById(R.id.address);

        phone_icon = findViewById(R.id.phone_icon);
        // Only the content and cancelable flag are set here; getAbout_DA wires the buttons each
        // time it shows this same instance.
        dialog = new BottomSheetDialog(MainActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.about_us_dialog);
        dialog.setCancelable(true);


        // Runs once per creation: it hides the keyboard, saves the device name and version, starts
        // the miscellaneous request, fills the location text, then starts the token registration,
        // which finishes asynchronously.
        hide();
        SetDeviceName();
        getMiscellaneous();
        Set_location();
        SetUDID();


        phone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // PHONE is read when the icon is clicked rather than at setup, so it reflects
                // whatever getMiscellaneous has saved by then.
                String phoneNo = sharedpreferencesPrefs.getString("PHONE", null);


                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setMessage(getResources().getString(R.string.local_call));

                alert.setCancelable(true);
                alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.setCancelable(true);
                    }

                });
                alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNo));
                        startActivity(intent);
                    }

                });
                alert.show();


            }
        });

        try {
            // For versionName 1.2 the label ends up as "Version 1.2 Live".
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            verion_text.setText("Version " + versionName);

            verion_text.append(" Live");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        carttext = findViewById(R.id.carttexts);
        Cart_icon = findViewById(R.id.Cart_icon);


        mylist = new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.tol);
        setSupportActionBar(toolbar);
        titletxt = findViewById(R.id.titletxt);

        drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(

                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        DrawerLayout.DrawerListener dtl = new DrawerLayout.DrawerListener() {

            // Shift the content along with the drawer, mirrored for right-to-left layouts
            public void onDrawerSlide(View view, float slideOffset) {
                // The locale is read again on every slide event, so the direction follows the
                // stored preference and not the one at creation time.
                String language = sharedpreferencesPrefs.getString("LOCALES", "en");

                if (language.equals("en")) {
                    // Moves the whole content by the open fraction of the drawer's width. For a
                    // 600 px drawer at offset 0.5 the content shifts +300 px under "en" and -300
                    // px under any other locale.
                    containerOFAll.setTranslationX(slideOffset * view.getWidth());

                    Log.v("TAGLMNG", "en");
                } else {
                    Log.v("TAGLMNG", "ar");
                    containerOFAll.setTranslationX(-(slideOffset * view.getWidth()));
                }
                // Raises the drawer above the shifted content and requests a new layout so the
                // sliding panel stays on top while it moves.
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        drawer.addDrawerListener(dtl);

        titletxt.setEnabled(true);


        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Fills both cart counters before any click handler runs; onResume and onRestart refresh
        // them again later.
        SetCart_Count();


        loc.setOnClickListener(this);
        About.setOnClickListener(this);
        login.setOnClickListener(this);
        privecy.setOnClickListener(this);
        share.setOnClickListener(this);
        spuprt.setOnClickListener(this);
        cart.setOnClickListener(this);
        rate.setOnClickListener(this);
        vwelet.setOnClickListener(this);
        term.setOnClickListener(this);
        home.setOnClickListener(this);
        history.setOnClickListener(this);
        radeem.setOnClickListener(this);
        address.setOnClickListener(this);


        Bundle bundle = getIntent().getExtras();

        // When the launching intent carries any extras, no fragment is added here. With the
        // "Intent" key present, only the title is set; without extras, HomeFragment is loaded and
        // "LAZURD" becomes the first mylist entry.
        if (bundle != null) {

            if (bundle.containsKey("Intent")) {

                titletxt.setText(R.string.app_name);


            }


        } else {

            replaceFragment(new HomeFragment(), "LAZURD");

        }



        Cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CartActivity.class);
                startActivity(intent);


            }
        });

        // Default header state: cart group shown, phone icon hidden. The address and support rows
        // reverse this, and most other actions restore it.
        cart_rav.setVisibility(View.VISIBLE);
        phone_icon.setVisibility(View.GONE);


    }

    /**
     * Saves the capitalized device name under Device_Name and the version under AppV.
     * GetAppVersion can return null, which is then stored as the value.
     */
    @SuppressLint("HardwareIds")
    private void SetDeviceName() {
        SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
        sharedpreferencesPrefsobj.putString("Device_Name", getDeviceName());
        sharedpreferencesPrefsobj.putString("AppV", GetAppVersion());

        sharedpreferencesPrefsobj.commit();

    }


    /**
     * Asks the service for the miscellaneous list in the current LOCALES language. On status "1"
     * it takes TB_NAME from the data entries at positions 7 and 3 and saves them as PHONE and
     * COUNTRYID.
     */
    private void getMiscellaneous() {


        String url = "https://api.storefront.example/" + "service1k.asmx" + "/" + "GET_MISCELLANEOUS" + "?sop=" + "YOUR_SOP_KEY" + "&lang=" + sharedpreferencesPrefs.getString("LOCALES", "en");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override

            public void onResponse(JSONObject response) {


                Log.i("CartResponseSS", String.valueOf(response));

                try {

                    JSONObject result = response.getJSONObject("result");



                    String status = result.getString("status");
                    if (status.equals("1")) {



                        JSONArray resultArray = result.getJSONArray("data");
                        // Fixed positions: if the array holds fewer than eight entries,
                        // getJSONObject throws JSONException, which is caught below and logged,
                        // and nothing is saved.
                        JSONObject jsonObject = resultArray.getJSONObject(7);
                        JSONObject jsonObjectCountry = resultArray.getJSONObject(3);


                        SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
                        sharedpreferencesPrefsobj.putString("PHONE", jsonObject.getString("TB_NAME"));
                        sharedpreferencesPrefsobj.putString("COUNTRYID", jsonObjectCountry.getString("TB_NAME"));
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background; the phone dialogs and the messaging link read PHONE from
                        // here.
                        sharedpreferencesPrefsobj.apply();


                    } else {
                        String msg = result.getString("msg");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // A failed request changes no preference, so PHONE and COUNTRYID keep whatever an
            // earlier successful response saved.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }

            }
        });

        // The request goes on the queue held by MySingleton. Volley delivers the response on the
        // main thread later, after onCreate has returned.
        MySingleton.getInstance(MainActivity.this).addToRequestQueue(jsObjRequest);
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;

    }


    @Override

    public boolean onOptionsItemSelected(MenuItem item) {



        return super.onOptionsItemSelected(item);

    }

    /**
     * Uses the passed view's window token to close the keyboard, then opens the drawer from the
     * start edge, which is the right side in a right-to-left layout.
     */
    public void menugo(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        drawer.openDrawer(Gravity.START);

    }

    @SuppressWarnings("StatementWithEmptyBody")

    @Override

    public boolean onNavigationItemSelected(MenuItem item) {



        // Every navigation item gets the same handling: the drawer closes and the item is reported
        // as handled. The real menu actions live in the row click switch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);

        return true;

    }

    /**
     * Passes currentType to the fragment as the "Type" argument, clears the title, closes the
     * drawer and hides the keyboard before swapping. Each call adds one mylist entry and one
     * back-stack entry, both named s.
     */
    private void replaceFragmentsss(Fragment fragment, String currentType, String s) {

        Bundle bundle = new Bundle();
        bundle.putString("Type", currentType);
        fragment.setArguments(bundle);
        titletxt.setText("");
        drawer.closeDrawers();
        View view = getCurrentFocus();


        FragmentManager manager = getFragmentManager();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


        // The name is pushed before the transaction is committed so mylist and the back stack grow
        // by one entry each, which onBackPressed depends on.
        mylist.add(s);


        manager.beginTransaction().replace(R.id.container, fragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(s).commit();

        Log.i("MYLIST", mylist.toString());


    }

    /**
     * Used for the Home row and the first load. Like replaceFragmentsss, it pushes the name onto
     * mylist and records a back-stack entry with the same name.
     */
    private void replaceFragment(Fragment fragment, String s) {

        drawer.closeDrawers();
        mylist.add(s);


        View view = getCurrentFocus();


        FragmentManager manager = getFragmentManager();
        if (view != null) {

            hideKeyboard(this);

        }
        // Also sets the window's soft input mode to hidden, so the new fragment does not open the
        // keyboard on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        manager.beginTransaction().replace(R.id.container, fragment, "fragment").addToBackStack(s)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

        Log.i("MYLIST", mylist.toString());
    }

    /**
     * Does nothing when there is no activity or no focused view; otherwise it hides the keyboard
     * using the focused view's window token.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow((null == activity.getCurrentFocus()) ? null :
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override

    public void onBackPressed() {
        hideKeyboard(MainActivity.this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back handling order: close an open drawer first; otherwise step back through the
        // fragment stack; otherwise finish.
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {

            FragmentManager manger = getFragmentManager();

            if (manger.getBackStackEntryCount() > 0) {

                Log.i("MainActivity", "popping backstack : ");


                // Keeps mylist in step with the stack. For ["LAZURD", "X"], "X" is removed and the
                // title becomes "LAZURD"; for ["LAZURD"] alone, the list is emptied and the
                // activity finishes.
                if (mylist.size() > 1) {
                    mylist.remove(mylist.size() - 1);
                    titletxt.setText(mylist.get((mylist.size() - 1)));
                } else {

                    mylist.remove(0);
                    finish();

                }


                // Pops the fragment entry after mylist has been trimmed; this happens on the
                // finishing path as well.
                manger.popBackStack();
            } else {

                Log.i("MainActivity", "nothing on backstack, calling super");

                // With an empty back stack the activity is finished directly instead of calling
                // the superclass handler.
                finish();

            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes state other screens may have changed while this one was hidden: keyboard, cart
        // count, location text and the login-dependent label and history row.
        hide();
        SetCart_Count();
        Set_location();

        // A stored TB_CUSTID is the only logged-in test used in this class; the label text set
        // here is what the login case in onClick switches on.
        if (sharedpreferencesPrefs.contains("TB_CUSTID")) {

            login_profile_text.setText(R.string.my_account);
            history.setVisibility(View.VISIBLE);

        } else {
            login_profile_text.setText(R.string.login);
            history.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onRestart() {
        // Coming back from another activity restores the cart count and the default header state
        // of cart shown and phone hidden.
        super.onRestart();

        SetCart_Count();

        cart_rav.setVisibility(View.VISIBLE);
        phone_icon.setVisibility(View.GONE);


    }


    /**
     * Slides the view one width to the right over 300 ms. fillAfter keeps it at the end position,
     * and the view is marked visible.
     */
    public void slideToRight(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of slideToRight: slides one width to the left and marks the view GONE, so it stops
     * taking layout space.
     */
    public void slideToLeft(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }


    /**
     * Copies the TOTAL_CART_ITEMS string into both the header and drawer counters, or shows "0" in
     * both when the key has never been written.
     */
    public void SetCart_Count() {

        if (sharedpreferencesPrefsLocalCart.contains("TOTAL_CART_ITEMS")) {

            carttext.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0"));
            textmenu.setText(sharedpreferencesPrefsLocalCart.getString("TOTAL_CART_ITEMS", "0"));

        } else {
            carttext.setText("0");
            textmenu.setText("0");
        }

    }

    /**
     * Location-change callback: the passed name is not used, and the text is rebuilt from
     * preferences.
     */
    @Override
    public void Name(String Name) {
        Set_location();
    }

    /**
     * An area takes precedence over a city. With AREA_NAME "A" the text is the kuwait string, a
     * comma, then "A"; otherwise CITYName is shown, with "Kuwait" as the fallback.
     */
    private void Set_location() {


        if (sharedpreferencesPrefs.contains("AREA_NAME")) {
            Location_Text.setText(getResources().getString(R.string.kuwait) + "," + sharedpreferencesPrefs.getString("AREA_NAME", "Kuwait"));
        } else {
            Location_Text.setText(sharedpreferencesPrefs.getString("CITYName", "Kuwait"));
        }
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.login:


                // Dispatches on the label's displayed text, set from R.string.login or
                // R.string.my_account. A case fires only if that resource's text matches one of
                // these four literals exactly; otherwise the click does nothing.
                switch (String.valueOf(login_profile_text.getText().toString())) {

                    case "My Account":

                        cart_rav.setVisibility(View.VISIBLE);
                        phone_icon.setVisibility(View.GONE);
                        titletxt.setText("My Account");
                        startActivity(new Intent(MainActivity.this, Account_Detail.class));
                        break;
                    case "Account Information":
                        cart_rav.setVisibility(View.VISIBLE);
                        phone_icon.setVisibility(View.GONE);
                        titletxt.setText(R.string.app_name);
                        startActivity(new Intent(MainActivity.this, Login.class));
                        break;
                    case "تسجيل الدخول":
                        cart_rav.setVisibility(View.VISIBLE);
                        phone_icon.setVisibility(View.GONE);
                        titletxt.setText(R.string.app_name);
                        startActivity(new Intent(MainActivity.this, Login.class));
                        break;
                    case "حسابي":
                        cart_rav.setVisibility(View.VISIBLE);
                        phone_icon.setVisibility(View.GONE);
                        titletxt.setText(R.string.my_account);
                        startActivity(new Intent(MainActivity.this, Account_Detail.class));
                        break;
                }
                break;

            case R.id.address:

                // The address and support rows are the ones that switch the header to phone icon
                // shown and cart hidden.
                cart_rav.setVisibility(View.GONE);
                phone_icon.setVisibility(View.VISIBLE);
                titletxt.setText(R.string.app_name);
                // Address management opens only for a stored customer id, with From_Menu "1";
                // without one, the user is sent to Login.
                if (sharedpreferencesPrefs.contains("TB_CUSTID")) {

                    startActivity(new Intent(MainActivity.this, Address_Activity.class).putExtra("From_Menu", "1"));


                } else {

                    titletxt.setText(R.string.app_name);
                    startActivity(new Intent(MainActivity.this, Login.class));

                }

                break;


            case R.id.radeem:
                // Opens the loyalty screen with IDTB set to the integer 1.
                startActivity(new Intent(MainActivity.this, Loyality_activity.class).putExtra("IDTB", 1));
                break;
            case R.id.loc:

                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                startActivity(new Intent(MainActivity.this, Area.class));


                break;

            case R.id.About:

                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                getAbout_DA();
                break;
            case R.id.home:
                titletxt.setText(R.string.app_name);
                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                Set_location();
                // Goes through replaceFragment, so each Home tap adds another mylist entry and
                // another back-stack entry.
                replaceFragment(new HomeFragment(), "LAZURD");


                break;


            case R.id.privecy:
                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                // The same CMSFragment activity serves both the privacy row and the terms row; the
                // "Type" extra, "policy" or "terms", selects the content.
                startActivity(new Intent(MainActivity.this, CMSFragment.class).putExtra("Type","policy"));

                break;

            case R.id.share:

                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                // An ACTION_SEND plain-text intent carrying the store listing link, so the system
                // offers whatever apps can share text.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.storefront&hl=en_US");
                i.setType("text/plain");
                startActivity(i);
                break;

            case R.id.spuprt:
                cart_rav.setVisibility(View.GONE);
                phone_icon.setVisibility(View.VISIBLE);
                getCustomerSupptor_DA();
                break;

            case R.id.term:
                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                startActivity(new Intent(MainActivity.this, CMSFragment.class).putExtra("Type","terms"));

                break;

            case R.id.vwelet:

                startActivity(new Intent(MainActivity.this, Credit.class));
                break;


            case R.id.cart:


                cart_rav.setVisibility(View.VISIBLE);
                phone_icon.setVisibility(View.GONE);
                startActivity(new Intent(MainActivity.this, CartActivity.class));
                break;
            case R.id.rate:

                rateMe();
                break;
            case R.id.history:

                startActivity(new Intent(MainActivity.this, History_Activity.class));
                break;
        }
    }

    /**
     * Builds a fresh support sheet on each call. Survey opens a web view, Call opens the dial
     * confirmation, the messaging row opens a chat, and Cancel dismisses the sheet.
     */
    private void getCustomerSupptor_DA() {

        final BottomSheetDialog dialog_CS = new BottomSheetDialog(MainActivity.this, R.style.NewDialog);
        dialog_CS.setContentView(R.layout.support_dialog);
        dialog_CS.setCancelable(true);
        TextView call = dialog_CS.findViewById(R.id.call);
        TextView survey = dialog_CS.findViewById(R.id.survey);
        TextView whatsAppCall = dialog_CS.findViewById(R.id.whatsappcall);
        RelativeLayout cancel_btn = dialog_CS.findViewById(R.id.cancel_btn);


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_CS.isShowing()) {
                    dialog_CS.dismiss();
                }
            }
        });

        survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The customer id is appended as the id parameter; when no customer is stored it
                // is empty, leaving "id=" with no value.
                String URLS = "http://203.0.113.10/" + "survey.aspx?id=" + sharedpreferencesPrefs.getString("TB_CUSTID", "");

                startActivity(new Intent(MainActivity.this, WebView_Knet.class)
                        .putExtra("INT", URLS.trim())
                        .putExtra("Title", getResources().getString(R.string.survey)));



            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCallingDialog();
            }
        });

        whatsAppCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickWhatsApp();

            }
        });

        dialog_CS.show();

    }

    /**
     * Builds a new confirmation dialog on each call. OK dials the trimmed PHONE value and
     * dismisses; No only dismisses.
     */
    void getCallingDialog() {

        final Dialog dialog = new Dialog(MainActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.phone_dialog);

        BoldTextView dialogTittle = dialog.findViewById(R.id.texttitle);

        RelativeLayout dialogButtonOK = dialog.findViewById(R.id.dialogButtonOK);
        RelativeLayout dialogButtonExit = dialog.findViewById(R.id.dialogButtonNo);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. An empty PHONE gives a bare "tel:" URI.
                intent.setData(Uri.parse("tel:" + sharedpreferencesPrefs.getString("PHONE", "").trim()));
                startActivity(intent);

                dialog.dismiss();

            }
        });

        dialogButtonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Opens a chat with the stored PHONE number and a pre-filled greeting, limited to the
     * com.whatsapp package.
     */
    public void onClickWhatsApp() {
        PackageManager pm = getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);

        try {

            // The greeting is URL-encoded as UTF-8, so the space becomes "+". The catch below
            // covers the checked encoding exception.
            String url = "https://api.whatsapp.com/send?phone=" + sharedpreferencesPrefs.getString("PHONE", "") + "&text=" + URLEncoder.encode("Hi Storefront", "UTF-8");
            Log.v("WPTag", url);

            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            // When that package is not installed, resolveActivity returns null and the tap has no
            // effect, rather than throwing ActivityNotFoundException.
            if (sendIntent.resolveActivity(pm) != null) {
                startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared About sheet built in onCreate; its rate, terms, privacy and cancel views
     * are looked up inside that sheet.
     */
    private void getAbout_DA() {


        TextView rate_us = dialog.findViewById(R.id.rate_us);
        TextView terms = dialog.findViewById(R.id.terms);
        TextView privecy = dialog.findViewById(R.id.privecy);

        RelativeLayout cancel_btn = dialog.findViewById(R.id.cancel_btn);




        // Because the sheet is reused, each call replaces the listeners set by the previous call
        // instead of adding to them.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Tries the store app's market URI first. When no activity handles it, the
                    // ActivityNotFoundException falls back to the web listing for the same package
                    // name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, CMSFragment.class).putExtra("Type","terms"));

            }
        });


        privecy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CMSFragment.class).putExtra("Type","policy"));


            }
        });

        dialog.show();

    }

    /**
     * Back-navigation callback: runs the full onBackPressed logic, then restores the default
     * header with cart shown and phone hidden.
     */
    @Override
    public void onBackPress() {
        onBackPressed();
        cart_rav.setVisibility(View.VISIBLE);
        phone_icon.setVisibility(View.GONE);

    }

    /**
     * Sets an external title and disables the title view; onCreate is the only place shown that
     * enables it again.
     */
    @Override
    public void Title(String title) {
        titletxt.setText(title);
        titletxt.setEnabled(false);
    }

    /**
     * Avoids repeating the maker. Manufacturer "samsung" with model "SM-G960F" gives "Samsung
     * SM-G960F", while model "LGE Nexus" with manufacturer "LGE" gives just "LGE Nexus".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input returns ""; otherwise only the first character is uppercased, so "lge"
     * becomes "Lge" and "LGE" stays unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    // Get version
    public String GetAppVersion() {
        // Returns null instead of throwing when the package lookup fails, so callers must accept a
        // null version.
        String versionName;

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }
        return versionName;
    }


    /**
     * Fetches the Firebase instance token asynchronously. On success it saves the trimmed token as
     * deviceToken, then registers it with the GET_UDID service as type Android.
     */
    private void SetUDID() {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String deviceToken = instanceIdResult.getToken();
                        SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
                        sharedpreferencesPrefsobj.putString("deviceToken", deviceToken.trim());
                        sharedpreferencesPrefsobj.apply();

                        // The URL is built from the untrimmed token, while the stored copy is
                        // trimmed; the two differ only if the token has surrounding whitespace.
                        String url = "https://api.storefront.example/" + "service1k.asmx" + "/"
                                + "GET_UDID" + "?UDID=" + deviceToken + "&Type=" + "Android";

                        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                            @Override

                            public void onResponse(JSONObject response) {


                                Log.i("Called", String.valueOf(response));

                                try {

                                    JSONObject result = response.getJSONObject("result");


                                    // Both status and msg are required fields: a response missing
                                    // either throws JSONException, which is caught and logged.
                                    String status = result.getString("status");
                                    String msg = result.getString("msg");

                                    if (status.equals("1")) {
                                    } else {
                                        msg = result.getString("msg");

                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (error instanceof NetworkError) {
                                } else if (error instanceof ServerError) {
                                } else if (error instanceof AuthFailureError) {
                                } else if (error instanceof ParseError) {
                                } else if (error instanceof NoConnectionError) {
                                } else if (error instanceof TimeoutError) {
                                }

                            }
                        });

                        // Queued from inside the success callback, so registration happens only
                        // after a token has been obtained; a failed token fetch sends no request.
                        MySingleton.getInstance(MainActivity.this).addToRequestQueue(jsObjRequest);

                    }
                });


    }

    /**
     * Same market-then-web fallback as the About sheet's rate button, used by the drawer's rate
     * row.
     */
    public void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    //hide keyboard from main activity.
    void hide() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Runs before onResume each time the screen becomes visible. Only here are the address and
     * wallet rows shown or hidden, following the same stored TB_CUSTID test.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (sharedpreferencesPrefs.contains("TB_CUSTID")) {

            login_profile_text.setText(R.string.my_account);
            history.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            vwelet.setVisibility(View.VISIBLE);


        } else {


            history.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            vwelet.setVisibility(View.GONE);

            login_profile_text.setText(R.string.login);
        }


        hide();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    /**
     * Opens the cart without changing the header state, unlike the drawer's cart row, which also
     * resets the cart and phone visibility.
     */
    public void cart_clicks(View view) {
        startActivity(new Intent(MainActivity.this, CartActivity.class));
    }

    /**
     * Saves the label with apply and shows it at once; onCreate reads the same key, so the value
     * survives a restart.
     */
    @Override
    public void setWalletLabel(String WalletLabel) {
        SharedPreferences.Editor sharedpreferencesPrefsobj = sharedpreferencesPrefs.edit();
        sharedpreferencesPrefsobj.putString("WalletLabel", WalletLabel);
        sharedpreferencesPrefsobj.apply();
        walletlabel.setText(WalletLabel);
    }
}
