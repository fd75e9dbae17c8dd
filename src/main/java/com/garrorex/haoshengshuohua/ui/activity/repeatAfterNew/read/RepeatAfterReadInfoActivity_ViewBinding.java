/*
 * Binds RepeatAfterReadInfoActivity's views by resource id into its fields and wires seven
 * clickable views to the activity's handlers, which unbind later detaches. Every lookup is
 * required, so constructing this before the layout is set, or with a layout that lacks an id,
 * throws immediately and names the field or method. The listeners are debounced and call back into
 * the final target. unbind can run only once: it nulls the target first, so a repeat call throws.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.widget.ScrollableViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class RepeatAfterReadInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which guards against a
     * second unbind.
     */
    private RepeatAfterReadInfoActivity target;

    /**
     * Each clickable view is kept here so unbind can clear its listener. All seven are assigned in
     * the constructor.
     */
    private View playingAnimView;
    private View playingBtnView;
    private View vipNoView;
    private View selfCreateView;
    private View genduView;
    private View checkView;
    private View collectionBtnView;

    @UiThread
    public RepeatAfterReadInfoActivity_ViewBinding(RepeatAfterReadInfoActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepeatAfterReadInfoActivity_ViewBinding(final RepeatAfterReadInfoActivity target, View source) {
        this.target = target;

        // These lookups bind display-only views. The quoted field name appears in the exception if
        // an id is absent or the type does not match.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.readinfo_title, "field 'tv_title'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_contenttitle, "field 'tvContentTitle'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_nickname, "field 'tvNickName'", TextView.class);
        target.sbTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_time, "field 'sbTime'", SeekBar.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_startTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_endtime, "field 'tvEndTime'", TextView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_photo, "field 'iv_photo'", CircleImageView.class);
        target.tv_collection = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_collection, "field 'tv_collection'", TextView.class);
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.ra_readinfo_collection_img, "field 'iv_collection'", ImageView.class);
        View view;
        // The playing animation routes to stopPlayingOnClick and the play button routes to
        // playeringOnClick. Both handlers take no arguments.
        view = Utils.findRequiredView(source, R.id.ra_readinfo_playinganim, "field 'playerAnimView' and method 'stopPlayingOnClick'");
        target.playerAnimView = Utils.castView(view, R.id.ra_readinfo_playinganim, "field 'playerAnimView'", LinearLayout.class);
        playingAnimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopPlayingOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ra_readinfo_playingbtn, "field 'btn_player' and method 'playeringOnClick'");
        target.btn_player = Utils.castView(view, R.id.ra_readinfo_playingbtn, "field 'btn_player'", LinearLayout.class);
        playingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playeringOnClick();
            }
        });
        // The no-VIP layout and the self-create image share onViewClicked and pass it the clicked
        // view, so the activity must tell them apart by that view.
        view = Utils.findRequiredView(source, R.id.rl_vip_no, "field 'mRlVipNo' and method 'onViewClicked'");
        target.mRlVipNo = Utils.castView(view, R.id.rl_vip_no, "field 'mRlVipNo'", RelativeLayout.class);
        vipNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
        target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_self_create, "field 'mIvSelfCreate' and method 'onViewClicked'");
        target.mIvSelfCreate = Utils.castView(view, R.id.iv_self_create, "field 'mIvSelfCreate'", ImageView.class);
        selfCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // genduActionOnClick also receives the clicked view.
        view = Utils.findRequiredView(source, R.id.ra_readinfo_gendu, "field 'ra_readinfo_gendu' and method 'genduActionOnClick'");
        target.ra_readinfo_gendu = Utils.castView(view, R.id.ra_readinfo_gendu, "field 'ra_readinfo_gendu'", TextView.class);
        genduView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.genduActionOnClick(p0);
            }
        });
        // view_seek is stored as a plain View with no cast, so any view type with that id is
        // accepted.
        target.view_seek = Utils.findRequiredView(source, R.id.view_seek, "field 'view_seek'");
        target.tv_pro_title = Utils.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
        target.tv_pro_content = Utils.findRequiredViewAsType(source, R.id.tv_pro_content, "field 'tv_pro_content'", TextView.class);
        target.ll_pro_item = Utils.findRequiredViewAsType(source, R.id.ll_pro_item, "field 'll_pro_item'", RelativeLayout.class);
        // btn_check and the collection button are bound for clicks only, and the activity holds no
        // field for either. btn_check calls shareOnClick, while the collection button calls
        // collectiOnClick with the view.
        view = Utils.findRequiredView(source, R.id.btn_check, "method 'shareOnClick'");
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ra_readinfo_collection_btn, "method 'collectiOnClick'");
        collectionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectiOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing, so a second unbind
        // throws instead of touching the views again.
        RepeatAfterReadInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases the views, and any later read of these
        // fields gets null.
        target.tv_title = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.tvContentTitle = null;
        target.tvNickName = null;
        target.sbTime = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.iv_photo = null;
        target.tv_collection = null;
        target.iv_collection = null;
        target.playerAnimView = null;
        target.btn_player = null;
        target.mRlVipNo = null;
        target.mLlVip = null;
        target.ll_seekbar = null;
        target.mIvSelfCreate = null;
        target.ra_readinfo_gendu = null;
        target.view_seek = null;
        target.tv_pro_title = null;
        target.tv_pro_content = null;
        target.ll_pro_item = null;

        // Clearing each listener drops the anonymous listener's reference to the activity, and
        // then the view field is nulled.
        playingAnimView.setOnClickListener(null);
        playingAnimView = null;
        playingBtnView.setOnClickListener(null);
        playingBtnView = null;
        vipNoView.setOnClickListener(null);
        vipNoView = null;
        selfCreateView.setOnClickListener(null);
        selfCreateView = null;
        genduView.setOnClickListener(null);
        genduView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        collectionBtnView.setOnClickListener(null);
        collectionBtnView = null;
    }
}
