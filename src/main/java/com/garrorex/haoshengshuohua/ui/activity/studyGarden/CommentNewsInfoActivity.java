package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsHomeworksBean;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListsBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.ui.adapter.CommentNewsListsAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentNewsInfoActivity extends BaseToolBarActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.iv_stop)
    ImageView mStop;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.iv_play)
    ImageView mPlay;
    private CommentNewsListsAdapter mCommentAdapter;
    private PlayerUtil mPlayer;
    @BindView(R.id.rl_homeworks)
    RelativeLayout mRlHomeworks;
    @BindView(R.id.tv_homeworks_title)
    TextView mTvHomeworksTitle;
    private String mId;
    @BindView(R.id.civ_head_photo)
    CircleImageView mCivHeadPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    private CommentNewsHomeworksBean mData;
    private CommentNewsListsBean mCommentNewsListsBean;
    private int type = 0;//判断全部评论还是前5条 0为前5条 1为all

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_news_info);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        initData();
    }

    private void initData() {
        HttpUtils.okGet(AppUrl.getCommentDetailUrl(mId, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("dataInfo")) {
                        String dataInfo = jsonObject.optString("dataInfo");
                        mData = new Gson().fromJson(dataInfo, CommentNewsHomeworksBean.class);
                        ImageLoadUtil.displayHeadImage(mData.getPhoto_url(), mCivHeadPhoto);
                        mTvName.setText(mData.getNickname());
                        mTvLocation.setText("你们同在 微群" + mData.getGroup_id());
                        mTvTime.setText(mData.getTimelong());
                        mTvHomeworksTitle.setText(mData.getTitle());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置Item增加、移除动画
        mCommentRecyclerView.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentAdapter = new CommentNewsListsAdapter(null);
        mCommentAdapter.isFirstOnly(false);
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        onRefresh();
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCommentNewsListsBean = (CommentNewsListsBean) adapter.getData().get(position);
                mEtComment.setHint("回复" + mCommentNewsListsBean.getNickname());
                mEtComment.setFocusable(true);
                mEtComment.setFocusableInTouchMode(true);
                mEtComment.requestFocus();//获取焦点 光标出现
            }
        });
    }


    public void onRefresh() {
        HttpUtils.okGet(AppUrl.getCommentDetailUrl(mId, PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("comments_list")) {
                        String comments_list = jsonObject.optString("comments_list");
                        List<CommentNewsListsBean> templist = new ArrayList<>();
                        List<CommentNewsListsBean> mCommentList = new Gson().fromJson(comments_list, new TypeToken<List<CommentNewsListsBean>>() {
                        }.getType());
                        if (mCommentList.size() >= 5) {
                            for (int i = 0; i < 5; i++) {
                                templist.add(mCommentList.get(i));
                            }
                        } else {
                            templist.addAll(mCommentList);
                            mTvAll.setVisibility(View.GONE);
                        }
                        if (type == 0) {
                            mCommentAdapter.setNewData(templist);
                        } else {
                            mCommentAdapter.setNewData(mCommentList);
                        }
                    } else {
                        mCommentAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("点评消息");
    }

    public static void gotoCommentNewsInfoActivity(Context context, String id) {
        Intent intent = new Intent(context, CommentNewsInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @OnClick({R.id.iv_play, R.id.iv_stop, R.id.tv_enter, R.id.tv_all, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (mData == null) {
                    return;
                }
                mPlay.setVisibility(View.GONE);
                mStop.setVisibility(View.VISIBLE);
                if (mPlayer == null) {
                    mPlayer = new PlayerUtil(mPlay, mStop);
                }
                final PlayerUtil player = mPlayer;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.playUrl(mData.getAudio_url());
                    }
                }).start();
                break;
            case R.id.iv_stop:
                mPlay.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                break;
            case R.id.tv_enter:
                enterComment();
                break;
            case R.id.tv_all:
                type = 1;
                mTvAll.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.tv_comment:
                mEtComment.setFocusable(true);
                mEtComment.setFocusableInTouchMode(true);
                mEtComment.requestFocus();//获取焦点 光标出现
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
        super.onDestroy();
    }

    private void enterComment() {
        String comment = mEtComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort(mContext, "您还没有写评论!");
        } else {
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", mId);
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            if (mCommentNewsListsBean != null) {
                httpParams.put("at_id", mCommentNewsListsBean.getMember_id());
            } else {
                httpParams.put("at_id", "");
            }
            httpParams.put("content", comment);
            HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=get_homework_comment", httpParams, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String info = jsonObject.optString("info");
                        int status = jsonObject.optInt("status");
                        ToastUtils.showShort(mContext, info);
                        if (status == 1) {
                            type = 1;
                            mTvAll.setVisibility(View.GONE);
                            mEtComment.setText("");
                            mCommentNewsListsBean = null;
                            mEtComment.setHint("写评论…");
                            hideSoftKeybord();
                            onRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
