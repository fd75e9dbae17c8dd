/*
 * Popup that wraps one content view in a white rounded bubble with a triangular pointer toward an
 * anchor. show first sets the pointer side, which pads the inner layout for it. It then measures
 * the bubble to learn its size and uses that with the anchor's window position to choose where to
 * open. The layout draws the box inside the padding and the pointer in the padding strip, with the
 * pointer's centre bubbleOffset px along the edge.
 */
package com.garrorex.haoshengshuohua.widget.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A speech-bubble menu beside a view: below it (Gravity.BOTTOM), above it (TOP), left (LEFT) or
 * right (RIGHT) of it, with its pointer bubbleOffset px along the bubble's edge.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleLayout mBubbleLayout;

    public BubblePopupWindow(Context context) {
        super(context);
        mBubbleLayout = new BubbleLayout(context);
        setContentView(mBubbleLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setBubbleView(View view) {
        mBubbleLayout.removeAllViews();
        mBubbleLayout.addView(view);
    }

    public void show(View anchor, int gravity, float bubbleOffset, int offsetX) {
        mBubbleLayout.setArrow(gravity, bubbleOffset);
        // The popup has not been laid out yet, so an unconstrained measure gives its natural size,
        // pointer padding included.
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = mBubbleLayout.getMeasuredWidth();
        int h = mBubbleLayout.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int x = loc[0] + offsetX;
        int y = loc[1];
        // Any gravity other than TOP, LEFT and RIGHT opens below the anchor. For an anchor at
        // (100, 400), 80 × 40, and a bubble 200 × 120, BOTTOM opens at (100 + offsetX, 440), TOP
        // at (100 + offsetX, 280) and RIGHT at (180 + offsetX, 400).
        switch (gravity) {
            case Gravity.TOP:
                y -= h;
                break;
            case Gravity.LEFT:
                x = loc[0] - w + offsetX;
                break;
            case Gravity.RIGHT:
                x = loc[0] + anchor.getWidth() + offsetX;
                break;
            default:
                y += anchor.getHeight();
                break;
        }
        // The coordinates are in the anchor's window; NO_GRAVITY makes them the popup's top left
        // corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private static class BubbleLayout extends FrameLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mRect = new RectF();
        private final int mArrow;
        private final float mRadius;
        private int mGravity = Gravity.BOTTOM;
        private float mOffset;

        BubbleLayout(Context context) {
            super(context);
            // A FrameLayout skips its own onDraw unless this is turned off, and the bubble is
            // drawn there.
            setWillNotDraw(false);
            float density = context.getResources().getDisplayMetrics().density;
            // The pointer's depth and half its base width are 8 dp; the corner radius is 6 dp.
            mArrow = (int) (8 * density);
            mRadius = 6 * density;
            mPaint.setColor(Color.WHITE);
        }

        void setArrow(int gravity, float offset) {
            mGravity = gravity;
            mOffset = offset;
            // the pointer stands on the side that faces the anchor
            setPadding(gravity == Gravity.RIGHT ? mArrow : 0, gravity == Gravity.BOTTOM ? mArrow : 0,
                    gravity == Gravity.LEFT ? mArrow : 0, gravity == Gravity.TOP ? mArrow : 0);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            mRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
            boolean vertical = mGravity == Gravity.LEFT || mGravity == Gravity.RIGHT;
            // Keeps the pointer's centre at least its half width plus the corner radius from
            // either end of the edge, so the pointer never overlaps a rounded corner. At density 2
            // (16 px pointer, 12 px radius) on a 200 px wide bubble, the centre stays between 28
            // and 172, so an offset of 10 draws at 28.
            float max = (vertical ? h : w) - mArrow - mRadius;
            float c = Math.max(mArrow + mRadius, Math.min(mOffset, max));
            mPath.reset();
            // Each triangle has its base on the rounded box's edge and its tip on the view's outer
            // edge facing the anchor. The default case draws the upward pointer used for BOTTOM.
            switch (mGravity) {
                case Gravity.TOP:
                    mPath.moveTo(c - mArrow, mRect.bottom);
                    mPath.lineTo(c, h);
                    mPath.lineTo(c + mArrow, mRect.bottom);
                    break;
                case Gravity.LEFT:
                    mPath.moveTo(mRect.right, c - mArrow);
                    mPath.lineTo(w, c);
                    mPath.lineTo(mRect.right, c + mArrow);
                    break;
                case Gravity.RIGHT:
                    mPath.moveTo(mRect.left, c - mArrow);
                    mPath.lineTo(0, c);
                    mPath.lineTo(mRect.left, c + mArrow);
                    break;
                default:
                    mPath.moveTo(c - mArrow, mRect.top);
                    mPath.lineTo(c, 0);
                    mPath.lineTo(c + mArrow, mRect.top);
                    break;
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
