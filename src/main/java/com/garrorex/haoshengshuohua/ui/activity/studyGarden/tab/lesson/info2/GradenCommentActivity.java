/*
 * Shows a paged list of comments for one id and lets the user refresh the list, load more pages
 * and post a new comment from a bottom keyboard dialog. onCreate reads the "id" extra, binds the
 * views and calls onRefresh, which fetches page 1 and replaces the adapter data;
 * onLoadMoreRequested fetches the next page and appends it. page_num and refreshGeneration are
 * shared by the two paths. Each refresh resets the page to 1 and bumps the generation, so a
 * load-more response that started before the refresh is dropped. A successful post refreshes the
 * list and posts a StudyGardenCommentPayEvent on the default EventBus.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentBean;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentListBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter.GradenLessonZuoYeAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.KeyboardDialog;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 问题讨论
 */
public class GradenCommentActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both views are inflated once in initViews and handed to the adapter as its empty view;
     * tapping either one reruns onRefresh.
     */
    private View notDataView;
    private View errorView;//错误

    private GradenLessonZuoYeAdapter myAdapter;

    /**
     * An empty value ends the activity in onCreate; otherwise it goes into every list URL and is
     * sent as the "id" param when posting.
     */
    private String id = "";//课程id
    /**
     * Holds at most one open dialog: showDialogPinglun dismisses any earlier one first, and
     * dismissDialog nulls the field after closing it.
     */
    private KeyboardDialog mDialog = null;
    private Window mWindow = null;
    /**
     * Overwritten by every refresh response; a value of 1 keeps the comment dialog from opening.
     * Until the first response arrives it stays 0, so posting is allowed.
     */
    private int is_banned;//发言是否被禁

    /**
     * Starts the activity from ActivityUtils' top activity rather than from a caller-supplied
     * context, putting the id in the extras under "id", the key onCreate reads back.
     */
    public static void newInstance(String id) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, GradenCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView title = toolbar.findViewById(R.id.tv_title);
        title.setText("问题讨论");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lessoninfo3);

        // A null or empty id finishes the activity before any binding, so initViews and all
        // requests are skipped.
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        // Binding must run before initViews, because it fills recyclerView and swipeRefreshLayout,
        // which initViews uses right away.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Page last requested: reset to 1 by refresh, raised by load-more and lowered again when a
     * load-more fails, so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Raised by each refresh; load-more captures it and ignores its own response if it has changed
     * by the time the response arrives.
     */
    private int refreshGeneration;

    private void initViews() {
        // Inflating against the list's parent gives correct layout params; attachToRoot false
        // keeps the views out of the hierarchy until the adapter shows them.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        myAdapter = new GradenLessonZuoYeAdapter(2, 1, this, null);
        // BaseQuickAdapter plays item animations every time an item appears, not only the first
        // time.
        myAdapter.isFirstOnly(false);
        // Load-more stays off until a refresh turns it on, so no page 2 is requested before page 1
        // has been shown.
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);

        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // onRefresh is called explicitly.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh and switched back on only if page 1 holds at
        // least 10 items. For example, 7 items leave it off.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Invalidates any load-more still in flight, whose results would belong to the old list.
        refreshGeneration++;
        String url = AppUrl.getGardenLessonInfoComments(id, page_num, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject obj = JSON.parseObject(response.body());
                // The ban flag comes only from refresh responses; load-more responses do not touch
                // it.
                is_banned = obj.getIntValue("is_banned");
                String comments_list = obj.getString("comments_list");
                // A missing or empty comments_list clears the data and shows the no-data view.
                if (!TextUtils.isEmpty(comments_list)) {
                    List<LessonInfoCommentBean> commentBeanList = new ArrayList<>();
                    JSONArray comments_listObj = JSONObject.parseArray(comments_list);
                    for (int i = 0; i < comments_listObj.size(); i++) {
                        JSONObject object = comments_listObj.getJSONObject(i);
                        LessonInfoCommentBean lessonInfoCommentBean = new LessonInfoCommentBean();
                        // These locals shadow the activity's id field only inside the loop; the
                        // field keeps the value sent in requests.
                        String id = object.getString("id");
                        String lecture_id = object.getString("lecture_id");
                        String group_id = object.getString("group_id");
                        String cid = object.getString("cid");
                        String at_id = object.getString("at_id");
                        String member_id = object.getString("member_id");
                        String content = object.getString("content");
                        String nickname = object.getString("nickname");
                        String photo_url = object.getString("photo_url");
                        String timelong = object.getString("timelong");
                        String ext_list = object.getString("ext_list");
                        int is_teacher = object.getIntValue("is_teacher");
                        int is_vip = object.getIntValue("is_vip");
                        int comments_total = object.getIntValue("comments_total");
                        // Nested entries are parsed straight into beans only when present;
                        // otherwise ext_list is left unset on the bean.
                        if (!TextUtils.isEmpty(ext_list)) {
                            List<LessonInfoCommentListBean> extBeans = JSON.parseArray(ext_list, LessonInfoCommentListBean.class);
                            lessonInfoCommentBean.setExt_list(extBeans);
                        }

                        lessonInfoCommentBean.setId(id);
                        lessonInfoCommentBean.setLecture_id(lecture_id);
                        lessonInfoCommentBean.setGroup_id(group_id);
                        lessonInfoCommentBean.setCid(cid);
                        lessonInfoCommentBean.setAt_id(at_id);
                        lessonInfoCommentBean.setMember_id(member_id);
                        lessonInfoCommentBean.setContent(content);
                        lessonInfoCommentBean.setNickname(nickname);
                        lessonInfoCommentBean.setPhoto_url(photo_url);
                        lessonInfoCommentBean.setTimelong(timelong);
                        lessonInfoCommentBean.setIs_teacher(is_teacher);
                        lessonInfoCommentBean.setIs_vip(is_vip);
                        lessonInfoCommentBean.setComments_total(comments_total);
                        commentBeanList.add(lessonInfoCommentBean);
                    }
                    if (commentBeanList.size() > 0) {
                        // 10 is treated as the page size: a first page with fewer than 10 items is
                        // taken to be the whole list.
                        if (commentBeanList.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }
                        myAdapter.setNewData(commentBeanList);
                    } else {
                        // Passing null clears the list, so the empty view set next is the one
                        // shown.
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } else {
                    myAdapter.setNewData(null);
                    myAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The current data is kept, so the error view only shows if the list is already
                // empty.
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the spinner always stops here.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // If the list holds fewer than 10 items, there cannot be another page, so load-more ends
        // without a request.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
            return;
        }
        page_num++;
        // Captured before the request so the callbacks can tell whether a refresh happened in
        // between.
        final int generation = refreshGeneration;
        String url = AppUrl.getGardenLessonInfoComments(id, page_num, PreferenceManager.getInstance().getUserId());
        HttpUtils.okGet(url, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // A stale page is thrown away rather than appended to the refreshed list.
                if (generation != refreshGeneration) {
                    return;
                }
                // This path parses the same fields as onRefresh but appends the items instead of
                // replacing them.
                JSONObject obj = JSON.parseObject(response.body());
                String comments_list = obj.getString("comments_list");
                if (!TextUtils.isEmpty(comments_list)) {
                    List<LessonInfoCommentBean> commentBeanList = new ArrayList<>();
                    JSONArray comments_listObj = JSONObject.parseArray(comments_list);
                    for (int i = 0; i < comments_listObj.size(); i++) {
                        JSONObject object = comments_listObj.getJSONObject(i);
                        LessonInfoCommentBean lessonInfoCommentBean = new LessonInfoCommentBean();
                        String id = object.getString("id");
                        String lecture_id = object.getString("lecture_id");
                        String group_id = object.getString("group_id");
                        String cid = object.getString("cid");
                        String at_id = object.getString("at_id");
                        String member_id = object.getString("member_id");
                        String content = object.getString("content");
                        String nickname = object.getString("nickname");
                        String photo_url = object.getString("photo_url");
                        String timelong = object.getString("timelong");
                        String ext_list = object.getString("ext_list");
                        int is_teacher = object.getIntValue("is_teacher");
                        int is_vip = object.getIntValue("is_vip");
                        int comments_total = object.getIntValue("comments_total");
                        if (!TextUtils.isEmpty(ext_list)) {
                            List<LessonInfoCommentListBean> extBeans = JSON.parseArray(ext_list, LessonInfoCommentListBean.class);
                            lessonInfoCommentBean.setExt_list(extBeans);
                        }

                        lessonInfoCommentBean.setId(id);
                        lessonInfoCommentBean.setLecture_id(lecture_id);
                        lessonInfoCommentBean.setGroup_id(group_id);
                        lessonInfoCommentBean.setCid(cid);
                        lessonInfoCommentBean.setAt_id(at_id);
                        lessonInfoCommentBean.setMember_id(member_id);
                        lessonInfoCommentBean.setContent(content);
                        lessonInfoCommentBean.setNickname(nickname);
                        lessonInfoCommentBean.setPhoto_url(photo_url);
                        lessonInfoCommentBean.setTimelong(timelong);
                        lessonInfoCommentBean.setIs_teacher(is_teacher);
                        lessonInfoCommentBean.setIs_vip(is_vip);
                        lessonInfoCommentBean.setComments_total(comments_total);
                        commentBeanList.add(lessonInfoCommentBean);
                    }
                    if (commentBeanList.size() > 0) {
                        myAdapter.addData(commentBeanList);
                        // A short page marks the end. For example, if page 3 returns 4 items they
                        // are appended and load-more ends; 10 items call loadMoreComplete, so the
                        // next scroll asks for page 4.
                        if (commentBeanList.size() < 10) {
                            myAdapter.loadMoreEnd(false);
                        } else {
                            myAdapter.loadMoreComplete();
                        }
                    } else {
                        myAdapter.loadMoreEnd(false);
                    }
                } else {
                    myAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A stale failure changes nothing, because the refresh has already reset page_num
                // to 1.
                if (generation != refreshGeneration) {
                    return;
                }
                // Undoes the increment above so that a retry asks for the same page again.
                page_num--;
                myAdapter.loadMoreFail();
            }
        });

    }

    @OnClick(R.id.lessoninfo3_showdialog)
    public void showDialogOnClick() {
        // Banned users get a toast and no dialog.
        if (is_banned == 1) {
            ToastUtils.showShort(getString(R.string.bannedToPost));
            return;
        }
        // Opens the dialog with cid and at_id both "0" and no nickname, so the hint falls back to
        // the generic text.
        showDialogPinglun("0", "0", "");
    }

    private void showDialogPinglun(final String cid, final String atid, String nicknamed) {
        // Closing any earlier dialog keeps mDialog pointing at the only open one.
        dismissDialog();

        mDialog = new KeyboardDialog(this, R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);
        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_pinglun);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialog.show();
        final EditText ed_text = mWindow.findViewById(R.id.pop_edittext);
        ed_text.setFocusableInTouchMode(true);
        ed_text.requestFocus();
        // The hint names the user being replied to when a nickname is given.
        if (!TextUtils.isEmpty(nicknamed)) {
            ed_text.setHint("回复" + nicknamed + "：");
        } else {
            ed_text.setHint("回复评论：");
        }

        // The send button posts the trimmed text and then closes the dialog; empty text is dropped
        // inside requestUpPinglun.
        mWindow.findViewById(R.id.pop_action)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String pinlunContent = ed_text.getText().toString().trim();
                        requestUpPinglun(pinlunContent, atid, cid);
                        dismissDialog();
                    }
                });

        // The IME send action does the same as the button but closes the dialog first. ed_text
        // stays referenced, so its text can still be read. Returning false leaves the action
        // unconsumed.
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    dismissDialog();
                    String pinlunContent = ed_text.getText().toString().trim();
                    requestUpPinglun(pinlunContent, atid, cid);
                }
                return false;
            }
        });
    }

    /**
     * Posts a comment with the current id, the user id, the content, cid and at_id, showing a
     * progress dialog while it runs. The server's info text is always toasted, and only status 1
     * triggers a list refresh and the event.
     */
    public void requestUpPinglun(String pinlunContent, String atid, String cid) {
        if (TextUtils.isEmpty(pinlunContent)) return;
        final String url = "http://app.example/appShuohua/learning_classroom.php?action=add_lecture_comments";
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("member_id", PreferenceManager.getInstance().getUserId());
        params.put("content", pinlunContent);
        params.put("cid", cid);
        params.put("at_id", atid);
        HttpUtils.okPost(url, params, new StringDialogCallback(GradenCommentActivity.this, "发送数据中") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject obj = JSON.parseObject(response.body());
                int status = obj.getIntValue("status");
                String info = obj.getString("info");
                ToastUtils.showShort(info);
                if (status == 1) {
                    onRefresh();
                    EventBus.getDefault().post(new StudyGardenCommentPayEvent());
                }
            }
        });
    }

    /**
     * The change is posted to the layout's message queue, and the field is checked again when it
     * runs, because unbinding can null it in between.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    /**
     * Safe to call repeatedly: after the first call mDialog is null and nothing more happens.
     */
    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so its window does not outlive the activity.
        dismissDialog();
        super.onDestroy();
    }


}
