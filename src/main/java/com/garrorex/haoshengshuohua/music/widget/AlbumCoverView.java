/*
 * Draws a record whose motion comes from two ValueAnimators. One loops the disc angle from 0 to
 * 360 every 20 seconds. The other swings the needle between its play and pause angles in 300 ms.
 * Each update invalidates, so onDraw repaints from mDiscAngle and mNeedleAngle. start and pause
 * drive both animators, initNeedle places the needle without animation, setCoverBitmap swaps the
 * picture inside the disc, and both animators are cancelled when the view leaves the window.
 */
package com.garrorex.haoshengshuohua.music.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The record of the playing screen: the round cover on a black disc that turns while playing, and
 * a needle that lies on the disc while playing and swings off it when paused.
 */
public class AlbumCoverView extends View {

    /**
     * Needle angles in degrees for canvas.rotate; the pause angle turns the needle 25 degrees
     * counterclockwise round its base.
     */
    private static final float NEEDLE_PLAY = 0f;
    private static final float NEEDLE_PAUSE = -25f;

    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final ValueAnimator mRotation = ValueAnimator.ofFloat(0f, 360f);
    private ValueAnimator mNeedleAnimator;
    private Bitmap mCover;
    private float mDiscAngle;
    private float mNeedleAngle = NEEDLE_PAUSE;

    public AlbumCoverView(Context context) {
        this(context, null);
    }

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDiscPaint.setColor(0xff111111);
        mNeedlePaint.setColor(0xffdddddd);
        mNeedlePaint.setStrokeCap(Paint.Cap.ROUND);
        // A 6 dp stroke, converted to pixels with the screen density.
        mNeedlePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        mRotation.setDuration(20000);
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.setInterpolator(new LinearInterpolator());
        // mDiscAngle keeps the last angle so a later start after a cancel can continue from it.
        mRotation.addUpdateListener(animation -> {
            mDiscAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /** Puts the needle on the disc when playing, off it otherwise, without moving it. */
    public void initNeedle(boolean isPlaying) {
        mNeedleAngle = isPlaying ? NEEDLE_PLAY : NEEDLE_PAUSE;
        invalidate();
    }

    public void setCoverBitmap(Bitmap bitmap) {
        mCover = bitmap;
        mCoverPaint.setShader(bitmap == null ? null
                : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    public void start() {
        // After pause the animator still counts as started, so resume continues from the paused
        // angle. After a cancel it is restarted at the fraction matching mDiscAngle, e.g. 90
        // degrees gives 0.25, so the disc does not jump back to 0.
        if (mRotation.isStarted()) {
            mRotation.resume();
        } else {
            mRotation.setCurrentFraction(mDiscAngle / 360f);
            mRotation.start();
        }
        moveNeedle(NEEDLE_PLAY);
    }

    public void pause() {
        mRotation.pause();
        moveNeedle(NEEDLE_PAUSE);
    }

    private void moveNeedle(float target) {
        // Cancelling the running swing keeps two animators from writing mNeedleAngle at once; the
        // new swing starts from the current angle, so reversing halfway turns back smoothly.
        if (mNeedleAnimator != null) {
            mNeedleAnimator.cancel();
        }
        mNeedleAnimator = ValueAnimator.ofFloat(mNeedleAngle, target).setDuration(300);
        mNeedleAnimator.addUpdateListener(animation -> {
            mNeedleAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mNeedleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        // The disc radius is 40% of the shorter side, and its bottom sits 5% of the height above
        // the view's bottom; e.g. 1000×1200 gives radius 400 and cy = 1200 - 400 - 60 = 740.
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        float cy = getHeight() - radius - getHeight() * 0.05f;
        canvas.drawCircle(cx, cy, radius, mDiscPaint);
        if (mCover != null) {
            float coverRadius = radius * 0.66f;
            // Scales the cover so its shorter side equals the diameter of the cover circle (66% of
            // the disc radius), centres it on the disc, then turns it by mDiscAngle round the
            // centre. The shader's local matrix moves the image under a fixed circle, so the
            // picture rotates. The shader is set together with mCover in setCoverBitmap, so it is
            // present here.
            float scale = coverRadius * 2 / Math.min(mCover.getWidth(), mCover.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate(cx - mCover.getWidth() * scale / 2, cy - mCover.getHeight() * scale / 2);
            mMatrix.postRotate(mDiscAngle, cx, cy);
            mCoverPaint.getShader().setLocalMatrix(mMatrix);
            canvas.drawCircle(cx, cy, coverRadius, mCoverPaint);
        }
        // the needle turns round its base, just right of the top centre
        float px = cx + radius * 0.2f;
        canvas.save();
        // Pivot at (px, 0), the needle's base on the top edge.
        canvas.rotate(mNeedleAngle, px, 0);
        canvas.drawLine(px, 0, cx + radius * 0.35f, cy - radius * 0.75f, mNeedlePaint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless rotation from invalidating a detached view; mDiscAngle keeps the last
        // angle for a later start.
        mRotation.cancel();
        if (mNeedleAnimator != null) {
            mNeedleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
