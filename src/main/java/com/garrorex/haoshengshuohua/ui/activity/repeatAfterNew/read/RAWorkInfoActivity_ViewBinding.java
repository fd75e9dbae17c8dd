/*
 * Looks up the views of RAWorkInfoActivity's layout by resource id, stores them in the activity's
 * fields, and attaches click listeners that forward to the activity's handler methods; unbind
 * undoes both. This object must be constructed after the activity's content view is set, because
 * every lookup is required: a missing id or a wrong view type throws at once, and the message
 * quotes the field and method names. Eight clickable views are kept in private fields here only so
 * unbind can detach their listeners. Four of them are bound for clicks alone and never reach the
 * activity. After unbind the instance cannot be reused, because a second call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RAWorkInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private RAWorkInfoActivity target;

    /**
     * Clickable views remembered only so unbind can clear their listeners. Each is assigned in the
     * constructor, so unbind assumes none of them is null.
     */
    private View tvCheckView;
    private View playingAnimView;
    private View playingBtnView;
    private View zhongBtnView;
    private View shareBtn1View;
    private View shareBtn2View;
    private View shareBtnView;
    private View showCommentView;

    /**
     * Uses the window's decor view as the search root, so ids are resolved across the whole
     * activity window rather than one subtree.
     */
    @UiThread
    public RAWorkInfoActivity_ViewBinding(RAWorkInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Source is the root searched for every id. The target is final so the anonymous listeners can
     * call into it.
     */
    @UiThread
    public RAWorkInfoActivity_ViewBinding(final RAWorkInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // One lookup serves both the tv_right field and the click handler, and the description
        // string names both so a failed lookup reports each.
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_right' and method 'onRadioButtonOnClick'");
        target.tv_right = Utils.castView(view, R.id.tv_check, "field 'tv_right'", TextView.class);
        tvCheckView = view;
        // The debouncing listener filters quick repeat clicks before they reach the activity. It
        // passes the clicked view, which is the only way onRadioButtonOnClick can tell this view
        // apart from the two share buttons that also call it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonOnClick(p0);
            }
        });
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableTextView'", ExpandableTextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.rawork_info_comment_count, "field 'tvCommentCount'", TextView.class);
        target.tvCommenttext = Utils.findRequiredViewAsType(source, R.id.rawork_info_comment_text, "field 'tvCommenttext'", TextView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_photo, "field 'iv_photo'", CircleImageView.class);
        // Tapping the playing animation calls stopBtnPlayer, while the separate play button below
        // calls startBtnPlayer. Neither handler takes the view.
        view = Utils.findRequiredView(source, R.id.ra_readinfo_playinganim, "field 'playerAnimView' and method 'stopBtnPlayer'");
        target.playerAnimView = Utils.castView(view, R.id.ra_readinfo_playinganim, "field 'playerAnimView'", LinearLayout.class);
        playingAnimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopBtnPlayer();
            }
        });
        view = Utils.findRequiredView(source, R.id.ra_readinfo_playingbtn, "field 'btn_player' and method 'startBtnPlayer'");
        target.btn_player = Utils.castView(view, R.id.ra_readinfo_playingbtn, "field 'btn_player'", LinearLayout.class);
        playingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startBtnPlayer();
            }
        });
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.rawork_info_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.rawork_info_time, "field 'tv_time'", TextView.class);
        target.tv_in_time = Utils.findRequiredViewAsType(source, R.id.rawork_info_intime, "field 'tv_in_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rawork_info_btn_zhong, "field 'rawork_info_btn_zhong' and method 'btnZhong'");
        target.rawork_info_btn_zhong = Utils.castView(view, R.id.rawork_info_btn_zhong, "field 'rawork_info_btn_zhong'", TextView.class);
        zhongBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnZhong();
            }
        });
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.rawork_info_sharelayout, "field 'shareLayout'", LinearLayout.class);
        target.iv_share1 = Utils.findRequiredViewAsType(source, R.id.rawork_info_share_img1, "field 'iv_share1'", ImageView.class);
        target.iv_share2 = Utils.findRequiredViewAsType(source, R.id.rawork_info_share_img2, "field 'iv_share2'", ImageView.class);
        target.iv_jianbian = Utils.findRequiredViewAsType(source, R.id.id_expand_jianbian, "field 'iv_jianbian'", ImageView.class);
        // Share buttons 1 and 2 are not stored on the activity. Only their listeners exist, and
        // they reuse onRadioButtonOnClick with the clicked view.
        view = Utils.findRequiredView(source, R.id.rawork_info_share_btn1, "method 'onRadioButtonOnClick'");
        shareBtn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rawork_info_share_btn2, "method 'onRadioButtonOnClick'");
        shareBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonOnClick(p0);
            }
        });
        // Only a listener is attached for each of these two views, and btnShare and
        // showCommentDialog take no arguments.
        view = Utils.findRequiredView(source, R.id.rawork_info_btn_share, "method 'btnShare'");
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.rawork_info_show_comment, "method 'showCommentDialog'");
        showCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCommentDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local, then nulls the field before clearing anything. A second
        // unbind therefore sees null and throws instead of touching the views again.
        RAWorkInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // lives on. Any code that reads these fields after unbind gets null.
        target.tv_title = null;
        target.tv_right = null;
        target.mIvLevel = null;
        target.recyclerView = null;
        target.expandableTextView = null;
        target.tvCommentCount = null;
        target.tvCommenttext = null;
        target.iv_photo = null;
        target.playerAnimView = null;
        target.btn_player = null;
        target.tv_nickname = null;
        target.tv_time = null;
        target.tv_in_time = null;
        target.rawork_info_btn_zhong = null;
        target.iv_vip = null;
        target.shareLayout = null;
        target.iv_share1 = null;
        target.iv_share2 = null;
        target.iv_jianbian = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer hold it.
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        playingAnimView.setOnClickListener(null);
        playingAnimView = null;
        playingBtnView.setOnClickListener(null);
        playingBtnView = null;
        zhongBtnView.setOnClickListener(null);
        zhongBtnView = null;
        shareBtn1View.setOnClickListener(null);
        shareBtn1View = null;
        shareBtn2View.setOnClickListener(null);
        shareBtn2View = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        showCommentView.setOnClickListener(null);
        showCommentView = null;
    }
}
