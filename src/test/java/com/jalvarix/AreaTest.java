/*
 * Robolectric tests of the area picker opened from the main screen's location row. A failed fetch
 * must hide the spinner, and a filtered pick must store AREA_ID and update the main screen's
 * location label.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.Area;
import com.jalvarix.Activiries.MainActivity;

import org.junit.Test;

/** Job 10: the drawer's location row opens Area; a pick sets the location label. */
public class AreaTest extends ShopTest {

    @Test
    public void areasThatCannotBeFetchedSaySo() {
        MainActivity main = launch(MainActivity.class);
        // Inside offline the area fetch fails, and waitForFailure lets that failure be handled
        // before the spinner is checked.
        offline(() -> {
            main.findViewById(R.id.loc).performClick();
            Area area = follow(main, Area.class);
            waitForFailure();
            assertEquals(View.GONE, area.findViewById(R.id.progres).getVisibility());
        });
    }

    @Test
    public void pickedAreaShowsInTheLabel() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.loc).performClick();
        Area area = follow(main, Area.class);
        RecyclerView areas = area.findViewById(R.id.Area_recycler);
        waitFor(() -> areas.getAdapter().getItemCount() == 4);
        ((SearchView) area.findViewById(R.id.search_s)).setQuery("Sal", false);
        // Checked straight after setQuery without waiting, so the filtering happens locally on the
        // four loaded areas.
        assertEquals(1, areas.getAdapter().getItemCount());
        row(areas, 0).performClick();
        assertTrue(area.isFinishing());
        assertEquals("11", prefs("MyPrefs").getString("AREA_ID", null));
        SignInTest.resume(main);
        // Once main resumes, the label joins country and area with a comma and no space.
        assertEquals("Kuwait,Salmiya", text(main.getWindow().getDecorView(), R.id.forea));
    }
}
