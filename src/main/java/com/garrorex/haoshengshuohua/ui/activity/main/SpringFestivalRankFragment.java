/*
 * Shows a ranking of recordings in a pull-to-refresh list, in one of two modes set by the "type"
 * argument. Type 1 loads the paged winning list and moves its first three entries into a header
 * with their own play buttons; any other type loads the current user's list in one request.
 * onRefresh resets paging to page 1 and bumps refreshCount so that load-more replies from an older
 * refresh are dropped, and onLoadMoreRequested appends later pages. Two audio players are in play,
 * the adapter's mPlayer for list rows and this fragment's player for the header, and each play
 * path stops the other first. EventBus events rebuild the list or stop header playback, and
 * onDestroyView nulls the views and adapter so late network callbacks return early.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch.CountryPopwindow;
import com.garrorex.haoshengshuohua.ui.adapter.SpringFestivalRankAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its adapter's load-more listener and the swipe layout's refresh listener; both
 * callbacks share page_num, so a refresh restarts the paging that load-more advances.
 */
public class SpringFestivalRankFragment extends BaseSupportFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Header-only player shared by the three top-three slots, so at most one header clip plays at
     * a time; null means nothing in the header is playing.
     */
    private AudioPlayer player;
    private SpringFestivalRankAdapter mAdapter;
    private View headerView;
    private PopupWindow mPopWindow;
    private CircleImageView civ_head1, civ_head2, civ_head3;
    private TextView tv_name1, tv_name2, tv_name3;
    private TextView tv_work_school1, tv_work_school2, tv_work_school3;
    private TextView tv_work_name1, tv_work_name2, tv_work_name3;
    private TextView tv_praise_num1, tv_praise_num2, tv_praise_num3;
    /**
     * Both views call onRefresh when tapped, so an empty or failed load can be retried by tapping
     * the placeholder.
     */
    private View notDataView, errorView;
    /**
     * type picks the endpoint and whether the header is used (1 = ranked list with header);
     * page_num is the page last requested, reset to 1 on every refresh.
     */
    private int type, page_num;
    /**
     * Generation counter for refreshes; each load-more request captures it and drops its reply if
     * a refresh happened since.
     */
    private int refreshCount;
    private LinearLayout ll_item1, ll_item2, ll_item3, ll_play1, ll_play2, ll_play3, ll_playing_anim1, ll_playing_anim2, ll_playing_anim3;

    /**
     * Stores type in the arguments rather than a field so it survives fragment recreation;
     * onCreate reads it back.
     */
    public static SpringFestivalRankFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SpringFestivalRankFragment fragment = new SpringFestivalRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroyView; onViewCreated re-registers
        // when the view is rebuilt after that.
        EventBus.getDefault().register(this);
        // Falls back to 1, the ranked mode with header, when no type was passed.
        type = getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_text_read_match_rank, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After onDestroyView unregistered this fragment, a recreated view must register again,
        // while the check avoids registering twice on the first pass where onCreate already did.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Added here and not in initData because initData runs again on each CoursewareZanEvent,
        // while this listener only needs adding once per view.
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        initData();
    }

    /**
     * Builds the placeholder views, the header (its child views are looked up only in type 1), a
     * fresh adapter, and then starts the first refresh; it is called again by
     * onCoursewareZanEvent, which replaces the adapter and header with new instances.
     */
    private void initData() {
        // Inflated against the RecyclerView's parent only for layout params, with attachToRoot
        // false, so the adapter can later show it as its empty view.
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
        // The header is inflated for every type but its slots are bound only for type 1, and
        // onRefresh attaches it only in that mode.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_textread_match, (ViewGroup) mRecyclerView.getParent(), false);
        if (type == 1) {
            ll_item1 = (LinearLayout) headerView.findViewById(R.id.ll_item1);
            ll_item2 = (LinearLayout) headerView.findViewById(R.id.ll_item2);
            ll_item3 = (LinearLayout) headerView.findViewById(R.id.ll_item3);
            civ_head1 = (CircleImageView) headerView.findViewById(R.id.civ_head1);
            civ_head2 = (CircleImageView) headerView.findViewById(R.id.civ_head2);
            civ_head3 = (CircleImageView) headerView.findViewById(R.id.civ_head3);
            ll_play1 = (LinearLayout) headerView.findViewById(R.id.ll_play1);
            ll_play2 = (LinearLayout) headerView.findViewById(R.id.ll_play2);
            ll_play3 = (LinearLayout) headerView.findViewById(R.id.ll_play3);
            ll_playing_anim1 = (LinearLayout) headerView.findViewById(R.id.ll_playing_anim1);
            ll_playing_anim2 = (LinearLayout) headerView.findViewById(R.id.ll_playing_anim2);
            ll_playing_anim3 = (LinearLayout) headerView.findViewById(R.id.ll_playing_anim3);
            tv_name1 = (TextView) headerView.findViewById(R.id.tv_name1);
            tv_name2 = (TextView) headerView.findViewById(R.id.tv_name2);
            tv_name3 = (TextView) headerView.findViewById(R.id.tv_name3);
            tv_work_school1 = (TextView) headerView.findViewById(R.id.tv_work_school1);
            tv_work_school2 = (TextView) headerView.findViewById(R.id.tv_work_school2);
            tv_work_school3 = (TextView) headerView.findViewById(R.id.tv_work_school3);
            tv_work_name1 = (TextView) headerView.findViewById(R.id.tv_work_name1);
            tv_work_name2 = (TextView) headerView.findViewById(R.id.tv_work_name2);
            tv_work_name3 = (TextView) headerView.findViewById(R.id.tv_work_name3);
            tv_praise_num1 = (TextView) headerView.findViewById(R.id.tv_praise_num1);
            tv_praise_num2 = (TextView) headerView.findViewById(R.id.tv_praise_num2);
            tv_praise_num3 = (TextView) headerView.findViewById(R.id.tv_praise_num3);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));
        // Starts with no data; onRefresh fills it through setNewData.
        mAdapter = new SpringFestivalRankAdapter(getActivity(), null, type);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner before the first request since onRefresh does not turn it on itself;
        // onFinish turns it off again.
        setRefreshing(true);
        onRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions here are within the adapter's data, which for type 1 excludes the
                // first three ranks shown in the header.
                TextReadMatchRankBean textReadMatchRankBean = (TextReadMatchRankBean) adapter.getData().get(position);
                SpringFestivalDetailActivity.gotoDetail(mContext, textReadMatchRankBean.getId());
            }
        });

    }

    /**
     * 设置刷新状态
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change until the layout is ready; the inner null check matters
        // because onDestroyView may null the layout before the posted Runnable runs.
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

    /**
     * Only type 1 is paged; other types always request the current user's list by user id,
     * ignoring page_num.
     */
    private String getUrl(int page_num) {
        if (type == 1) {
            return AppUrl.winning_list(page_num);
        }
        return AppUrl.my_list(PreferenceManager.getInstance().getUserId());
    }


    @Override
    public void onRefresh() {
        // Stops list-row playback so no audio keeps playing for rows that are about to be
        // replaced.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        // player is set only by the header play buttons, which exist only for type 1, so the
        // header views that stopHeaderPlayer resets are bound whenever it is non-null.
        stopHeaderPlayer();
        // Load-more stays off during the refresh and is switched back on only when a full first
        // page arrives in type 1.
        mAdapter.setEnableLoadMore(false);
        page_num = 1;
        // Incrementing here invalidates any load-more request still in flight, since its captured
        // count no longer matches.
        refreshCount++;
        HttpUtils.okGet(getUrl(page_num), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // mAdapter is null once the view is destroyed, so a reply arriving after that does
                // nothing.
                if (mAdapter == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    jsonObject.optInt("is_pop");
                    // Takes the data branch only when "info" is a non-empty array; if "info" is
                    // present but not an array, getJSONArray throws and the catch below shows the
                    // empty view.
                    if (!jsonObject.isNull("info") && jsonObject.getJSONArray("info").length() > 0) {
                        String info = jsonObject.optString("info");
                        List<TextReadMatchRankBean> list = gson.fromJson(info, new TypeToken<List<TextReadMatchRankBean>>() {
                        }.getType());
                        // A first page of 10 or more items means more pages may exist; e.g. 10
                        // items turns load-more on, 9 leaves it off.
                        if (type == 1 && list.size() >= 10) {
                            mAdapter.setEnableLoadMore(true);
                        }
                        if (type == 1) {
                            // Needs more than three items so the header gets its three entries and
                            // the list still has at least one row; with exactly three, everything
                            // falls through to the plain list below without a header.
                            if (list.size() > 3) {
                                // Adds the header only once, since the header view stays attached
                                // across refreshes until it is removed below.
                                if (mAdapter.getHeaderLayoutCount() == 0) {
                                    if (headerView != null) {
                                        mAdapter.addHeaderView(headerView);
                                    }
                                }
                                if (list.size() > 3) {
                                    List<TextReadMatchRankBean> beanList = new ArrayList<>();
                                    // Ranks 4 and onward go to the list; e.g. 10 items give 7 list
                                    // rows, which is why load-more in type 1 compares against 7.
                                    for (int i = 3; i < list.size(); i++) {
                                        beanList.add(list.get(i));
                                    }
                                    mAdapter.setNewData(beanList);
                                }
                                textReadMatchRankBean1 = list.size() > 0 && list.get(0) != null ? list.get(0) : null;
                                textReadMatchRankBean2 = list.size() > 1 && list.get(1) != null ? list.get(1) : null;
                                textReadMatchRankBean3 = list.size() > 2 && list.get(2) != null ? list.get(2) : null;
                                // Binds the three stored entries to the header slots; the return
                                // skips the plain-list path below.
                                loadHeadData();
                                return;
                            }
                        }
                        // Reached for other types or for three or fewer items, so a header left
                        // from an earlier type-1 refresh is detached before the whole list is
                        // shown as rows.
                        if (mAdapter.getHeaderLayoutCount() > 0) {
                            if (headerView != null) {
                                mAdapter.removeHeaderView(headerView);
                            }
                        }
                        mAdapter.setNewData(list);
                    } else {
                        // Clears the old rows so the empty view can show; its tap calls onRefresh
                        // again.
                        mAdapter.setNewData(null);
                        setRefreshing(false);
                        mAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    setRefreshing(false);
                    mAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                if (mAdapter == null) {
                    return;
                }
                // Uses the error view so the user can tap to retry.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mAdapter != null) {
                    // Runs after success or error, clearing footers and the spinner whichever way
                    // the request ended.
                    mAdapter.removeAllFooterView();
                }
                setRefreshing(false);
            }
        });
    }

    /**
     * Builds a full-screen popup asking for region and school, dims the activity window while it
     * is open, and sends both with is_pop to uploadFile once neither is blank.
     */
    private void showPromptPop(final int is_pop) {
        final View popupView = getLayoutInflater().inflate(R.layout.popwindow_updata_country, null);
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        final TextView sure = (TextView) popupView.findViewById(R.id.tv_sure);
        final TextView tv_country = (TextView) popupView.findViewById(R.id.tv_country);
        final EditText et_school = (EditText) popupView.findViewById(R.id.et_school);
        //产生背景变暗效果
        mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so the focusable popup can be dismissed by the back key.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(true);
        // Resizes the popup when the keyboard opens so the school field stays visible.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity on every dismissal path, cancel button, back key or
                // a successful upload.
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.3f);
        // Shows the popup after 500 ms, while the dimming above takes effect at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        }, 500);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region picker writes its choice into tv_country, which the confirm button
                // reads.
                CountryPopwindow.getInstance().showZyzlPop(getActivity(), tv_country);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String country = tv_country.getText().toString().trim();
                String school = et_school.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // stops the upload with a toast.
                if (TextUtils.isEmpty(country)) {
                    ToastUtils.showShort(mContext, "请输入选择你所在的地区！");
                    return;
                }
                if (TextUtils.isEmpty(school)) {
                    ToastUtils.showShort(mContext, "请输入学校！");
                    return;
                }
                uploadFile(is_pop, country, school);
            }
        });
    }

    /**
     * Posts the user id, the is_pop value as "id", the region and the school; the server's info
     * text is always shown as a toast, and only status 1 refreshes the list and closes the popup.
     */
    private void uploadFile(final int is_pop, String country, String school_name) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("id", is_pop);
        httpParams.put("area", country);
        httpParams.put("school_name", school_name);
        HttpUtils.okPost("http://server.example/appShuohua/match_courseware.php?action=complete_works_info", httpParams, new StringDialogCallback(_mActivity, "声音上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        // Refreshes first so the list reflects the saved details, then closes the
                        // popup, which also restores window opacity through its dismiss listener.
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
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, with 1f fully opaque; it needs the
        // fragment to be attached since getActivity is used.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * First, second and third ranked entries from the latest type-1 refresh; the header's click
     * and play listeners read them when clicked, so they always act on the newest data.
     */
    TextReadMatchRankBean textReadMatchRankBean1, textReadMatchRankBean2, textReadMatchRankBean3;

    /**
     * Fills each header slot whose entry is non-null; a null entry leaves that slot's views and
     * listeners as they were.
     */
    private void loadHeadData() {
        if (textReadMatchRankBean1 != null) {
            ll_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SpringFestivalDetailActivity.gotoDetail(mContext, textReadMatchRankBean1.getId());
                }
            });
            ImageLoadUtil.getInstance().displayHeadImage(textReadMatchRankBean1.getPhoto_url(), civ_head1);
            tv_name1.setText(textReadMatchRankBean1.getNickname());
            tv_work_name1.setText(textReadMatchRankBean1.getSound_title());
            int praise_num = textReadMatchRankBean1.getPraise_num();
            // Counts of 10000 or more are shown as the quotient of dividing by 10000, taken from
            // MathMoneyUtil.div, followed by the ten-thousand unit character; e.g. 25000 is shown
            // as the quotient of 25000 by 10000 plus that unit, while 9999 is shown as is.
            if (praise_num >= 10000) {
                tv_praise_num1.setText(MathMoneyUtil.div(String.valueOf(praise_num), "10000") + "万");
            } else {
                tv_praise_num1.setText(String.valueOf(praise_num));
            }
            ll_play1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List-row audio is stopped first so the header and the list never play
                    // together.
                    if (mAdapter != null && mAdapter.mPlayer != null) {
                        mAdapter.mPlayer.stop();
                    }
                    // Stopping the previous header clip resets the other two slots' play and
                    // animation views; this slot's own views are set just below.
                    if (player != null) {
                        player.stop();
                        player = null;
                        ll_playing_anim2.setVisibility(View.GONE);
                        ll_playing_anim3.setVisibility(View.GONE);
                        ll_play2.setVisibility(View.VISIBLE);
                        ll_play3.setVisibility(View.VISIBLE);
                    }
                    // The handler resets this slot's animation and play button when the player
                    // sends message 0; other message codes are ignored and false lets the Handler
                    // proceed as usual.
                    player = new AudioPlayer(mContext, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == 0) {
                                ll_playing_anim1.setVisibility(View.GONE);
                                ll_play1.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    }));
                    player.playUrl(textReadMatchRankBean1.getSound_url());
                    // Swaps the play button for the playing animation, which also serves as the
                    // stop button.
                    ll_playing_anim1.setVisibility(View.VISIBLE);
                    ll_play1.setVisibility(View.GONE);
                }
            });
            ll_playing_anim1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the animation stops the shared player and restores this slot's play
                    // button.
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
            ll_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SpringFestivalDetailActivity.gotoDetail(mContext, textReadMatchRankBean2.getId());
                }
            });
            ImageLoadUtil.getInstance().displayHeadImage(textReadMatchRankBean2.getPhoto_url(), civ_head2);
            tv_name2.setText(textReadMatchRankBean2.getNickname());
            tv_work_name2.setText(textReadMatchRankBean2.getSound_title());
            int praise_num = textReadMatchRankBean2.getPraise_num();
            if (praise_num >= 10000) {
                tv_praise_num2.setText(MathMoneyUtil.div(String.valueOf(praise_num), "10000") + "万");
            } else {
                tv_praise_num2.setText(String.valueOf(praise_num));
            }
            // Same flow as the first slot: stop list audio, stop any header clip while resetting
            // slots 1 and 3, then play this entry and show its animation.
            ll_play2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && mAdapter.mPlayer != null) {
                        mAdapter.mPlayer.stop();
                    }
                    if (player != null) {
                        player.stop();
                        player = null;
                        ll_playing_anim1.setVisibility(View.GONE);
                        ll_playing_anim3.setVisibility(View.GONE);
                        ll_play1.setVisibility(View.VISIBLE);
                        ll_play3.setVisibility(View.VISIBLE);
                    }
                    player = new AudioPlayer(mContext, new android.os.Handler(new android.os.Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == 0) {
                                ll_playing_anim2.setVisibility(View.GONE);
                                ll_play2.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    }));
                    player.playUrl(textReadMatchRankBean2.getSound_url());
                    ll_playing_anim2.setVisibility(View.VISIBLE);
                    ll_play2.setVisibility(View.GONE);

                }
            });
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
        if (textReadMatchRankBean3 != null) {
            ll_item3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SpringFestivalDetailActivity.gotoDetail(mContext, textReadMatchRankBean3.getId());
                }
            });
            ImageLoadUtil.getInstance().displayHeadImage(textReadMatchRankBean3.getPhoto_url(), civ_head3);
            tv_name3.setText(textReadMatchRankBean3.getNickname());
            tv_work_name3.setText(textReadMatchRankBean3.getSound_title());
            int praise_num = textReadMatchRankBean3.getPraise_num();
            if (praise_num >= 10000) {
                tv_praise_num3.setText(MathMoneyUtil.div(String.valueOf(praise_num), "10000") + "万");
            } else {
                tv_praise_num3.setText(String.valueOf(praise_num));
            }
            // Same flow as the first slot, with slots 1 and 2 reset when a header clip was already
            // playing.
            ll_play3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && mAdapter.mPlayer != null) {
                        mAdapter.mPlayer.stop();
                    }
                    if (player != null) {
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
                            if (msg.what == 0) {
                                ll_playing_anim3.setVisibility(View.GONE);
                                ll_play3.setVisibility(View.VISIBLE);
                            }
                            return false;
                        }
                    }));
                    player.playUrl(textReadMatchRankBean3.getSound_url());
                    ll_playing_anim3.setVisibility(View.VISIBLE);
                    ll_play3.setVisibility(View.GONE);
                }

            });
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

    /**
     * Compares the adapter's row count with 10, or with 7 in type 1 where the first three of page
     * 1 sit in the header; fewer rows than that means page 1 was short, so loading ends without a
     * request.
     */
    @Override
    public void onLoadMoreRequested() {
        int i = 10;
        if (type == 1) {
            i = 7;
        }
        if (mAdapter.getData().size() < i) {
            mAdapter.loadMoreEnd(false);
        } else {
            // Captures the refresh generation so a reply that lands after a newer refresh is
            // ignored instead of appended to the new list.
            final int count = refreshCount;
            // page_num is advanced before the request; both failure paths step it back, so the
            // next try asks for the same page again.
            HttpUtils.okGet(getUrl(++page_num), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (count != refreshCount || mAdapter == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!jsonObject.isNull("info")) {
                            String info = jsonObject.getString("info");
                            Gson gson = new Gson();
                            List<TextReadMatchRankBean> list = gson.fromJson(info, new TypeToken<List<TextReadMatchRankBean>>() {
                            }.getType());
                            mAdapter.addData(list);
                            // A page shorter than 10 items is treated as the last one; e.g. 4
                            // items are appended and loading ends.
                            if (list.size() < 10) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A null "info" means no further pages.
                            mAdapter.loadMoreEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        page_num--;
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (count != refreshCount || mAdapter == null) {
                        return;
                    }
                    page_num--;
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Runs on the main thread and rebuilds the whole list through initData, including a new
     * adapter, new placeholders and a fresh refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoursewareZanEvent(CoursewareZanEvent event) {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching the views that are about to be released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Nulling these makes the network callbacks and setRefreshing see a destroyed view and
        // return without touching old views.
        headerView = null;
        mSwipeRefreshLayout = null;
        mRecyclerView = null;
        mAdapter = null;
        notDataView = null;
        errorView = null;
    }

    /**
     * Stops both players when the fragment is hidden, so audio does not keep playing off-screen.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
        stopHeaderPlayer();
    }

    /**
     * Stops the header clip, if one is playing, and puts every slot back to its play button; with
     * no clip playing it does nothing.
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
     * Stops header playback whenever another component posts this event.
     */
    @Subscribe
    public void onTextReadMatchEvent(TextReadMatchEvent event){
        stopHeaderPlayer();
    }
}
