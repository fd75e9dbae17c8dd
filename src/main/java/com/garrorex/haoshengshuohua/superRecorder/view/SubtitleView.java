/*
 * Parses the text into SubtitleEntry items and lays each one out to the view width. For each entry
 * it stores the scroll offset that puts the entry's centre at the vertical middle of the view.
 * offset holds the content position currently shown at that middle, and onDraw, lineAt and the
 * scroll animation all work out positions from it. The current entry uses a larger paint, so
 * initEntries runs again whenever the current line or the view size changes.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 提词器：正文按 SubtitleEntry 分行竖排，当前行高亮并滚到中间；点一行回调 OnPlayClickListener。
 * 没有内容时显示 label
 */
public class SubtitleView extends View {
    private final TextPaint normalPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint currentPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * Vertical gap between entries; when a tap is hit-tested, it counts as part of the entry above
     * it.
     */
    private final float dividerHeight;
    private final GestureDetector gestureDetector;
    private List<SubtitleEntry> entries = new ArrayList<>();
    private String label = "";
    private int currentLine;
    private float offset;
    private ValueAnimator animator;
    private OnPlayClickListener onPlayClickListener;

    public interface OnPlayClickListener {
        /**
         * @return 是否处理了这次点击
         */
        boolean onPlayClick(int position);
    }

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(Color.GRAY);
        // The current line is drawn 10% larger, so changing it changes entry heights and offsets.
        currentPaint.setTextSize(textSize * 1.1f);
        currentPaint.setColor(0xFFFF5A5F);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to go on and report the single
                // tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int line = lineAt(e.getY());
                if (line >= 0 && onPlayClickListener != null) {
                    return onPlayClickListener.onPlayClick(line);
                }
                return false;
            }
        });
    }

    /**
     * @param content 正文
     * @param name    追加在最后一行的文字（如朗读者），可为空
     */
    public void loadLrc(String content, String name) {
        List<SubtitleEntry> list = SubtitleEntry.parseLrc(content, name);
        // A null parse result becomes an empty list, and the label is shown instead.
        entries = list == null ? new ArrayList<SubtitleEntry>() : list;
        currentLine = 0;
        offset = 0;
        // Layout happens here only if the view already has a width; otherwise onSizeChanged does
        // it.
        initEntries();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    public List<SubtitleEntry> getSubtitleEntryList() {
        return entries;
    }

    /**
     * 把第 position 行设为当前行并平滑滚到中间
     */
    public void scrollTo(int position) {
        if (entries.isEmpty()) return;
        // Out-of-range positions are clamped, so -3 becomes 0 and anything past the end becomes
        // the last entry.
        currentLine = Math.max(0, Math.min(position, entries.size() - 1));
        // The entries are laid out again so the new current entry uses the larger paint before its
        // offset is read.
        initEntries();
        // Any running scroll is cancelled so that two animations do not both change offset.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, entries.get(currentLine).getOffset());
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initEntries();
        // After a resize the view jumps straight to the current line without animating.
        if (!entries.isEmpty()) offset = entries.get(currentLine).getOffset();
    }

    /**
     * Lays out every entry and stores the scroll offset that centres it.
     */
    private void initEntries() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || entries.isEmpty()) return;
        float top = 0;
        for (int i = 0; i < entries.size(); i++) {
            SubtitleEntry entry = entries.get(i);
            entry.init(i == currentLine ? currentPaint : normalPaint, width);
            // For example, heights of 60 and 40 with a 16 px gap give offsets of 30 and 60+16+20 =
            // 96.
            entry.setOffset(top + entry.getHeight() / 2f);
            top += entry.getHeight() + dividerHeight;
        }
    }

    private int lineAt(float y) {
        // Starts from the same top as onDraw and steps by height plus gap, so a tap maps to the
        // entry drawn under it.
        float top = getHeight() / 2f - offset;
        for (int i = 0; i < entries.size(); i++) {
            float bottom = top + entries.get(i).getHeight() + dividerHeight;
            if (y >= top && y < bottom) return i;
            top = bottom;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (entries.isEmpty()) {
            // The label is centred horizontally by the layout and vertically by the translate
            // below; the width is at least 1.
            StaticLayout layout = new StaticLayout(label, normalPaint, Math.max(getWidth(), 1),
                    Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            canvas.save();
            canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restore();
            return;
        }
        float top = getHeight() / 2f - offset;
        for (SubtitleEntry entry : entries) {
            StaticLayout layout = entry.getStaticLayout();
            if (layout == null) continue;
            // Only entries that overlap the view are drawn, but top still advances for the others.
            if (top + entry.getHeight() > 0 && top < getHeight()) {
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                layout.draw(canvas);
                canvas.restore();
            }
            top += entry.getHeight() + dividerHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the gesture detector first and fall back to the default handling only when
        // it does not consume them.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
