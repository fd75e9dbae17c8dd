/*
 * Binds audio lesson rows and controls their playback. The mPlayer field holds the current player
 * and thisPosition holds the row it belongs to. A play tap on another row stops and drops the old
 * player, then creates one bound to that row's icons and elapsed-time text and loads the sound URL
 * on a background thread. The first row plays for everyone; any other row needs permission, an
 * is_vip2 of 1 or a purchase, or else a popup offers VIP or course purchase while the activity
 * window is dimmed. Each row also has a share button.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.InterlinguaBean;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.ui.activity.videoCourse.mingrenshouke.PurchaseAntenatalDatalActivity;
import com.garrorex.haoshengshuohua.ui.activity.vip.VipIntroduceNewActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 功能描述；普通话适配器
 */

public class InterlinguaAdapter extends BaseQuickAdapter<InterlinguaBean, BaseViewHolder> {
    /**
     * Player for the row at thisPosition, or null when nothing has started or the last one was
     * stopped; convert checks it to choose which icon a row shows.
     */
    public PlayerNoProgressUtil mPlayer;
    /**
     * Index of the row last given a player; -1 matches no row, so at first no row shows the stop
     * icon.
     */
    private int thisPosition = -1;
    /**
     * Row index read from the tag of the last clicked icon.
     */
    private int currentPos = 0;
    /**
     * Kept for backgroundAlpha, which dims this activity's window while the purchase popup is
     * open.
     */
    private Activity activity;
    private LayoutInflater mLayoutInflater;

    public InterlinguaAdapter(@Nullable List<InterlinguaBean> data, Activity activity) {
        super(R.layout.item_interlingua, data);
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }


    @Override
    protected void convert(BaseViewHolder helper, final InterlinguaBean item) {
        // The position at bind time is captured for this row's tags and click closures.
        final int position = helper.getLayoutPosition();
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        final TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_total_time = helper.getView(R.id.tv_total_time);
        final ImageView iv_playing = helper.getView(R.id.iv_playing);
        final ImageView iv_stop = helper.getView(R.id.iv_stop);
        ImageView iv_free = helper.getView(R.id.iv_free);
        TextView tv_share = helper.getView(R.id.tv_share);

        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), iv_photo);
        tv_name.setText(item.getTitle());
        // sound_duration is parsed and multiplied by 1000 before formatting. For example, "90"
        // becomes 90000. A null, empty or non-numeric value leaves the total time blank.
        try {
            tv_total_time.setText("/" + DateUtil.getMyTime(Integer.valueOf(item.getSound_duration()) * 1000));
        } catch (NumberFormatException e) {
            tv_total_time.setText("");
        }
        // Rows are recycled, so each bind sets both icons again: only the row whose index equals
        // thisPosition shows the stop icon, and only while a player exists.
        boolean playingRow = mPlayer != null && position == thisPosition;
        iv_playing.setVisibility(playingRow ? View.GONE : View.VISIBLE);
        iv_stop.setVisibility(playingRow ? View.VISIBLE : View.GONE);
        int isVip2 = PreferenceManager.getInstance().getIsVip2();
        // The free badge can appear only on row 0, and is hidden there once isVip2 is 1; this
        // matches the click rule that lets row 0 play without checks.
        if (position == 0) {
            if (isVip2 == 1) {
                iv_free.setVisibility(View.GONE);
            } else {
                iv_free.setVisibility(View.VISIBLE);
            }
        } else {
            iv_free.setVisibility(View.GONE);
        }
        iv_playing.setTag(position);
        iv_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    playPosition(v);
                } else {
                    // Any one of three grants play: is_permission of 1, is_vip2 of 1 on the VIP
                    // info, or is_buy of 1. getVipInfoBean must return an object for these checks.
                    if ((item.getVipInfoBean().getIs_permission() == 1) ||
                            (item.getVipInfoBean().getIs_vip2() == 1) ||
                            (item.getIs_buy() == 1)) {
                        playPosition(v);
                    } else {
                        showPurchase(item);
                    }
                }
            }

            private void playPosition(View v) {
                currentPos = (Integer) v.getTag();
                // On a different row, the old player is stopped and cleared before the new one is
                // made, so two rows do not play together.
                if (thisPosition != currentPos) {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                    mPlayer = new PlayerNoProgressUtil(iv_playing, iv_stop, tv_start_time);
                    thisPosition = currentPos;
                    // A final local copy lets the thread use the player created here even if
                    // mPlayer is replaced or cleared before the thread runs.
                    final PlayerNoProgressUtil player = mPlayer;
                    // playUrl runs on a new thread, off the UI thread, while the icons below
                    // switch at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    iv_playing.setVisibility(View.GONE);
                    iv_stop.setVisibility(View.VISIBLE);
                } else {
                    // On the same row again, for example after its stop tap, the icons switch, and
                    // a new player is made only if mPlayer was cleared.
                    iv_playing.setVisibility(View.GONE);
                    iv_stop.setVisibility(View.VISIBLE);
                    if (mPlayer == null) {
                        mPlayer = new PlayerNoProgressUtil(iv_playing, iv_stop, tv_start_time);
                    }
                    final PlayerNoProgressUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    // thisPosition is set here on the calling thread, so it matches this row
                    // before the background thread runs.
                    thisPosition = currentPos;
                }
            }
        });
        iv_stop.setTag(position);
        iv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop acts only on the row that owns the player. thisPosition is left unchanged,
                // so a later play tap on this row takes the same-row branch.
                currentPos = (Integer) view.getTag();
                if (currentPos == thisPosition) {
                    iv_playing.setVisibility(View.VISIBLE);
                    iv_stop.setVisibility(View.GONE);
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context is cast to Activity for sharing; each share result only
                // shows a toast.
                ShareUtils.getInstance().share(((Activity) mContext), item.getShare_title(), item.getShare_cons(), item.getShare_img(), item.getShare_url(), new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA platform) {
                        ToastUtils.showShort(mContext, "分享成功");
                    }

                    @Override
                    public void fail(SHARE_MEDIA platform) {
                        ToastUtils.showShort(mContext, "分享失败");
                    }

                    @Override
                    public void cancel(SHARE_MEDIA platform) {
                        ToastUtils.showShort(mContext, "分享取消");

                    }
                });
            }
        });
    }

    //弹框提示跳转到会员或课程购买页
    private void showPurchase(final InterlinguaBean item) {
        // The layout is inflated without a parent, then shown as a full-screen popup titled with
        // the item's series title.
        View popupView = mLayoutInflater.inflate(R.layout.popwindow_antenatal, null);
        Button btnVip = (Button) popupView.findViewById(R.id.btn_vip);
        Button btnCourse = (Button) popupView.findViewById(R.id.btn_course);
        ImageButton btnCancel = (ImageButton) popupView.findViewById(R.id.btn_cancel);
        TextView tv_title1 = (TextView) popupView.findViewById(R.id.tv_title1);
        tv_title1.setText(item.getSeriesTitle());
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable, outside touch and focus let the popup be dismissed by a tap
        // outside it or by the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // The window is dimmed to 0.3 before the popup shows; the dismiss listener undoes this.
        backgroundAlpha(0.3f);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button starts its screen and then dismisses the popup, which also restores
                // the window alpha.
                mContext.startActivity(new Intent(mContext, VipIntroduceNewActivity.class));
                popupWindow.dismiss();
            }
        });
        btnCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseAntenatalDatalActivity.gotoPurchaseActivity(mContext, 2);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha in the activity window's attributes: 1.0 is fully opaque, and lower
        // values such as 0.3 make the window more transparent behind the popup.
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mWindow.setAttributes(lp);
    }
}
