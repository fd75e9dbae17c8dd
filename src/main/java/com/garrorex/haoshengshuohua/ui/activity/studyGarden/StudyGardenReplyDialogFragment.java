/*
 * Shows one comment at the top of a full-height bottom sheet (avatar, name, teacher and VIP
 * badges, time, text, reply count) with a paged list of its replies below, and lets the user post
 * a reply. onViewCreated sets up the list and calls initData(0), which loads page 1 and fills both
 * the header and the list; onLoadMoreRequested then appends later pages. The type argument picks
 * the endpoints: 1 uses the question URLs, any other value uses the feelings URLs. Each first-page
 * load bumps refreshGeneration so that late page responses from an earlier load are dropped. A
 * posted reply goes through a KeyboardDialog and requestUpPinglun, then initData(1) reloads the
 * list without touching the header.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentBean;
import com.garrorex.haoshengshuohua.ui.adapter.LectureReplyAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.BaseFullBottomSheetFragment;
import com.garrorex.haoshengshuohua.widget.KeyboardDialog;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyGardenReplyDialogFragment extends BaseFullBottomSheetFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_reply_num)
    TextView mTvReplyNum;
    @BindView(R.id.civ_head)
    CircleImageView mCivHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_jiangshi)
    ImageView mIvJiangshi;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_showEdit)
    LinearLayout mLlShowEdit;
    Unbinder unbinder;
    /**
     * Read from every first-page response; 1 blocks replying with a toast, and any other value,
     * including the default 0 before a response arrives, allows it.
     */
    private int is_banned = 0;
    /**
     * 1 selects the question endpoints for loading and posting; any other value selects the
     * feelings endpoints.
     */
    private int type = 1;
    private LectureReplyAdapter myAdapter;
    private Context mContext;
    private String id;
    private String lecture_id;
    private LessonInfoCommentBean mCommentBean;
    private View notDataView, errorView;
    /**
     * Last page requested: initData resets it to 1, each load-more raises it first, and a failed
     * load-more lowers it again so a retry asks for the same page.
     */
    private int page_num = 1;
    /**
     * Incremented on every first-page load; load-more callbacks compare it with the value they
     * captured to tell whether the list was reloaded meanwhile.
     */
    private int refreshGeneration;
    private Gson gson = new Gson();

    /**
     * Arguments go into a Bundle rather than fields so they survive the fragment being re-created;
     * onCreate reads them back.
     */
    public static StudyGardenReplyDialogFragment newInstance(int type, String id,String lecture_id) {
        StudyGardenReplyDialogFragment fragment = new StudyGardenReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", id);
        bundle.putString("lecture_id", lecture_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating the empty and error views and building the layout manager in
        // onViewCreated.
        mContext = getContext();
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // A missing type falls back to 1, the same as the field default.
            type = arguments.getInt("type", 1);
            String idString = arguments.getString("id");
            id = idString;
            lecture_id = arguments.getString("lecture_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_garden_reply_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are inflated against the list's parent without being attached; the adapter
        // shows one of them when there is no data or a load fails.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying with 0 reloads the header as well as the first page.
                initData(0);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(0);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts empty; binding the load-more listener to recyclerView makes scrolling
        // to the end call onLoadMoreRequested.
        myAdapter = new LectureReplyAdapter(null);
        myAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myAdapter);
        initData(0);

    }

    /**
     * Holds the last request URL; initData and onLoadMoreRequested both overwrite it.
     */
    String url;

    /**
     * Loads the first page of replies; when isRefreshHead is 0 the header comment is refreshed too.
     */
    private void initData(final int isRefreshHead) {
        // myAdapter is nulled in onDestroyView, so a retry tap or a post-reply reload after the
        // view is gone does nothing.
        if (myAdapter == null) {
            return;
        }
        page_num = 1;
        // Bumping the generation here makes any load-more still in flight discard its result
        // instead of appending to the new list.
        refreshGeneration++;
        url = type == 1 ? AppUrl.getGardenLessonQuestionInfo(id, PreferenceManager.getInstance().getUserId(), page_num) :
                AppUrl.getGetGardenlessonFeelingsInfo(id, PreferenceManager.getInstance().getUserId(), page_num);
        // Load-more stays off until this page arrives and proves full.
        myAdapter.setEnableLoadMore(false);
        com.garrorex.haoshengshuohua.utils.HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (myAdapter == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    is_banned = jsonObject.optInt("is_banned");
                    // Only initData(0) redraws the header; the reload after posting a reply passes
                    // 1 and leaves the header as it was.
                    if (isRefreshHead == 0) {
                        String dataInfo = jsonObject.optString("dataInfo");
                        mCommentBean = gson.fromJson(dataInfo, LessonInfoCommentBean.class);
                        if (mCommentBean.getIs_teacher() == 1) {
                            mIvJiangshi.setVisibility(View.VISIBLE);
                        } else {
                            mIvJiangshi.setVisibility(View.GONE);
                        }
                        if (mCommentBean.getIs_vip() == 1) {
                            mIvVip.setVisibility(View.VISIBLE);
                        } else {
                            mIvVip.setVisibility(View.GONE);
                        }
                        ImageLoadUtil.getInstance().displayDetailImage(mCommentBean.getPhoto_url(), mCivHead);
                        mTvTime.setText(mCommentBean.getTimelong());
                        mTvName.setText(mCommentBean.getNickname());
                        mTvContent.setText(mCommentBean.getContent());
                        // For example, a total of 0 shows the no-replies text and a total of 5
                        // shows "5条回复".
                        if (mCommentBean.getComments_total()==0){
                            mTvReplyNum.setText("暂无回复");
                        }else {
                            mTvReplyNum.setText(mCommentBean.getComments_total() + "条回复");
                        }

                    }

                    // isNull catches a missing key or a JSON null, and the empty-string check
                    // catches ""; both clear the list and show the tappable empty view.
                    if (jsonObject.isNull("comments_list") || TextUtils.isEmpty(jsonObject.optString("comments_list"))) {
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    } else {
                        String comments_list = jsonObject.optString("comments_list");
                        List<LessonInfoCommentBean> list = gson.fromJson(comments_list, new TypeToken<List<LessonInfoCommentBean>>() {
                        }.getType());
                        myAdapter.setNewData(list);
                        // A page of 10 or more counts as full and enables load-more; with 7 items
                        // load-more stays off because no further page is expected.
                        if (list.size() >= 10) myAdapter.setEnableLoadMore(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON shows the tappable error view.
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (myAdapter == null) {
                    return;
                }
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (myAdapter != null) {
                    myAdapter.removeAllFooterView();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // If the first page had fewer than 10 replies there is no next page, so loading is ended
        // without a request and page_num is left unchanged.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
            return;
        }
        page_num++;
        // Captured so the callbacks can detect a reload that happened while this page was loading.
        final int generation = refreshGeneration;
        url = type == 1 ? AppUrl.getGardenLessonQuestionInfo(id, PreferenceManager.getInstance().getUserId(), page_num) :
                AppUrl.getGetGardenlessonFeelingsInfo(id, PreferenceManager.getInstance().getUserId(), page_num);
        com.garrorex.haoshengshuohua.utils.HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops the page if initData ran in between, for example after posting a reply, so
                // an old page 2 is not appended to a fresh page 1.
                if (myAdapter == null || generation != refreshGeneration) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.isNull("comments_list") || TextUtils.isEmpty(jsonObject.optString("comments_list"))) {
                        myAdapter.loadMoreEnd();
                    } else {
                        String comments_list = jsonObject.optString("comments_list");
                        List<LessonInfoCommentBean> list = gson.fromJson(comments_list, new TypeToken<List<LessonInfoCommentBean>>() {
                        }.getType());
                        myAdapter.addData(list);
                        // For example, 10 new items let the next load-more run, while 4 mark the
                        // end of the list.
                        if (list.size() < 10) {
                            myAdapter.loadMoreEnd();
                        } else {
                            myAdapter.loadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoes the increment so the retry offered by loadMoreFail asks for the same
                    // page.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (myAdapter == null || generation != refreshGeneration) {
                    return;
                }
                page_num--;
                myAdapter.loadMoreFail();
            }
        });
    }


    /**
     * The binding class routes clicks on both views here.
     */
    @OnClick({R.id.iv_back, R.id.ll_showEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.ll_showEdit:
                // Nothing happens until a first-page load with header refresh has filled
                // mCommentBean.
                if (mCommentBean!=null){
                    if (is_banned != 1) {
                        // The header comment's id becomes cid and its author's member_id becomes
                        // at_id for the posted reply.
                        showDialogPinglun(mCommentBean.getId(), mCommentBean.getMember_id(), "");
                    } else {
                        ToastUtils.showShort(getString(R.string.bannedToPost));
                    }
                }
                break;
        }
    }

    /**
     * At most one reply dialog is tracked; dismissDialog closes it and clears the reference.
     */
    private KeyboardDialog mDialog = null;
    private Window mWindow = null;

    private void showDialogPinglun(final String cid, final String atid, final String content) {
        // Closes any dialog still open so two are never stacked.
        dismissDialog();
        mDialog = new KeyboardDialog(getContext(), R.style.Theme_Dialog_down);
        mDialog.setCancelable(true);
        mDialog.setStartShowKeyboard(true);
        mWindow = mDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_pinglun);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.show();
        final EditText ed_text = (EditText) mWindow.findViewById(R.id.pop_edittext);
        ed_text.setFocusableInTouchMode(true);
        // Focus goes to the text field so typing can start at once.
        ed_text.requestFocus();
        mWindow.findViewById(R.id.pop_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismissDialog runs; ed_text is a local reference, so it
                // stays usable in either order.
                String comment = ed_text.getText().toString().trim();
                requestUpPinglun(comment, atid, cid);
                dismissDialog();
            }
        });
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action posts the reply the same way the send button does.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    dismissDialog();
                    String comment = ed_text.getText().toString().trim();
                    requestUpPinglun(comment, atid, cid);
                }
                return false;
            }
        });
    }

    public void requestUpPinglun(String content, String atId, String cid) {
        // Text that is empty after trimming is not sent, and no message is shown.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HttpParams params = new HttpParams();
        // The id parameter carries lecture_id from the arguments; the comment being replied to
        // travels as cid.
        params.put("id", lecture_id, new boolean[0]);
        params.put("member_id", PreferenceManager.getInstance().getUserId(), new boolean[0]);
        params.put("content", content, new boolean[0]);
        params.put("cid", cid, new boolean[0]);
        params.put("at_id", atId, new boolean[0]);
        // The same type check as the list endpoints picks between the comments and feelings
        // actions.
        HttpUtils.okPost(type == 1
                ? "http://api.example/appShuohua/learning_classroom.php?action=add_lecture_comments"
                : "http://api.example/appShuohua/learning_classroom.php?action=add_lecture_feelings", params, new StringDialogCallback(getActivity(), "发送数据中") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    // The server's info text is shown whatever the status.
                    ToastUtils.showShort(info);
                    if (status == 1){
                        // On status 1 the list is reloaded from page 1 without redrawing the
                        // header, and a StudyGardenCommentPayEvent is posted on the default
                        // EventBus for any subscribers.
                        initData(1);
                        EventBus.getDefault().post(new StudyGardenCommentPayEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed before unbinding; nulling myAdapter afterwards makes callbacks that
        // are still pending return early.
        dismissDialog();
        unbinder.unbind();
        recyclerView=null;
        myAdapter=null;
        notDataView=null;
        errorView=null;
    }
}
