/*
 * Turns a horizontal seek bar upright by swapping width and height wherever the superclass
 * measures, sizes or draws. onMeasure and onSizeChanged swap the axes, and onDraw rotates the
 * canvas by -90 degrees. Touch is turned into progress here from the Y position, with 0 at the
 * bottom and getMax at the top. onSizeChanged is called again after every progress change made
 * through this class.
 */
package com.garrorex.haoshengshuohua.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar standing upright: the minimum at the bottom, the maximum at the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track as if the view were h wide and w tall.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with swapped specs, so its result is swapped back. A 300 x 40
        // measurement becomes 40 wide and 300 tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 stands the track up with its start at the bottom. Translating by -height
        // then maps x = 0 to the bottom edge and the track's end to the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // h is the track length inside the vertical padding. y is measured upward from the
                // bottom padding edge and clamped to 0..h.
                int h = getHeight() - getPaddingTop() - getPaddingBottom();
                float y = Math.max(0, Math.min(h, getHeight() - getPaddingBottom() - event.getY()));
                // Progress is y's share of h times max, rounded. With h = 200, max = 100 and the
                // finger 50 px above the bottom padding edge, the result is 25. An h of 0 gives 0
                // instead of dividing by zero.
                int progress = h > 0 ? Math.round(getMax() * y / h) : 0;
                if (progress != getProgress()) {
                    super.setProgress(progress);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;
            default:
                break;
        }
        // super.onTouchEvent is never called, so touches here send no start or stop tracking
        // callbacks. Every event is consumed while the bar is enabled.
        return true;
    }
}
