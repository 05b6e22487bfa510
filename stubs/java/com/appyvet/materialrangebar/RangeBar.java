// Stand-in for com.appyvet.materialrangebar.RangeBar (the MaterialRangeBar library), which no
// registry reachable here serves. Only what the app calls (Activiries/Activity_Correct):
// setTickEnd(float), setSeekPinByIndex(int), setOnRangeBarChangeListener(...), used as a
// single-pin seek bar. Ticks run from 0 to the tick end in steps of 1; the left pin stays at 0.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Start and step are fixed at 0 and 1 in this stub. The library can change them with
     * setTickStart and setTickInterval, so a tick end of 5 always gives six ticks here, valued 0
     * to 5.
     */
    private final float tickStart = 0f;
    private final float tickInterval = 1f;
    private float tickEnd = 5f;
    private int leftIndex = 0;
    private int rightIndex = 0;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the last tick value; the pin is pulled back inside the new range if needed. */
    public void setTickEnd(float tickEnd) {
        if (tickEnd <= tickStart) {
            throw new IllegalArgumentException("tickEnd " + tickEnd + " must be greater than tickStart " + tickStart);
        }
        this.tickEnd = tickEnd;
        if (rightIndex > tickCount() - 1) {
            setPin(tickCount() - 1);
        }
        invalidate();
    }

    /** Puts the seek pin on tick {@code pinIndex} and tells the listener. */
    public void setSeekPinByIndex(int pinIndex) {
        if (pinIndex < 0 || pinIndex >= tickCount()) {
            throw new IllegalArgumentException("Pin index " + pinIndex + " is out of bounds [0, " + (tickCount() - 1) + "]");
        }
        setPin(pinIndex);
    }

    private int tickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private String valueAt(int index) {
        float v = tickStart + index * tickInterval;
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }

    private void setPin(int index) {
        rightIndex = index;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + 12 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float xOf(int index) {
        int last = tickCount() - 1;
        return last == 0 ? barLeft() : barLeft() + (barRight() - barLeft()) * index / last;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), y, barRight(), y, paint);
        paint.setColor(Color.parseColor("#0F9D58"));
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(rightIndex), y, 8 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                movePinTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                movePinTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                movePinTo(event.getX());
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onTouchEnded(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void movePinTo(float x) {
        float width = barRight() - barLeft();
        int last = tickCount() - 1;
        int index = width <= 0 ? 0 : Math.round((x - barLeft()) / width * last);
        index = Math.max(0, Math.min(last, index));
        if (index != rightIndex) {
            setPin(index);
        }
    }
}
