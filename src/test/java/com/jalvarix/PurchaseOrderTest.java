/*
 * Drives the vendor's purchase-price screens as a VendorTest. PurchaseOrder lists the store's
 * categories, VendorCatDetail shows a category's products and subcategory chips, and
 * Pro_detailView shows one product's prices, stock and gallery. Values are changed through the
 * input dialogs that enter fills. Each saved value is checked on screen and in the test server's
 * catalogue row for the product. openCakesAndBread stores the opened VendorCatDetail in the
 * category field, so openCake and the offline test can follow activities from it or reuse its
 * chips.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.jalvarix.Activiries.Account_Detail;
import com.jalvarix.purchaseorder.Pro_detailView;
import com.jalvarix.purchaseorder.PurchaseOrder;
import com.jalvarix.purchaseorder.VendorCatDetail;
import com.rd.PageIndicatorView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PurchaseOrderTest extends VendorTest {

    /**
     * Set only by openCakesAndBread; it is null until that has run in the current test.
     */
    private VendorCatDetail category;

    /** PurchaseOrder (its first start) to the store's first category. */
    private VendorCatDetail openCakesAndBread() {
        PurchaseOrder po = openAsVendor(PurchaseOrder.class, 4);
        RecyclerView cats = po.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> cats.getAdapter().getItemCount() > 0);
        // settle lets any second load of categories land, so a duplicated list would show up as
        // more than 2 rows.
        settle();
        assertEquals("Purchase price", text(po.getWindow().getDecorView(), R.id.title));
        assertEquals(2, cats.getAdapter().getItemCount());
        row(cats, 0).performClick();
        category = follow(po, VendorCatDetail.class);
        RecyclerView grid = category.findViewById(R.id.Recycler_Pro);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        return category;
    }

    private Pro_detailView openCake() {
        // Row 1 is the Chocolate Cake, whose catalogue row is 506 in the checks below.
        row(openCakesAndBread().findViewById(R.id.Recycler_Pro), 1).findViewById(R.id.imgpro).performClick();
        Pro_detailView pro = follow(category, Pro_detailView.class);
        ViewPager gallery = pro.findViewById(R.id.pager);
        waitFor(() -> gallery.getAdapter().getCount() == 3);
        return pro;
    }

    @Test
    public void vendorRepricesACakeAndTheCatalogueShowsIt() throws Exception {
        Pro_detailView pro = openCake();
        assertEquals("Chocolate Cake", text(pro.getWindow().getDecorView(), R.id.titletxtsc));
        // Three dots are confirmed by comparing widths with an indicator set to three pages.
        PageIndicatorView dots = pro.findViewById(R.id.pageIndicatorView), three = new PageIndicatorView(pro);
        three.setCount(3);
        dots.measure(0, 0);
        three.measure(0, 0);
        assertEquals(three.getMeasuredWidth(), dots.getMeasuredWidth());
        // Each tap on a value opens an input dialog, which enter fills and confirms.
        pro.findViewById(R.id.price).performClick();
        enter("7.5");
        pro.findViewById(R.id.price_dis).performClick();
        enter("9");
        pro.findViewById(R.id.qty).performClick();
        enter("2");
        // The screen shows the price as typed with an "Rs" prefix, while the catalogue stores it
        // with three decimals, as checked below.
        assertEquals("Rs 7.5", text(pro.getWindow().getDecorView(), R.id.price));
        pro.findViewById(R.id.bnt_rav).performClick();
        waitForToast("Saved: the product is in stock");

        JSONObject row = catalogue("506");
        assertEquals("7.500", row.getString("SALE_PRICE"));
        assertEquals("9.000", row.getString("SALE_DISCOUNT"));
        assertEquals("2", row.getString("TB_UNIT_QTY"));
        // An in-stock save leaves STOCK_LIMIT_QTY at 3.
        assertEquals("3", row.getString("STOCK_LIMIT_QTY"));

        View scan = pro.findViewById(R.id.button_scan);
        // The scan returns the value set here; a code matching the product disables the button and
        // shows the verified text.
        MaterialBarcodeScanner.setNextScan("6281000000506");
        scan.performClick();
        waitFor(() -> !scan.isEnabled());
        assertEquals("Product code verified", text(pro.getWindow().getDecorView(), R.id.codeText));
    }

    @Test
    public void outOfStockReachesTheCatalogueAndInStockBringsItBack() throws Exception {
        Pro_detailView pro = openCake();
        pro.findViewById(R.id.bnt_off).performClick();
        waitForToast("Saved: the product is out of stock");
        // Out of stock shows the stock label and sets the catalogue's STOCK_LIMIT_QTY to 0; saving
        // in stock hides the label and brings it back to 3.
        assertEquals(View.VISIBLE, pro.findViewById(R.id.text_stocks).getVisibility());
        assertEquals("0", catalogue("506").getString("STOCK_LIMIT_QTY"));

        pro.findViewById(R.id.bnt_rav).performClick();
        waitForToast("Saved: the product is in stock");
        assertEquals(View.GONE, pro.findViewById(R.id.text_stocks).getVisibility());
        assertEquals("3", catalogue("506").getString("STOCK_LIMIT_QTY"));
    }

    @Test
    public void anEmptyValueIsRefusedUntilOneIsSet() throws Exception {
        View bread = row(openCakesAndBread().findViewById(R.id.Recycler_Pro), 0);
        bread.findViewById(R.id.imgpro).performClick();
        // The start intent is taken rather than followed, so DISP can be blanked before the
        // activity is built from it.
        Intent asked = shadowOf(category).getNextStartedActivity();
        // as if the service had sent the product without a discount price
        Pro_detailView pro = Robolectric.buildActivity(Pro_detailView.class, asked.putExtra("DISP", "")).setup().get();

        // With the discount blank, save is refused. Entering an empty value keeps it refused, and
        // the catalogue discount stays at 0.000 until 0.3 is entered and saved.
        pro.findViewById(R.id.bnt_rav).performClick();
        assertEquals("Please Set Value before Update", ShadowToast.getTextOfLatestToast());
        pro.findViewById(R.id.price_dis).performClick();
        enter("");
        pro.findViewById(R.id.bnt_rav).performClick();
        assertEquals("Please Set Value before Update", ShadowToast.getTextOfLatestToast());
        assertEquals("0.000", catalogue("505").getString("SALE_DISCOUNT"));

        pro.findViewById(R.id.price_dis).performClick();
        enter("0.3");
        pro.findViewById(R.id.bnt_rav).performClick();
        waitForToast("Saved: the product is in stock");
        assertEquals("0.300", catalogue("505").getString("SALE_DISCOUNT"));
    }

    @Test
    public void pullToRefreshShowsWhatTheServiceHoldsNow() throws Exception {
        PurchaseOrder po = openAsVendor(PurchaseOrder.class, 4);
        RecyclerView cats = po.findViewById(R.id.itemsRecyclerView);
        waitFor(() -> cats.getAdapter().getItemCount() == 2);
        settle();
        // an answer kept from a time when the store had no categories
        prefs("MyPrefs").edit().putString("V1", "{\"result\":{\"status\":\"1\",\"CITYID\":\"1\",\"CITYNAME\":\"Kuwait City\",\"data\":[]}}").commit();
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would. The empty answer just stored
        // under V1 must not be what the list shows afterwards.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(po.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        waitFor(() -> cats.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSecondVisitShowsEachCategoryOnce() {
        Account_Detail account = vendorAccount();
        // Both visits open from the same account screen, and each must show exactly 2 categories,
        // so a second visit cannot add to the first list.
        for (int visit = 1; visit <= 2; visit++) {
            PurchaseOrder po = open(account, PurchaseOrder.class, 4);
            RecyclerView cats = po.findViewById(R.id.itemsRecyclerView);
            waitFor(() -> cats.getAdapter().getItemCount() > 0);
            settle();
            assertEquals("visit " + visit, 2, cats.getAdapter().getItemCount());
            // bak(null) is the screen's back handler and closes it before the next visit.
            po.bak(null);
        }
    }

    @Test
    public void aSaveOrAListThatCannotReachTheServiceSaysSo() {
        Pro_detailView pro = openCake();
        offline(() -> {
            pro.findViewById(R.id.bnt_rav).performClick();
            waitForFailure();
        });
        // Cleared so that waitForFailure in the second block needs a new failure toast rather than
        // the one the save left.
        ShadowToast.reset();
        RecyclerView chips = category.findViewById(R.id.Recycler_SubCat);
        offline(() -> {
            row(chips, 1).performClick();
            waitForFailure();
        });
        // A failed chip request must also hide the category screen's progress bar.
        assertEquals(View.GONE, category.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void chipsRetitleTheGridAndAllRestoresTheCategoryName() {
        VendorCatDetail detail = openCakesAndBread();
        RecyclerView chips = detail.findViewById(R.id.Recycler_SubCat), grid = detail.findViewById(R.id.Recycler_Pro);
        assertEquals("All", text(row(chips, 0), R.id.text));
        // Chip 1 retitles the grid Bakery. Chip 0, "All", restores the category name and the full
        // grid, which starts with Arabic Bread.
        row(chips, 1).performClick();
        assertEquals("Bakery", text(detail.getWindow().getDecorView(), R.id.titletxta));
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        row(chips, 0).performClick();
        assertEquals("Cakes & Bread", text(detail.getWindow().getDecorView(), R.id.titletxta));
        assertEquals("Arabic Bread", text(row(grid, 0), R.id.name_pro));
    }
}
