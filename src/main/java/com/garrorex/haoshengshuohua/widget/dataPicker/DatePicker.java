/*
 * Draws one month by hand on a grid seven cells wide: the year-month title in the first row,
 * Sunday-first weekday names in the second, then each day placed according to the weekday of the
 * month's first day. Days in the shared DPCManager set get the decor background when a decor is
 * set, and today is drawn in yellow. setDate, setTodayDisplay and setDPDecor store their value and
 * redraw.
 */
package com.garrorex.haoshengshuohua.widget.dataPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

/**
 * A month calendar: the month's title, the week days and a grid of days; the days held by
 * {@link DPCManager} get the decor background.
 */
public class DatePicker extends View {

    /**
     * Sunday first, matching Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mRect = new Rect();
    private int mYear;
    private int mMonth;
    private boolean mTodayDisplay = true;
    private DPDecor mDecor;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** month is 1 to 12. */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        invalidate();
    }

    public void setFestivalDisplay(boolean display) {
    }

    public void setHolidayDisplay(boolean display) {
    }

    public void setDeferredDisplay(boolean display) {
    }

    public void setTodayDisplay(boolean display) {
        mTodayDisplay = display;
        invalidate();
    }

    /** Only NONE (no day can be picked) is used. */
    public void setMode(DPMode mode) {
    }

    public void setDPDecor(DPDecor decor) {
        mDecor = decor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Eight rows of cells hold the title, the weekday names and up to six weeks; width 700
        // gives cell 100 and height 800.
        setMeasuredDimension(width, width / 7 * 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cell = getWidth() / 7;
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(cell * 0.4f);
        canvas.drawText(mYear + "-" + mMonth, getWidth() / 2f, cell * 0.65f, mPaint);
        mPaint.setTextSize(cell * 0.3f);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2f, cell * 1.6f, mPaint);
        }
        Calendar c = Calendar.getInstance();
        int todayY = c.get(Calendar.YEAR), todayM = c.get(Calendar.MONTH) + 1, todayD = c.get(Calendar.DAY_OF_MONTH);
        // clear drops the time fields, so only the year, the 0-based month and day 1 are set.
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        mPaint.setTextSize(cell * 0.35f);
        for (int d = 1; d <= days; d++) {
            int index = first + d - 1;
            int left = index % 7 * cell;
            // Row 2 is the first row of days; a month starting on Wednesday has first 3, so day 5
            // has index 7, column 0, row 3, and the largest index, 6 + 31 - 1 = 36, lands in row
            // 7, the last.
            int top = (index / 7 + 2) * cell;
            mRect.set(left, top, left + cell, top + cell);
            if (mDecor != null && DPCManager.getInstance().isDecorBG(mYear, mMonth, d)) {
                mDecor.drawDecorBG(canvas, mRect, mPaint);
            }
            boolean today = mTodayDisplay && mYear == todayY && mMonth == todayM && d == todayD;
            // The color is set after the decor call, so the digit's color does not depend on what
            // the decor left in the shared paint.
            mPaint.setColor(today ? Color.YELLOW : Color.WHITE);
            canvas.drawText(String.valueOf(d), mRect.centerX(), mRect.centerY() + cell * 0.12f, mPaint);
        }
    }
}
