/*
 * Shows the current user's text-reading match entries in a paged, pull-to-refresh RecyclerView,
 * loaded from the rank list URL for the given type. onRefresh reloads page 1 and bumps
 * refreshGeneration. onLoadMoreRequested fetches later pages and drops any reply whose captured
 * generation no longer matches, so an old page cannot be appended after a refresh. An empty result
 * shows an animated placeholder, and a network error shows a tappable error view. Tapping an item
 * opens its detail screen or, when an origin was passed in, a popup that forwards the item to
 * group gr_id. onDestroyView cancels the looping animation and nulls the adapter and views, which
 * pending network callbacks check before touching the UI.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.javaBean.TextReadMatchRankBean;
import com.garrorex.haoshengshuohua.ui.adapter.TextReadMatchRankAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.layoutManager.ExLinearLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the adapter's load-more listener and the swipe layout's refresh listener, so both
 * gestures arrive in this class.
 */
public class TextReadMatchMineFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private TextReadMatchRankAdapter mAdapter;

    /**
     * Page requested last, counting from 1. A refresh sets it back to 1. Each load-more request
     * raises it, and a failed request lowers it again so the same page is retried.
     */
    private int page_num;
    /**
     * Incremented on every refresh; each load-more reply compares it with the value captured when
     * its request was sent. Example: page 2 is requested at generation 4, the user pulls to
     * refresh (generation 5), and the late page-2 reply is ignored.
     */
    private int refreshGeneration;
    /**
     * List type sent in the rank URL and passed to the adapter; it is 3 if the argument is absent.
     */
    private int type;
    private View notDataView;
    private View errorView;
    /**
     * Both gr_id and origin are null when the one-argument newInstance is used; a non-empty origin
     * switches item taps to the forward popup.
     */
    private String gr_id;
    private String origin;

    public static TextReadMatchMineFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("type",type);
        TextReadMatchMineFragment fragment = new TextReadMatchMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TextReadMatchMineFragment newInstance(int type,String gr_id, String origin){
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putString("gr_id",gr_id);
        args.putString("origin",origin);
        TextReadMatchMineFragment fragment = new TextReadMatchMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getArguments().getInt("type",3);
        gr_id = getArguments().getString("gr_id");
        origin = getArguments().getString("origin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_text_read_match_mine, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // Placeholder for an empty list, inflated against the RecyclerView's parent for its layout
        // params but not attached to it.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_text_read,  (ViewGroup) mRecyclerView.getParent(), false);
        iv_anim = (ImageView) notDataView.findViewById(R.id.empty_view_animview);
        notDataView.findViewById(R.id.empty_view_cansai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The join button only navigates when the fragment is hosted by
                // TextReadMatchRankActivity; anywhere else it does nothing.
                if(getActivity() instanceof TextReadMatchRankActivity){
                    gotoActivity(CoursewareListsActivity.class);
                }
            }
        });
        // Waits for the first draw pass so the image has a height for startAnim's pivot, then
        // removes itself so the animation is started only once.
        iv_anim.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                iv_anim.getViewTreeObserver().removeOnPreDrawListener(this);
                startAnim(iv_anim);
                return true;
            }
        });
        // Tapping the placeholder, or the error view below, reloads page 1.
        notDataView.setOnClickListener(ne -> onRefresh());

        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(v -> onRefresh());

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Starts with no data; onRefresh fills the rows.
        mAdapter = new TextReadMatchRankAdapter(getActivity(),null,type);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // setRefreshing does not fire the refresh listener, so the indicator is shown first and
        // onRefresh is called directly.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextReadMatchRankBean bean= (TextReadMatchRankBean) adapter.getData().get(position);
                // A non-empty origin means the fragment was opened to pick a work to forward, so a
                // tap opens the confirm popup instead of the detail screen.
                if (!TextUtils.isEmpty(origin)){
                    initDialog(bean.getId());
                }else{
                    CoursewareDetailActivity.gotoDetail(mContext,bean.getId());
                }
            }
        });
    }//将作品转发到分组

    /**
     * Shows a full-screen popup confirming that the work with this id should be forwarded to group
     * gr_id. The window behind it is dimmed to 0.3 while the popup is open and set back to 1 when
     * it is dismissed.
     */
    private void initDialog(String id) {


        // 用于PopupWindow的View
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_add_jiapu, null,
                false);
        // 创建PopupWindow对象，指定宽度和高度
        TextView tv_closed = contentView.findViewById(R.id.tv_closed);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        // The background drawable, outside-touchable and focusable settings that follow let a tap
        // outside the popup or the back key dismiss it, which runs the listener that restores the
        // window alpha.
        final PopupWindow pwdPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置动画
        pwdPopWindow.setBackgroundDrawable(new BitmapDrawable());
        pwdPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        pwdPopWindow.setOutsideTouchable(true);
        pwdPopWindow.setFocusable(true);
        pwdPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        // 设置好参数之后再show
        pwdPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        tv_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdPopWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends user id, target group, origin and the picked item id. Status 1 counts as
                // success: it broadcasts MyGemealogWorksEvent and closes the host activity. The
                // server's info text is toasted on success and failure alike.
                HttpParams params = new HttpParams();
                params.put("user_id", PreferenceManager.getInstance().getUserId());
                params.put("gr_id", gr_id);
                params.put("origin", origin);
                params.put("origin_id",id);
                HttpUtils.okPost("http://app.example/appShuohua/group.php?action=zhuanfa_self_group", params, new StringDialogCallback(getActivity(), "数据提交中...") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("status") == 1) {
                                EventBus.getDefault().post(new MyGemealogWorksEvent());
                                getActivity().finish();
                            }
                            ToastUtils.showShort(mContext, jsonObject.optString("info"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Changes the host activity's window attributes, so every view in the window fades, not only
     * this fragment; initDialog pairs 0.3 with a reset to 1 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        // bgAlpha 1表示不透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    private ImageView iv_anim;
    /**
     * Kept as fields so onDestroyView can cancel them.
     */
    ObjectAnimator animator1,animator2,animator3,animator4,animator5;
    AnimatorSet animatorSet,animatorSet2;
    /**
     * Fades the image in while growing it from zero size over 1500 ms, then pulses it twice to
     * 103% over 1000 ms. The outer set restarts itself when it ends, so the whole cycle, fade-in
     * included, repeats.
     */
    private void startAnim(final ImageView iv) {

        // The pivot sits at the left edge and bottom, so the image grows up and to the right from
        // its bottom-left corner. This needs the measured height, which is why the call waits for
        // the pre-draw hook.
        iv.setPivotX(0);
        iv.setPivotY(iv.getHeight());
        animator1=ObjectAnimator.ofFloat(iv,"alpha",0,1f);
        animator1.setDuration(1500);

        animator2=ObjectAnimator.ofFloat(iv,"scaleX",0,1f);
        animator2.setDuration(1500);

        animator3= ObjectAnimator.ofFloat(iv,"scaleY",0,1f);
        animator3.setDuration(1500);



        animator4 =     ObjectAnimator.ofFloat(iv,"scaleX",1f,1.03f,1f,1.03f,1f);    //x轴方向做放大缩小动画
        animator4.setDuration(1000);

        animator5 =     ObjectAnimator.ofFloat(iv,"scaleY",1f,1.03f,1f,1.03f,1f);  //y轴方向做放大缩小动画
        animator5.setDuration(1000);

        animatorSet = new AnimatorSet();
        // Chaining with() on animator2 as well makes alpha, scaleX and scaleY all start together.
        animatorSet.play(animator1).with(animator2);

        animatorSet.play(animator2).with(animator3);

        animatorSet2 = new AnimatorSet();
        // The whole fade-in runs first, then the two pulse animators start together.
        animatorSet2.play(animatorSet).before(animator4);
        animatorSet2.play(animator4).with(animator5);
        // Restarting on end loops the animation for as long as the placeholder lives.
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet2.start();
            }
        });
        animatorSet2.start();
    }


    /**
     * Posts the change to the layout's message queue instead of applying it at once. The inner
     * null check covers onDestroyView clearing the field before the posted runnable runs.
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(refreshing);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 loads, so no later page is requested for data about to
        // be replaced; it is turned back on only when a full page arrives.
        mAdapter.setEnableLoadMore(false);
        page_num=1;
        refreshGeneration++;
        HttpUtils.okGet(AppUrl.getMatchTextReadRankListUrl(type,PreferenceManager.getInstance().getUserId(),page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // A missing, null or empty dataList counts as no results. Example: 7 rows fill
                    // the list but leave load-more off, while 10 or more rows enable it.
                    if (!jsonObject.isNull("dataList")&&jsonObject.getJSONArray("dataList").length()>0){
                        String dataList=jsonObject.optString("dataList");
                        List<TextReadMatchRankBean> datas=gson.fromJson(dataList,new TypeToken<List<TextReadMatchRankBean>>(){}.getType());
                        mAdapter.setNewData(datas);
                        if (datas.size()>=10){
                            mAdapter.setEnableLoadMore(true);
                        }
                        // When rows are present the host's floating button is hidden; an empty
                        // result shows it instead.
                        if(getActivity() instanceof TextReadMatchRankActivity){
                            ((TextReadMatchRankActivity)getActivity()).setFloatBtnIsShow(false);
                        }
                    }else{
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                        if(getActivity() instanceof TextReadMatchRankActivity){
                            ((TextReadMatchRankActivity)getActivity()).setFloatBtnIsShow(true);
                        }
                    }
                } catch (JSONException e) {
                    // An unparsable reply is treated like an empty list, not like a network error.
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (mAdapter == null) {
                    return;
                }
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                // Runs after the success or error handler, so the indicator stops and footers are
                // cleared either way.
                super.onFinish();
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 rows means page 1 was short, so no request is made. Passing false matches
        // the no-argument loadMoreEnd used below.
        if (mAdapter.getData().size()<10){
            mAdapter.loadMoreEnd(false);
        }else{
            page_num++;
            // Captured so the replies below can tell whether a refresh has started since this
            // request was sent.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMatchTextReadRankListUrl(type, PreferenceManager.getInstance().getUserId(),page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")){
                            String dataList=jsonObject.optString("dataList");
                            Gson gson = new Gson();
                            List<TextReadMatchRankBean> datas=gson.fromJson(dataList,new TypeToken<List<TextReadMatchRankBean>>(){}.getType());
                            mAdapter.addData(datas);
                            // A page shorter than 10 rows is taken as the last one. Example: pages
                            // 1 and 2 bring 10 rows each and page 3 brings 4, so paging ends after
                            // page 3.
                            if (datas.size()<10){
                                mAdapter.loadMoreEnd();
                            }else{
                                mAdapter.loadMoreComplete();
                            }
                        }else{
                           mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Undoes the increment so the next load-more asks for the same page again.
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    // Same rollback as for a parse failure, so the retry requests this page again.
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the fields nulled below make pending network callbacks
        // return early.
        unbinder.unbind();
        if (animator1!=null)
            animator1.cancel();
        if (animator2!=null)
            animator2.cancel();
        if (animator3!=null)
            animator3.cancel();
        if (animator4!=null)
            animator4.cancel();
        if (animator5!=null)
            animator5.cancel();
        if (animatorSet!=null)
            animatorSet.cancel();
        if (animatorSet2!=null) {
            // AnimatorSet.cancel also reports an end to its listeners, so the restarting listener
            // is removed first; otherwise the cancel would start the loop again.
            animatorSet2.removeAllListeners();
            animatorSet2.cancel();
        }

        // Pending callbacks check mAdapter for null and setRefreshing checks the layout, so from
        // here on they do nothing.
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the adapter's player whenever the fragment becomes invisible, so playback does not
        // continue while it is hidden.
        if (mAdapter!=null&&mAdapter.mPlayer!=null){
            mAdapter.mPlayer.stop();
        }
    }
}
