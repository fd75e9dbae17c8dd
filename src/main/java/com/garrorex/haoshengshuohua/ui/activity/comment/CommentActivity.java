/*
 * Runs a live review session for one Comment passed in the intent: it can play the recording under
 * review, opens a one-to-one IM chat with the other party, and lets the user end the review on the
 * server. onCreate reads the Comment and a role flag and sets up the player strip, then initData
 * picks the chat partner and either opens the chat directly or first asks the server for an IM
 * account. The play, pause and end buttons all go through onClick. isPause is shared with onPause
 * and onDestroy and decides whether play resumes the loaded sound or loads it again from its URL.
 * mImAccid is set only when an account is fetched, and lets the end step remove the right recent
 * contact.
 */
package com.garrorex.haoshengshuohua.ui.activity.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.IM.config.Preferences;
import com.garrorex.haoshengshuohua.IM.login.IMBean;
import com.garrorex.haoshengshuohua.IM.session.SessionHelper;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.runtimepermissions.PermissionsManager;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseToolBarActivity {

	@BindView(R.id.chat_container)
	FrameLayout mChatContainer;
	@BindView(R.id.play)
	ImageButton mPlay;
	@BindView(R.id.pause)
	ImageButton mPause;
	@BindView(R.id.tv_startTime)
	TextView mTvStartTime;
	@BindView(R.id.seekbar)
	SeekBar mSeekbar;
	@BindView(R.id.tv_endTime)
	TextView mTvEndTime;
	@BindView(R.id.btn_end)
	Button mBtnEnd;
	@BindView(R.id.layout_player)
	LinearLayout mLayoutPlayer;
	@BindView(R.id.tv_title)
	TextView mTvTitle;

	private Comment    mComment;
	private Player     player;
	/**
	 * True after a pause, so the next play tap resumes instead of reloading; reset when onDestroy
	 * stops the player.
	 */
	private boolean    isPause = false;
	/**
	 * Chat account returned by the server when the Comment had none; the end step prefers it over
	 * the Comment's own account.
	 */
	private String     mImAccid;
	/**
	 * Role flag from the intent: 1 takes the teacher branches; any other value, including the
	 * default 10, takes the student branches.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_comment);
		ButterKnife.bind(this);
		mComment = (Comment) getIntent().getSerializableExtra("Comment");
		type = getIntent().getIntExtra("type",10); //1--教师       2--学生
		// When member_sound_id is "0" the player strip is hidden and a fixed title is shown.
		// Otherwise the end time is the duration in seconds times 1000 ms, e.g. "90" gives 90000
		// before DateUtil formats it.
		if (!mComment.getMember_sound_id().equals("0")) {
			mLayoutPlayer.setVisibility(View.VISIBLE);
			player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
			mTvTitle.setText(mComment.getSound_title());
			mTvEndTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mComment.getSound_duration()) * 1000));
		} else {
			mTvTitle.setText("有问必答");
			mLayoutPlayer.setVisibility(View.GONE);
		}

		initData();
	}

	private void initData() {

		String memberId;
		// The chat partner is comment_user_id when type is 1 and user_id otherwise; memberId is
		// used only if an account must be fetched.
		if (type == 1) {
			memberId = mComment.getComment_user_id();
		} else {
			memberId = mComment.getUser_id();
		}


			//1.判断是否登陆
			//2.判断对方是否存在
			//3.开启聊天界面
			//判断网易聊天id是否存在
			if (TextUtils.isEmpty(Preferences.getUserAccount())) {
				// Without a stored IM account for the current user no chat can open, so only a
				// toast is shown.
				ToastUtils.showShort(mContext,mContext.getString(R.string.unLoginAccount));
			} else if (!TextUtils.isEmpty(mComment.getIm_accid())) {
				//有聊天id,直接进入聊天界面
				SessionHelper.startP2PSession(mContext, mComment.getIm_accid());
			} else {
				//没有聊天id,先去获取,再进入聊天界面
				HttpUtils.okGet(AppUrl.createIMAccount(memberId), new StringDialogCallback(mContext, "聊天初始化中...") {
					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(response.body());
							//判断网易聊天账号是否存在
							String neteaseIm = jsonObject.optString("neteaseIm");
							Gson     gson     = new Gson();
							IMBean   im       = gson.fromJson(neteaseIm, IMBean.class);
							if (im != null) {
								// Remembered so that ending the review deletes the recent contact
								// for this fetched account.
								mImAccid = im.getAccid();
								SessionHelper.startP2PSession(CommentActivity.this.mContext, im.getAccid());
							}else {
								ToastUtils.showShort(CommentActivity.this.mContext,"该聊天id不存在！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showShort(CommentActivity.this.mContext,"该聊天id不存在！");
						}
					}
				});
			}

	}

	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		// The lookup is scoped to the toolbar, so it reaches the tv_title inflated into it here.
		getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
		TextView tv = (TextView) toolbar.findViewById(R.id.tv_title);
		tv.setText("正在点评");
	}

	@OnClick({R.id.play, R.id.pause, R.id.btn_end})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.play:
				// The Player is recreated when absent or when its mediaPlayer is gone, e.g. when
				// no recording was attached in onCreate.
				if (player == null || player.mediaPlayer == null) {
					player = new Player(mSeekbar, mPlay, mPause, mTvStartTime);
				}
				mPlay.setVisibility(View.GONE);
				mPause.setVisibility(View.VISIBLE);
				if (!player.isPlaying()) {
					// A first play loads the URL on a worker thread, keeping the fetch off the UI
					// thread; after a pause, play() resumes the loaded sound. p pins the current
					// instance, so the thread still has it if onDestroy clears the field.
					if (!isPause) {
						final Player p = player;
						new Thread(new Runnable() {
							@Override
							public void run() {
								p.playUrl(mComment.getSound_url());
							}
						}).start();
					} else {
						player.play();
					}
				}
				break;
			case R.id.pause:
				if (player != null) {
					player.pause();
					isPause = true;
				}
				break;
			// Sends status 3 for this comment, with end_time in Unix seconds, e.g. 12345678 ms
			// gives 12345.
			case R.id.btn_end:
				//点击结束 点评
				HttpUtils.okGet(AppUrl.update_commentUrl(mComment.getUser_id(),
						mComment.getMember_sound_id(),
						mComment.getComment_user_id(),
						String.valueOf(3),
						mComment.getId()) + "&end_time=" + System.currentTimeMillis()/1000, new StringDialogCallback(this, "结束点评中...") {
					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject jsonObject = new JSONObject(response.body());
							int        status     = jsonObject.optInt("status");
							// Status 1 removes the partner from recent IM contacts, using the
							// fetched account if there is one, then opens the list for the user's
							// role. -1 and -2 show a retry toast; any other status does nothing.
							switch (status) {
								case 1:
									//结束成功
									//将该im_accid从网易聊天的最近聊天联系人中移除
									NIMClient.getService(MsgService.class).deleteRecentContact2(TextUtils.isEmpty(mImAccid) ? mComment.getIm_accid() : mImAccid, SessionTypeEnum.P2P);

									if (type==1) {
										TeacherCommontedWorksActivity.goTComment(CommentActivity.this,1,1,"");
									} else {
										MyCommentsActivity.goTComment(CommentActivity.this, 1, 1);
									}
									break;
								case -1:
								case -2:
									ToastUtils.showShort(CommentActivity.this.mContext, "结束失败，请稍后重试！");
									break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showShort(CommentActivity.this.mContext, "结束失败，请稍后重试！");
						}
					}
				});

				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only active playback is paused and recorded, so a later play tap resumes instead of
		// reloading.
		if (player != null && player.isPlaying()) {
			player.pause();
			isPause = true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and drops the player; with isPause reset, a later play would load from the URL
		// again.
		if (player != null) {
			player.stop();
			isPause = false;
			player = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwards the grant results to the shared PermissionsManager so its pending permission
		// requests learn the outcome.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}
}
