// Stand-in for MZBanner's MZBannerView (com.zhouwei.mzbanner): a looping, auto-turning banner of holder-made
// pages with dots; the app's own widget.banner.MZBannerView already does that work, so this one extends it.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;

public class MZBannerView<T> extends com.garrorex.haoshengshuohua.widget.banner.MZBannerView<T> {

    public MZBannerView(Context context) {
        super(context);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
