// Stand-in for SwipeMenuRecyclerView's SwipeMenuItem (com.yanzhenjie.recyclerview.swipe): one menu button.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Unlike the library's item, there is no weight, typeface or drawable setter; buildMenu reads
 * these fields directly.
 */
public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    int imageRes;
    String text;
    int textSize = 16;
    int textColor = 0xFF000000;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        imageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
