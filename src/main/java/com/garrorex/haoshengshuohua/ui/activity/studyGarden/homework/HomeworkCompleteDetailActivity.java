/*
 * Shows one completed homework submission together with its question and a paged list of excellent
 * submissions. On create, one request fills the title, description, finish time and the media
 * block for the submission type, which is picture grid, audio bar or video player. The same
 * response builds the excellent-work list through initListData and fills its first page. onRefresh
 * reloads page 1 and onLoadMoreRequested appends later pages, both sharing page_num and mAdapter.
 * The audio controls drive a Player whose pause state lives in isPause, and lifecycle callbacks
 * pause or release the audio and video.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.HomeworkMemberBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesAudioBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesPicBean;
import com.garrorex.haoshengshuohua.javaBean.HomeworkOnesVideoBean;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.PicturePreviewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.HomeworkMemberAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.HomeworkOnesPicAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView1;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成作业详情
 */
public class HomeworkCompleteDetailActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;
    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;
    @BindView(R.id.tv_workType)
    TextView mTvWorkType;
    @BindView(R.id.recyclerView_pic)
    RecyclerView mRecyclerViewPic;
    @BindView(R.id.videoPlayer)
    JCVideoPlayerSimple mVideoPlayer;
    @BindView(R.id.tv_homework)
    TextView mTvHomework;
    @BindView(R.id.id_expand_textview1)
    TextView mIdExpandTextview1;
    @BindView(R.id.expandable_text1)
    ExpandableTextView1 mExpandableText1;
    @BindView(R.id.id_source_textview1)
    TextView mIdSourceTextview1;
    @BindView(R.id.recyclerView_excellent_homework)
    RecyclerView mRecyclerViewExcellentHomework;
    @BindView(R.id.iv_play_audio)
    ImageView mIvPlayAudio;
    @BindView(R.id.iv_pause_audio)
    ImageView mIvPauseAudio;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekBar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_endTime)
    TextView mTvEndTime;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.fl_audio)
    FrameLayout mFlAudio;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Homework id from the launching intent, sent in every detail request and used by the
     * look-comment button.
     */
    private String id;
    //优秀作业列表
    private View errorView, notDataView;
    private HomeworkMemberAdapter mAdapter;
    //作业图片
    private HomeworkOnesPicAdapter mHomeworkOnesPicAdapter;
    private HomeworkOnesAudioBean mHomeworkOnesAudioBean;
    private HomeworkOnesVideoBean mHomeworkOnesVideoBean;
    /**
     * Submission kind read from dataInfo: 1 shows no media, 2 pictures, 3 audio, 4 video.
     */
    private int type = 1;
    /**
     * Set to true once audio is paused, so the next play tap resumes the existing player instead
     * of loading the URL again; only onDestroy sets it back to false.
     */
    private boolean isPause = false;
    /**
     * Page of the excellent list most recently requested; load-more raises it before a request and
     * lowers it again when that request fails.
     */
    private int page_num = 1;
    /**
     * Created on the first play tap, and again whenever its mediaPlayer is null; onDestroy stops
     * it and drops the reference.
     */
    private Player player;

    /**
     * Built in the same order as the picture adapter's data, so a tapped grid position indexes the
     * same picture in the preview screen; entries are appended, never cleared.
     */
    private List<PicturePreviewBean> picList = new ArrayList<>();

    /**
     * Passes the homework id under the "id" extra, which onCreate reads back.
     */
    public static void gotoHomeworkCompleteDetail(Context context, String id) {
        Intent intent = new Intent(context, HomeworkCompleteDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Adds the back-button toolbar layout inside the base toolbar and sets the fixed screen title.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("完成作业详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it holds for the whole
        // visible life of the activity, including during audio and video playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_complete_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initData();
    }

    /**
     * Sets up the three-column picture grid, then fires the detail request; the excellent list is
     * built only inside that request's success callback.
     */
    private void initData() {
        mRecyclerViewPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHomeworkOnesPicAdapter = new HomeworkOnesPicAdapter(null);
        mRecyclerViewPic.setAdapter(mHomeworkOnesPicAdapter);

        //作品介绍
        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
            }
        });
        //作业问题
        mExpandableText1.setListener(new ExpandableTextView1.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
            }
        });

        // Requests page 1 with a literal, which matches page_num's starting value; the dialog
        // callback shows a loading dialog while it runs.
        HttpUtils.okGet(AppUrl.getFinishExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), id, 1, PreferenceManager.getInstance().getUserId()),
                new StringDialogCallback(this, "数据加载中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            JSONObject object = jsonObject.optJSONObject("dataInfo");
                            // A missing dataInfo becomes an empty object, so the opt reads below
                            // fall back to defaults: type 0, empty title, description and time.
                            // With type 0 none of the media branches run.
                            if (object == null) {
                                object = new JSONObject();
                            }
                            type = object.optInt("type");
                            String title = object.optString("title");
                            String describe = object.optString("describe");
                            String finish_time = object.optString("finish_time");
                            mTvTitle.setText(title);
                            //作品介绍
                            mExpandableText.setText(describe);
                            mTvTime.setText(finish_time);

                            // Each media branch shows its own container and the type label; for
                            // type 1 the label is hidden, and any other value leaves the views as
                            // laid out.
                            if (type == 1) {
                                mTvWorkType.setVisibility(View.GONE);
                            } else if (type == 2) {
                                //图片
                                mRecyclerViewPic.setVisibility(View.VISIBLE);
                                mTvWorkType.setVisibility(View.VISIBLE);
                                mTvWorkType.setText("图片");
                                // Media lists are read from the top level of the response, not
                                // from dataInfo. A null or absent pic_list leaves the grid empty.
                                if (!jsonObject.isNull("pic_list")) {
                                    String pic_list = jsonObject.optString("pic_list");
                                    List<HomeworkOnesPicBean> homeworkOnesPicBeans = new Gson().fromJson(pic_list, new TypeToken<List<HomeworkOnesPicBean>>() {
                                    }.getType());
                                    // For example, three pictures give picList entries 0 to 2
                                    // holding the same URLs as adapter rows 0 to 2.
                                    for (int i = 0; i < homeworkOnesPicBeans.size(); i++) {
                                        PicturePreviewBean previewBean = new PicturePreviewBean();
                                        previewBean.setPic_url(homeworkOnesPicBeans.get(i).getPic_url());
                                        picList.add(previewBean);
                                    }
                                    mHomeworkOnesPicAdapter.setNewData(homeworkOnesPicBeans);

                                }
                            } else if (type == 3) {
                                //音频
                                mRlAudio.setVisibility(View.VISIBLE);
                                mTvWorkType.setVisibility(View.VISIBLE);
                                mTvWorkType.setText("音频");
                                if (!jsonObject.isNull("audio_list")) {
                                    String audio_list = jsonObject.optString("audio_list");
                                    // audio_list is parsed as a single object, not a list; its URL
                                    // feeds both the end-time label here and later playback.
                                    mHomeworkOnesAudioBean = new Gson().fromJson(audio_list, HomeworkOnesAudioBean.class);
                                    mTvEndTime.setText(DateUtil.getVoicetime(mHomeworkOnesAudioBean.getAudio_url()));

                                }
                            } else if (type == 4) {
                                //视频
                                mVideoPlayer.setVisibility(View.VISIBLE);
                                mTvWorkType.setVisibility(View.VISIBLE);
                                mTvWorkType.setText("视频");
                                if (!jsonObject.isNull("video_list")) {
                                    String video_list = jsonObject.optString("video_list");
                                    mHomeworkOnesVideoBean = new Gson().fromJson(video_list, HomeworkOnesVideoBean.class);
                                    // The video player gets the URL with normal screen layout and
                                    // an empty title; nothing plays until the user starts it.
                                    mVideoPlayer.setUp(mHomeworkOnesVideoBean.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                                }
                            }

                            //作业问题
                            JSONObject onesExInfo = jsonObject.optJSONObject("onesExInfo");
                            if (onesExInfo == null) {
                                onesExInfo = new JSONObject();
                            }
                            mExpandableText1.setText(onesExInfo.optString("content"));

                            // Must run before the good_list block below, because it creates
                            // mAdapter and notDataView, which that block uses. onRefresh and
                            // onLoadMoreRequested also use mAdapter, so they depend on this
                            // response having arrived.
                            initListData();

                            //优秀作业列表
                            if (!jsonObject.isNull("good_list") && !TextUtils.isEmpty(jsonObject.optString("good_list"))) {
                                String member_list = jsonObject.optString("good_list");
                                List<HomeworkMemberBean> refreshDatas = new Gson().fromJson(member_list, new TypeToken<List<HomeworkMemberBean>>() {
                                }.getType());
                                mAdapter.setNewData(refreshDatas);
                                // Ten is the page size: a first page of 10 or more items turns
                                // load-more on, while for example 7 items leaves it as it was,
                                // since that must be the last page.
                                if (refreshDatas.size() >= 10) {
                                    mAdapter.setEnableLoadMore(true);
                                }
                            } else {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Passes the whole picList and the tapped index, so the preview can open on that picture
        // and page through the rest.
        mHomeworkOnesPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) picList);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * 优秀作业列表
     */
    private void initListData() {
        // Both placeholder views are inflated against the list's parent without attaching them,
        // and tapping either reruns onRefresh.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerViewExcellentHomework.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerViewExcellentHomework.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Vertical list with fixed size and an item animator; the scroll listener is attached here
        // once per call.
        mRecyclerViewExcellentHomework.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewExcellentHomework.setHasFixedSize(true);
        mRecyclerViewExcellentHomework.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewExcellentHomework.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Starts empty; the caller fills it with setNewData. Registering this activity as
        // load-more listener lets the adapter call onLoadMoreRequested when the list end is
        // reached.
        mAdapter = new HomeworkMemberAdapter(null);
        mAdapter.setOnLoadMoreListener(this, mRecyclerViewExcellentHomework);
        mRecyclerViewExcellentHomework.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens that excellent submission's detail by its publish id and member id, not by
                // this screen's homework id.
                HomeworkMemberBean bean = (HomeworkMemberBean) adapter.getData().get(position);
                HomeworkOnesDetailActivity.gotoHomeworkOnesDetailActivity(mContext, bean.getPublish_id(), bean.getMember_id());
            }
        });
    }

    public void setRefreshing(boolean refreshing) {

    }

    /**
     * Turns load-more off first so it cannot fire while page 1 is reloading, then resets page_num
     * so later load-more requests count from page 1 again.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        HttpUtils.okGet(AppUrl.getFinishExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), id, page_num, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    //优秀作业列表
                    if (!jsonObject.isNull("good_list") && !TextUtils.isEmpty(jsonObject.optString("good_list"))) {
                        String member_list = jsonObject.optString("good_list");
                        List<HomeworkMemberBean> refreshDatas = new Gson().fromJson(member_list, new TypeToken<List<HomeworkMemberBean>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        if (refreshDatas.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setRefreshing(false);
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error also shows the error view, so the user can retry by tapping it.
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either success or error, removing any footer views from the list.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    /**
     * Decides on the total loaded count, not the size of the last page: under 10 items means the
     * first page was short, so the list ends without a request.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            // Raised before the request; for example from 1 to 2, and if page 2 fails it returns
            // to 1 so the next attempt asks for page 2 again.
            page_num++;
            HttpUtils.okGet(AppUrl.getFinishExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), id, page_num, PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        //优秀作业列表
                        if (!jsonObject.isNull("good_list") && !TextUtils.isEmpty(jsonObject.optString("good_list"))) {
                            String member_list = jsonObject.optString("good_list");
                            List<HomeworkMemberBean> moreDatas = new Gson().fromJson(member_list, new TypeToken<List<HomeworkMemberBean>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A page shorter than 10, say 4 items, is treated as the last one and
                            // ends loading; a full page of 10 allows another request.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Same rollback as onError, so a malformed page is requested again on
                        // retry instead of being skipped.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });

        }
    }

    /**
     * Handles play, pause and the look-comment button; the last opens the detail for this homework
     * and the current user.
     */
    @OnClick({R.id.iv_play_audio, R.id.iv_pause_audio, R.id.tv_look_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_audio:
                if (mHomeworkOnesAudioBean != null) {
                    mIvPlayAudio.setVisibility(View.GONE);
                    mIvPauseAudio.setVisibility(View.VISIBLE);
                    // A new Player receives the seek bar, both buttons and the start-time label,
                    // and these are the views it updates during playback.
                    if (player == null || player.mediaPlayer == null) {
                        player = new Player(mSeekBar, mIvPlayAudio, mIvPauseAudio, mTvStartTime);
                    }
                    // Taps while audio is already playing do nothing apart from the button swap
                    // above.
                    if (!player.isPlaying()) {
                        if (!isPause) {
                            // The current player is copied into a final local, so the thread keeps
                            // the instance it started with even if the field is replaced or set to
                            // null later. playUrl then runs on a separate thread instead of the UI
                            // thread.
                            final Player threadPlayer = player;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    threadPlayer.playUrl(mHomeworkOnesAudioBean.getAudio_url());
                                }
                            }).start();
                        } else {
                            // After a pause the same player resumes through play(), keeping its
                            // position rather than loading the URL again.
                            player.play();
                        }
                    }
                }
                break;
            case R.id.iv_pause_audio:
                if (player != null) {
                    player.pause();
                    // Setting the flag is what sends the next play tap down the resume branch.
                    isPause = true;
                }
                break;
            case R.id.tv_look_comment:
                HomeworkOnesDetailActivity.gotoHomeworkOnesDetailActivity(mContext, id, PreferenceManager.getInstance().getUserId());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases all video players and pauses audio that is still playing,
        // marking it paused so a later tap resumes it.
        JCVideoPlayer.releaseAllVideos();
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
        }
    }


    /**
     * 捕获返回键的方法
     */
    @Override
    public void onBackPressedSupport() {
        // When the video player handles the back press itself, the activity stays open; otherwise
        // normal back handling runs.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the progress saved for this video URL, so the video starts from the beginning
        // when it is opened again.
        if (mHomeworkOnesVideoBean != null) {
            JCVideoPlayer.clearSavedProgress(this, mHomeworkOnesVideoBean.getVideo_url());
        }
        // Stops the audio and resets the pause flag and player, so nothing from this screen keeps
        // playing after it is destroyed.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }
}
