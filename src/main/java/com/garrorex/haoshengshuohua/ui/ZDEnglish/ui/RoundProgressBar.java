/*
 * Each setProgress clamps the value and invalidates. onDraw then fits a ring inside the view's
 * smaller side, paints a grey full circle, draws a blue arc clockwise from the top, and writes the
 * percentage in the centre.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 学习进度圆环：setProgress(0–100) 画出已学的弧和中间的百分数。
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamping keeps the arc within one turn, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        float half = Math.min(getWidth(), getHeight()) / 2f;
        // Insetting by the stroke width keeps the ring inside the square. For example, a 120x120
        // view gives stroke 10 and an oval from 10 to 110.
        oval.set(getWidth() / 2f - half + stroke, getHeight() / 2f - half + stroke,
                getWidth() / 2f + half - stroke, getHeight() / 2f + half - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xff));
        // -90 starts the arc at twelve o'clock; the float sweep gives 90 degrees for a progress of
        // 25.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(half / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + half / 6, paint);
    }
}
