/*
 * Hosts either a product detail screen or a category screen, depending on which extras the
 * launching Intent carries. When "Pro_Name" is present, every product field is copied into the
 * "LocalCart" preferences, with missing fields saved as empty strings, and ProDetail_Fragment is
 * shown. When "Title" is present, the category data goes into "MyPrefs" and CatDetail_Fragment is
 * shown. replaceFragment pushes each fragment on the back stack together with a title in mylist,
 * and onBackPressed pops both and finishes the activity once the last title is removed.
 */
package com.jalvarix.Activiries;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvarix.R;
import com.jalvarix.Utilities.UpdateCounterPrice;

import java.util.ArrayList;

public class CatDetail_Activity extends AppCompatActivity implements UpdateCounterPrice {
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart ="LocalCart";
    /**
     * Titles of the fragments pushed so far, in order. It grows with each replaceFragment call and
     * shrinks in onBackPressed.
     */
    ArrayList<String> mylist;

    SharedPreferences sharedPreferences,sharedPreferencesLocalCart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_detail_);
        sharedPreferences = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedPreferencesLocalCart=getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);
        mylist = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("Pro_Name")){
                // The fragment that is shown next reads these values, so they are written here
                // before it is created. Any key absent from the bundle is saved as "".
                SharedPreferences.Editor editor=sharedPreferencesLocalCart.edit();
                editor.putString("Pro_Name",bundle.getString("Pro_Name",""));
                editor.putString("Unit_id",bundle.getString("Unit_id",""));
                editor.putString("Sold_By",bundle.getString("Sold_By",""));
                editor.putString("Del_By",bundle.getString("Del_By",""));
                editor.putString("Pro_Sale",bundle.getString("Pro_Sale",""));
                editor.putString("Pro_Discount",bundle.getString("Pro_Discount",""));
                editor.putString("TB_DESC",bundle.getString("TB_DESC",""));
                editor.putString("Pro_qty",bundle.getString("Pro_qty",""));
                editor.putString("Pro_id",bundle.getString("Pro_id",""));
                editor.putString("Stock_Limit",bundle.getString("Stock_Limit",""));
                editor.putString("stock_status",bundle.getString("stock_status",""));
                editor.putString("VENDOR_ID",bundle.getString("VENDOR_ID",""));
                editor.putString("SALEP",bundle.getString("SALEP",""));
                editor.putString("DISP",bundle.getString("DISP",""));
                editor.putString("CAN_WRITE",bundle.getString("CAN_WRITE",""));
                editor.putString("WRITE_PRICE",bundle.getString("WRITE_PRICE",""));
                editor.putString("DIM_DETAIL",bundle.getString("DIM_DETAIL",""));
                editor.putString("TB_CATID_SUB",bundle.getString("TB_CATID_SUB",""));
                editor.putString("PREPRATION_TIME",bundle.getString("PREPRATION_TIME",""));
                editor.putString("CAN_WRITE_ORDER",bundle.getString("CAN_WRITE_ORDER",""));
                editor.putString("TB_SINGLE_LETTER",bundle.getString("TB_SINGLE_LETTER",""));
                editor.putString("TB_ORDER_SAVE",bundle.getString("TB_ORDER_SAVE",""));
                editor.putString("TB_FEATURED",bundle.getString("TB_FEATURED",""));
                if(bundle.containsKey("CAKE_MSG_DATA")) {
                    Log.v("TAG_CAKE_MESG", "aaaa");
                    editor.putString("CAKE_MSG_DATA", bundle.getString("CAKE_MSG_DATA", ""));
                }
                else
                {
                    // Removing an old cake message keeps a message from a previous product from
                    // showing up for this one. This editor is committed before the main one.
                    SharedPreferences.Editor edit_cake = sharedPreferencesLocalCart.edit();
                    edit_cake.remove("CAKE_MSG_DATA");
                    edit_cake.commit();
                }

                editor.commit();
                // The product name is both the title kept in mylist and the back stack entry name.
                replaceFragment(new ProDetail_Fragment(), bundle.getString("Pro_Name",""));



            }
            else if(bundle.containsKey("Title")){
                String str_page = bundle.getString("Title");
                String Sub_Array = bundle.getString("Sub_Array");
                String Cat_id = bundle.getString("Cat_Id");
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString("Sub_Array",Sub_Array);
                editor.putString("Cat_Id",Cat_id);
                editor.putString("Vendor",bundle.getString("Vendor"));
                // Any Title left in MyPrefs is cleared, and the page title travels only as the
                // back stack name.
                editor.remove("Title");
                editor.commit();
                replaceFragment(new CatDetail_Fragment(), str_page);
            }
        }


    }
    private void replaceFragment(Fragment fragment, String str_relp) {
        // Recording the title first keeps mylist in step with the back stack entry that is
        // committed below.
        mylist.add(str_relp);
        View view1 = getCurrentFocus();

        FragmentManager fragmentManager = getFragmentManager();
        // hide keyboard
        if (view1 != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // replace removes whatever fragment is in containerS. The commit is asynchronous, so the
        // swap happens after this method returns.
        fragmentManager.beginTransaction().replace(R.id.containerS, fragment, "fragment").addToBackStack(
                str_relp).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        Log.i("MYLIST", mylist.toString());
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // With one fragment pushed, mylist has size 1, so the title is removed and the activity
        // finishes. With two, only the last title is dropped and the pop returns to the first
        // fragment.
        if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity", "popping backstack : ");
            if (mylist.size() > 1)
                mylist.remove(mylist.size() - 1);
            else {
                mylist.remove(0);
                finish();
            }
            // This pop also runs in the finishing case, which is harmless because the activity is
            // closing anyway.
            fm.popBackStack();
        } else {
            Log.i("MainActivity", "nothing on backstack, calling super");
            finish();
        }

    }

    public void back_button(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void Update(String s, String type) {

    }

    /**
     * Opens CartActivity on top of this screen. The current fragment stays on the back stack
     * underneath it.
     */
    public void cart_click(View view) {

        Intent intent=new Intent(CatDetail_Activity.this,CartActivity.class);
        startActivity(intent);
    }
}
