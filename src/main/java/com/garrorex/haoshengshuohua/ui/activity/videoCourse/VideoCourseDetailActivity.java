/*
 * Shows one video course: it plays the video, shows the course details and lists the learners'
 * messages page by page, and lets the user post a new message. The course id comes from the
 * starting Intent, and two requests start from onCreate: initData fills the header and player, and
 * initLeaveMsgList builds the message list and loads page 1 through refreshMsgData. Further pages
 * come from onLoadMoreRequested, which shares page_num and refreshGeneration with refreshMsgData
 * so that a refresh makes in-flight page responses stale. The reply bar opens a keyboard dialog
 * whose send button posts the text and, on success, reloads the list from page 1.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.LeaveMsg;
import com.garrorex.haoshengshuohua.javaBean.Train;
import com.garrorex.haoshengshuohua.ui.adapter.VideoCourseMsgAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.KeyboardDialog;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's load-more listener, so the adapter calls onLoadMoreRequested when the list
 * end is reached while load more is enabled.
 */
public class VideoCourseDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple mVideoplayer;
    @BindView(R.id.tv_head_title)
    TextView mTvTitle;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_message_num)
    TextView mTvMessageNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerViewLmsg;
    @BindView(R.id.ll_huifu)
    LinearLayout mLlHuifu;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;

    /**
     * The last message page requested: reset to 1 by refreshMsgData, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int page_num = 1;
    /**
     * Raised by each refresh; a load-more callback keeps the value from when it started and drops
     * its response if the value has changed since.
     */
    private int refreshGeneration;

    private Train mTrain;
    private String mId;
    private VideoCourseMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course_detail);
        ButterKnife.bind(this);

        // The starting Intent must carry a Train under "train", as VideoCourseListFragment sends;
        // only its id is used here, and the full details are fetched again by initData.
        mId = ((Train) getIntent().getSerializableExtra("train")).getId();
        initData();

        initLeaveMsgList();
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    private void initData() {
        // Fetches the course details for the current user and this course id; the callback is
        // given this activity and a loading message.
        HttpUtils.okGet(AppUrl.getMrskDetailUrl(PreferenceManager.getInstance().getUserId(),mId), new StringDialogCallback(this,"数据加载中。。。"){
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The JSON text of the "dataInfo" field is deserialized by Gson into a Train,
                    // which then fills the title, view count, teacher name, player and thumbnail.
                    String dataArray = object.optString("dataInfo");
                    Gson gson = new Gson();
                    mTrain = gson.fromJson(dataArray, Train.class);
                    mTvTitle.setText(mTrain.getTitle());
                    // Appending "" passes a String to setText; a bare int would be taken as a
                    // string resource id.
                    mTvNum.setText(mTrain.getView_num()+"");
                    mTvName.setText("老师: "+mTrain.getToastmaster());
                    // The player gets the video URL, the normal screen layout and an empty title.
                    mVideoplayer.setUp(mTrain.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    mVideoplayer.setIntoType(0);
                    ImageLoadUtil.getInstance().displayDetailImage(mTrain.getImg_url(),mVideoplayer.thumbImageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up the message list and its adapter with no data, then loads page 1; mId must already
     * be set.
     */
    private void initLeaveMsgList() {
        mRecyclerViewLmsg.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerViewLmsg.setHasFixedSize(true);
        mRecyclerViewLmsg.setNestedScrollingEnabled(false);
        mRecyclerViewLmsg.setLayoutManager(manager);
        mRecyclerViewLmsg.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Starts empty; refreshMsgData supplies the first page with setNewData and
        // onLoadMoreRequested appends later pages.
        mAdapter = new VideoCourseMsgAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerViewLmsg);
        mRecyclerViewLmsg.setAdapter(mAdapter);

        refreshMsgData();
    }

    private void refreshMsgData() {
        // Load more stays off until page 1 arrives and proves full, so no later-page request can
        // run during the refresh.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more response still on its way now carries an older generation and will be
        // ignored.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMsgListUrl(mId,1), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    // The total number of messages goes into the header; a missing field shows 0.
                    int totalNum = json.optInt("total_num");
                    mTvMessageNum.setText("学习感言("+totalNum+")");

                    // isNull is true both for a missing "data" key and for a JSON null, and either
                    // case clears the list.
                    if (!json.isNull("data")) {
                        String data = json.getString("data");
                        Gson gson = new Gson();
                        List<LeaveMsg> temp = gson.fromJson(data, new TypeToken<List<LeaveMsg>>() {}.getType());
                        mAdapter.setNewData(temp);
                        // Pages hold up to 10 messages, so only a full first page can have a next
                        // one: 10 items enable load more, while 7 leave it off.
                        if (temp.size()>=10){
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    // On a parse failure the old list stays and load more stays off.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 items there can be no page 2, so the list is marked ended without a
        // request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // The page advances before the request and is rolled back on failure: after a refresh
            // page_num is 1 and this asks for page 2; if that fails, page_num goes back to 1 and
            // the next try asks for page 2 again.
            int current_page = page_num + 1;
            page_num = current_page;
            // Remembers which refresh this request belongs to, for the checks in both callbacks.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMsgListUrl(mId,page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh happened since this request started; appending its page would mix
                    // old pages into the new list.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (!json.isNull("data")) {
                            String data = json.getString("data");
                            Gson gson = new Gson();
                            List<LeaveMsg> temp = gson.fromJson(data, new TypeToken<List<LeaveMsg>>() {}.getType());
                            mAdapter.addData(temp);

                            // A short page is the last one, so load more ends; a full page of 10
                            // only completes this load, so the next scroll to the end can ask for
                            // another page.
                            if (temp.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls back the page that wasn't added and shows the failed state, so a
                        // retry asks for the same page.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A stale error leaves page_num alone, because the refresh has already reset
                    // it to 1.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Tapping the reply bar opens a new message dialog.
     */
    @OnClick(R.id.ll_huifu)
    public void onViewClicked() {
        initLeaveMsg();
    }

    /**
     * The open message dialog, its input field and its window, or null after dismissDialog; only
     * one dialog is kept at a time.
     */
    private KeyboardDialog mDialog = null;
    private EditText et_comment;
    private Window mWindow = null;

    private void initLeaveMsg() {
        // Closes any earlier dialog first, so its reference isn't lost while it is still showing.
        dismissDialog();
        mDialog = new KeyboardDialog(this, R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);

        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.popwindow_leave_msg1);
        mWindow.setGravity(Gravity.BOTTOM);
        // The dialog sits at the bottom of the screen, full width and as tall as its content.
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initSendMsg(mWindow);

        mDialog.show();
    }


    /**
     * Finds the input and send button inside the dialog window; the send button checks the text
     * and posts it with the course and user ids.
     */
    private void initSendMsg(Window enter_input) {
        et_comment = (EditText) enter_input.findViewById(R.id.et_comment);
        //设置EditText获得焦点
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();
        Button btn_send = (Button) enter_input.findViewById(R.id.btn_send);

        //禁止输入表情
        StringUtils.forbidEmoji(et_comment, this);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is rejected below.
                String content = et_comment.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(mContext,"请输入留言!");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("id",mId);
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("content",content);

                // Posts the message to the add-comment endpoint, with a loading message while it
                // is sent.
                HttpUtils.okPost("http://app.example/appShuohua/kaiyan_training.php?action=add_comment", params, new StringDialogCallback(VideoCourseDetailActivity.this,"留言发送中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int result = object.optInt("status");
                            String info = object.optString("info");
                            // Status 1 means the message was saved: the list and count reload from
                            // page 1, and the input is cleared and the dialog closed; on any other
                            // status the dialog stays open with the text, so the user can send
                            // again.
                            if (result == 1){
                                refreshMsgData();
                                et_comment.setText("");
                                dismissDialog();
                            }
                            // The server's info text is shown whatever the status.
                            ToastUtils.showShort(mContext, info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                            }
                });
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        // When the player consumes the back press the activity stays open; otherwise normal back
        // handling runs.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so no video goes on playing
        // behind it.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Can be called any number of times; the reference is cleared so the next check sees no
     * dialog.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still open so it isn't left attached to the destroyed activity.
        dismissDialog();
    }
}
