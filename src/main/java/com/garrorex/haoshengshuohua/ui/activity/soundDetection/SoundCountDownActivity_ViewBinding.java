/*
 * Looks up the required countdown TextView under the given root and assigns it to
 * SoundCountDownActivity, and nulls it on unbind; the one-argument constructor searches the
 * activity's decor view.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

public class SoundCountDownActivity_ViewBinding implements Unbinder {
    private SoundCountDownActivity target;

    public SoundCountDownActivity_ViewBinding(SoundCountDownActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SoundCountDownActivity_ViewBinding(SoundCountDownActivity target, View source) {
        this.target = target;

        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SoundCountDownActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCount = null;
    }
}
