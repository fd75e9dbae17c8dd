/*
 * Round progress view. onDraw paints a translucent black disc, then a white arc from twelve
 * o'clock whose sweep is the progress share of 360 degrees. Each setter stores its value and
 * invalidates, so the next draw picks it up. A zero background width or progress width falls back
 * to the smaller side of the view.
 */
package com.garrorex.haoshengshuohua.widget.lip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress (0 to 100) drawn over a round background, as a filled sector or as a ring.
 */
public class CircleProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBgWidth;
    private int mBgHeight;
    private int mProgressWidth;
    private boolean mFilled;
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0x66000000);
        mProgressPaint.setColor(Color.WHITE);
        // Ring thickness of 6 dp, converted to pixels by the screen density.
        mProgressPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mProgressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBackgroundWidth(int width, int height) {
        mBgWidth = width;
        mBgHeight = height;
        invalidate();
    }

    /** The diameter of the progress circle. */
    public void setProgressWidth(int width) {
        mProgressWidth = width;
        invalidate();
    }

    /** true: the progress fills a sector; false: it is drawn as a ring. */
    public void isFilled(boolean filled) {
        mFilled = filled;
        mProgressPaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 draws a full circle and −5 draws nothing.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float bgRadius = (mBgWidth > 0 ? Math.min(mBgWidth, mBgHeight) : Math.min(getWidth(), getHeight())) / 2f;
        canvas.drawCircle(cx, cy, bgRadius, mBgPaint);
        float r = (mProgressWidth > 0 ? mProgressWidth : Math.min(getWidth(), getHeight())) / 2f;
        if (!mFilled) {
            // A stroke is centred on its path, so pulling the radius in by half the stroke keeps
            // the ring inside the diameter.
            r -= mProgressPaint.getStrokeWidth() / 2;
        }
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        // Sweep runs clockwise from −90 (the top), so progress 25 sweeps 90 degrees. Passing
        // mFilled as useCenter joins the arc to the centre and makes a sector.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, mFilled, mProgressPaint);
    }
}
