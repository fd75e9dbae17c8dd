/*
 * Binds the views of one activity's layout to that activity's fields and routes clicks on thirteen
 * of them to its single onViewClicked(View) handler, then undoes both in unbind(). The
 * one-argument constructor uses the activity's window decor view as the root; the two-argument
 * constructor does every lookup against the root it is given. Each lookup is required, so a
 * missing id or a view of the wrong type throws while binding. The binding keeps the activity and
 * every clickable view in its own fields so that unbind() can null the activity's fields and
 * detach the listeners; unbind() works once only.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

/**
 * Holds the bound activity plus one reference per view that got a click listener; nothing else is
 * kept between construction and unbind().
 */
public class HomeworkWriteNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind(); a null value is what marks the
     * bindings as already cleared.
     */
    private HomeworkWriteNewActivity target;

    /**
     * Each of these thirteen fields holds one view whose click listener was set in the
     * constructor, kept only so unbind() can remove that listener; the name suffixes carry no
     * meaning used by the code.
     */
    private View view7f090942;
    private View view7f09085f;
    private View view7f090944;
    private View view7f0904dd;
    private View view7f0909aa;
    private View view7f090943;
    private View view7f090953;
    private View view7f0904d1;
    private View view7f0904ce;
    private View view7f0908fb;
    private View view7f0903ab;
    private View view7f09039f;
    private View view7f0908c1;

    /**
     * Finds views in the activity's decor view, so the activity's content layout must already be
     * set, or the first required lookup throws.
     */
    public HomeworkWriteNewActivity_ViewBinding(HomeworkWriteNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all lookups against the given root in a fixed order, and each of the thirteen clickable
     * views gets its own listener that forwards to the same activity method.
     */
    public HomeworkWriteNewActivity_ViewBinding(final HomeworkWriteNewActivity target, View view) {
        this.target = target;

        target.mEtContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mTvEditNum = Utils.findRequiredViewAsType(view, R.id.tv_edit_num, "field 'mTvEditNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvAddAudio = Utils.findRequiredViewAsType(view, R.id.tv_add_audio, "field 'mTvAddAudio'", TextView.class);
        // The parameter view is reused below as scratch for each clickable view, so view1 keeps
        // the original root; every lookup after the first clickable view must search view1, not
        // view.
        View view1 = view;
        // At this point view is still the root, so this first search is against it; the message
        // names both the field and the handler so a failure points at what was missing.
        view = Utils.findRequiredView(view, R.id.tv_record_audio, "field 'mTvRecordAudio' and method 'onViewClicked'");
        // The cast checks that the found view is a TextView and throws with the given field name
        // if it is not.
        target.mTvRecordAudio = Utils.castView(view, R.id.tv_record_audio, "field 'mTvRecordAudio'", TextView.class);
        // Kept so unbind() can reach this view again to clear its listener.
        view7f090942 = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view through unchanged, so the activity must
                // tell the thirteen sources apart by the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(view1, R.id.tv_choice_audio, "field 'mTvChoiceAudio' and method 'onViewClicked'");
        target.mTvChoiceAudio = Utils.castView(view, R.id.tv_choice_audio, "field 'mTvChoiceAudio'", TextView.class);
        view7f09085f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(view1, R.id.tv_record_start, "field 'mTvRecordStart' and method 'onViewClicked'");
        target.mTvRecordStart = Utils.castView(view, R.id.tv_record_start, "field 'mTvRecordStart'", TextView.class);
        view7f090944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call and are not kept in this
        // binding, since unbind() only needs to null the activity's field.
        target.mTvTime = Utils.findRequiredViewAsType(view1, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(view1, R.id.ll_record_stop, "field 'mLlRecordStop' and method 'onViewClicked'");
        target.mLlRecordStop = Utils.castView(view, R.id.ll_record_stop, "field 'mLlRecordStop'", LinearLayout.class);
        view7f0904dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvStartTime = Utils.findRequiredViewAsType(view1, R.id.tv_startTime, "field 'mTvStartTime'", TextView.class);
        // Bound as AppCompatSeekBar, while mSeekBar1 further down is bound as a plain SeekBar;
        // each cast must match the class used in the layout.
        target.mSeekBar = Utils.findRequiredViewAsType(view1, R.id.seekBar, "field 'mSeekBar'", AppCompatSeekBar.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(view1, R.id.tv_endTime, "field 'mTvEndTime'", TextView.class);
        target.mLlSeekBar = Utils.findRequiredViewAsType(view1, R.id.ll_seekBar, "field 'mLlSeekBar'", LinearLayout.class);
        view = Utils.findRequiredView(view1, R.id.tv_try_play, "field 'mTvTryPlay' and method 'onViewClicked'");
        target.mTvTryPlay = Utils.castView(view, R.id.tv_try_play, "field 'mTvTryPlay'", TextView.class);
        view7f0909aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(view1, R.id.tv_record_restart, "field 'mTvRecordRestart' and method 'onViewClicked'");
        target.mTvRecordRestart = Utils.castView(view, R.id.tv_record_restart, "field 'mTvRecordRestart'", TextView.class);
        view7f090943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlPlayControl = Utils.findRequiredViewAsType(view1, R.id.ll_play_control, "field 'mLlPlayControl'", LinearLayout.class);
        target.mLlRecordAudio = Utils.findRequiredViewAsType(view1, R.id.ll_record_audio, "field 'mLlRecordAudio'", LinearLayout.class);
        view = Utils.findRequiredView(view1, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        view7f090953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mTvContent is bound to the id tv_content, while the field tv_content further down is
        // bound to a different id, tv_content_zl; the field names and ids do not line up one to
        // one.
        target.mTvContent = Utils.findRequiredViewAsType(view1, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(view1, R.id.ll_playing_anim, "field 'mLlPlayingAnim' and method 'onViewClicked'");
        target.mLlPlayingAnim = Utils.castView(view, R.id.ll_playing_anim, "field 'mLlPlayingAnim'", LinearLayout.class);
        view7f0904d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(view1, R.id.ll_play_btn, "field 'mLlPlayBtn' and method 'onViewClicked'");
        target.mLlPlayBtn = Utils.castView(view, R.id.ll_play_btn, "field 'mLlPlayBtn'", LinearLayout.class);
        view7f0904ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitleZl = Utils.findRequiredViewAsType(view1, R.id.tv_title_zl, "field 'mTvTitleZl'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(view1, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mLlZl = Utils.findRequiredViewAsType(view1, R.id.ll_zl, "field 'mLlZl'", LinearLayout.class);
        view = Utils.findRequiredView(view1, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
        target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        view7f0908fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields named with underscores are bound in the same way as the m-prefixed ones; only the
        // field names differ.
        target.fl_text = Utils.findRequiredViewAsType(view1, R.id.fl_text, "field 'fl_text'", FrameLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(view1, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The field tv_content takes the view with id tv_content_zl, not the view with id
        // tv_content, which already went to mTvContent.
        target.tv_content = Utils.findRequiredViewAsType(view1, R.id.tv_content_zl, "field 'tv_content'", TextView.class);
        target.tv_expend = Utils.findRequiredViewAsType(view1, R.id.tv_expend, "field 'tv_expend'", TextView.class);
        target.tv_copy = Utils.findRequiredViewAsType(view1, R.id.tv_copy, "field 'tv_copy'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(view1, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        // The play and pause images are separate clickable views, each with its own listener, both
        // sending clicks to the same handler.
        view = Utils.findRequiredView(view1, R.id.iv_play_audio, "field 'mPlay' and method 'onViewClicked'");
        target.mPlay = Utils.castView(view, R.id.iv_play_audio, "field 'mPlay'", ImageView.class);
        view7f0903ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(view1, R.id.iv_pause_audio, "field 'mPause' and method 'onViewClicked'");
        target.mPause = Utils.castView(view, R.id.iv_pause_audio, "field 'mPause'", ImageView.class);
        view7f09039f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSeekBar1 = Utils.findRequiredViewAsType(view1, R.id.seekBar1, "field 'mSeekBar1'", SeekBar.class);
        target.mTvStartTime1 = Utils.findRequiredViewAsType(view1, R.id.tv_startTime1, "field 'mTvStartTime1'", TextView.class);
        target.mTvEndTime1 = Utils.findRequiredViewAsType(view1, R.id.tv_endTime1, "field 'mTvEndTime1'", TextView.class);
        target.mRlAudio = Utils.findRequiredViewAsType(view1, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type with this id satisfies it.
        target.view_audio_layout = Utils.findRequiredView(view1, R.id.view_audio_layout, "field 'view_audio_layout'");
        target.recycler_require = Utils.findRequiredViewAsType(view1, R.id.recycler_require, "field 'recycler_require'", RecyclerView.class);
        // Gets only a click listener and no activity field; view7f0908c1 is the sole reference to
        // it, and unbind() relies on that reference.
        view = Utils.findRequiredView(view1, R.id.tv_huida, "method 'onViewClicked'");
        view7f0908c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run at most once per binding; after it, the activity's bound fields are null and none
     * of these views forwards clicks any more.
     */
    @Override
    public void unbind() {
        HomeworkWriteNewActivity target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so even if a later step throws, the binding already
        // counts as unbound.
        this.target = null;

        // Nulling every field the constructor set lets the views be released while the activity
        // lives on; any activity code that runs after this must not use these fields.
        target.mEtContent = null;
        target.mTvEditNum = null;
        target.mRecyclerView = null;
        target.mTvAddAudio = null;
        target.mTvRecordAudio = null;
        target.mTvChoiceAudio = null;
        target.mTvRecordStart = null;
        target.mTvTime = null;
        target.mLlRecordStop = null;
        target.mTvStartTime = null;
        target.mSeekBar = null;
        target.mTvEndTime = null;
        target.mLlSeekBar = null;
        target.mTvTryPlay = null;
        target.mTvRecordRestart = null;
        target.mLlPlayControl = null;
        target.mLlRecordAudio = null;
        target.mTvSave = null;
        target.mTvContent = null;
        target.mLlPlayingAnim = null;
        target.mLlPlayBtn = null;
        target.mTvTitleZl = null;
        target.mTvTotalTime = null;
        target.mLlZl = null;
        target.mTvName = null;
        target.fl_text = null;
        target.tv_title = null;
        target.tv_content = null;
        target.tv_expend = null;
        target.tv_copy = null;
        target.mNestedScrollView = null;
        target.mPlay = null;
        target.mPause = null;
        target.mSeekBar1 = null;
        target.mTvStartTime1 = null;
        target.mTvEndTime1 = null;
        target.mRlAudio = null;
        target.view_audio_layout = null;
        target.recycler_require = null;

        // Each listener captured the activity through target, so removing the listener from each
        // stored view cuts the views' path back to the activity; the stored reference is then
        // dropped as well.
        view7f090942.setOnClickListener(null);
        view7f090942 = null;
        view7f09085f.setOnClickListener(null);
        view7f09085f = null;
        view7f090944.setOnClickListener(null);
        view7f090944 = null;
        view7f0904dd.setOnClickListener(null);
        view7f0904dd = null;
        view7f0909aa.setOnClickListener(null);
        view7f0909aa = null;
        view7f090943.setOnClickListener(null);
        view7f090943 = null;
        view7f090953.setOnClickListener(null);
        view7f090953 = null;
        view7f0904d1.setOnClickListener(null);
        view7f0904d1 = null;
        view7f0904ce.setOnClickListener(null);
        view7f0904ce = null;
        view7f0908fb.setOnClickListener(null);
        view7f0908fb = null;
        view7f0903ab.setOnClickListener(null);
        view7f0903ab = null;
        view7f09039f.setOnClickListener(null);
        view7f09039f = null;
        // The view with no activity field is cleared here too, through its stored reference, in
        // the same way as the views that also have fields.
        view7f0908c1.setOnClickListener(null);
        view7f0908c1 = null;
    }
}
