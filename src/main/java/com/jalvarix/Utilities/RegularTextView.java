/*
 * Text view that replaces its typeface with a regular-weight font loaded from the app's assets, in
 * each of the three standard view constructors.
 */
package com.jalvarix.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RegularTextView extends AppCompatTextView {
    public RegularTextView(Context context) {
        super(context);
        // The font is set after super, so it overrides any typeface from XML attributes or style,
        // and a missing asset makes createFromAsset throw, so the view fails to build.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "cairoregular.ttf");
        setTypeface(typeface);
    }

    public RegularTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "cairoregular.ttf");
        setTypeface(typeface);
    }

    public RegularTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "cairoregular.ttf");
        setTypeface(typeface);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
