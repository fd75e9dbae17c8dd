/*
 * Shows one page-by-page ranking of text-read match entries for the type passed in its arguments,
 * fetched as JSON and parsed with Gson into a list adapter. onRefresh reloads page 1 and bumps a
 * generation counter; onLoadMoreRequested appends later pages and drops any response whose
 * captured generation is out of date. For type 1 with more than three entries, the first three go
 * into a header with its own AudioPlayer and the rest go into the list. The header player and the
 * adapter's player are stopped before the other starts, on refresh, when the page is hidden, and
 * on a TextReadMatchEvent. A nonzero is_pop in a type 1 response opens a popup that posts area and
 * school and then refreshes.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.garrorex.haoshengshuohua.event.CoursewareZanEvent;
import com.garrorex.haoshengshuohua.event.TextReadMatchEvent;
import com.garrorex.haoshengshuohua.javaBean.TextReadMatchRankBean;
import com.garrorex.haoshengshuohua.pay.MathMoneyUtil;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.ui.adapter.TextReadMatchRankAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.layoutManager.ExLinearLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing both listener interfaces lets the adapter call onLoadMoreRequested when the list is
 * scrolled to its end, and lets the SwipeRefreshLayout call onRefresh on a pull.
 */
public class TextReadMatchRankFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the arguments in onCreate, defaulting to 1. It goes into every list URL and to the
     * adapter. Type 1 alone gets the top-three header, the is_pop prompt and a load-more threshold
     * of 7 instead of 10.
     */
    private int type;
    /**
     * One-based page index. onRefresh resets it to 1; load-more increments it before requesting
     * and decrements it again on failure, so the next attempt asks for the same page.
     */
    private int page_num;
    /**
     * Incremented by every onRefresh. A load-more request captures it, and its callbacks ignore
     * the response if it has changed. For example, load-more captures 3, the user pulls to refresh
     * (now 4), and the late page is not appended to the new list.
     */
    private int refreshGeneration;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Built in initData and set to null in onDestroyView. Network callbacks check for null so that
     * responses arriving after the view is gone do nothing.
     */
    private TextReadMatchRankAdapter mAdapter;
    /**
     * Set as the adapter's empty view when the first page has no entries or cannot be parsed. A
     * tap on it refreshes.
     */
    private View notDataView;
    /**
     * Set as the empty view when the first-page request fails. A tap on it refreshes.
     */
    private View errorView;

    /**
     * The area and school popup. submitWorksInfo dismisses it after a successful post.
     */
    private PopupWindow mPopWindow;
    /**
     * Player for the three header slots; null when no header slot is playing. It is separate from
     * the adapter's mPlayer, and each start stops the other.
     */
    private AudioPlayer player;
    /**
     * Inflated in initData for every type, but added to the adapter only for type 1 with more than
     * three entries.
     */
    private View headerView;
    /**
     * The first three entries of the latest type 1 refresh that had more than three. loadHeadData
     * binds them, and the header click listeners read them when tapped.
     */
    TextReadMatchRankBean textReadMatchRankBean1;
    TextReadMatchRankBean textReadMatchRankBean2;
    TextReadMatchRankBean textReadMatchRankBean3;
    //第一个封面
    private LinearLayout ll_item1;
    private CircleImageView civ_head1;
    private TextView tv_name1;
    private TextView tv_work_name1;
    private TextView tv_work_school1;
    private TextView tv_praise_num1;
    //第一个播放
    private LinearLayout ll_play1;
    /**
     * Shown in place of ll_play1 while slot 1's audio plays. The two are toggled as a pair; slots
     * 2 and 3 follow the same pattern.
     */
    private LinearLayout ll_playing_anim1;

    //第2个封面
    private LinearLayout ll_item2;
    private CircleImageView civ_head2;
    private TextView tv_name2;
    private TextView tv_work_name2;
    private TextView tv_work_school2;
    private TextView tv_praise_num2;
    //第二个播放
    private LinearLayout ll_play2;
    private LinearLayout ll_playing_anim2;

    //第3个封面
    private LinearLayout ll_item3;
    private CircleImageView civ_head3;
    private TextView tv_name3;
    private TextView tv_work_name3;
    private TextView tv_work_school3;
    private TextView tv_praise_num3;
    //第三个播放
    private LinearLayout ll_play3;
    private LinearLayout ll_playing_anim3;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Stores type under the "type" key, which onCreate reads back.
     */
    public static TextReadMatchRankFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        TextReadMatchRankFragment fragment = new TextReadMatchRankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here in onCreate; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        type = args.getInt("type", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_read_match_rank, container, false);
        // Binding fills mSwipeRefreshLayout and mRecyclerView, so these fields are null until this
        // line runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Runs after binding because initData reads mRecyclerView and mSwipeRefreshLayout.
        initData();
    }

    /**
     * Builds the empty, error and header views, sets up the list with a new adapter and fires the
     * first refresh. onCoursewareZanEvent runs it again, which replaces the adapter and reloads
     * from page 1.
     */
    private void initData() {
        // Inflating against the list's parent with attachToRoot false gives the view that parent's
        // layout params without adding it anywhere.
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
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_textread_match, (ViewGroup) mRecyclerView.getParent(), false);
        // Only type 1 looks up the header widgets. For other types those fields stay null, and the
        // header code never reaches them because loadHeadData runs only for type 1 and player is
        // set only from header clicks.
        if (type == 1) {
            //初始化控件
            ll_item1 = headerView.findViewById(R.id.ll_item1);
            ll_item2 = headerView.findViewById(R.id.ll_item2);
            ll_item3 = headerView.findViewById(R.id.ll_item3);
            civ_head1 = headerView.findViewById(R.id.civ_head1);
            civ_head2 = headerView.findViewById(R.id.civ_head2);
            civ_head3 = headerView.findViewById(R.id.civ_head3);
            ll_play1 = headerView.findViewById(R.id.ll_play1);
            ll_play2 = headerView.findViewById(R.id.ll_play2);
            ll_play3 = headerView.findViewById(R.id.ll_play3);
            ll_playing_anim1 = headerView.findViewById(R.id.ll_playing_anim1);
            ll_playing_anim2 = headerView.findViewById(R.id.ll_playing_anim2);
            ll_playing_anim3 = headerView.findViewById(R.id.ll_playing_anim3);
            tv_name1 = headerView.findViewById(R.id.tv_name1);
            tv_name2 = headerView.findViewById(R.id.tv_name2);
            tv_name3 = headerView.findViewById(R.id.tv_name3);
            tv_work_school1 = headerView.findViewById(R.id.tv_work_school1);
            tv_work_school2 = headerView.findViewById(R.id.tv_work_school2);
            tv_work_school3 = headerView.findViewById(R.id.tv_work_school3);
            tv_work_name1 = headerView.findViewById(R.id.tv_work_name1);
            tv_work_name2 = headerView.findViewById(R.id.tv_work_name2);
            tv_work_name3 = headerView.findViewById(R.id.tv_work_name3);
            tv_praise_num1 = headerView.findViewById(R.id.tv_praise_num1);
            tv_praise_num2 = headerView.findViewById(R.id.tv_praise_num2);
            tv_praise_num3 = headerView.findViewById(R.id.tv_praise_num3);

        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));

        // Starts with no data; the refresh callback fills it through setNewData.
        mAdapter = new TextReadMatchRankAdapter(getActivity(), null, type);
        // Passing the RecyclerView lets the adapter detect scrolling to the end and call
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request. onFinish hides it when the request ends.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page for the tapped list entry by its id. Header entries have
                // their own listeners in loadHeadData.
                TextReadMatchRankBean textReadMatchRankBean = (TextReadMatchRankBean) adapter.getData().get(position);
                CoursewareDetailActivity.gotoDetail(mContext, textReadMatchRankBean.getId());
            }
        });
    }

    /**
     * Posts the change to the layout's message queue so it applies after layout, even during view
     * setup. Both null checks are needed because onDestroyView clears the field and a posted
     * runnable can run after that.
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
        // Stops any list or header audio before the data is replaced, so nothing keeps playing for
        // an entry that may move or disappear.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        stopHeaderPlayer();
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        page_num = 1;
        // Invalidates any load-more still in flight; see refreshGeneration.
        refreshGeneration++;
        // The URL is built from type, the current user id and page 1.
        HttpUtils.okGet(AppUrl.getMatchTextReadRankListUrl(type, PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The view was destroyed while the request was in flight, so the response is
                // dropped.
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // A nonzero is_pop opens the prompt for type 1 only. The value becomes the id
                    // that submitWorksInfo posts.
                    int is_pop = jsonObject.optInt("is_pop");
                    if (is_pop != 0 && type == 1) {
                        showPromptPop(is_pop);
                    }

                    // A missing or null dataList and an empty array both end in a cleared list
                    // with the empty view.
                    if (!jsonObject.isNull("dataList")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        if (jsonArray.length() > 0) {
                            List<TextReadMatchRankBean> textReadMatchRankBeanList = gson.fromJson(jsonObject.optString("dataList"), new TypeToken<List<TextReadMatchRankBean>>() {
                            }.getType());
                            // A first page of 10 or more entries re-enables load-more. With fewer,
                            // it stays disabled from the start of onRefresh, so the list cannot
                            // page.
                            if (textReadMatchRankBeanList.size() >= 10) {
                                mAdapter.setEnableLoadMore(true);
                            }
                            // Example: type 1 with 10 entries puts 3 in the header and 7 in the
                            // list, which is why onLoadMoreRequested uses 7 as its type 1
                            // threshold.
                            if (type == 1 && textReadMatchRankBeanList.size() > 3) {
                                // The header count check keeps repeated refreshes from adding the
                                // header a second time.
                                if (mAdapter.getHeaderLayoutCount() == 0 && headerView != null) {
                                    mAdapter.addHeaderView(headerView);
                                }
                                if (textReadMatchRankBeanList.size() > 3) {
                                    List<TextReadMatchRankBean> textReadMatchRankBeanList1 = new ArrayList<>();
                                    for (int i = 3; i < textReadMatchRankBeanList.size(); i++) {
                                        textReadMatchRankBeanList1.add(textReadMatchRankBeanList.get(i));
                                    }
                                    mAdapter.setNewData(textReadMatchRankBeanList1);
                                }
                                // the first three items data in the Head
                                textReadMatchRankBean1 = textReadMatchRankBeanList.size() > 0 && textReadMatchRankBeanList.get(0) != null ? textReadMatchRankBeanList.get(0) : null;
                                textReadMatchRankBean2 = textReadMatchRankBeanList.size() > 1 && textReadMatchRankBeanList.get(1) != null ? textReadMatchRankBeanList.get(1) : null;
                                textReadMatchRankBean3 = textReadMatchRankBeanList.size() > 2 && textReadMatchRankBeanList.get(2) != null ? textReadMatchRankBeanList.get(2) : null;
                                // Runs after the three fields are set, because the listeners it
                                // installs read those fields when tapped.
                                loadHeadData();
                            } else {
                                //防止设置不同类型，不刷新headview
                                if (mAdapter.getHeaderLayoutCount() > 0 && headerView != null) {
                                    // Reached for other types, and for type 1 with three or fewer
                                    // entries, which then all go into the list with no header.
                                    mAdapter.removeHeaderView(headerView);
                                }
                                mAdapter.setNewData(textReadMatchRankBeanList);
                            }
                        } else {
                            // Clearing with null empties the list so the empty view can show.
                            mAdapter.setNewData(null);
                            setRefreshing(false);
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON is shown the same way as an empty result.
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
                // A failed first page shows the error view; tapping it retries.
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    //弹出选择地点学校的pop
    private void showPromptPop(final int id) {
        // Builds a full-screen focusable popup, dims the window to 0.3 at once and restores it to
        // 1.0 on dismiss. The popup shows after a 500 ms delay; a confirm with both fields filled
        // posts them under id.
        View popupView = getLayoutInflater().inflate(R.layout.popwindow_updata_country, null);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) popupView.findViewById(R.id.tv_sure);
        final TextView tv_country = (TextView) popupView.findViewById(R.id.tv_country);
        final EditText et_school = (EditText) popupView.findViewById(R.id.et_school);
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(true); //使其聚集 ,要想监听按钮事件必须要有此属性
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(0.3f);
        // The Handler is bound to the calling thread's looper, which is the main thread for these
        // network callbacks, so showAtLocation runs there 500 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPopWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is handed tv_country, whose trimmed text is read as the area on
                // confirm.
                CountryPopwindow.getInstance().showZyzlPop(getActivity(), tv_country);

            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String area = tv_country.getText().toString().trim();
                String schoolName = et_school.getText().toString().trim();
                // Both values are trimmed first. Area is checked before school, so an all-blank
                // form shows only the area message.
                if (TextUtils.isEmpty(area)) {
                    ToastUtils.showShort(mContext, "请输入选择你所在的地区！");
                    return;
                }
                if (TextUtils.isEmpty(schoolName)) {
                    ToastUtils.showShort(mContext, "请输入学校！");
                    return;
                }
                submitWorksInfo(id, area, schoolName);

            }
        });

    }

    //上传   请求到服务器
    private void submitWorksInfo(int id, String area, String schoolName) {
        String posturl = "http://app.example/appShuohua/match_courseware.php?action=complete_works_info";
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("id", id);
        httpParams.put("area", area);
        httpParams.put("school_name", schoolName);
        HttpUtils.okPost(posturl, httpParams, new StringDialogCallback(_mActivity, "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    ToastUtils.showShort(mContext, jsonObject.optString("info"));
                    if (status == 1) {
                        // The refresh request is asynchronous, so mPopWindow still refers to this
                        // popup when dismiss runs on the next line. If the server again returns a
                        // nonzero is_pop, the refresh shows the popup anew.
                        onRefresh();
                        mPopWindow.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Changes the alpha of the whole activity window: 1.0 is opaque and 0.3 dims it behind the
     * popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    //加载第一二三个封面和播放等数据
    private void loadHeadData() {
        if (textReadMatchRankBean1 != null) {
            ll_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoursewareDetailActivity.gotoDetail(mContext, textReadMatchRankBean1.getId());
                }
            });
            ImageLoadUtil.getInstance().displayHeadImage(textReadMatchRankBean1.getPhoto_url(), civ_head1);
            tv_name1.setText(textReadMatchRankBean1.getNickname());
            tv_work_name1.setText(textReadMatchRankBean1.getTitle());
            // An empty school name makes the view INVISIBLE rather than GONE, so the slot keeps
            // its space.
            if (TextUtils.isEmpty(textReadMatchRankBean1.getSchool_name())) {
                tv_work_school1.setVisibility(View.INVISIBLE);
            } else {
                tv_work_school1.setVisibility(View.VISIBLE);
                tv_work_school1.setText(textReadMatchRankBean1.getSchool_name());
            }

            //判断赞的数量，如果大于1w，点赞数量为几点几w
            int praise_num = textReadMatchRankBean1.getPraise_num();
            // Counts of 10000 or more are passed to MathMoneyUtil.div as strings, for example
            // "12345" and "10000", and the quotient it returns is shown followed by the
            // ten-thousand unit. Counts below that show as they are.
            if (praise_num >= 10000) {
                tv_praise_num1.setText(MathMoneyUtil.div(String.valueOf(praise_num), "10000") + "万");
            } else {
                tv_praise_num1.setText(String.valueOf(praise_num));
            }


            ll_play1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list's player is stopped first so list and header audio never overlap.
                    if (mAdapter != null && mAdapter.mPlayer != null) {
                        mAdapter.mPlayer.stop();
                    }
                    // A header player already running is stopped and slots 2 and 3 are reset. Slot
                    // 1's own views are set to playing a few lines below in any case.
                    if (player != null) { //如果之前有一个已经点击的话，停止并释放，然后把之前点击的那个恢复
                        player.stop();
                        player = null;
                        ll_playing_anim2.setVisibility(View.GONE);
                        ll_playing_anim3.setVisibility(View.GONE);
                        ll_play2.setVisibility(View.VISIBLE);
                        ll_play3.setVisibility(View.VISIBLE);
                    }
                    // Each play creates a new AudioPlayer whose Handler is created here on the
                    // main thread. A message with what == 0 puts slot 1's play button back.
                    // Returning false also lets the Handler's own handleMessage run.
                    player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    ll_playing_anim1.setVisibility(View.GONE);
                                    ll_play1.setVisibility(View.VISIBLE);
                                    break;
                            }
                            return false;
                        }
                    }));
                    player.playUrl(textReadMatchRankBean1.getSound_url());
                    ll_playing_anim1.setVisibility(View.VISIBLE);
                    ll_play1.setVisibility(View.GONE);

                }
            });
            // Tapping the animation stops the header player and restores the play button, even if
            // player was already null.
            ll_playing_anim1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        player.stop();
                        player = null;
                    }
                    ll_playing_anim1.setVisibility(View.GONE);
                    ll_play1.setVisibility(View.VISIBLE);
                }
            });
        }

        if (textReadMatchRankBean2 != null) {
            // Slot 2 repeats slot 1's bindings using textReadMatchRankBean2 and the slot 2 views.
            ll_item2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CoursewareDetailActivity.gotoDetail(mContext, textReadMatchRankBean2.getId());
                        }
                    });
            ImageLoadUtil.getInstance().displayHeadImage(textReadMatchRankBean2.getPhoto_url(), civ_head2);
            tv_name2.setText(textReadMatchRankBean2.getNickname());
            tv_work_name2.setText(textReadMatchRankBean2.getTitle());
            if (TextUtils.isEmpty(textReadMatchRankBean2.getSchool_name())) {
                tv_work_school2.setVisibility(View.INVISIBLE);
            } else {
                tv_work_school2.setVisibility(View.VISIBLE);
                tv_work_school2.setText(textReadMatchRankBean2.getSchool_name());
            }

            //判断赞的数量，如果大于1w，点赞数量为几点几w
            int praise_num = textReadMatchRankBean2.getPraise_num();
            // Same ten-thousand formatting as slot 1.
            if (praise_num >= 10000) {
                tv_praise_num2.setText(MathMoneyUtil.div(String.valueOf(praise_num), "10000") + "万");
            } else {
                tv_praise_num2.setText(String.valueOf(praise_num));
            }


            ll_play2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && mAdapter.mPlayer != null) {
                        mAdapter.mPlayer.stop();
                    }
                    // Stops a running header player and resets slots 1 and 3 before slot 2 starts.
                    if (player != null) { //如果之前有一个已经点击的话，停止并释放，然后把之前点击的那个恢复
                        player.stop();
                        player = null;
                        ll_playing_anim1.setVisibility(View.GONE);
                        ll_playing_anim3.setVisibility(View.GONE);
                        ll_play1.setVisibility(View.VISIBLE);
                        ll_play3.setVisibility(View.VISIBLE);
                    }

                    player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    ll_playing_anim2.setVisibility(View.GONE);
                                    ll_play2.setVisibility(View.VISIBLE);
                                    break;
                            }
                            return false;
                        }
                    }));
                    player.playUrl(textReadMatchRankBean2.getSound_url());
                    ll_playing_anim2.setVisibility(View.VISIBLE);
                    ll_play2.setVisibility(View.GONE);

                }
            });

            // Stops slot 2's playback and shows its play button again.
            ll_playing_anim2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        player.stop();
                        player = null;
                    }
                    ll_playing_anim2.setVisibility(View.GONE);
                    ll_play2.setVisibility(View.VISIBLE);
                }
            });
        }


        // Slot 3 repeats the same bindings using textReadMatchRankBean3 and the slot 3 views.
        if (textReadMatchRankBean3 != null) {
            ll_item3.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CoursewareDetailActivity.gotoDetail(mContext, textReadMatchRankBean3.getId());
                        }
                    });
            ImageLoadUtil.getInstance().displayHeadImage(textReadMatchRankBean3.getPhoto_url(), civ_head3);
            tv_name3.setText(textReadMatchRankBean3.getNickname());
            tv_work_name3.setText(textReadMatchRankBean3.getTitle());
            if (TextUtils.isEmpty(textReadMatchRankBean3.getSchool_name())) {
                tv_work_school3.setVisibility(View.INVISIBLE);
            } else {
                tv_work_school3.setVisibility(View.VISIBLE);
                tv_work_school3.setText(textReadMatchRankBean3.getSchool_name());
            }
            //判断赞的数量，如果大于1w，点赞数量为几点几w
            int praise_num = textReadMatchRankBean3.getPraise_num();
            if (praise_num >= 10000) {
                tv_praise_num3.setText(MathMoneyUtil.div(String.valueOf(praise_num), "10000") + "万");
            } else {
                tv_praise_num3.setText(String.valueOf(praise_num));
            }

            ll_play3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && mAdapter.mPlayer != null) {
                        mAdapter.mPlayer.stop();
                    }
                    // Stops a running header player and resets slots 1 and 2 before slot 3 starts.
                    if (player != null) { //如果之前有一个已经点击的话，停止并释放，然后把之前点击的那个恢复
                        player.stop();
                        player = null;
                        ll_playing_anim1.setVisibility(View.GONE);
                        ll_playing_anim2.setVisibility(View.GONE);
                        ll_play2.setVisibility(View.VISIBLE);
                        ll_play1.setVisibility(View.VISIBLE);
                    }
                    player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    ll_playing_anim3.setVisibility(View.GONE);
                                    ll_play3.setVisibility(View.VISIBLE);
                                    break;
                            }
                            return false;
                        }
                    }));
                    player.playUrl(textReadMatchRankBean3.getSound_url());
                    ll_playing_anim3.setVisibility(View.VISIBLE);
                    ll_play3.setVisibility(View.GONE);

                }
            });
            // Stops slot 3's playback and shows its play button again.
            ll_playing_anim3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        player.stop();
                        player = null;
                    }
                    ll_playing_anim3.setVisibility(View.GONE);
                    ll_play3.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    @Override
    public void onLoadMoreRequested() {//上拉
        // Fewer than 7 list items for type 1 (10 otherwise) means the first page was not full, so
        // no further page is asked for. With 10 type 1 entries, the list holds 7 and page 2 is
        // requested. The count includes pages already appended.
        if (mAdapter.getData().size() < ((type == 1) ? 7 : 10)) {
            mAdapter.loadMoreEnd(false); //传入false表示加载结束，但是还能上拉
        } else {
            page_num = page_num + 1;
            // Captured before the request so both callbacks can detect a refresh that happened
            // while it was in flight.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getMatchTextReadRankListUrl(type, PreferenceManager.getInstance().getUserId(), page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("dataList")) {
                            String data = jsonObject.getString("dataList");
                            Gson gson = new Gson();
                            List<TextReadMatchRankBean> textReadMatchRankBeanList = gson.fromJson(data, new TypeToken<List<TextReadMatchRankBean>>() {
                            }.getType());

                            // Later pages are appended as they are. The header split applies only
                            // to the first page.
                            mAdapter.addData(textReadMatchRankBeanList);

                            // A page with fewer than 10 entries is taken as the last; a full page
                            // keeps load-more open.
                            if (textReadMatchRankBeanList.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failure rolls back the page counter so a retry asks for the same
                        // page again.
                        page_num = page_num - 1;
                        mAdapter.loadMoreFail();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (mAdapter == null || generation != refreshGeneration) {
                        return;
                    }
                    // A network failure also rolls back the page counter and marks the load as
                    // failed.
                    page_num = page_num - 1;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    //刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoursewareZanEvent(CoursewareZanEvent coursewareZanEvent) {
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here; registration happens in onCreate.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Clearing these fields makes pending callbacks see a null adapter and return, and makes
        // setRefreshing skip its work.
        headerView = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }

    @Override
    public void onSupportInvisible() {//切换新的页面会触发调用该方法
        super.onSupportInvisible();
        // Leaving the page stops whichever player is running. The header's play buttons are
        // reset here as well.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        stopHeaderPlayer();
    }

    /**
     * Does nothing unless a header slot is playing. Otherwise it stops the player and resets all
     * three slots to show their play buttons. It is called on refresh, when the page is hidden and
     * on TextReadMatchEvent.
     */
    private void stopHeaderPlayer() {
        if (player != null) {
            player.stop();
            player = null;
            ll_playing_anim1.setVisibility(View.GONE);
            ll_playing_anim2.setVisibility(View.GONE);
            ll_playing_anim3.setVisibility(View.GONE);
            ll_play2.setVisibility(View.VISIBLE);
            ll_play1.setVisibility(View.VISIBLE);
            ll_play3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a threadMode, EventBus calls this on whichever thread posts the event.
     * stopHeaderPlayer changes view visibility.
     */
    @Subscribe
    public void onTextReadMatchEvent(TextReadMatchEvent textReadMatchEvent) {
        stopHeaderPlayer();
    }


}
