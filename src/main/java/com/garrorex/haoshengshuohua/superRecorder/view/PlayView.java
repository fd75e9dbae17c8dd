/*
 * Stretches the whole volume list across the view width and redraws whenever the list or the play
 * fraction changes. Nothing here plays audio; the caller drives setPlayPercent.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 试听进度：整段录音的音量波形铺满宽度，已播放的部分着色，并画一条进度线
 */
public class PlayView extends View {
    /**
     * Same scale as CutView, so a volume of 40 or more fills the whole height.
     */
    private static final double MAX_VOLUME = 40;
    private final List<Double> volumes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float playPercent;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No requestLayout is needed because the view's size does not depend on the number of values.
     */
    public void setListVolume(List<Double> list) {
        List<Double> copy = new ArrayList<>(list);
        volumes.clear();
        volumes.addAll(copy);
        invalidate();
    }

    /**
     * @param playPercent 已播放比例 0-1
     */
    public void setPlayPercent(float playPercent) {
        this.playPercent = Math.max(0, Math.min(1, playPercent));
        invalidate();
    }

    public float getPlayPercent() {
        return playPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int count = volumes.size();
        if (count > 0) {
            // For example, 300 px and 100 values give 3 px slots with 2 px bars.
            float slot = (float) width / count;
            float bar = Math.max(1, slot * 2 / 3);
            for (int i = 0; i < count; i++) {
                float x = i * slot;
                // A bar is coloured once its left edge lies before the progress position.
                paint.setColor(x < width * playPercent ? 0xFFFF5A5F : Color.LTGRAY);
                double v = Math.max(0, Math.min(1, volumes.get(i) / MAX_VOLUME));
                float half = (float) Math.max(1, v * height / 2);
                canvas.drawRect(x, height / 2f - half, x + bar, height / 2f + half, paint);
            }
        }
        paint.setColor(0xFFFF5A5F);
        float line = width * playPercent;
        // Draws a 2 px line centred on the progress position, even when the list is empty.
        canvas.drawRect(line - 1, 0, line + 1, height, paint);
    }
}
