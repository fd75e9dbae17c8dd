/*
 * Draws three balls spaced 120 degrees apart on a circle and spins them by having a repeating
 * ValueAnimator feed the angle into onDraw. The animator runs only while the view is attached and
 * shown. Attach and visibility changes go through updateAnimation, and detach cancels it. When the
 * parent leaves the size open, the view takes 40 dp square.
 */
package com.garrorex.haoshengshuohua.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading sign: three coloured balls turning round the centre while it is shown.
 */
public class ThreeBallRotationProgressBar extends View {

    private static final int[] COLORS = {0xffff6b81, 0xff4fc3f7, 0xffffd54f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Configured in the constructor for one linear turn per second, repeating without end. Each
     * update stores the angle and redraws.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 360f);
    private float mAngle;

    public ThreeBallRotationProgressBar(Context context) {
        this(context, null);
    }

    public ThreeBallRotationProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp in pixels, for example 120 on a density-3 screen. resolveSize lets an exact parent
        // spec win and caps the size at an at-most limit.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ball radius is a quarter of the half-size, and the orbit is the half-size minus that
        // radius, so the balls reach the edge without clipping. On a 120 px view, r = 15 and orbit
        // = 45.
        float r = Math.min(cx, cy) / 4;
        float orbit = Math.min(cx, cy) - r;
        for (int i = 0; i < COLORS.length; i++) {
            // Each ball is offset by i * 120 degrees and all share mAngle. With y pointing down, a
            // growing angle turns the balls clockwise on screen.
            double a = Math.toRadians(mAngle + i * 120);
            mPaint.setColor(COLORS[i]);
            canvas.drawCircle(cx + (float) (orbit * Math.cos(a)), cy + (float) (orbit * Math.sin(a)), r, mPaint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach, so no updates keep invalidating a view that has left the window.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        // isShown also checks ancestors, so hiding a parent stops the animation. The isStarted
        // check avoids restarting, which would jump back to angle 0.
        if (isAttachedToWindow() && isShown()) {
            if (!mAnimator.isStarted()) {
                mAnimator.start();
            }
        } else {
            mAnimator.cancel();
        }
    }
}
