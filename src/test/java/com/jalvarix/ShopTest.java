package com.jalvarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.jalvarix.Activiries.SplashScreen;
import com.jalvarix.Utilities.MySingleton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ShopServer;

/** Runs the app under Robolectric against the stand-in service on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startService() throws Exception {
        server = new ShopServer(0);
        server.start();
        System.setProperty(MySingleton.SERVICE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopService() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the condition holds (service answers arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets late service answers arrive (a second load would land here). */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs steps with the service out of reach (a closed port), as on a device that lost its connection. */
    protected static void offline(Runnable steps) {
        serviceAt("http://127.0.0.1:1/service1k.asmx/", steps);
    }

    /** Runs steps with the app's requests sent to {@code base}, then back to the stand-in. */
    private static void serviceAt(String base, Runnable steps) {
        System.setProperty(MySingleton.SERVICE_PROPERTY, base);
        try {
            steps.run();
        } finally {
            System.setProperty(MySingleton.SERVICE_PROPERTY, server.baseUrl());
        }
    }

    /** Runs steps with a service that takes requests and never answers; gives how many it took. */
    protected static int silent(Runnable steps) throws IOException {
        return answering(null, steps);
    }

    /** Runs steps with a service that gives every request the same raw HTTP answer (null: none); gives how many it took. */
    protected static int answering(String answer, Runnable steps) throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            List<Socket> taken = new CopyOnWriteArrayList<>();
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        Socket request = socket.accept();
                        taken.add(request);
                        if (answer != null) {
                            BufferedReader head = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
                            while (!head.readLine().isEmpty()) {
                                // the request line and headers
                            }
                            request.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
                            request.close();
                        }
                    }
                } catch (IOException closed) {
                    // the steps are done
                }
            });
            accept.setDaemon(true);
            accept.start();
            serviceAt("http://127.0.0.1:" + socket.getLocalPort() + "/service1k.asmx/", steps);
            return taken.size();
        }
    }

    /** Waits for the app's message that a request failed. */
    protected static void waitForFailure() {
        String failed = context().getString(R.string.request_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity an earlier screen asked for (the last started intent). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The app's start: the launcher SplashScreen, then the MainActivity it opens. */
    protected static <T extends Activity> T launch(Class<T> main) {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(SplashScreen.SPLASH_TIME));
        return follow(splash.get(), main);
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All texts under a view, for "the screen shows ..." checks. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
