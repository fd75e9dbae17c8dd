/*
 * Holds two values, min and max, both within 0 to 100 and with min never above max. They are
 * mapped to x positions on a track that is inset by the thumb radius. A touch down picks a thumb,
 * each move follows it, and up or cancel lets it go.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块的范围选择条，取值 0-100。拖动时回调 OnRangeChangedListener，setValue 不回调
 */
public class MySeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The 10dp radius also sets the stroke width, the track inset and the measured height.
     */
    private final float radius;
    private float min = 0;
    private float max = 100;
    /**
     * -1 means no thumb is held, 0 the min thumb and 1 the max thumb.
     */
    private int dragging = -1;
    private OnRangeChangedListener listener;

    public interface OnRangeChangedListener {
        void onRangeChanged(MySeekBar view, float min, float max, boolean isFromUser);
    }

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float min, float max) {
        // Reversed arguments are swapped and both are clamped, so (120, 30) gives 30 and 100.
        this.min = clamp(Math.min(min, max));
        this.max = clamp(Math.max(min, max));
        invalidate();
    }

    public float[] getCurrentRange() {
        return new float[]{min, max};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    private float track() {
        // Track length between the two end thumb centres, at least 1 so that onTouchEvent never
        // divides by zero.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
    }

    private float xOf(float value) {
        return getPaddingLeft() + radius + track() * value / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(100), y, paint);
        paint.setColor(0xFFFF5A5F);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        canvas.drawCircle(xOf(min), y, radius, paint);
        canvas.drawCircle(xOf(max), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is the inverse of xOf, clamped so a drag past either end pins the value at 0 or
        // 100.
        float value = clamp((event.getX() - getPaddingLeft() - radius) * 100f / track());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins and ties go to min, unless the touch lies beyond max. With
                // both thumbs at 50, a touch at 70 takes the max thumb.
                dragging = Math.abs(value - min) <= Math.abs(value - max) && value <= max ? 0 : 1;
                // Stops a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    // Clamping against the other thumb keeps min from passing max.
                    min = Math.min(value, max);
                } else if (dragging == 1) {
                    max = Math.max(value, min);
                }
                invalidate();
                // The listener fires on down and on every move, even when the values have not
                // changed.
                if (listener != null) listener.onRangeChanged(this, min, max, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value) {
        return Math.max(0, Math.min(100, value));
    }
}
