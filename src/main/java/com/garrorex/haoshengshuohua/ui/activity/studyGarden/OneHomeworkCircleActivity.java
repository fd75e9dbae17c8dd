/*
 * Shows one member's homework posts within a group as a paged list, with pull-to-refresh,
 * load-more and a comment popup. Other screens open it through the static launcher, which passes
 * the group id, the member id and a nickname as extras. onRefresh loads page 1 and replaces the
 * adapter data, and onLoadMoreRequested appends later pages. The two share page_num and
 * refreshGeneration, and refreshGeneration lets a refresh make any load-more reply still in flight
 * be ignored. After a comment is posted from the popup, the whole list is refreshed so the new
 * comment appears.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.CommentNewsListsBean;
import com.garrorex.haoshengshuohua.javaBean.DynamicInfo;
import com.garrorex.haoshengshuohua.ui.adapter.DynamicInfoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneHomeworkCircleActivity extends BaseToolBarActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, DynamicInfoAdapter.OnCommentItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private View notDataView;
    private View errorView;
    /**
     * Page index sent to the server. A refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it so a retry asks for the same page again.
     */
    private int page_num = 1;
    /**
     * Bumped on every refresh. Load-more captures it, and replies are dropped if it changed. For
     * example, load-more captures 3 and a pull-to-refresh raises it to 4. The page-2 reply then
     * sees 3 != 4 and neither appends stale rows nor decrements the reset page_num.
     */
    private int refreshGeneration;
    private DynamicInfoAdapter mAdapter;
    private View parentView;
    private PopupWindow msgWindow;

    private String groupId;
    private String ones_id;
    private String nickname;
    private TextView tv_title;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static void gotoOneHomeworkCircleActivity(Context context, String groupId, String ones_id, String nickname){
        Intent intent = new Intent(context,OneHomeworkCircleActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("ones_id",ones_id);
        intent.putExtra("nickname",nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate inflation of the layout, kept only as the view passed to showAtLocation in
        // initMsgWindow.
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_one_homework_circle, null);
        setContentView(R.layout.activity_one_homework_circle);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        ones_id = intent.getStringExtra("ones_id");
        nickname = intent.getStringExtra("nickname");

        // Requires onCreateCustomToolBar to have assigned tv_title before this point.
        tv_title.setText(nickname + "的个人作业");
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    protected void initData() {
        // The empty and error views get the RecyclerView's parent for layout params but are not
        // attached here. The adapter shows them, and tapping either one retries the first page.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        //init recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with no data and registers this activity as the comment-click listener.
        mAdapter = new DynamicInfoAdapter(null,this);
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner and starts the first load, since no refresh gesture triggers it at
        // start-up.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue instead of being set directly, so the spinner state
        // is applied on the UI thread after the view is ready.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 is in flight, so a scroll cannot request page 2 against
        // data about to be replaced.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.onesHomeworkListUrl(PreferenceManager.getInstance().getUserId(), ones_id, groupId, page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or JSON-null data_list counts as no posts and shows the empty
                    // view.
                    if (!jsonObject.isNull("data_list")) {
                        String data_list = jsonObject.optString("data_list");
                        List<DynamicInfo> refreshDatas = new Gson().fromJson(data_list, new TypeToken<List<DynamicInfo>>() {
                        }.getType());
                        mAdapter.setNewData(refreshDatas);
                        // Treats 10 as the page size. A full page of 10 enables load-more, while 7
                        // items leave it off because there is no next page.
                        if (refreshDatas.size() >= 10){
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
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the spinner is always hidden here and any footer
                // is cleared.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 items loaded, the first page was already the last, so load-more ends
        // without a request.
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.onesHomeworkListUrl(PreferenceManager.getInstance().getUserId(), ones_id, groupId, page_num),new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("data_list")) {
                            String data_list = jsonObject.optString("data_list");
                            List<DynamicInfo> moreDatas = new Gson().fromJson(data_list, new TypeToken<List<DynamicInfo>>() {
                            }.getType());
                            mAdapter.addData(moreDatas);
                            // A short page marks the end. For example, page 3 returning 4 items
                            // calls loadMoreEnd, while 10 items keeps paging open.
                            if (moreDatas.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }else{
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the increment so the next load-more retries this page.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onCommentItemClick(DynamicInfo item, int position, int commentPos) {
        // commentPos is -1 for a comment on the post itself, or the index in the post's
        // comments_list when replying to a comment.
        initMsgWindow(item, commentPos);
    }

    //发表评论
    public void initMsgWindow(DynamicInfo item, final int commentPos) {
        // Builds a new popup on each click and replaces msgWindow, which the send callback later
        // dismisses.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_editview, null);
        initSendMsg(popupView, item, commentPos);
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for setOutsideTouchable to dismiss the popup on outside
        // taps.
        msgWindow.setBackgroundDrawable(new BitmapDrawable());
        msgWindow.setFocusable(true);
        msgWindow.setOutsideTouchable(true);
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Dims the activity window while the popup is open, and the dismiss listener restores full
        // opacity.
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void initSendMsg(final View popupView, final DynamicInfo item, final int commentPos) {
        final EditText mEtComment = (EditText) popupView.findViewById(R.id.et_comment);
        TextView tv_send = (TextView) popupView.findViewById(R.id.tv_send);
        StringUtils.forbidEmoji(mEtComment, this);
        // Replying to a comment puts that commenter's nickname in the hint.
        if (commentPos != -1) {
            CommentNewsListsBean mCommentNewsListsBean = item.getComments_list().get(commentPos);
            mEtComment.setHint("回复" + mCommentNewsListsBean.getNickname());
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = mEtComment.getText().toString();

                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort(mContext, "您还没有写评论!");
                } else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("id", item.getId());
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    // at_id addresses the comment's author when replying to a comment, otherwise
                    // the post's author.
                    if (commentPos != -1) {
                        CommentNewsListsBean newsListsBean = item.getComments_list().get(commentPos);
                        httpParams.put("at_id", newsListsBean.getMember_id());
                    } else {
                        httpParams.put("at_id", item.getMember_id());
                    }
                    httpParams.put("content", comment);
                    HttpUtils.okPost("http://app.example/appShuohua/learning_field.php?action=get_homework_comment", httpParams,new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String info = jsonObject.optString("info");
                                int status = jsonObject.optInt("status");
                                ToastUtils.showShort(mContext, info);
                                // Only status 1 clears the input, hides the keyboard, closes the
                                // popup and reloads from page 1. The server's info message is
                                // shown either way.
                                if (status == 1) {
                                    mEtComment.setText("");
                                    hideSoftKeybord();
                                    msgWindow.dismiss();
                                    onRefresh();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.3 dims it behind a popup and 1.0 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
