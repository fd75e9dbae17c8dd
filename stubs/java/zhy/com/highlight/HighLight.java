// Stand-in for HighLight (zhy.com.highlight): a dimming guide mask laid over the activity's window; taps go to
// the click callback (or remove it), next() steps through the highlights and removes the mask after the last.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {
    private final Context mContext;
    private boolean mAutoRemove = true;
    private boolean mNext;
    private View mMask;
    private HighLightInterface.OnLayoutCallback mLayoutCallback;
    private HighLightInterface.OnClickCallback mClickCallback;
    private HighLightInterface.OnRemoveCallback mRemoveCallback;

    public HighLight(Context context) {
        mContext = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback callback) {
        mLayoutCallback = callback;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        mClickCallback = callback;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        mRemoveCallback = callback;
        return this;
    }

    public HighLight show() {
        if (mMask != null || !(mContext instanceof Activity)) return this;
        final ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        mMask = new View(mContext);
        // The mask is one flat dim colour over the whole window with no cut-outs, unlike the
        // library, whose mask leaves the areas of the added highlight views uncovered; this stub
        // has no method to add any highlight.
        mMask.setBackgroundColor(0xCC000000);
        mMask.setClickable(true);
        mMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallback != null) mClickCallback.onClick();
                else if (mAutoRemove) remove();
            }
        });
        decor.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMask.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMask != null) mMask.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mLayoutCallback != null) mLayoutCallback.onLayouted();
            }
        });
        return this;
    }

    /** No highlight views were added, so the step after the mask is the end: the guide is removed. */
    public HighLight next() {
        if (mMask == null || !mNext) return this;
        remove();
        return this;
    }

    public HighLight remove() {
        if (mMask == null) return this;
        ViewGroup parent = (ViewGroup) mMask.getParent();
        if (parent != null) parent.removeView(mMask);
        mMask = null;
        if (mRemoveCallback != null) mRemoveCallback.onRemove();
        return this;
    }
}
