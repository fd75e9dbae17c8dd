/*
 * Lists recordings stored on the device and lets the host upload, play or delete one through a
 * menu view. Rows show only the title. Play and stop follow the same scheme as the online list:
 * one player in mPlayer, the last started row in thisPosition, and playback on a new thread.
 * Upload posts the audio file with the user, courseware and duration. On success it marks the
 * record uploaded, saves it through TextBookVoiceDao and refreshes the row. Delete removes the
 * audio file, then the database record, then the list row.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.database.TextBookVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.TextBookVoice;
import com.garrorex.haoshengshuohua.player.PlayerNoProgressUtil;
import com.garrorex.haoshengshuohua.recorder.Function.FileFunction;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextBooksLocalAdapter extends BaseQuickAdapter<TextBookVoice, BaseViewHolder> {

    /**
     * Index of the row last started, -1 before any playback. stoploacl does not reset it.
     */
    private int thisPosition = -1;
    private int currentPos = 0;
    public PlayerNoProgressUtil mPlayer;
    /**
     * mItem and mPosition are overwritten on every convert call, so they hold the most recently
     * bound row, not a selected one.
     */
    private TextBookVoice mItem;
    private int mPosition;
    private Activity mActivity;

    public TextBooksLocalAdapter(@Nullable List<TextBookVoice> data, Activity activity) {
        super(R.layout.item_textbook_local_news, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TextBookVoice item) {

        mItem = item;
        mPosition = helper.getLayoutPosition();
        TextView tvLoaclTitle = helper.getView(R.id.tv_loacl_title);
        ImageView view = helper.getView(R.id.iv_loacl_menu);
        tvLoaclTitle.setText(item.getTitle());
    }

    /**
     * 上传
     */
    public void upLoadlocal(final View menuView, final TextBookVoice item, final int position) {
        // The progress text and both upload panels come from menuView, not from the list row.
        final TextView tv_progress = menuView.findViewById(R.id.tv_progress);
        final RelativeLayout rl_upload = menuView.findViewById(R.id.rl_upload);
        final RelativeLayout rl_upload_ok = menuView.findViewById(R.id.rl_upload_ok);
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("courseware_id", item.getCourseware_id());
        httpParams.put("sound_duration", item.getSound_duration());
        // A File value in HttpParams makes OkGo send it as a file part. item.getSound_url() is
        // read here as a local path.
        httpParams.put("sound_url", new File(item.getSound_url()));
        HttpUtils.okPost("http://app.example/appShuohua/kaiyan_courseware.php?action=uploading_works", httpParams, new StringDialogCallback(mActivity, "声音上传中。。。") {

            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                // The percentage is computed in long arithmetic, multiplying before dividing:
                // 512000 of 1024000 bytes gives 50%.
                tv_progress.setText(progress.currentSize * 100L / progress.totalSize + "%");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    // Only status 1 counts as success. A missing or non-numeric status reads as 0
                    // and shows the failure toast.
                    if (status == 1) {
                        ToastUtils.showShort(mContext, "上传成功！");
                        // The flag is set on the object held in the adapter's list and then
                        // written to the database, so the list and the stored record agree.
                        item.setUpload(true);
                        TextBookVoiceDao.createOrUpdate(item);
                        //刷新item
                        notifyItemChanged(position, 1);
                        // Swaps the menu's upload panel for the uploaded panel.
                        rl_upload.setVisibility(View.GONE);
                        rl_upload_ok.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShort(mContext, "上传失败！");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is also reported as a failed upload.
                    e.printStackTrace();
                    ToastUtils.showShort(mContext, "上传失败！");
                }
            }
        });
    }

    /**
     * 播放
     */
    public void playloacl(final TextBookVoice item, View mMenuView, final int position, View view) {
        // The duration must be whole seconds given as digits, because Integer.valueOf throws on
        // anything else. For example, "30" becomes 30000 ms for the formatter. The tag of `view`
        // must hold an Integer.
        TextView tvStart = mMenuView.findViewById(R.id.tv_start_time);
        TextView tvStop = mMenuView.findViewById(R.id.tv_stop);
        RelativeLayout mRlStop = mMenuView.findViewById(R.id.rl_stop);
        RelativeLayout mRlPlay = mMenuView.findViewById(R.id.rl_play);
        TextView tvStopTime = mMenuView.findViewById(R.id.tv_stop_time);
        tvStopTime.setText("/" + DateUtil.getMyTime(Integer.valueOf(item.getSound_duration()) * 1000));
        tvStop.setText(DateUtil.getMyTime(Integer.valueOf(item.getSound_duration()) * 1000));
        mRlPlay.setTag(position);
        currentPos = (int) view.getTag();
        LogUtil.i("当前位置", "----->" + currentPos);
        LogUtil.i("当前播放的位置", "----->" + thisPosition);
        // A different row stops and drops the old player before creating one bound to this menu's
        // panels.
        if (thisPosition != currentPos) { // 表示当前点击的不是播放中的item
            if (mPlayer != null) {  //如果播放对象不为空，则先关闭
                mPlayer.stop();
                mPlayer = null;
            }
            mPlayer = new PlayerNoProgressUtil(mRlPlay, mRlStop, tvStart);
            // The thread uses this local copy, not the field, so a later reassignment of mPlayer
            // does not affect it.
            final PlayerNoProgressUtil player = mPlayer;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.playUrl(item.getSound_url());
                }
            }).start();
            thisPosition = currentPos;
            mRlPlay.setVisibility(View.GONE);
            mRlStop.setVisibility(View.VISIBLE);
        } else {    //  同一个item，复用播放对象
            // For the same row, the existing player is reused if present and playUrl is called
            // again. A new player is built only after mPlayer was cleared.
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
     * Shows the play panel, hides the stop panel, and stops and clears the player.
     */
    public void stoploacl(View mMenuView) {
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
     * Asks for confirmation, and on yes removes the audio file, the database record and the
     * adapter row in that order. The popup is dismissed immediately after the dialog is shown.
     */
    public void deleteLocal(final int position, final TextBookVoice item, final PopupWindow popWindoW) {
        new AlertDialog.Builder(mContext, 1).setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("是否删除此条录音").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored sound_url is used directly as the file path to delete.
                FileFunction.DeleteFile(item.getSound_url());
                TextBookVoiceDao.delete(item);
                remove(position);
            }
        }).setNegativeButton("否", null).show();
        popWindoW.dismiss();
    }
}
