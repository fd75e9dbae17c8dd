/*
 * Looks up the activity's views by id, stores them in the activity's fields, and routes clicks on
 * thirteen of those views to two of its handlers. The constructor does all lookups and listener
 * setup in one pass, and the activity's `onViewClicked` and `onTabOnClick` methods are reached
 * only through the debouncing listeners attached here. `unbind` undoes both halves: it nulls every
 * field it filled on the activity, then detaches each listener through the private View fields at
 * the bottom. `unbind` may run once; a second call throws because `target` has already been
 * cleared.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;

/**
 * Holds the one activity being bound plus the thirteen clickable views, so that `unbind` can reach
 * both the activity's fields and the listeners without looking anything up again.
 */
public class GradenAddLessonNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind`, and null afterwards; `unbind` relies on that null
     * to detect a repeated call.
     */
    private GradenAddLessonNewActivity target;

    /**
     * Uses the window's decor view as the search root. The activity's layout must therefore
     * already be set, or the first required lookup fails and the constructor throws before any
     * field is bound.
     */
    public GradenAddLessonNewActivity_ViewBinding(GradenAddLessonNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom and each required one throws if its id is absent or has the wrong
     * type. A failure partway leaves the fields above it already assigned on `target` and the rest
     * untouched, and no binding object is returned to unbind them.
     */
    public GradenAddLessonNewActivity_ViewBinding(final GradenAddLessonNewActivity target, View source) {
        this.target = target;

        // The quoted description is used only to build the error message when the view is missing
        // or of the wrong type. It does not affect which view is found.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_pic2, "field 'recyclerView2'", RecyclerView.class);
        target.addRecordLayout1 = Utils.findRequiredViewAsType(source, R.id.add_lesson_add_record_layout1, "field 'addRecordLayout1'", LinearLayout.class);

        // Clickable views follow a fixed pattern: find as a plain View, cast for the activity's
        // field, keep the uncast reference in a private field for `unbind`, then attach the
        // listener. Whether the cast succeeds or fails, the same View instance is what receives
        // the listener.
        View view = Utils.findRequiredView(source, R.id.add_lesson_add_record_btn1, "field 'btn_addRecord' and method 'onViewClicked'");
        target.btn_addRecord = Utils.castView(view, R.id.add_lesson_add_record_btn1, "field 'btn_addRecord'", LinearLayout.class);
        addRecordBtn1View = view;
        // The debouncing listener ignores a further click that arrives before it re-enables
        // itself, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same `onViewClicked` handler receives clicks from seven different views here
                // and below. The View argument is the only thing that tells the handler which one
                // fired.
                target.onViewClicked(v);
            }
        });

        target.iv_addrecord_start1 = Utils.findRequiredViewAsType(source, R.id.add_record_start1, "field 'iv_addrecord_start1'", ImageView.class);
        target.iv_addrecord_stop1 = Utils.findRequiredViewAsType(source, R.id.add_record_stopiv1, "field 'iv_addrecord_stop1'", ImageView.class);
        target.tv_addrecord_time1 = Utils.findRequiredViewAsType(source, R.id.add_record_stoptime1, "field 'tv_addrecord_time1'", TextView.class);
        target.tv_addrecord_start1 = Utils.findRequiredViewAsType(source, R.id.add_record_starttv1, "field 'tv_addrecord_start1'", TextView.class);
        target.recordSuccessLayout1 = Utils.findRequiredViewAsType(source, R.id.add_lesson_record_success1, "field 'recordSuccessLayout1'", LinearLayout.class);
        target.tv_recordSuccesstime1 = Utils.findRequiredViewAsType(source, R.id.add_record_success_time1, "field 'tv_recordSuccesstime1'", TextView.class);
        target.laba1 = Utils.findRequiredViewAsType(source, R.id.iv_laba, "field 'laba1'", ImageView.class);
        View view1 = Utils.findRequiredView(source, R.id.add_lesson_add_record_btn2, "field 'addRecordLayout2' and method 'onViewClicked'");
        target.addRecordLayout2 = Utils.castView(view1, R.id.add_lesson_add_record_btn2, "field 'addRecordLayout2'", LinearLayout.class);
        addRecordBtn2View = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The second recorder's views mirror the first group above, with ids ending in 2 instead
        // of 1. Code that touches one group usually needs the matching change in the other.
        target.recordSuccessLayout2 = Utils.findRequiredViewAsType(source, R.id.add_lesson_record_success2, "field 'recordSuccessLayout2'", LinearLayout.class);
        target.tv_recordSuccesstime2 = Utils.findRequiredViewAsType(source, R.id.add_record_success_time2, "field 'tv_recordSuccesstime2'", TextView.class);
        target.iv_addrecord_start2 = Utils.findRequiredViewAsType(source, R.id.add_record_start2, "field 'iv_addrecord_start2'", ImageView.class);
        target.iv_addrecord_stop2 = Utils.findRequiredViewAsType(source, R.id.add_record_stopiv2, "field 'iv_addrecord_stop2'", ImageView.class);
        target.tv_addrecord_time2 = Utils.findRequiredViewAsType(source, R.id.add_record_stoptime2, "field 'tv_addrecord_time2'", TextView.class);
        target.tv_addrecord_start2 = Utils.findRequiredViewAsType(source, R.id.add_record_starttv2, "field 'tv_addrecord_start2'", TextView.class);
        target.laba2 = Utils.findRequiredViewAsType(source, R.id.iv_laba2, "field 'laba2'", ImageView.class);

        // Each EditText is bound next to a TextView whose id ends in `_num`. No listeners are
        // attached to either here, so any link between them is made elsewhere in the activity.
        target.ed_zhuti = Utils.findRequiredViewAsType(source, R.id.ed_zhuti, "field 'ed_zhuti'", EditText.class);
        target.tv_zhuti = Utils.findRequiredViewAsType(source, R.id.tv_zhuti_num, "field 'tv_zhuti'", TextView.class);
        target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tv_content'", TextView.class);
        target.ed_jiyu = Utils.findRequiredViewAsType(source, R.id.ed_jiyu, "field 'ed_jiyu'", EditText.class);
        target.tv_jiyu_num = Utils.findRequiredViewAsType(source, R.id.tv_jiyu_num, "field 'tv_jiyu_num'", TextView.class);

        // Bound as a `NestedScrollView`; if the layout uses a different class under this id, the
        // cast check throws at construction.
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mIvPointer = Utils.findRequiredViewAsType(source, R.id.iv_pointer, "field 'mIvPointer'", ImageView.class);

        // Six tab views, this one and the five that follow, all route to `onTabOnClick`, which
        // again must tell them apart from the View argument.
        View view2 = Utils.findRequiredView(source, R.id.lesson_add_medio, "field 'tv_medio' and method 'onTabOnClick'");
        target.tv_medio = Utils.castView(view2, R.id.lesson_add_medio, "field 'tv_medio'", TextView.class);
        medioTabView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOnClick(v);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.lesson_add_video, "field 'tv_video' and method 'onTabOnClick'");
        target.tv_video = Utils.castView(view3, R.id.lesson_add_video, "field 'tv_video'", TextView.class);
        videoTabView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOnClick(v);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.lesson_add_text, "field 'tv_text' and method 'onTabOnClick'");
        target.tv_text = Utils.castView(view4, R.id.lesson_add_text, "field 'tv_text'", TextView.class);
        textTabView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOnClick(v);
            }
        });

        // A second set of the same three tabs, with ids suffixed 1, is wired to the same handler
        // as the first set.
        View view5 = Utils.findRequiredView(source, R.id.lesson_add_medio1, "field 'tv_medio1' and method 'onTabOnClick'");
        target.tv_medio1 = Utils.castView(view5, R.id.lesson_add_medio1, "field 'tv_medio1'", TextView.class);
        medio1TabView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOnClick(v);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.lesson_add_video1, "field 'tv_video1' and method 'onTabOnClick'");
        target.tv_video1 = Utils.castView(view6, R.id.lesson_add_video1, "field 'tv_video1'", TextView.class);
        video1TabView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOnClick(v);
            }
        });

        View view7 = Utils.findRequiredView(source, R.id.lesson_add_text1, "field 'tv_text1' and method 'onTabOnClick'");
        target.tv_text1 = Utils.castView(view7, R.id.lesson_add_text1, "field 'tv_text1'", TextView.class);
        text1TabView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabOnClick(v);
            }
        });

        // These layouts are bound without listeners.
        target.textLayout = Utils.findRequiredViewAsType(source, R.id.lesson_add_text_layout, "field 'textLayout'", LinearLayout.class);
        target.textLayout1 = Utils.findRequiredViewAsType(source, R.id.lesson_add_text_layout1, "field 'textLayout1'", LinearLayout.class);
        target.medioLayout = Utils.findRequiredViewAsType(source, R.id.lesson_add_medio_layout, "field 'medioLayout'", LinearLayout.class);
        target.medioLayout1 = Utils.findRequiredViewAsType(source, R.id.lesson_add_medio_layout1, "field 'medioLayout1'", LinearLayout.class);


        // The last five clickable views are bound for their listener only. No activity field
        // receives them, so the private field is their sole reference and is what `unbind` uses to
        // detach the listener.
        View view8 = Utils.findRequiredView(source, R.id.add_lesson_new_action, "method 'onViewClicked'");
        addLessonNewActionView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view9 = Utils.findRequiredView(source, R.id.add_record_btn_del2, "method 'onViewClicked'");
        addRecordBtnDel2View = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view10 = Utils.findRequiredView(source, R.id.add_record_player2, "method 'onViewClicked'");
        addRecordPlayer2View = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view11 = Utils.findRequiredView(source, R.id.add_record_player, "method 'onViewClicked'");
        addRecordPlayerView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view12 = Utils.findRequiredView(source, R.id.add_record_btn_del, "method 'onViewClicked'");
        addRecordBtnDelView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads `target` into a local so the field can be cleared before the activity's fields are
        // nulled.
        GradenAddLessonNewActivity target = this.target;
        // A second `unbind`, or one after construction threw, finds `target` null and fails here
        // instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first makes any later call fail at the check above.
        this.target = null;

        // After this point every view field on the activity is null, so activity code that runs
        // after `unbind` and touches these fields gets a NullPointerException.
        target.recyclerView = null;
        target.recyclerView2 = null;
        target.addRecordLayout1 = null;
        target.btn_addRecord = null;
        target.iv_addrecord_start1 = null;
        target.iv_addrecord_stop1 = null;
        target.tv_addrecord_time1 = null;
        target.tv_addrecord_start1 = null;
        target.recordSuccessLayout1 = null;
        target.tv_recordSuccesstime1 = null;
        target.laba1 = null;
        target.addRecordLayout2 = null;
        target.recordSuccessLayout2 = null;
        target.tv_recordSuccesstime2 = null;
        target.iv_addrecord_start2 = null;
        target.iv_addrecord_stop2 = null;
        target.tv_addrecord_time2 = null;
        target.tv_addrecord_start2 = null;
        target.laba2 = null;
        target.ed_zhuti = null;
        target.tv_zhuti = null;
        target.ed_content = null;
        target.tv_content = null;
        target.ed_jiyu = null;
        target.tv_jiyu_num = null;
        target.mNestedScrollView = null;
        target.mIvPointer = null;
        target.tv_medio = null;
        target.tv_video = null;
        target.tv_text = null;
        target.tv_medio1 = null;
        target.tv_video1 = null;
        target.tv_text1 = null;
        target.textLayout = null;
        target.textLayout1 = null;
        target.medioLayout = null;
        target.medioLayout1 = null;

        // Each anonymous listener captured the final `target`. Removing the listeners stops the
        // views from keeping the activity reachable, and nulling the private fields drops this
        // object's hold on the views. All thirteen fields set in the constructor are cleared here.
        addRecordBtn1View.setOnClickListener(null);
        addRecordBtn1View = null;
        addRecordBtn2View.setOnClickListener(null);
        addRecordBtn2View = null;
        medioTabView.setOnClickListener(null);
        medioTabView = null;
        videoTabView.setOnClickListener(null);
        videoTabView = null;
        textTabView.setOnClickListener(null);
        textTabView = null;
        medio1TabView.setOnClickListener(null);
        medio1TabView = null;
        video1TabView.setOnClickListener(null);
        video1TabView = null;
        text1TabView.setOnClickListener(null);
        text1TabView = null;
        addLessonNewActionView.setOnClickListener(null);
        addLessonNewActionView = null;
        addRecordBtnDel2View.setOnClickListener(null);
        addRecordBtnDel2View = null;
        addRecordPlayer2View.setOnClickListener(null);
        addRecordPlayer2View = null;
        addRecordPlayerView.setOnClickListener(null);
        addRecordPlayerView = null;
        addRecordBtnDelView.setOnClickListener(null);
        addRecordBtnDelView = null;
    }

    /**
     * Declared after their use, which Java permits. Each field is assigned once in the constructor
     * and nulled once in `unbind`.
     */
    private View addRecordBtn1View;
    private View addRecordBtn2View;
    private View medioTabView;
    private View videoTabView;
    private View textTabView;
    private View medio1TabView;
    private View video1TabView;
    private View text1TabView;
    private View addLessonNewActionView;
    private View addRecordBtnDel2View;
    private View addRecordPlayer2View;
    private View addRecordPlayerView;
    private View addRecordBtnDelView;
}
