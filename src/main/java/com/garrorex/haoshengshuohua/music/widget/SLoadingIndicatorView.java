/*
 * Draws four bars whose heights follow a sine wave while an endless 900 ms animator sweeps mPhase
 * from 0 to 2π. Each bar runs a fixed phase step ahead of the bar before it. When stopped, the
 * bars fall back to fixed rising heights. start does nothing while the animator runs, stop cancels
 * it and redraws the still state, and isPlaying reports whether the animator is started.
 */
package com.garrorex.haoshengshuohua.music.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "now playing" sign: bars that rise and fall while started and stand still when stopped.
 */
public class SLoadingIndicatorView extends View {

    private static final int BARS = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float mPhase;

    public SLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public SLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xffff6b81);
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        mAnimator.cancel();
        mPhase = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return mAnimator.isStarted();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 24 dp square, bounded by the parent's spec through resolveSize.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Four bars with a one-bar gap between them take seven equal slots; e.g. 70 px of content
        // gives 10 px bars starting at 0, 20, 40 and 60.
        float bar = w / (BARS * 2 - 1);
        float bottom = getPaddingTop() + h;
        for (int i = 0; i < BARS; i++) {
            // While playing, the height fraction swings between 0.2 and 1.0, with each bar 1.3
            // radians ahead of the last; when stopped the heights are 0.3, 0.45, 0.6 and 0.75 from
            // left to right. Math.max sets a floor of 15% of the height.
            float level = isPlaying() ? 0.6f + 0.4f * (float) Math.sin(mPhase + i * 1.3f) : 0.3f + 0.15f * i;
            float left = getPaddingLeft() + i * 2 * bar;
            mRect.set(left, bottom - h * Math.max(0.15f, level), left + bar, bottom);
            canvas.drawRect(mRect, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator once the view is off screen.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
