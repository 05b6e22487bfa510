/*
 * Hosts a payment page in a WebView. onCreate reads the URL and an optional title from the
 * launching Intent's extras, enables JavaScript and installs a client that keeps every navigation
 * inside this view. The client shows the progress bar while a navigation runs and hides it when
 * the page finishes. When a finished URL contains both the payment host and the success page name,
 * the client deletes the stored order and delivery keys from MyPrefs, wipes the LocalCart file and
 * reveals the hidden button layout. back_to_home then hands control to MainActivity.
 */
package com.jalvarix.Activiries;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvarix.R;
import com.jalvarix.Utilities.RegularTextView;

public class WebView_Knet extends AppCompatActivity implements View.OnClickListener {
    WebView myWebView;
    String myUrl;
    ProgressBar progressBar;
    /**
     * Name of the preferences file holding the pending order's slot, table, delivery and order
     * keys, which the success path removes one by one.
     */
    public static final String MyPREFERENCESMyPrefs = "MyPrefs" ;
    SharedPreferences sharedpreferencesPrefs;
    /**
     * Name of the preferences file for the local cart; after a successful payment the whole file
     * is cleared, not just selected keys.
     */
    public static final String MyPREFERENCESLocalCart = "LocalCart" ;
    SharedPreferences sharedpreferencesPrefsLocalCart;
    RelativeLayout button;
    RegularTextView title;
    Button valid,refuse;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view__knet);

        button=findViewById(R.id.button);
        sharedpreferencesPrefs=getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        sharedpreferencesPrefsLocalCart=getSharedPreferences(MyPREFERENCESLocalCart, Context.MODE_PRIVATE);
        // The button layout starts hidden and is only made visible from onPageFinished when the
        // success page has loaded.
        button.setVisibility(View.GONE);
        title=findViewById(R.id.title);
        progressBar=findViewById(R.id.progress);
        myWebView =  findViewById(R.id.webView_link);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.getSettings().getLoadsImagesAutomatically();
        myWebView.getProgress();
        myWebView.getSettings().getUseWideViewPort();

        valid = new Button(this);
        valid.setOnClickListener(this);

        refuse = new Button(this);
        refuse.setOnClickListener(this);

        // The JavaScript interfaces are only registered on API 17 and later, so on older devices
        // the page has no valid or refuse objects to call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            myWebView.addJavascriptInterface(valid, "valid");
            myWebView.addJavascriptInterface(refuse, "refuse");
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Nothing is loaded unless the INT extra is present, and the title is only read inside
            // this check, so a Title extra without INT is ignored.
            if (extras.containsKey("INT")) {
                Log.v("URL",extras.getString("INT"));
                if (extras.containsKey("Title")) {
                    title.setText(extras.getString("Title", ""));
                }
                myWebView.loadUrl(extras.getString("INT"));

            }}
    }

    private class MyWebViewClient extends WebViewClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded here in the same WebView; returning true tells WebView that
            // this call has handled the navigation. The progress bar stays up until onPageFinished
            // or a renderer crash hides it.
            myUrl = url;
            view.loadUrl(myUrl);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageFinished(WebView view, String url) {
            // The spinner is hidden for every finished page, but the order cleanup below runs only
            // when the URL contains both substrings; a different page on the payment host leaves
            // the stored order untouched.
            progressBar.setVisibility(View.GONE);
            Log.v("GETURL",url);

            // Payment success page: drop the pending order data and empty the local cart
            if(url.contains("payments.example")&& url.contains("suces_tap.aspx")){
                SharedPreferences.Editor editor = sharedpreferencesPrefs.edit();
                editor.remove("SLOTID");
                editor.remove("TBID");
                editor.remove("DTIME");
                editor.remove("DELIVERY_SLOTID");
                editor.remove("DELIVERY_DATE");
                editor.remove("DELIVERY_TIME");
                editor.remove("TB_ORDERID");
                // commit writes the removals synchronously, before the cart file is cleared with
                // the asynchronous apply.
                editor.commit();
                progressBar.setVisibility(View.GONE);
                sharedpreferencesPrefsLocalCart.edit().clear().apply();
                button.setVisibility(View.VISIBLE);
            }
            super.onPageFinished(view, url);
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // A crashed renderer never reaches onPageFinished, so the spinner is hidden here to
            // stop it spinning forever.
            progressBar.setVisibility(View.GONE);
            return super.onRenderProcessGone(view, detail);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Log.v("GETURL",url);
        }
    }
    /**
     * Takes a View parameter, the signature a layout onClick handler needs. The flags ask Android
     * to clear the current task and any activities above MainActivity before starting it, and
     * finish closes this screen.
     */
    public void back_to_home(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        // Clicks from the JavaScript-bound buttons are not acted on
        if (v.equals(valid)) {
        } else if (v.equals(refuse)) {
        }
    }
}
