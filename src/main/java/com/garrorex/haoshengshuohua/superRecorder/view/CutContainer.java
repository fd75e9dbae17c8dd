/*
 * RelativeLayout that adds one stored integer, cutViewLength, which callers set through
 * setCutViewLength; measuring, layout and drawing are left to RelativeLayout itself.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CutContainer extends RelativeLayout {

    private int cutViewLength = 0;

    public CutContainer(Context context) {
        super(context);
    }

    public CutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCutViewLength(int cutViewLength){
        this.cutViewLength = cutViewLength;
    }
}
