/*
 * Backs a list of online recordings and drives their playback and deletion through a separate menu
 * view that the host passes in. convert fills only the title and the praise count. The host calls
 * playonline, stopOnline and deleteOnline with the menu view, the item and its position. One
 * player is kept in mPlayer and the last started row in thisPosition, so starting a different row
 * stops the previous player first. playUrl runs on a new thread for each play call, while the play
 * and stop panels are switched on the calling thread.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.TextBookOnLineBean;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBookOnlinesAdapter extends BaseQuickAdapter<TextBookOnLineBean, BaseViewHolder> {

    /**
     * Index of the row last started, -1 before any playback. It is compared with the tapped view's
     * tag to choose between replacing and reusing the player. stopOnline leaves it unchanged, so
     * replaying the same row after a stop takes the reuse branch, which builds a new player.
     */
    private int thisPosition = -1;
    /**
     * Taken from the tapped view's tag at the start of each playonline call.
     */
    private int currentPos = 0;
    /**
     * The single active player, shared by playonline and stopOnline, and set to null after each
     * stop.
     */
    public PlayerNoProgressUtil mPlayer;
    private Activity mActivity;

    public TextBookOnlinesAdapter(@Nullable List<TextBookOnLineBean> data, Activity activity) {
        super(R.layout.item_textbook_onlines_new, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TextBookOnLineBean item) {

        TextView tvOnlineTitle = helper.getView(R.id.tv_online_title);
        TextView tvOnlineFabulous = helper.getView(R.id.tv_online_fabulous);
        tvOnlineFabulous.setText(item.getPraise_num());
        tvOnlineTitle.setText(item.getTitle());
    }

    /**
     * 播放
     */
    public void playonline(final TextBookOnLineBean item, View mMenuView, final int position, View view) {
        // The views are looked up in mMenuView, not in a list row. The tag of `view` must hold an
        // Integer, because the cast below unboxes it and a missing tag throws.
        TextView tvStart = mMenuView.findViewById(R.id.tv_start_time);
        TextView tvStop = mMenuView.findViewById(R.id.tv_stop);
        RelativeLayout mRlStop = mMenuView.findViewById(R.id.rl_stop);
        RelativeLayout mRlPlay = mMenuView.findViewById(R.id.rl_play);
        TextView tvStopTime = mMenuView.findViewById(R.id.tv_stop_time);
        // The duration is parsed as whole seconds and multiplied by 1000 for the formatter, so
        // "65" becomes 65000. A non-numeric value shows 00:00.
        tvStopTime.setText("/" + DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        tvStop.setText(DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration()) * 1000));
        mRlPlay.setTag(position);
        // The comparison key is this tag, not `position`, so the caller has to tag views the same
        // way on every call.
        currentPos = (int) view.getTag();
        LogUtil.i("当前位置", "----->" + currentPos);
        LogUtil.i("当前播放的位置", "----->" + thisPosition);
        // When a different row is tapped, the old player is stopped and dropped before the new one
        // is built, so the previous recording stops before the next one starts.
        if (thisPosition != currentPos) { // 表示当前点击的不是播放中的item
            if (mPlayer != null) {  //如果播放对象不为空，则先关闭
                mPlayer.stop();
                mPlayer = null;
            }
            mPlayer = new PlayerNoProgressUtil(mRlPlay, mRlStop, tvStart);
            // The thread captures this local reference rather than the field, so a later
            // reassignment of mPlayer does not change which player it starts.
            final PlayerNoProgressUtil player = mPlayer;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.playUrl(item.getSound_url());
                }
            }).start();
            // The row is recorded and the panels are switched right away, without waiting for
            // playUrl on the background thread.
            thisPosition = currentPos;
            mRlPlay.setVisibility(View.GONE);
            mRlStop.setVisibility(View.VISIBLE);
        } else {    //  同一个item，复用播放对象
            // For the same row, the existing player is kept if there is one and playUrl is called
            // on it again. A new player is made only when mPlayer is null, for example after
            // stopOnline.
            mRlPlay.setVisibility(View.GONE);
            mRlStop.setVisibility(View.VISIBLE);
            if (mPlayer == null)
                mPlayer = new PlayerNoProgressUtil(mRlPlay, mRlStop, tvStart);
            final PlayerNoProgressUtil player = mPlayer;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.playUrl(item.getSound_url());
                }
            }).start();
            thisPosition = currentPos;
        }
    }

    /**
     * Restores the play panel, hides the stop panel, and stops and releases the player. It does
     * not touch thisPosition.
     */
    public void stopOnline(View mMenuView) {
        RelativeLayout mRlStop = mMenuView.findViewById(R.id.rl_stop);
        RelativeLayout mRlPlay = mMenuView.findViewById(R.id.rl_play);
        mRlPlay.setVisibility(View.VISIBLE);
        mRlStop.setVisibility(View.GONE);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }


    /**
     * Shows a confirmation dialog. On yes, it sends a GET delete request built from the item id
     * and the current user id. The row is removed only when the reply's status is 1.
     */
    public void deleteOnline(final int position, final TextBookOnLineBean item, View view, final PopupWindow popWindow) {
        new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("是否删除此条录音").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HttpUtils.okGet(AppUrl.getDelGykwUrl(item.getId(), PreferenceManager.getInstance().getUserId()), new StringDialogCallback(mActivity, "正在删除，请稍后...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt returns 0 when "status" is absent or not numeric, so such a
                            // reply leaves the row in place. The server's info text is shown as a
                            // toast in both cases.
                            int status = jsonObject.optInt("status");
                            String info = jsonObject.optString("info");
                            if (status == 1) {
                                // Removes the entry at the index captured when deleteOnline was
                                // called.
                                remove(position);
                            }
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).setNegativeButton("否", null).show();
        // Runs as soon as the dialog is shown, not after the user answers.
        popWindow.dismiss();
    }
}
