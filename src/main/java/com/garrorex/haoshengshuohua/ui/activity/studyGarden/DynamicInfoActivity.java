/*
 * Shows one study-garden post, passed in through the intent as a serialized DynamicListBean: its
 * text in an expandable view, up to nine image URLs in a nine-grid, a like button and a comment
 * list fetched from the server. onCreate binds the views, reads the bean and calls initData, which
 * fills the text, photos, like state and comment count, sets up the comment RecyclerView and
 * starts onRefresh. Tapping the report-comment view opens a bottom PopupWindow whose send button
 * posts a comment. On success it closes the popup, reloads the list, bumps the local count and
 * posts a HomeWorkCircleEvent on EventBus. The bean is state shared by all these steps; a
 * successful comment or like updates it in place.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.HomeWorkCircleEvent;
import com.garrorex.haoshengshuohua.javaBean.DynamicInfoCommentBean;
import com.garrorex.haoshengshuohua.javaBean.DynamicListBean;
import com.garrorex.haoshengshuohua.ui.adapter.DynamicInfoCommentAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情
 */
public class DynamicInfoActivity extends BaseToolBarActivity {


    @BindView(R.id.ninegridview)
    NineGridView mNinegridview;
    @BindView(R.id.tv_thumb)
    TextView mTvThumb;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.tv_report_comment)
    TextView mTvReportComment;
    @BindView(R.id.recyclerView)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.id_source_textview)
    TextView mIdSourceTextview;
    @BindView(R.id.id_expand_textview)
    TextView mIdExpandTextview;
    @BindView(R.id.expandable_text)
    ExpandableTextView mExpandableText;
    /**
     * A separately inflated copy of the activity layout, used only as the anchor passed to
     * showAtLocation in initComment.
     */
    private View parentView;
    /**
     * Built lazily on the first initComment call and reused on every later opening.
     */
    private PopupWindow msgWindow;
    /**
     * Assigned by initSendMsg, so it stays null until the popup has been built once.
     */
    private EditText et_comment;
    /**
     * Read from the "dynamicListBean" extra in onCreate; initData and the request callbacks
     * dereference it without a null check, so the activity depends on that extra being present.
     */
    private DynamicListBean mDynamicListBean;

    private DynamicInfoCommentAdapter mCommentAdapter;
    /**
     * Shown by the adapter whenever it has no rows; tapping it reloads the comments.
     */
    private View notDataView;//空布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_dynamic_info,null);
        setContentView(R.layout.activity_dynamic_info);
        // Must follow setContentView so that the @BindView fields can be found; before this line
        // they are all null.
        ButterKnife.bind(this);
        mDynamicListBean = (DynamicListBean) getIntent().getSerializableExtra("dynamicListBean");
        //展开收起文字
        mExpandableText.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
            }
        });
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("知识讲堂");
    }


    /**
     * Runs once from onCreate and fills the header first: text, photos, like button and the "(n)"
     * comment count taken from the bean, not from the server.
     */
    private void initData() {
        mExpandableText.setText(mDynamicListBean.getContent());
        initPhoto();
        initThumb();
        mTvCommentNum.setText("(" + mDynamicListBean.getComments_num() + ")");
        //空布局
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_comment_view, (ViewGroup) mCommentRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data, so the empty view is shown until the comment response
        // arrives.
        mCommentAdapter = new DynamicInfoCommentAdapter(null);
        // With false, the item animation plays each time a row appears, not only the first time.
        mCommentAdapter.isFirstOnly(false);//为true时只执行一次动画
        mCommentAdapter.setEmptyView(notDataView);
        // The GET is asynchronous, so attaching the adapter on the next line still happens before
        // the response is applied to it.
        onRefresh();
        mCommentRecyclerView.setAdapter(mCommentAdapter);
    }


    /**
     * Fetches the comment list for the current user and this post and replaces the adapter's data.
     * No failure callback is overridden, so a network error leaves the list as it was. A JSON
     * parse error is only printed.
     */
    public void onRefresh() {
        HttpUtils.okGet(AppUrl.DynamicCommentListUrl(PreferenceManager.getInstance().getUserId(), mDynamicListBean.getId()),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // isNull is true both when the key is absent and when its value is
                            // JSON null; either case clears the list and shows the empty view.
                            if (!jsonObject.isNull("comments_list")) {
                                String comments_list = jsonObject.optString("comments_list");
                                // The TypeToken keeps the generic element type, so Gson builds
                                // DynamicInfoCommentBean objects rather than maps.
                                List<DynamicInfoCommentBean> mCommentList = new Gson().fromJson(comments_list, new TypeToken<List<DynamicInfoCommentBean>>() {
                                }.getType());
                                mCommentAdapter.setNewData(mCommentList);
                            } else {
                                mCommentAdapter.setNewData(null);
                                mCommentAdapter.setEmptyView(notDataView);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }




    /**
     * Builds the popup on first use and clears any text left from a previous opening. It then dims
     * the activity window to 30% and shows the popup at the bottom; the dismiss listener set in
     * initMsgWindow restores full opacity.
     */
    private void initComment() {
        if (msgWindow == null) {
            initMsgWindow();
        }
        if (et_comment != null) {
            et_comment.setText("");
        }
        //设置PopupWindow透明度
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque),
        // not of a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void initMsgWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leave_msg, null);
        initSendMsg(popupView);
        // The popup spans the full width and is as tall as its content.
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it, and so to fire the dismiss listener that restores the alpha.
        msgWindow.setBackgroundDrawable(new BitmapDrawable());//空白背景
        // The popup must be focusable so that the EditText can take keyboard input.
        msgWindow.setFocusable(true);//设置可以接受到焦点
        msgWindow.setOutsideTouchable(true);//点击外部收起
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupWindow消失的时候，背景透明度还原
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 发送评论
     *
     * @param popupView
     */
    private void initSendMsg(View popupView) {
        // Keeps the EditText in a field so that initComment can clear it before each later
        // opening.
        et_comment = (EditText) popupView.findViewById(R.id.et_comment);
        Button btn_send = (Button) popupView.findViewById(R.id.btn_send);
        //禁用表情
        StringUtils.forbidEmoji(et_comment, this);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = et_comment.getText().toString();

                // isEmpty checks only the length, so a comment made only of spaces is still sent.
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showShort(mContext, "您还没有填写评论!");
                } else {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("id", mDynamicListBean.getId());
                    httpParams.put("content", comment);
                    HttpUtils.okPost("http://app.studio.example/appShuohua/learning_field.php?action=get_dynamic_comment", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                // Only status 1 counts as success; any other status shows the
                                // server's info text and leaves the popup open with the typed
                                // text.
                                if (status == 1) {
                                    msgWindow.dismiss();
                                    ToastUtils.showShort(mContext, "评论成功");
                                    // The list reload is asynchronous, while the count below is
                                    // updated locally at once instead of being read back from the
                                    // server.
                                    onRefresh();
                                    // The bean count is raised by one and shown, e.g. 4 shows "(5)".
                                    mDynamicListBean.setComments_num(mDynamicListBean.getComments_num() + 1);
                                    mTvCommentNum.setText("(" + mDynamicListBean.getComments_num() + ")");
                                    // Tells any EventBus subscribers that a comment was added.
                                    EventBus.getDefault().post(new HomeWorkCircleEvent());
                                } else {
                                    ToastUtils.showShort(mContext, info);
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
     * 展示图片
     */
    private void initPhoto() {
        // Collects pic01 to pic09 in that order, skipping null or empty ones, so the grid holds 0
        // to 9 images. For example, if only pic01 and pic03 are set, the grid shows 2 images with
        // pic03 second.
        List<String> photoList = new ArrayList<>();
        if (!TextUtils.isEmpty(mDynamicListBean.getPic01())) {
            photoList.add(mDynamicListBean.getPic01());
        }

        if (!TextUtils.isEmpty(mDynamicListBean.getPic02())) {
            photoList.add(mDynamicListBean.getPic02());
        }
        if (!TextUtils.isEmpty(mDynamicListBean.getPic03())) {
            photoList.add(mDynamicListBean.getPic03());
        }
        if (!TextUtils.isEmpty(mDynamicListBean.getPic04())) {
            photoList.add(mDynamicListBean.getPic04());
        }
        if (!TextUtils.isEmpty(mDynamicListBean.getPic05())) {
            photoList.add(mDynamicListBean.getPic05());
        }
        if (!TextUtils.isEmpty(mDynamicListBean.getPic06())) {
            photoList.add(mDynamicListBean.getPic06());
        }

        if (!TextUtils.isEmpty(mDynamicListBean.getPic07())) {
            photoList.add(mDynamicListBean.getPic07());
        }
        if (!TextUtils.isEmpty(mDynamicListBean.getPic08())) {
            photoList.add(mDynamicListBean.getPic08());
        }
        if (!TextUtils.isEmpty(mDynamicListBean.getPic09())) {
            photoList.add(mDynamicListBean.getPic09());
        }
        //---
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();

        for (int i = 0; i < photoList.size(); i++) {
            LogUtil.i("---->" + "   " + photoList.get(i));
            ImageInfo info = new ImageInfo();
            // The same URL serves as both the thumbnail and the full-size preview image.
            info.setThumbnailUrl(photoList.get(i));
            info.setBigImageUrl(photoList.get(i));
            imageInfo.add(info);
        }
        mNinegridview.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
    }


    /**
     * 初始化点赞
     */
    private void initThumb() {
        // if_praise 0 means the user has not liked the post: show the grey "like" style and a
        // click handler. Any other value shows the liked style with the count and sets no handler.
        if (mDynamicListBean.getIf_praise() == 0) {
            mTvThumb.setBackgroundResource(R.drawable.shape_btn_black_line);
            mTvThumb.setText("赞一下");
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.garden_thumb_normal);
            // / 这一步必须要做,否则不会显示.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            mTvThumb.setCompoundDrawables(leftDrawable, null, null, null);//只放左边
            mTvThumb.setTextColor(mContext.getResources().getColor(R.color.gray));
            // The parameters are built once here and captured by the listener, so every tap posts
            // the same post id and member id.
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", mDynamicListBean.getId());
            httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
            mTvThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpUtils.okPost("http://app.studio.example/appShuohua/learning_field.php?action=get_dynamic_praise", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                // The server's info text is toasted for every parsed response,
                                // whether the like succeeded or not.
                                ToastUtils.showShort(mContext, info);
                                if (status == 1) {
                                    // The count is raised locally, e.g. praise_num 7 makes the
                                    // button read "已赞 8".
                                    mDynamicListBean.setPraise_num(mDynamicListBean.getPraise_num() + 1);
                                    // Removing the listener makes later taps do nothing after a
                                    // successful like.
                                    mTvThumb.setOnClickListener(null);
                                    mTvThumb.setBackgroundResource(R.drawable.shape_dynamic_thumb);
                                    mTvThumb.setText("已赞 " + mDynamicListBean.getPraise_num());
                                    Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.garden_thumb_press);
                                    // / 这一步必须要做,否则不会显示.
                                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                                    mTvThumb.setCompoundDrawables(leftDrawable, null, null, null);//只放左边
                                    mTvThumb.setTextColor(mContext.getResources().getColor(R.color.white));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            mTvThumb.setBackgroundResource(R.drawable.shape_dynamic_thumb);
            mTvThumb.setText("已赞 " + mDynamicListBean.getPraise_num());
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.garden_thumb_press);
            // / 这一步必须要做,否则不会显示.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            mTvThumb.setCompoundDrawables(leftDrawable, null, null, null);//只放左边
            mTvThumb.setTextColor(mContext.getResources().getColor(R.color.white));
        }

    }

    /**
     * Called through the debounced click listener set up in the binding class; only the
     * report-comment view is routed here, so the default branch does nothing.
     */
    @OnClick({R.id.tv_report_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_report_comment:
                initComment();
                break;
            default:
                break;

        }
    }
}
