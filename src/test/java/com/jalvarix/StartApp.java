/*
 * Launches the app, waits for the home screen's first list to fill, then prints the service
 * address and every text the home screen shows.
 */
package com.jalvarix;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;

/** Started by {@link Start}: the launcher, SplashScreen, then the home screen it opens, printed. */
public class StartApp extends ShopTest {
    @Test
    public void show() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // The returned row is dropped; only the call for each index matters here.
            row(rows, i);
        }
        System.out.println("Service: " + server.baseUrl());
        System.out.println("Screen: " + main.getClass().getSimpleName() + "\n" + texts(main.getWindow().getDecorView()));
    }
}
