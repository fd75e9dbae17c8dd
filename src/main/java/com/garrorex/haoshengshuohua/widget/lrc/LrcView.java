/*
 * Lyric view. loadLrc turns LRC text into two parallel lists, ascending times in ms and their
 * lines, and resets the highlight and drag offset. updateTime chooses the highlighted line, and
 * onDraw stacks lines one line height apart around the vertical centre, shifted by the drag offset
 * that onTouchEvent accumulates. After a drag beyond touch slop, the line nearest the centre is
 * offered to the listener, and the highlight moves there only if the listener returns true.
 */
package com.garrorex.haoshengshuohua.widget.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics in LRC form ("[mm:ss.xx]line"), scrolled so that the line of the play position stands in
 * the middle in the current colour. Dragging the lyrics and letting go offers the line in the middle
 * to the play-click listener.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        /** Returns true when playing went to that time. */
        boolean onPlayClick(long time);
    }

    /**
     * Captures minutes, seconds and an optional fraction after a dot or colon, as in [01:02.50] or
     * [01:02].
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    private final List<Long> mTimes = new ArrayList<>();
    private final List<String> mTexts = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor = Color.WHITE;
    private int mCurrentColor = Color.WHITE;
    private float mLineHeight;
    private int mCurrentLine;
    private float mOffset;
    private float mLastY;
    private boolean mDragging;
    private OnPlayClickListener mOnPlayClickListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(16 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLineHeight = 32 * density;
        mNormalColor = 0x99ffffff;
    }

    public void loadLrc(String lrcText) {
        mTimes.clear();
        mTexts.clear();
        mCurrentLine = 0;
        mOffset = 0;
        if (!TextUtils.isEmpty(lrcText)) {
            List<long[]> order = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            // Each timestamp of a line yields its own entry, so [00:10][00:20]Hi gives two entries
            // with text Hi. Only tags that follow one another from the start of the line count; a
            // line without a leading tag adds nothing.
            for (String line : lrcText.split("\\r?\\n")) {
                Matcher m = TIME.matcher(line);
                List<Long> times = new ArrayList<>();
                int end = 0;
                while (m.find() && m.start() == end) {
                    long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                    if (m.group(3) != null) {
                        String f = m.group(3);
                        // Two fraction digits are hundredths (×10), one digit is tenths (×100),
                        // and any other length is taken as milliseconds. [01:02.50] gives 60000 +
                        // 2000 + 500 = 62500 ms.
                        ms += f.length() == 2 ? Long.parseLong(f) * 10 : Long.parseLong(f) * (f.length() == 1 ? 100 : 1);
                    }
                    times.add(ms);
                    end = m.end();
                }
                String text = line.substring(end).trim();
                for (Long t : times) {
                    // Pairs the time with the index of its text, so each text follows its time
                    // through the sort.
                    order.add(new long[]{t, texts.size()});
                    texts.add(text);
                }
            }
            // Collections.sort is stable, so lines with equal times keep their order in the file.
            Collections.sort(order, (a, b) -> Long.compare(a[0], b[0]));
            for (long[] o : order) {
                mTimes.add(o[0]);
                mTexts.add(texts.get((int) o[1]));
            }
        }
        invalidate();
    }

    public void setCurrentColor(int color) {
        mCurrentColor = color;
        invalidate();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        mOnPlayClickListener = listener;
    }

    /** Moves the highlight to the line of the given play position (ms). */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < mTimes.size(); i++) {
            if (mTimes.get(i) <= time) {
                line = i;
            } else {
                break;
            }
        }
        mCurrentLine = line;
        // While a finger drags, the offset is kept so the lyrics do not jump back under it.
        if (!mDragging) {
            mOffset = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTexts.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int line = Math.round(mCurrentLine - mOffset / mLineHeight);
                line = Math.max(0, Math.min(mTexts.size() - 1, line));
                // A cancel, or a movement within touch slop, offers no line.
                boolean dragged = event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(mOffset) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged && mOnPlayClickListener != null && mOnPlayClickListener.onPlayClick(mTimes.get(line))) {
                    mCurrentLine = line;
                }
                mOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f + mOffset;
        float x = getWidth() / 2f;
        for (int i = 0; i < mTexts.size(); i++) {
            float y = centerY + (i - mCurrentLine) * mLineHeight;
            if (y < -mLineHeight || y > getHeight() + mLineHeight) {
                continue;
            }
            mPaint.setColor(i == mCurrentLine ? mCurrentColor : mNormalColor);
            // Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
            // vertically on y.
            canvas.drawText(mTexts.get(i), x, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
