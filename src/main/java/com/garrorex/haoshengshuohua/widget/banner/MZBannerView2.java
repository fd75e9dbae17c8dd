package com.garrorex.haoshengshuohua.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The looping banner of the home and study-garden tabs; it works as {@link MZBannerView}.
 */
public class MZBannerView2<T> extends MZBannerView<T> {

    public MZBannerView2(Context context) {
        super(context);
    }

    public MZBannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
