/*
 * Shows a course session: a header image with its title, an audio bar or a video player chosen by
 * the Train's file type, and a live chat room joined through the NIM SDK. onCreate binds the views
 * and calls handleIntent. handleIntent reads the Train extra, sets which panels are visible, sizes
 * the header, registers the chat-room observers and starts entering the room. A progress dialog
 * stays up until the enter request succeeds, fails or is cancelled, and failure, kick-out and back
 * press all end in finish. onPause pauses playback, and onDestroy unregisters the observers,
 * aborts a pending enter request and stops the audio player.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.player.PlayerNoSeek;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.widget.player.MyPlayer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Holds the Train extra, the audio player and the chat-room request as state shared between
 * lifecycle callbacks, observers and click handling.
 */
public class TrainLiveActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    MyPlayer jcVideoPlayerStandard;
    private Train mTrain;
    private int group_status;//课堂状态
    private int fileType;//课堂类型，0、全图文，1、有音频，2、有视频
    /**
     * Set to true once the audio player has been paused, so the next play click resumes instead of
     * loading the URL again; onDestroy resets it.
     */
    private boolean isPause = false; //metedia是否是暂停

    @BindView(R.id.image_head)
    ImageView mImageHead;
    @BindView(R.id.view_alpha)
    View mViewAlpha;
    @BindView(R.id.seekbar)
    ProgressBar mSeekBar;
    @BindView(R.id.play)
    ImageButton play;
    @BindView(R.id.pause)
    ImageButton pause;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.layout_audio)
    LinearLayout mLayoutAudio;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_media)
    RelativeLayout mLayoutMedia;
    @BindView(R.id.layout_image)
    RelativeLayout mLayoutImage;
    @BindView(R.id.btn_close)
    ImageButton mBtnClose;
    @BindView(R.id.btn_intro)
    ImageButton mBtnIntro;
    @BindView(R.id.btn_open)
    ImageButton mBtnOpen;
    @BindView(R.id.btn_close_img)
    ImageButton mBtnCloseImg;
    @BindView(R.id.slash)
    TextView mSlash;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    /**
     * The audio player is created only for fileType 1 or on a play click, so it may be null in the
     * other layouts.
     */
    private PlayerNoSeek player;

    private ProgressDialog pd;
    //聊天室相关
    private ChatRoomMessageFragment messageFragment;
    /**
     * The pending enter request is non-null only while the room is being entered, and onLoginDone
     * clears it; the cancel listener and onDestroy use this to tell whether an abort is still
     * needed.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private String roomId;
    /**
     * Room info from a successful enter; it stays null until then and is exposed through
     * getRoomInfo.
     */
    private ChatRoomInfo roomInfo;
    /**
     * Created lazily by getHandler on the main looper.
     */
    private Handler handler; // UI handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake while the session is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_train_live);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because handleIntent touches the bound views.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only overwrites the stored status with 2; the new intent's extras are not read and no
        // layout is rebuilt here.
        group_status = 2;
    }

    private void handleIntent(Intent intent) {
        // The launching intent must carry a Train under the key train; a missing extra makes the
        // next line throw.
        mTrain = (Train) intent.getSerializableExtra("train");
        group_status = mTrain.getGroup_status();
        fileType = mTrain.getFile_type();
        roomId = mTrain.getRoomid();
        // fileType 2 shows only the video player, 1 shows the audio bar with the image panel, and
        // any other value shows the image panel with its close button.
        if (fileType == 2) {
            mLayoutAudio.setVisibility(View.GONE);
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
            mLayoutImage.setVisibility(View.GONE);
            jcVideoPlayerStandard.setUp(mTrain.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, mTrain.getTitle());
            ImageLoadUtil.displayDetailImage(mTrain.getImg_url(), jcVideoPlayerStandard.thumbImageView);
            // Closing the video hides the player and switches the toolbar to its closed state
            // through closeImg.
            jcVideoPlayerStandard.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jcVideoPlayerStandard.setVisibility(View.GONE);
                    closeImg();
                }
            });
        } else if (fileType == 1) {
            mLayoutAudio.setVisibility(View.VISIBLE);
            jcVideoPlayerStandard.setVisibility(View.GONE);
            mLayoutImage.setVisibility(View.VISIBLE);
            // Built here only to wire the seek bar, the buttons and the elapsed-time label;
            // nothing plays until the play button is clicked.
            player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
            // The sound duration is in seconds and is scaled to milliseconds before formatting;
            // for example "90" becomes 90000.
            mTvEndTime.setText(DateUtil
                    .getMyTime(StringUtils.stringToInt(mTrain.getSound_duration()) * 1000));
        } else {
            mLayoutAudio.setVisibility(View.GONE);
            jcVideoPlayerStandard.setVisibility(View.GONE);
            mLayoutImage.setVisibility(View.VISIBLE);
            ((View) mBtnCloseImg.getParent()).setVisibility(View.VISIBLE);
        }
        // Header sizing runs before chat setup, so the image and title appear while the enter
        // dialog is showing.
        initImageSize();
        initChat();
    }


    /**
     * 设置头部大图的大小
     */
    private void initImageSize() {
        //头部图片
        ViewGroup.LayoutParams layoutParams = mImageHead.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 计算图片比列
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The header keeps a 9:5 width-to-height ratio using integer division; for example, a
        // width of 1080 gives a height of 600.
        int screenHeight = screenWidth * 5 / 9;

        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        mImageHead.setLayoutParams(layoutParams);
        // The overlay reuses the same params object, so it covers exactly the header image.
        mViewAlpha.setLayoutParams(layoutParams);
        ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(), mImageHead);
        mTvTitle.setText(mTrain.getTitle());
    }


    /**
     * 开始初始化在线聊天室
     */
    private void initChat() {
        registerObservers(true);
        enterRoom();
    }

    private void enterRoom() {
        // Cancelling the dialog aborts the request and leaves the activity only while the request
        // is pending; after onLoginDone the field is null and cancel does nothing more.
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onLoginDone();
                    finish();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Reset before each attempt, so the UNLOGIN branch in onlineStatus reacts only once this
        // enter has succeeded.
        hasEnterSuccess = false;
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1); // 进入聊天室

        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // Dismiss the dialog first, then store the room info, notify the UI kit and attach
                // the message list; the success flag is set last.
                onLoginDone();
                roomInfo = result.getRoomInfo();
                NimUIKit.enterChatRoomSuccess(result, false);
                initMessageFragment();
                hasEnterSuccess = true;
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Per the messages shown, 13003 means the user is blacklisted and 404 means the
                // room does not exist; any other code asks the user to log in again, and every
                // failure finishes the activity.
                if (code == 13003) {
                    Toast.makeText(TrainLiveActivity.this, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(TrainLiveActivity.this, "聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TrainLiveActivity.this, "进入聊天室失败，请重新登录！", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                Toast.makeText(TrainLiveActivity.this, "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // Status events arrive for any chat room, so events for other room ids are ignored.
            if (!chatRoomStatusChangeData.roomId.equals(roomId)) {
                return;
            }
            // While connecting or logging in, the text of the open loading dialog is updated;
            // LOGINED needs no action.
            if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("登录中...");
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {

            } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                // After a successful enter, a drop to UNLOGIN shows the SDK's enter error code for
                // this room.
                if (hasEnterSuccess) {
                    int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                    Toast.makeText(TrainLiveActivity.this, "getEnterErrorCode=" + code, Toast.LENGTH_LONG).show();
                }
            } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                Toast.makeText(TrainLiveActivity.this, R.string.net_broken, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private boolean hasEnterSuccess = false;

    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // A kick-out shows the reason and then leaves the room through onExitedChatRoom, which
            // finishes the activity.
            Toast.makeText(TrainLiveActivity.this, "被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason(), Toast.LENGTH_SHORT).show();
            onExitedChatRoom();
        }
    };

    /**
     * Registers or removes both observers using the same flag; removal works on these same field
     * instances, so onDestroy must call this with false.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeOnlineStatus(onlineStatus, register); // 登录状态变化
        NIMClient.getService(ChatRoomServiceObserver.class).
                observeKickOutEvent(kickOutObserver, register);
    }

    // 注销聊天室
    private void logoutChatRoom() {
        // Leave the room on the server, then tell the UI kit and finish.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        onExitedChatRoom();
    }

    // 退出聊天室后处理
    public void onExitedChatRoom() {
        NimUIKit.exitedChatRoom(roomId);
        finish();
    }

    /**
     * 初始化聊天文本列表
     */
    private void initMessageFragment() {
        messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.chat_room_message_fragment);
        // If the fragment is not yet attached, retry every 50 ms until findFragmentById returns
        // it.
        if (messageFragment != null) {
            messageFragment.init(roomId);
        } else {
            /**
             * 正常情况下不会走这里
             */
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initMessageFragment();
                }
            }, 50);
        }
    }

    /**
     * Creates the main-looper handler on the first call and reuses it afterwards.
     */
    final protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        return handler;
    }

    /**
     * Shared by every outcome of the enter attempt: clears the pending request and hides the
     * dialog.
     */
    private void onLoginDone() {
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Routes all six bound buttons: the close buttons hide panels and switch the toolbar to its
     * closed state, and btn_open restores the panels for the current fileType.
     */
    @OnClick({R.id.play, R.id.pause, R.id.btn_close, R.id.btn_intro, R.id.btn_open, R.id.btn_close_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                mLayoutAudio.setVisibility(View.GONE);
                mLayoutImage.setVisibility(View.GONE);
                closeImg();
                break;
            case R.id.btn_close_img:
                mLayoutImage.setVisibility(View.GONE);
                closeImg();
                break;
            case R.id.btn_intro:
                finish();
                break;
            case R.id.btn_open:
                if (fileType == 1) {
                    mLayoutAudio.setVisibility(View.VISIBLE);//显示音频播放控件
                    mLayoutImage.setVisibility(View.VISIBLE);
                } else if (fileType == 2) {
                    jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                } else {
                    mLayoutImage.setVisibility(View.VISIBLE);
                }
                openImg();
                break;
            case R.id.pause:
                // The button visibility swaps even when there is no player; isPause is set only if
                // a player exists.
                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
            case R.id.play:
                // On play, the player is recreated if it or its MediaPlayer is gone. If it is not
                // already playing, it loads the URL on a background thread the first time, resumes
                // after a pause, or restarts after playback has completed. Without a network
                // connection or a Train, only the buttons swap.
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                if (isNetConnected() && mTrain != null) {
                    if (player == null || player.mediaPlayer == null) {
                        player = new PlayerNoSeek(mSeekBar, play, pause, tv_startTime);
                    }
                    if (!player.isPlaying()) {
                        if (!player.isPlayComplete()) {//不是播放完成了
                            if (!isPause) {
                                // Captured in a final local, so the thread uses this instance even
                                // if the field is later replaced or cleared.
                                final PlayerNoSeek threadPlayer = player;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        threadPlayer.playUrl(mTrain.getVideo_url());
                                    }
                                }).start();
                            } else {
                                player.play();
                            }
                        } else {
                            player.rePlay();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 关闭详情图片及音频
     */
    private void closeImg() {
        ((View) mBtnOpen.getParent()).setVisibility(View.VISIBLE);
        ((View) mBtnIntro.getParent()).setVisibility(View.GONE);
        // Closed state shows the open button's row, hides the intro row and gives the toolbar a
        // solid black background; openImg reverses this with a transparent background.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * 显示详情图片及音频
     */
    private void openImg() {
        ((View) mBtnOpen.getParent()).setVisibility(View.GONE);
        ((View) mBtnIntro.getParent()).setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onBackPressedSupport() {
        // The video player and then the message fragment get first claim on back; only if neither
        // consumes it does the activity go back and leave the chat room.
        if (!JCVideoPlayer.backPress()) {
            if (messageFragment == null || !messageFragment.onBackPressed()) {
                super.onBackPressedSupport();
                logoutChatRoom();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any video and pauses audio that is playing, flagging it as paused so the next
        // play click resumes rather than reloads.
        JCVideoPlayer.releaseAllVideos();
        if (player != null && player.isPlaying()) {
            play.setVisibility(View.VISIBLE);
            pause.setVisibility(View.GONE);
            player.pause();
            isPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false); // 注销监听
        // Aborts an enter request still in flight and dismisses its dialog.
        if (enterRequest != null) {
            enterRequest.abort();
            onLoginDone();
        }
        if (pd != null && pd.isShowing())
            pd.dismiss();
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        // Drops the saved video position for this URL, which requires mTrain to be non-null here.
        JCVideoPlayer.clearSavedProgress(this, mTrain.getVideo_url());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the message fragment, if it is attached.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
