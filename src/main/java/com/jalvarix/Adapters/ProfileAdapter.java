/*
 * Renders profile menu entries as rows of name and icon, and routes a tap by the entry's TB_ID to
 * the matching screen. Most IDs just start an activity; purchaseprice also passes the entry name
 * as a title, and home restarts MainActivity as a new task and finishes the current activity.
 * logout first asks for confirmation, then removes session keys from MyPrefs, empties LocalCart
 * and restarts MainActivity the same way. The preference handles are set in onBindViewHolder, so
 * logout relies on a row having been bound, and the finish calls need the context to be an
 * Activity.
 */
package com.jalvarix.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Account_Detail;
import com.jalvarix.Activiries.Credit;
import com.jalvarix.Activiries.History_Activity;
import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.Notification;
import com.jalvarix.Activiries.SaleOrder;
import com.jalvarix.Models.Profile_List;
import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;
import com.jalvarix.purchaseorder.PurchaseOrder;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.Viewholder> {
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    public static final String MyPREFERENCESLocalCart = "LocalCart";
    SharedPreferences sharedpreferencesPrefs, sharedpreferencesPrefsLocalCart;
    int POS = -1;
    private OnAreaClickListener clickListener;
    private Context context;
    private List<Profile_List> menuItems;

    public ProfileAdapter(Context context,  List<Profile_List> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }
    @NonNull
    @Override
    public ProfileAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_view, parent, false);
        return new ProfileAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileAdapter.Viewholder holder, @SuppressLint("RecyclerView") final int position) {

        // Assigned on each bind; logout later edits both stores through these handles.
        sharedpreferencesPrefs = context.getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart = context.getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);

        holder.name.setText(menuItems.get(position).getTB_NAME());

        // Only the logout row gets its icon set here; since each position has its own view type,
        // other rows keep the layout's default image.
        if (menuItems.get(position).getTB_ID().equals("logout"))
        {
            holder.img.setImageResource(R.drawable.logout);
        }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // IDs are matched exactly; an unknown ID falls through to default and the tap
                    // does nothing.
                    switch (menuItems.get(position).getTB_ID()) {

                        case "acdtl":

                            context.startActivity(new Intent(context, Account_Detail.class));
                            break;


                        case "history":

                            context.startActivity(new Intent(context, History_Activity.class));

                            break;

                        case "credits":

                            context.startActivity(new Intent(context, Credit.class));

                            break;

                        case "notify":

                            context.startActivity(new Intent(context, Notification.class));

                            break;

                        case "saleorder":

                            context.startActivity(new Intent(context, SaleOrder.class));

                            break;

                        case "purchaseprice":

                            // PurchaseOrder gets the row's display name under the extra key Title.
                            context.startActivity(new Intent(context, PurchaseOrder.class).putExtra("Title", menuItems.get(position).getTB_NAME()));

                            break;

                        case "logout":

                            // Logout is not immediate: it waits for the confirm button in the
                            // dialog.
                            Alert_dialog();

                            break;

                        case "home":
                            // The three flags start MainActivity as the root of a fresh task, so
                            // back does not return to the profile screens; the cast below requires
                            // context to be an Activity.
                            Intent intent2 = new Intent(context, MainActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                            ((Activity) context).finish();
                            break;

                        default:
                            break;
                    }
                }
            });
        }


    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * The dialog keeps the default cancelable setting, so the back key closes it without logging
     * out.
     */
    private void Alert_dialog() {

        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.logout_dialog);

        TextView no = dialog.findViewById(R.id.nobutton);
        TextView yes = dialog.findViewById(R.id.okbutton);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed first because logout finishes the activity that owns it.
                logout();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void logout() {

        // Only these session and delivery keys are removed; any other MyPrefs entries, such as the
        // LOCALES setting read by HistroyAdapter, survive logout.
        SharedPreferences.Editor edit = sharedpreferencesPrefs.edit();
        edit.remove("SLOTID");
        edit.remove("TBID");
        edit.remove("DTIME");
        edit.remove("DELIVERY_SLOTID");
        edit.remove("DELIVERY_DATE");
        edit.remove("DELIVERY_TIME");
        edit.remove("TB_ORDERID");
        edit.remove("TB_CUSTID");
        edit.remove("USER_TYPE");
        edit.apply();

        // The whole LocalCart store is cleared, unlike MyPrefs, where only listed keys go.
        sharedpreferencesPrefsLocalCart.edit().clear().apply();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();

    }

    public interface OnAreaClickListener {
        void onAreaClick(int position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type means holders are never shared between rows, which keeps
     * per-row icons from carrying over.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Finds the name and icon views once per inflated row.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        public RegularTextView name;
        public ImageView img;

        public Viewholder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.image);

        }
    }
}
