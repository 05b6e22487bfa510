/*
 * Exercises the product screen, a CatDetail_Activity opened from a category list. It covers the
 * product's fields, the image gallery and its page dots, the barcode check, the cake-message rule
 * and the notify-me button. It also checks how adding from the screen changes the local cart.
 * openProduct, tap and shown wrap the CategoryTest lists, so each test reads as taps and checks.
 * Cart counts are read from TOTAL_CART_ITEMS in the LocalCart preferences.
 */
package com.jalvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.jalvarix.Activiries.CatDetail_Activity;
import com.jalvarix.Activiries.MainActivity;
import com.jalvarix.Activiries.Pro_bigView;
import com.rd.PageIndicatorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends ShopTest {

    /** Opens the product at {@code position} of a category list by its name, as a person taps it. */
    static CatDetail_Activity openProduct(CatDetail_Activity category, int position) {
        row(CategoryTest.products(category), position).findViewById(R.id.name_pro).performClick();
        CatDetail_Activity product = follow(category, CatDetail_Activity.class);
        // The product screen is the same activity class as the list. The name view exists only in
        // the product layout, so this waits until that layout is in place.
        waitFor(() -> product.findViewById(R.id.name) != null);
        return product;
    }

    static void tap(CatDetail_Activity product, int id) {
        product.findViewById(id).performClick();
    }

    static String shown(CatDetail_Activity product, int id) {
        // Looks the id up anywhere in the product's window; text(...) casts to TextView, so a
        // non-text view fails here.
        return text(product.getWindow().getDecorView(), id);
    }

    @Test
    public void productShowsItsFieldsGalleryAndScanAndAddsACheckedCakeMessage() {
        // Marks customer 1 as signed in directly in MyPrefs before the category is opened.
        prefs("MyPrefs").edit().putString("TB_CUSTID", "1").putString("USER_TYPE", "1").commit();
        CatDetail_Activity product = openProduct(CategoryTest.openCategory(1, 0), 1);
        ViewPager pager = product.findViewById(R.id.pager);
        // The three-image gallery and the scan prompt both arrive asynchronously, so the test
        // waits for both before reading any field.
        waitFor(() -> pager.getAdapter().getCount() == 3 && shown(product, R.id.codeText).equals("Scan the code on the product"));

        assertEquals("Chocolate Cake", shown(product, R.id.name));
        assertEquals("8.500 KD", shown(product, R.id.price));
        assertEquals("10.000 KD", shown(product, R.id.price_dis));
        assertEquals("Fresh Market", shown(product, R.id.soldby));
        assertEquals("22 cm round", shown(product, R.id.dime_val));
        // A PageIndicatorView set to three pages is measured the same way. Equal widths show the
        // product's dots stand for three pages without reading their count.
        PageIndicatorView dots = product.findViewById(R.id.pageIndicatorView), three = new PageIndicatorView(product);
        three.setCount(3);
        dots.measure(0, 0);
        three.measure(0, 0);
        assertEquals(three.getMeasuredWidth(), dots.getMeasuredWidth());

        // The pager needs an exact size before its first page exists as a child whose image can be
        // tapped.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(follow(product, Pro_bigView.class).getIntent().getStringExtra("IMAGE").startsWith("http://images.example/pro/506"));

        MaterialBarcodeScanner.setNextScan("6281000000501"); // the apples' code is refused
        tap(product, R.id.button_scan);
        waitFor(() -> "This code does not belong to this product".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused code the scan button stays enabled for another try; after the matching
        // code below it is disabled.
        assertTrue(product.findViewById(R.id.button_scan).isEnabled());
        MaterialBarcodeScanner.setNextScan("6281000000506");
        tap(product, R.id.button_scan);
        waitFor(() -> shown(product, R.id.codeText).equals("Product code verified"));
        assertFalse(product.findViewById(R.id.button_scan).isEnabled());

        assertEquals(View.VISIBLE, product.findViewById(R.id.write_rv1).getVisibility());
        // Checking the Cake 1 box with no message typed makes add show a dialog asking for it.
        // Once the text is set, add goes through, the screen finishes and the cart holds one line.
        tap(product, R.id.c1_checkbox);
        tap(product, R.id.button_add);
        assertEquals("Please save Write Cake Message on Cake 1\n",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.messagesa));
        ((EditText) product.findViewById(R.id.cake_1_ed)).setText("Happy Birthday");
        tap(product, R.id.button_add);
        waitFor(product::isFinishing);
        assertEquals("1", prefs("LocalCart").getString("TOTAL_CART_ITEMS", ""));
    }

    @Test
    public void notifyMeOnAnOutOfStockProductAsksToBeTold() {
        // Row 0 of category (0, 1) is out of stock, so its notify button is shown instead of an
        // add.
        CatDetail_Activity spinach = openProduct(CategoryTest.openCategory(0, 1), 0);
        assertEquals(View.VISIBLE, spinach.findViewById(R.id.notify).getVisibility());
        tap(spinach, R.id.notify);
        waitFor(() -> "We will tell you when it is back in stock".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingBeforeTheNotifyAnswerArrivesKeepsTheAppRunning() {
        CatDetail_Activity spinach = openProduct(CategoryTest.openCategory(0, 1), 0);
        tap(spinach, R.id.notify);
        // Leaving right after the tap lets the notify answer arrive after the activity is
        // finishing. settle gives it time to land, so a crash on that path would surface here.
        spinach.onBackPressed();
        settle();
        assertTrue(spinach.isFinishing());
    }

    @Test
    public void lettersTypedBeforeAQuantityChangeAreKept() {
        MainActivity main = CategoryTest.home();
        // Letters Cake is listed only in the Cakes & Bread store, so that store is picked on home
        // first.
        HomeTest.pickStore(main, 1, "Cakes & Bread");
        CatDetail_Activity letters = openProduct(CategoryTest.openCategory(main, 0, 0), 2);
        assertEquals("Letters Cake", shown(letters, R.id.name));
        ((EditText) letters.findViewById(R.id.ed_1)).setText("A");
        tap(letters, R.id.plus);
        ((EditText) letters.findViewById(R.id.ed_2)).setText("B");
        assertEquals("A", ((EditText) letters.findViewById(R.id.ed_1)).getText().toString());
        tap(letters, R.id.button_add);
        waitFor(letters::isFinishing);
        assertEquals("2", prefs("LocalCart").getString("TOTAL_CART_ITEMS", ""));
    }

    @Test
    public void addingFromTheProductScreenSetsTheQuantityOfALineAlreadyInTheCart() {
        CatDetail_Activity fruits = CategoryTest.openCategory(0, 0);
        // The list's add puts one unit in the cart, and the product screen must start at that
        // quantity. plus then add sets the line to 2 rather than adding 2 more to it.
        CategoryTest.tapRow(fruits, 0, R.id.cartadd, "1");
        CatDetail_Activity apples = openProduct(fruits, 0);
        assertEquals("1", shown(apples, R.id.number));
        tap(apples, R.id.plus);
        tap(apples, R.id.button_add);
        waitFor(apples::isFinishing);
        assertEquals("2", prefs("LocalCart").getString("TOTAL_CART_ITEMS", ""));
    }
}
