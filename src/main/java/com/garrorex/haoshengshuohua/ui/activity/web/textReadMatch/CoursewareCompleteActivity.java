/*
 * Shows a finished recording for a courseware reading entry and lets the user replay it, discard
 * it to record again, or submit it. The starting intent carries the entry id, audio duration,
 * local audio path, text and title, and onCreate copies them into fields. Play and pause taps
 * share one Player, and the isPause flag decides between a fresh start and a resume. Submitting
 * opens a form popup whose confirm button checks three inputs and then posts them with the audio
 * file. Leaving the screen pauses playback, and destroying it stops the player.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.publicBenefitText.PublicTextEvent;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CoursewareCompleteActivity extends BaseToolBarActivity {

    @BindView(R.id.ra_readinfo_photo)
    CircleImageView mRaReadinfoPhoto;
    @BindView(R.id.ra_readinfo_playinganim)
    LinearLayout mRaReadinfoPlayinganim;
    @BindView(R.id.iv_play)
    ImageView mPlay;
    @BindView(R.id.ra_readinfo_playingbtn)
    RelativeLayout mRaReadinfoPlayingbtn;
    @BindView(R.id.ra_readinfo_content)
    TextView mRaReadinfoNickContent;
    @BindView(R.id.ra_readinfo_startTime)
    TextView mRaReadinfoStartTime;
    @BindView(R.id.ra_readinfo_time)
    SeekBar mRaReadinfoTime;
    @BindView(R.id.ra_readinfo_endtime)
    TextView mRaReadinfoEndtime;
    @BindView(R.id.ll_seekBar)
    LinearLayout mLlSeekBar;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    /**
     * Filled once in onCreate from the intent extras written by gotoCoursewareCompleteActivity;
     * mSound_url is a local file path, later both played and uploaded.
     */
    private String mId;
    private String mSound_duration;
    private String mSound_url;
    private String mContent;
    private PopupWindow mRefusePopWindow;
    private TextView mTv_title;
    private String mTitle;
    private Player player;
    /**
     * True after a pause, so the next play tap resumes the current Player instead of loading the
     * file again; only onDestroy sets it back to false.
     */
    private boolean isPause=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for as long as this window is shown, so it does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_complete);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mSound_duration = intent.getStringExtra("sound_duration");
        mSound_url = intent.getStringExtra("sound_url");
        mContent = intent.getStringExtra("content");
        mTitle = getIntent().getStringExtra("title");
        mRaReadinfoNickContent.setText(mContent);
        // The duration extra is in seconds and becomes milliseconds here, e.g. "90" gives 90 *
        // 1000 = 90000 for the end-time label.
        long time = StringUtils.stringToInt(mSound_duration) * 1000;
        //音频时长End 时间
        mRaReadinfoEndtime.setText(DateUtil.getMyTime(time));
        //设置toolbar标题
        mTv_title.setText(mTitle);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        mTv_title = ((TextView) toolbar.findViewById(R.id.tv_title));
    }

    @OnClick({R.id.iv_play, R.id.tv_upload, R.id.tv_restart, R.id.ra_readinfo_playinganim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                mPlay.setVisibility(View.GONE);
                mRaReadinfoPlayinganim.setVisibility(View.VISIBLE);
                // A new Player is built when none exists or when its mediaPlayer has been
                // released, so a released player is never reused.
                if (null == player || player.mediaPlayer == null) {
                    player = new Player(mRaReadinfoTime, mPlay, mRaReadinfoPlayinganim, mRaReadinfoStartTime);
                }
                if (!player.isPlaying()) {
                    if (!isPause) {
                        // The current player is copied to a final local so the background thread
                        // loads the file into this exact instance even if the field is later
                        // replaced.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playLocalUrl(mSound_url);
                            }
                        }).start();
                    } else {
                        // Reached only after a pause, so playback continues from where it stopped.
                        player.play();
                    }
                }
                break;
            case R.id.ra_readinfo_playinganim:
                if (null != player) {
                    player.pause();
                    // Marks the pause so the next play tap resumes the same player.
                    isPause=true;
                }
                break;
            case R.id.tv_upload:
                showPromptPop();
                break;
            case R.id.tv_restart:
                //重新录制
                EventBus.getDefault().post(new PublicTextEvent(4));
                gotoActivity(CoursewareListsActivity.class);
                finish();
                break;
        }
    }

    /**
     * 上传前填写参赛信息的Pop
     */
    private void showPromptPop() {
        //加载弹出框的布局
        View popView = getLayoutInflater().inflate(R.layout.popwindow_complete_prompt, null);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) popView.findViewById(R.id.tv_sure);
        TextView tv_country = (TextView) popView.findViewById(R.id.tv_country);
        EditText et_name = (EditText) popView.findViewById(R.id.et_name);
        EditText et_school = (EditText) popView.findViewById(R.id.et_school);
        //设置Popwindow的宽和高
        mRefusePopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRefusePopWindow.setBackgroundDrawable(new BitmapDrawable());
        mRefusePopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mRefusePopWindow.setOutsideTouchable(false);
        mRefusePopWindow.setFocusable(true);
        mRefusePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mRefusePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the activity window behind the popup; the dismiss listener above restores full
        // opacity.
        backgroundAlpha(0.3f);
        //设置显示的位置
        mRefusePopWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        //取消点击
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefusePopWindow.dismiss();
            }
        });
        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryPopwindow.getInstance().showZyzlPop(CoursewareCompleteActivity.this,tv_country);
            }
        });
        //确定
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String country = tv_country.getText().toString().trim();
                String school = et_school.getText().toString().trim();
                // Fields are checked in the order name, region, school; the first empty one shows
                // a toast and nothing is sent.
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort(mContext,"请输入真实姓名！");
                }else if (TextUtils.isEmpty(country)){
                    ToastUtils.showShort(mContext,"请输入选择你所在的地区！");
                }else if (TextUtils.isEmpty(school)){
                    ToastUtils.showShort(mContext,"请输入学校！");
                }else{
                    uploadFile(name,country,school);
                }
            }
        });
    }

    private void uploadFile(String name,String country,String school) {
        String url = "http://api.example/app/match_courseware.php?action=uploading_works";
        HttpParams params = new HttpParams();
        params.put("id", mId);
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("sound_duration", mSound_duration);
        // The audio is sent as a File part, so the path must point to an existing local recording.
        params.put("sound_url", new File(mSound_url));
        params.put("name", name);
        params.put("area", country);
        params.put("school_name", school);
        HttpUtils.okPost(url, params, new StringDialogCallback(this, "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    // Only status 1 counts as success: it announces the event, closes the form,
                    // opens the ranking screen and finishes; any other status shows the
                    // already-submitted message and keeps the form open.
                    if (status==1){
                        ToastUtils.showShort(mContext,"上传成功！");
                        //关闭页面
                        EventBus.getDefault().post(new PublicTextEvent(4));
                        mRefusePopWindow.dismiss();
                        TextReadMatchRankActivity.gotoRank(mContext,2);
                        finish();
                    }else{
                        ToastUtils.showShort(mContext,"您已上传过作品，不能再提交作品参赛。");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, so the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 阴影设置
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha runs from 0.0 (transparent) to 1.0 (opaque) and applies to the whole activity
        // window.
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * The extra keys written here must match those read in onCreate.
     */
    public static void gotoCoursewareCompleteActivity(Context context, String id, String sound_duration, String sound_url,String content,String Title) {
        Intent intent = new Intent(context, CoursewareCompleteActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sound_duration", sound_duration);
        intent.putExtra("sound_url", sound_url);
        intent.putExtra("content", content);
        intent.putExtra("title", Title);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        //离开该界面时，暂停播放音频
        if (null != player && player.isPlaying()) {
            player.pause();
            isPause=true;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出该界面时，停止播放音频
        if (null != player) {
            player.stop();
            isPause=false;
            player=null;
        }
    }
}
