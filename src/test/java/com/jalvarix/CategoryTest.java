/*
 * Exercises the category screen reached from a home tile. Subcategory chips filter the product
 * list, and row buttons add, raise and lower a count or ask to be told when an item is back.
 * openCategory and tapRow wait on list counts and on the cart badge text, so each step acts on a
 * settled screen. Further tests check that a late or failed chip answer neither mixes lists nor
 * leaves the spinner, that a count change that fails goes back, that a long category shows each
 * product once in order, and that the stock limit holds.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Activiries.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CategoryTest extends ShopTest {

    /** From the app's start: the home row, then its tile, opens the category screen with its products. */
    static CatDetail_Activity openCategory(int homeRow, int tile) {
        // Launches the home screen first. The overload below lets callers that already hold a
        // MainActivity reuse it.
        return openCategory(home(), homeRow, tile);
    }

    static MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView rows = main.findViewById(R.id.itemsRecyclerView);
        // Waits for at least one home row before any row is clicked.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return main;
    }

    static CatDetail_Activity openCategory(MainActivity main, int homeRow, int tile) {
        row(main.findViewById(R.id.itemsRecyclerView), homeRow).performClick();
        row(main.findViewById(R.id.itemsrecyclersub), tile).performClick();
        CatDetail_Activity category = follow(main, CatDetail_Activity.class);
        // The list is checked for null and then for at least one product, so callers can read row
        // 0 at once.
        waitFor(() -> products(category) != null && products(category).getAdapter().getItemCount() > 0);
        return category;
    }

    static RecyclerView products(CatDetail_Activity category) {
        return category.findViewById(R.id.Recycler_Pro);
    }

    /** Clicks a view of a product row and waits until the cart badge shows {@code badge}. */
    static void tapRow(CatDetail_Activity category, int position, int id, String badge) {
        row(products(category), position).findViewById(id).performClick();
        // Returns only once the badge text carttexta equals badge, so the count change has been
        // stored before the next assertion.
        waitFor(() -> badge.equals(text(category.getWindow().getDecorView(), R.id.carttexta)));
    }

    @Test
    public void chipsNarrowTheListAndRowsAddChangeAndNotify() {
        // Home row 0, tile 1 is Vegetables.
        CatDetail_Activity vegetables = openCategory(0, 1);
        RecyclerView chips = vegetables.findViewById(R.id.Recycler_SubCat);
        RecyclerView list = products(vegetables);
        // Three chips (All, Leafy, Roots) and two products under All.
        waitFor(() -> chips.getAdapter().getItemCount() == 3 && list.getAdapter().getItemCount() == 2);
        assertEquals("Leafy", text(row(chips, 1), R.id.text));
        View spinach = row(list, 0);
        assertEquals("Spinach", text(spinach, R.id.name_pro));
        // Spinach shows notify_me, so it is the out-of-stock item.
        assertEquals(View.VISIBLE, spinach.findViewById(R.id.notify_me).getVisibility());

        spinach.findViewById(R.id.notify_me).performClick();
        waitFor(() -> "We will tell you when it is back in stock".equals(ShadowToast.getTextOfLatestToast()));

        // Chip 2 is Roots. It narrows the list to Carrots alone and renames the title.
        row(chips, 2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Carrots", text(row(list, 0), R.id.name_pro));
        assertEquals("Roots", text(vegetables.getWindow().getDecorView(), R.id.titletxta));

        tapRow(vegetables, 0, R.id.cartadd, "1");
        assertEquals("1", text(row(list, 0), R.id.number));
        assertFalse(prefs("MyPrefs").getString("TB_ORDERID", "").isEmpty()); // the stand-in opened the order
        tapRow(vegetables, 0, R.id.plus, "2");
        assertEquals("2", text(row(list, 0), R.id.number));
        tapRow(vegetables, 0, R.id.minus, "1");
        assertEquals("1", text(row(list, 0), R.id.number));
        View bar = vegetables.findViewById(R.id.bottom_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After add, plus and minus, one Carrots is left, and the bar reads 0.400 KD.
        assertEquals("0.400 KD", text(bar, R.id.carttext_price));
    }

    @Test
    public void aChipAnswerThatComesLateOrNeverNeitherMixesNorHangs() {
        CatDetail_Activity vegetables = openCategory(0, 1);
        RecyclerView chips = vegetables.findViewById(R.id.Recycler_SubCat), list = products(vegetables);
        waitFor(() -> chips.getAdapter().getItemCount() == 3 && list.getAdapter().getItemCount() == 2);
        // Lets the first load finish, so only the two chip requests below are in flight.
        settle();
        row(chips, 2).performClick(); // Roots, then All before Roots answers
        row(chips, 0).performClick();
        settle();
        // All was tapped last, so its two products must win over the Roots answer that came later.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Spinach", text(row(list, 0), R.id.name_pro));

        // Offline, the Leafy chip request fails. The spinner must still end up hidden.
        offline(() -> {
            row(chips, 1).performClick();
            waitForFailure();
        });
        assertEquals(View.GONE, vegetables.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aCountChangeThatCannotReachTheServiceGoesBackAndSaysSo() {
        CatDetail_Activity vegetables = openCategory(0, 1);
        RecyclerView chips = vegetables.findViewById(R.id.Recycler_SubCat), list = products(vegetables);
        waitFor(() -> chips.getAdapter().getItemCount() == 3 && list.getAdapter().getItemCount() == 2);
        row(chips, 2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapRow(vegetables, 0, R.id.cartadd, "1");
        // The plus sent offline fails and the row must show "1" again. The online plus after it
        // then reaches "2", so the row did not stay stuck.
        offline(() -> {
            row(list, 0).findViewById(R.id.plus).performClick();
            waitForFailure();
        });
        assertEquals("1", text(row(list, 0), R.id.number));
        tapRow(vegetables, 0, R.id.plus, "2");
        assertEquals("2", text(row(list, 0), R.id.number));
    }

    /** Fruits holds more products than one answer: the list, scrolled to its end, shows each once, in order. */
    @Test
    public void aCategoryOfMoreThanOneAnswerShowsEachProductOnce() {
        RecyclerView list = products(openCategory(0, 0));
        // Waits for at least 23 rows, then scrolls each position into view before reading its
        // name.
        waitFor(() -> list.getAdapter().getItemCount() >= 23);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            names.add(text(row(list, i), R.id.name_pro));
        }
        // Lets any further loading finish. The count must then still be 23, with no repeats.
        settle();
        // Two products plus 21 apple kinds make the expected 23.
        List<String> expected = new ArrayList<>(List.of("Red Apples", "Oranges"));
        for (String kind : ("Fuji,Gala,Granny Smith,Honeycrisp,Pink Lady,Golden,Braeburn,Jazz,Envy,Ambrosia,Cripps Red,"
                + "Jonagold,McIntosh,Cortland,Empire,Rome,Winesap,Baldwin,Macoun,Opal,Kanzi").split(","))
            expected.add(kind + " Apples");
        assertEquals(expected, names);
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void plusPastTheStockLimitKeepsTheRowAndTheCartTogether() {
        CatDetail_Activity dairy = openCategory(1, 1);
        assertEquals("Halloumi Cheese", text(row(products(dairy), 1), R.id.name_pro)); // stock 2
        tapRow(dairy, 1, R.id.cartadd, "1");
        tapRow(dairy, 1, R.id.plus, "2");
        // The third plus is refused at the stock of 2. The minus after it must show the same "1"
        // on the row and on the badge.
        row(products(dairy), 1).findViewById(R.id.plus).performClick();
        assertEquals("Limited Crossed", ShadowToast.getTextOfLatestToast());
        tapRow(dairy, 1, R.id.minus, "1");
        assertEquals("1", text(row(products(dairy), 1), R.id.number));
    }
}
