/*
 * Binds the views of a TrainCategory1Activity layout to the activity's fields, wires three
 * clickable views to its click handler, and undoes both on unbind. The constructor looks up each
 * view by id under source, casts it to the field's type, and stores it in the target. The play,
 * pause and invite views also get a debouncing listener that forwards to target.onViewClicked. The
 * binding keeps the target and those three views so that unbind can clear the fields and detach
 * the listeners. unbind works once per binding, and any later call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.player.MyPlayer;

public class TrainCategory1Activity_ViewBinding<T extends TrainCategory1Activity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; null means the bindings are already
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the listener, because target.play is nulled first and can't
     * be used for that.
     */
    private View playView;

    @UiThread
    public TrainCategory1Activity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view isn't an
        // ImageView; the quoted text names the field in that error.
        target.mImageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageHead'", ImageView.class);
        target.mViewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'mViewAlpha'");
        target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", RelativeLayout.class);
        target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", MyPlayer.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", ProgressBar.class);
        // Looked up untyped first so the one reference can be cast for the field, stored for
        // unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
        target.play = Utils.castView(view, R.id.play, "field 'play'", ImageButton.class);
        playView = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // play, pause and invite all call this same method, so the activity must tell them
                // apart by clickedView's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "field 'pause' and method 'onViewClicked'");
        target.pause = Utils.castView(view, R.id.pause, "field 'pause'", ImageButton.class);
        pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
        target.mLayoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLayoutMedia = Utils.findRequiredViewAsType(source, R.id.layout_media, "field 'mLayoutMedia'", RelativeLayout.class);
        target.mTvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'mTvMaster'", TextView.class);
        target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
        target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutPrice2 = Utils.findRequiredViewAsType(source, R.id.layout_price2, "field 'mLayoutPrice2'", LinearLayout.class);
        target.mSlash = Utils.findRequiredViewAsType(source, R.id.slash, "field 'mSlash'", TextView.class);
        // Invite is the third and last view with a listener; it must also get a matching entry in
        // unbind.
        view = Utils.findRequiredView(source, R.id.invite, "field 'mInvite' and method 'onViewClicked'");
        target.mInvite = Utils.castView(view, R.id.invite, "field 'mInvite'", ImageView.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * These fields are declared after the constructor, but Java lets it assign them regardless of
     * their position in the class.
     */
    private View pauseView;
    private View inviteView;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since this.target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageHead = null;
        target.mViewAlpha = null;
        target.mLayoutImage = null;
        target.mVideoplayer = null;
        target.mSeekBar = null;
        target.play = null;
        target.pause = null;
        target.tv_startTime = null;
        target.mTvEndTime = null;
        target.mLayoutAudio = null;
        target.mTvTitle = null;
        target.mLayoutMedia = null;
        target.mTvMaster = null;
        target.mTvIntro = null;
        target.mTvAllNum = null;
        target.mTvPrice = null;
        target.mRecyclerView = null;
        target.mLayoutPrice2 = null;
        target.mSlash = null;
        target.mInvite = null;

        // Detaching the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;

        // Cleared last, after all fields and listeners, so only a complete unbind arms the guard
        // above.
        this.target = null;
    }
}
