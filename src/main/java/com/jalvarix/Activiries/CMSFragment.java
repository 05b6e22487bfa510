/*
 * Shows the terms or the privacy policy HTML in a WebView, chosen by the "Type" extra. When a copy
 * is cached in "MyPrefs", getoffline shows it at once and then getData fetches a fresh copy;
 * otherwise getData alone loads the page. getData caches the server's first data item under the
 * type name, under the type plus "Detail" and under the type plus "Title", and renders the detail
 * HTML. MyWebViewClient keeps followed links inside the WebView and hides the progress bar once a
 * page becomes visible.
 */
package com.jalvarix.Activiries;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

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
import com.jalvarix.Utilities.MySingleton;
import com.jalvarix.Utilities.SemiBoldTextView;
import com.jaeger.library.StatusBarUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CMSFragment extends Activity {
    WebView myWebView;
    private SemiBoldTextView title_tv;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCESMyPrefs = "MyPrefs";
    ProgressBar progress;
    /**
     * Last link the user followed inside the WebView.
     */
    String myUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.cms_fragment);
        sharedPreferences = getSharedPreferences(MyPREFERENCESMyPrefs, Context.MODE_PRIVATE);
        progress = findViewById(R.id.progress);
        title_tv = findViewById(R.id.title_tv);
        myWebView = findViewById(R.id.webView_link);

        // JavaScript is enabled so scripts in the server's HTML can run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient());

        myWebView.getSettings().getLoadsImagesAutomatically();
        myWebView.getProgress();
        myWebView.getSettings().getUseWideViewPort();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String CMS_type = bundle.getString("Type", "");
            // Only "terms" gets the terms title. Any other value, including an empty one, shows
            // the privacy policy title.
            if (CMS_type.equals("terms")) {
                title_tv.setText(getResources().getString(R.string.terms_condition));
            } else {
                title_tv.setText(getResources().getString(R.string.privecy_policy));
            }


            if (CMS_type != null) {

                // Show the cached page first if one exists
                if (sharedPreferences.contains(CMS_type)) {
                    // The argument passed is the stored value, not the key. getData stores TB_TYPE
                    // under itself, so for "terms" this passes "terms".
                    getoffline(sharedPreferences.getString(CMS_type, ""));
                } else {
                    getData(CMS_type);
                }


            } else {
                Toast.makeText(CMSFragment.this, " Not Available ", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(CMSFragment.this, " Not Available  ", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * CMS_type here is the cached type name, and it is used as the prefix for the Detail and Title
     * keys.
     */
    private void getoffline(String CMS_type) {
        progress.setVisibility(View.GONE);
        Log.i("OFF", String.valueOf(CMS_type));
        // For type "terms" this reads "termsDetail". It yields "" if nothing was cached under that
        // name.
        String TB_DETAIL = sharedPreferences.getString(CMS_type + "Detail", "");
        sharedPreferences.getString(CMS_type + "Title", "");
        // With a null base URL, relative links in the HTML resolve against about:blank.
        myWebView.loadDataWithBaseURL(null, TB_DETAIL, "text/html", "utf-8", null);
        // The cached page stays on screen until this refresh replaces it. If the refresh fails,
        // the cached copy remains.
        getData(CMS_type);

    }


    /**
     * The type is appended to the URL as it is, together with the LOCALES language, which defaults
     * to "en".
     */
    private void getData(String type) {
        String _url_GET_CMSTB = "https://shop.example/service1k.asmx/GET_CMS?sop=API_KEY_PLACEHOLDER&lang=" + sharedPreferences.getString("LOCALES", "en") + "&TB_TYPE=" + type;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, _url_GET_CMSTB, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("Called", String.valueOf(response));
                try {
                    JSONObject object = response.getJSONObject("result");
                    final String status = object.getString("status");
                    object.getString("msg");
                    if (status.equals("1")) {
                        progress.setVisibility(View.GONE);
                        JSONArray dataarray = object.getJSONArray("data");

                        // Only the first item is used. An empty array makes this throw, and the
                        // catch below hides the progress bar.
                        JSONObject child = dataarray.getJSONObject(0);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The cache keys come from the server's TB_TYPE, so onCreate finds the
                        // cache only when that value equals the requested type.
                        editor.putString(child.getString("TB_TYPE"), child.getString("TB_TYPE"));
                        editor.putString(child.getString("TB_TYPE") + "Detail", child.getString("TB_DETAIL"));
                        editor.putString(child.getString("TB_TYPE") + "Title", child.getString("TB_TITLE"));
                        editor.commit();

                        myWebView.loadDataWithBaseURL(null, child.getString("TB_DETAIL"), "text/html", "utf-8", null);


                    } else {
                        progress.setVisibility(View.GONE);
                        // On a non-"1" status the server's own msg text is shown, and any cached
                        // page is left loaded.
                        Toast.makeText(CMSFragment.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure hides the progress bar and shows the same toast.
                progress.setVisibility(View.GONE);
                Toast.makeText(CMSFragment.this, R.string.request_failed, Toast.LENGTH_LONG).show();
                if (!(error instanceof NetworkError) && !(error instanceof ServerError) && !(error instanceof AuthFailureError)
                        && !(error instanceof ParseError) && !(error instanceof NoConnectionError) && error instanceof TimeoutError) {
                    progress.setVisibility(View.GONE);
                }
            }
        });
        MySingleton.getInstance(CMSFragment.this).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Takes a View, the form that android:onClick handlers need, and behaves like the back key.
     */
    public void back_btn_cms(View view) {
        onBackPressed();
    }


    /**
     * Keeps navigation inside the WebView and ties the progress bar to page visibility.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl stops the system from handing the link to another app,
            // so the link opens in this WebView.
            myUrl=url;
            view.loadUrl(myUrl);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // The progress bar is hidden when the new page's content is first drawn, not when
            // loading finishes.
            progress.setVisibility(View.GONE);

        }
    }


}
