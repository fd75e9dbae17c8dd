/*
 * A TextView that always reports itself as focused, so marquee scrolling, which needs focus, can
 * run without the view ever holding real focus.
 */
package com.garrorex.haoshengshuohua.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @description: 可以滚动的TextView  支持滚动的条件是 TextView 必须获取到焦点
 */

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 强行返回true，欺骗系统这个TextView已经获得焦点了
        return true;
    }

    /**
     * Left empty so that real focus changes skip TextView's own handling.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
