/*
 * Shared endpoint strings plus two static helpers that show the same alert layout: one only
 * displays a message, and the other also opens this app's store listing when OK is tapped.
 */
package com.jalvarix.Utilities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalvarix.R;

public class Constants {

    /**
     * Holds the same value as BaseURL.
     */
    public static final String Live = "https://shop-backend.example/service1k.asmx/";

    public static final String Base = "shop-backend.example";
    public static final String BaseURL = "https://shop-backend.example/service1k.asmx/";

    public static final String SES="<SES_PLACEHOLDER>";
    public static final String SOP="<SOP_PLACEHOLDER>";


    /**
     * Shows Message in a cancelable dialog whose OK view only dismisses it, and the context must
     * be one that a Dialog can be shown on.
     */
    public static void AlertdialogMessage(Context context, String Message) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialogalert);
        dialog.setCancelable(true);
        TextView txt_error = dialog.findViewById(R.id.messagesa);
        TextView txt_ok = dialog.findViewById(R.id.okbutton);
        txt_error.setText(Message);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public static void AlertdialogStoreMessage(final Context context, String Message) {
        final Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.setContentView(R.layout.dialogalert);
        dialog.setCancelable(true);
        TextView txt_error = dialog.findViewById(R.id.messagesa);
        TextView txt_ok = dialog.findViewById(R.id.okbutton);
        txt_error.setText(Message);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The store listing is keyed by this app's own package name, so no identifier is
                // passed in.
                final String appPackageName = context.getPackageName();
                // Open the store app, falling back to the web store page
                try {
                    // The market scheme opens an installed store app, and if no app handles it,
                    // ActivityNotFoundException leads to the web page instead, whose own failure
                    // is not caught.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // This runs only after one of the two intents has started.
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
