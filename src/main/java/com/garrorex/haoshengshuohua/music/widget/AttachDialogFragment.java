package com.garrorex.haoshengshuohua.music.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * A DialogFragment that keeps the activity it is attached to in mContext.
 */
public class AttachDialogFragment extends DialogFragment {

    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }
}
