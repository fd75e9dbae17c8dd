/*
 * Keeps a list of volume values and draws one fixed-width bar for each, so its natural width grows
 * with the list. When it sits inside a scroll view, the host passes in the viewport width, the
 * scroll offset and the selection. getFromAndToPercent turns these into fractions of the whole
 * length, and onDraw colours the bars that fall inside them.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 音量波形：每个音量值画一根竖条。录音页边录边 addVolume（超出宽度时显示最新的部分）；
 * 剪辑页放在 MyHorizontalScrollView 里，setRange 给出选择框在可见宽度上的百分比，
 * setScrollX 给出滚动位置（只记下，不滚动自身），由此算出选中部分占全长的比例
 */
public class CutView extends View {
    /**
     * A volume of 40 or more draws a full-height bar, and 20 draws a half-height bar.
     */
    private static final double MAX_VOLUME = 40;
    private final List<Double> volumes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barWidth;
    /**
     * Each value takes barWidth plus a 1dp gap, so getMaxLength equals the count times step.
     */
    private final int step;
    private int fixedHeight;
    /**
     * Zero means there is no scroll-view context, and in that case every bar is coloured as
     * selected.
     */
    private int hsvWidth;
    private int offsetX;
    private float[] range = {0, 100};

    public CutView(Context context, int height, List<Double> list) {
        this(context, null);
        fixedHeight = height;
        if (list != null) volumes.addAll(list);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = dp(2);
        step = barWidth + dp(1);
    }

    private int dp(float value) {
        // The value never drops below one pixel, so bars and gaps stay visible on low-density
        // screens.
        return Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void addVolume(double volume) {
        volumes.add(volume);
        // requestLayout is needed because the measured width depends on the number of values.
        requestLayout();
        invalidate();
    }

    public void clear() {
        volumes.clear();
        requestLayout();
        invalidate();
    }

    public void setListVolume(List<Double> list) {
        List<Double> copy = new ArrayList<>(list);
        volumes.clear();
        volumes.addAll(copy);
        requestLayout();
        invalidate();
    }

    /**
     * 波形总长（像素）
     */
    public int getMaxLength() {
        return volumes.size() * step;
    }

    public void setHsvWidth(int hsvWidth) {
        this.hsvWidth = hsvWidth;
    }

    /**
     * @param range 选择框两端在可见宽度上的百分比 0-100
     */
    public void setRange(float[] range) {
        this.range = new float[]{range[0], range[1]};
        invalidate();
    }

    @Override
    public void setScrollX(int value) {
        // super is not called, so the view itself never moves; only the drawing and the selection
        // maths use this value.
        offsetX = value;
        invalidate();
    }

    /**
     * 选中部分两端占全长的比例；终点可能大于 1（选择框超出了波形）
     */
    public float[] getFromAndToPercent() {
        int max = getMaxLength();
        if (max == 0) return new float[]{0, 0};
        // For example, offsetX 300, hsvWidth 600, a range of 25 to 75 and a length of 1500 give
        // (300+150)/1500 = 0.3 and (300+450)/1500 = 0.5.
        return new float[]{(offsetX + range[0] / 100f * hsvWidth) / max, (offsetX + range[1] / 100f * hsvWidth) / max};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : Math.max(getMaxLength(), getSuggestedMinimumWidth());
        int height = fixedHeight > 0 ? fixedHeight : getDefaultSize(dp(120), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // When the bars are wider than the view, they shift left so the newest value ends at the
        // right edge.
        int shift = Math.max(0, getMaxLength() - getWidth());
        float[] selected = getFromAndToPercent();
        int max = getMaxLength();
        for (int i = 0; i < volumes.size(); i++) {
            int x = i * step - shift;
            if (x + barWidth < 0) continue;
            // part is the bar's left edge as a fraction of the full length.
            float part = max == 0 ? 0 : (float) (i * step) / max;
            boolean in = hsvWidth == 0 || (part >= selected[0] && part <= selected[1]);
            paint.setColor(in ? 0xFFFF5A5F : Color.LTGRAY);
            double v = Math.max(0, Math.min(1, volumes.get(i) / MAX_VOLUME));
            // Bars are centred vertically, and half is at least 1 px so silence still shows as a
            // line.
            float half = (float) Math.max(1, v * height / 2);
            canvas.drawRect(x, height / 2f - half, x + barWidth, height / 2f + half, paint);
        }
    }
}
