/*
 * Grid image view that, in delete mode, draws a translucent disc with a white cross at its top
 * right corner and runs the delete action when a touch lifts on that corner. The adapter sets both
 * the mode and the action through setDeleteMode.
 */
package com.garrorex.haoshengshuohua.widget.nineGridView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * One image of the nine-grid; in edit mode it shows a delete mark at its top right corner, and a
 * tap on the mark deletes the image.
 */
public class NgvChildImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDeleteMode;
    private Runnable mOnDelete;

    public NgvChildImageView(Context context) {
        this(context, null);
    }

    public NgvChildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    void setDeleteMode(boolean deleteMode, Runnable onDelete) {
        mDeleteMode = deleteMode;
        mOnDelete = onDelete;
        invalidate();
    }

    private float markRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the square bounding the mark, twice its 10 dp radius on each side. Every
        // event inside it is consumed, so a touch there never reaches the image's click listener,
        // and only the lift deletes.
        float r = markRadius() * 2;
        if (mDeleteMode && event.getX() > getWidth() - r && event.getY() < r) {
            if (event.getAction() == MotionEvent.ACTION_UP && mOnDelete != null) {
                mOnDelete.run();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDeleteMode) {
            float r = markRadius();
            float cx = getWidth() - r;
            mPaint.setColor(0x99000000);
            canvas.drawCircle(cx, r, r, mPaint);
            mPaint.setColor(Color.WHITE);
            // Each arm of the cross reaches half the radius from the centre in both directions.
            float d = r / 2;
            canvas.drawLine(cx - d, r - d, cx + d, r + d, mPaint);
            canvas.drawLine(cx + d, r - d, cx - d, r + d, mPaint);
        }
    }
}
