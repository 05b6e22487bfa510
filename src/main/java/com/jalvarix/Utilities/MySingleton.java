/*
 * Keeps one Volley request queue for the whole app, built on the application context so it
 * outlives any activity that asks for it. Its HTTP stack can redirect service calls: each request
 * URL is checked at send time against the shop.service.url system property.
 */
package com.jalvarix.Utilities;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class MySingleton {

    // When set (a JVM system property), every .../service1k.asmx/ URL goes to this base instead
    public static final String SERVICE_PROPERTY = "shop.service.url";
    private static final String SERVICE_PATH = "service1k.asmx/";

    private static MySingleton mInstance;
    private final RequestQueue requestQueue;

    private MySingleton(Context context) {
        HurlStack stack = new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String base = System.getProperty(SERVICE_PROPERTY);
                // With base B, a URL ending in service1k.asmx/GET_SPLASH?sop=k becomes B followed
                // by GET_SPLASH?sop=k. The property is read on every request, so it can be set
                // after the queue exists.
                int at = originalUrl.indexOf(SERVICE_PATH);
                if (base == null || at < 0) {
                    return originalUrl;
                }
                // characters a URL can't carry as they are (spaces, brackets, Arabic) go percent-encoded
                return base + Uri.encode(originalUrl.substring(at + SERVICE_PATH.length()), "!#$%&'()*+,-./:;=?@[]_~");
            }
        });
        requestQueue = Volley.newRequestQueue(context, stack);
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }
}
