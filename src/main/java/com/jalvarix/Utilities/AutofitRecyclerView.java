/*
 * RecyclerView that lays its items out in a vertical grid and, once a column width is set, picks
 * the column count from its own measured width on every measure pass.
 */
package com.jalvarix.Utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {

    private GridLayoutManager manager;
    /**
     * While this is zero or negative, onMeasure leaves the span count as it was, which is one by
     * default.
     */
    private int mColumnWidth=  -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        manager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        setLayoutManager(manager);

    }

    public void setColumnWidth(int newColumnWidth) {
        mColumnWidth = newColumnWidth;
    }



    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Fit as many columns of the given width as the measured width allows
        if (mColumnWidth > 0) {
            // For example, a 1080 px measured width with 300 px columns gives 3 spans, and a view
            // narrower than one column divides to 0, which is raised to 1.
            int spanCount = Math.max(1, getMeasuredWidth() / mColumnWidth);
            manager.setSpanCount(spanCount);
        }
    }

}
