/*
 * Shows a paged list of reflections for one lesson, identified by the "id" extra. It supports
 * pull-to-refresh, load-more, and a bottom input dialog for posting a new reflection. onRefresh
 * loads page 1 and replaces the adapter data. It also reads the banned flag that showDialogOnClick
 * checks before opening the dialog. onLoadMoreRequested moves page_num forward and appends the
 * results. The two share page_num and refreshGeneration: each refresh bumps the generation, so a
 * load-more reply started before it is dropped. A successful post reloads page 1 and broadcasts a
 * StudyGardenCommentPayEvent on EventBus.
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

public class GradenFeelingsActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the rows on screen: onRefresh replaces them and onLoadMoreRequested appends to them,
     * and its size decides whether another page is requested.
     */
    private GradenLessonZuoYeAdapter myAdapter;
    /**
     * Lesson id read from the intent; it goes into every list URL and into the "id" field of each
     * post.
     */
    private String id = "";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Inflated in initViews and never attached directly; the adapter shows it when the list is
     * empty, and tapping it reloads page 1.
     */
    private View notDataView;//空白
    /**
     * Set as the adapter's empty view when page 1 fails; tapping it retries the refresh.
     */
    private View errorView;//错误

    @BindView(R.id.lesson_comment)
    TextView tv_comment;

    /**
     * Overwritten from "is_banned" on each successful page-1 response; the value 1 blocks the
     * input dialog, and the default 0 allows posting before the first reply arrives.
     */
    private int is_banned;//是否禁言
    /**
     * Starts the screen from whatever activity ActivityUtils reports as top, so callers need no
     * Context; the id travels under key "id", which onCreate requires to be non-empty.
     */
    public static void newInstance(String id) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(currentActivity, GradenFeelingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        currentActivity.startActivity(intent);
    }





    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button toolbar layout is inflated into the toolbar, and its tv_title view
        // receives the screen title.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv = toolbar.findViewById(R.id.tv_title);
        tv.setText("心得感悟");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lessoninfo3);
        id = getIntent().getStringExtra("id");//课程id
        // A missing or empty id closes the screen before binding, so no view setup or network
        // request happens.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        // Binding must come before initViews, which uses recyclerView and swipeRefreshLayout right
        // away.
        ButterKnife.bind(this);
        initViews();
        tv_comment.setHint("通过本次课程的学习，有什么收获？");
    }

    private void initViews() {
        // The recycler's parent is passed only for layout params; with attach set to false, the
        // view stays detached until the adapter shows it.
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
        myAdapter = new GradenLessonZuoYeAdapter(2, 2, this,null);
        // With false, the item animation plays every time a row appears, not only on its first
        // showing.
        myAdapter.isFirstOnly(false);
        // Registers this activity as the load-more listener for the recyclerView, which leads to
        // onLoadMoreRequested when the list end is reached.
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not show the swipe spinner, so it is switched on by hand
        // before the first load.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 is reloading and is turned back on only when page 1
        // comes back full.
        myAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Any load-more request still in flight captured the old value and will ignore its reply.
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getGardenLessonInfoFeelings(id,page_num , PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject obj = JSON.parseObject(response.body());

                // Missing "is_banned" yields 0, so posting stays allowed.
                is_banned = obj.getIntValue("is_banned");
                String feelings_list = obj.getString("feelings_list");
                // A missing or empty "feelings_list" is treated like an empty page and shows the
                // blank view.
                if (!TextUtils.isEmpty(feelings_list)) {
                    List<LessonInfoCommentBean> list = new ArrayList<LessonInfoCommentBean>();
                    JSONArray array = JSONObject.parseArray(feelings_list);
                    JSONObject contentObjects;
                    // Each element is copied field by field into a LessonInfoCommentBean; a
                    // missing string field becomes null and a missing int field becomes 0.
                    for (int i = 0; i < array.size(); i++) {
                        contentObjects = array.getJSONObject(i);
                        LessonInfoCommentBean book = new LessonInfoCommentBean();
                        String id = contentObjects.getString("id");
                        String lecture_id = contentObjects.getString("lecture_id");
                        String group_id = contentObjects.getString("group_id");
                        String cid = contentObjects.getString("cid");
                        String at_id = contentObjects.getString("at_id");
                        String member_id = contentObjects.getString("member_id");
                        String content = contentObjects.getString("content");
                        String nickname = contentObjects.getString("nickname");
                        String photo_url = contentObjects.getString("photo_url");
                        String timelong = contentObjects.getString("timelong");
                        String ext_list = contentObjects.getString("ext_list");
                        int is_teacher = contentObjects.getIntValue("is_teacher");
                        int is_vip = contentObjects.getIntValue("is_vip");
                        int comments_total = contentObjects.getIntValue("comments_total");
                        // The nested reply list is parsed only when present; otherwise the bean's
                        // ext_list is left unset.
                        if (!TextUtils.isEmpty(ext_list)) {
                            List<LessonInfoCommentListBean> extBeans = JSON.parseArray(ext_list, LessonInfoCommentListBean.class);
                            book.setExt_list(extBeans);
                        }
                        book.setId(id);
                        book.setLecture_id(lecture_id);
                        book.setGroup_id(group_id);
                        book.setCid(cid);
                        book.setAt_id(at_id);
                        book.setMember_id(member_id);
                        book.setContent(content);
                        book.setNickname(nickname);
                        book.setPhoto_url(photo_url);
                        book.setTimelong(timelong);
                        book.setIs_teacher(is_teacher);
                        book.setIs_vip(is_vip);
                        book.setComments_total(comments_total);
                        list.add(book);
                    }
                    if (list.size() > 0) {
                        // A page of 10 is taken as a full page, so more may exist. For example, 10
                        // rows turn load-more on, while 7 rows leave it off.
                        if (list.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }

                        myAdapter.setNewData(list);
                    } else {
                        // Clearing the data lets the adapter show notDataView in place of stale
                        // rows.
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
                setRefreshing(false);
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and error, so footers are cleared and the spinner
                // stops on every outcome.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }
    /**
     * Last page requested: reset to 1 by refresh, raised before each load-more request, and
     * lowered again if that request fails.
     */
    private int page_num = 1;
    /**
     * Counts refreshes; load-more callbacks compare it with their captured value to detect that
     * page 1 was reloaded under them.
     */
    private int refreshGeneration;
    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows means page 1 was already short, so no request is sent;
        // loadMoreEnd(false) keeps the end-of-list footer visible.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            // For example, right after a refresh page_num is 1, so the first load-more asks for
            // page 2.
            page_num = page_num + 1;
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getGardenLessonInfoFeelings(id,page_num , PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A refresh happened after this request started, so appending page N to the
                    // new page 1 would mix lists.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    JSONObject obj = JSON.parseObject(response.body());

                    String feelings_list = obj.getString("feelings_list");
                    if (!TextUtils.isEmpty(feelings_list)) {
                        List<LessonInfoCommentBean> list = new ArrayList<LessonInfoCommentBean>();
                        JSONArray array = JSONObject.parseArray(feelings_list);
                        JSONObject contentObjects;
                        for (int i = 0; i < array.size(); i++) {
                            contentObjects = array.getJSONObject(i);
                            LessonInfoCommentBean book = new LessonInfoCommentBean();
                            String id = contentObjects.getString("id");
                            String lecture_id = contentObjects.getString("lecture_id");
                            String group_id = contentObjects.getString("group_id");
                            String cid = contentObjects.getString("cid");
                            String at_id = contentObjects.getString("at_id");
                            String member_id = contentObjects.getString("member_id");
                            String content = contentObjects.getString("content");
                            String nickname = contentObjects.getString("nickname");
                            String photo_url = contentObjects.getString("photo_url");
                            String timelong = contentObjects.getString("timelong");
                            String ext_list = contentObjects.getString("ext_list");
                            int is_teacher = contentObjects.getIntValue("is_teacher");
                            int is_vip = contentObjects.getIntValue("is_vip");
                            int comments_total = contentObjects.getIntValue("comments_total");
                            if (!TextUtils.isEmpty(ext_list)) {
                                List<LessonInfoCommentListBean> extBeans = JSON.parseArray(ext_list, LessonInfoCommentListBean.class);
                                book.setExt_list(extBeans);
                            }
                            book.setId(id);
                            book.setLecture_id(lecture_id);
                            book.setGroup_id(group_id);
                            book.setCid(cid);
                            book.setAt_id(at_id);
                            book.setMember_id(member_id);
                            book.setContent(content);
                            book.setNickname(nickname);
                            book.setPhoto_url(photo_url);
                            book.setTimelong(timelong);
                            book.setIs_teacher(is_teacher);
                            book.setIs_vip(is_vip);
                            book.setComments_total(comments_total);
                            list.add(book);
                        }
                        if (list.size() > 0) {

                            myAdapter.addData(list);

                            // A short page ends paging; a full page of 10 calls loadMoreComplete
                            // so the next scroll asks for the following page.
                            if (list.size() < 10) {
                                myAdapter.loadMoreEnd(false);
                            } else {
                                myAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty page or a missing list both end paging.
                            myAdapter.loadMoreEnd(false);
                        }
                    } else {
                        myAdapter.loadMoreEnd(false);
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Stale failures are ignored so they cannot move page_num of the newer
                    // sequence.
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // Steps back so a retry asks for the same page. For example, if page 3 fails,
                    // page_num returns to 2 and the retry requests 3 again.
                    page_num = page_num - 1;
                    // Shows the retry footer; tapping it raises onLoadMoreRequested again.
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    @OnClick({ R.id.lessoninfo3_showdialog})
    public void showDialogOnClick() {//弹窗打开，输入留言
        if(is_banned != 1){
            // "0", "0" and an empty reply name make a top-level post, so the dialog shows the
            // default hint.
            showDialogPinglun("0", "0", "");
        }else {
            ToastUtils.showShort(getString(R.string.bannedToPost));
        }



    }
    //弹窗打开，输入留言
    private KeyboardDialog mDialog = null;
    /**
     * Window of the current dialog; content, gravity and size are set on it so the input sheet
     * sits full-width at the bottom.
     */
    private Window mWindow = null;
    /**
     * cid and atid are passed unchanged to requestUpPinglun; replyname only changes the hint text.
     */
    private void showDialogPinglun(String cid, String atid, String replyname) {
        // Any earlier dialog is closed first so mDialog never loses track of an open one.
        dismissDialog();
        mDialog = new KeyboardDialog(GradenFeelingsActivity.this , R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);
        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_pinglun);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        final EditText ed_text = (EditText) mWindow.findViewById(R.id.pop_edittext);
        ed_text.setFocusableInTouchMode(true);
        ed_text.requestFocus();
        if(!TextUtils.isEmpty(replyname)){
            ed_text.setHint("回复"+replyname+"：");
        }else {
            ed_text.setHint("通过本次课程的学习，有什么收获？");
        }

        mWindow.findViewById(R.id.pop_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button submits first and then dismisses; the keyboard action below does
                // the reverse. Both read ed_text, which stays usable after the dismiss.
                String content = ed_text.getText().toString().trim();
                requestUpPinglun(content, atid, cid);
                dismissDialog();
            }
        });

        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    dismissDialog();
                    String content = ed_text.getText().toString().trim();
                    requestUpPinglun(content, atid, cid);
                }
                // Returning false leaves the IME's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * 提交心得感悟
     */
    public void requestUpPinglun(String content, String atid, String cid) {
        // Blank input (empty after trim in the dialog) sends nothing and shows no message.
        if (TextUtils.isEmpty(content)) return;
        HttpParams httpParams = new HttpParams();
        // The lesson id, the current user, the text and the reply targets cid and at_id form the
        // post body.
        httpParams.put("id", id);
                httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("content", content);
        httpParams.put("cid", cid);
        httpParams.put("at_id", atid);
        String url = "http://app.example/appShuohua/learning_classroom.php?action=add_lecture_feelings";
        HttpUtils.okPost(url, httpParams, new StringDialogCallback(GradenFeelingsActivity.this, "发送数据中") {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = JSON.parseObject(response.body());
                // The server's "info" message is toasted whatever the status; only status 1 counts
                // as posted.
                int status = object.getIntValue("status");
                String info = object.getString("info");
                ToastUtils.showShort(info);
                if (status == 1) {
                    // Reloading page 1 makes the new post appear; the event tells other EventBus
                    // subscribers that a post was added.
                    onRefresh();
                    EventBus.getDefault().post(new StudyGardenCommentPayEvent());
                }
            }
        });
    }

    /**
     * The update is posted to the layout's message queue so it runs on its thread and after
     * pending layout; both null checks skip the call when the view field is not set.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * 关闭输入框
     */
    public void dismissDialog() {
        // Nulling the field makes repeated calls do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity tears down, so it is not left on a window
        // that is going away.
        dismissDialog();
        super.onDestroy();
    }
}
