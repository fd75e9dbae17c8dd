/*
 * Shows a comparison page for one id: two recorded sounds with play and stop controls, a five-star
 * score, a pageable list of star entries, and a share action. onCreate reads the id, onCreateView
 * binds the views, and the first lazy init sets up the star row and sends the first request. That
 * reply fills the sound rows, share fields, star row and entry list. Both rows share one
 * AudioPlayer made on first play, and stopPlaying resets both rows to their play state, while the
 * more button adds later pages to the same adapter through page_num.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.ContrastStar;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.ui.adapter.ContrastStarAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.MarqueeTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContrastCheckFragment extends BaseSupportFragment {

    @BindView(R.id.iv_play1)
    ImageView mIvPlay1;
    @BindView(R.id.iv_stop1)
    FrameLayout mIvStop1;
    @BindView(R.id.tv_name1)
    MarqueeTextView mTvName1;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.iv_play2)
    ImageView mIvPlay2;
    @BindView(R.id.iv_stop2)
    FrameLayout mIvStop2;
    @BindView(R.id.tv_name2)
    MarqueeTextView mTvName2;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.v_share)
    View mVShare;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.rv_ratingBar)
    RecyclerView mRvRatingBar;
    @BindView(R.id.tv_star_score)
    TextView mTvStarScore;

    Unbinder unbinder;
    private String id;
    /**
     * Created on the first play and then reused for both sound rows; it reports back through
     * handler.
     */
    private AudioPlayer player;
    private String url;
    Gson gson = new Gson();
    /**
     * Page last asked for: initData resets it to 1, and loadMoreData raises it and lowers it again
     * when that request fails.
     */
    int page_num = 1;
    ContrastStarAdapter starAdapter;
    /**
     * Filled from the first reply and null until then; the share view does nothing while share_url
     * is null or empty.
     */
    String share_url, share_img,share_title,share_cons;
    /**
     * One entry per star in the rating row (2 full, 1 half, any other value empty), starting as
     * five empty stars until the reply arrives.
     */
    Integer[] nums = {0, 0, 0, 0, 0};
    /**
     * Fixed-size list over nums; initData builds a new array and a new list instead of changing
     * entries.
     */
    private List<Integer> list = Arrays.asList(nums);
    MyAdapter ratingBarAdapter;
    private double star_nums;
    private OnlinesSoundDataBean data1;
    private OnlinesSoundDataBean data2;

    /**
     * Passes the id through the fragment arguments, where onCreate reads it back.
     */
    public static ContrastCheckFragment newInstance(String id) {

        Bundle args = new Bundle();
        ContrastCheckFragment fragment = new ContrastCheckFragment();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as newInstance does; a missing "id" key falls back to "0".
        id = getArguments().getString("id", "0");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contrast_check, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The rating row gets its adapter before initData runs, because the reply calls setNewData
        // on ratingBarAdapter.
        super.onLazyInitView(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal, so the five star cells sit in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRatingBar.setLayoutManager(manager);
        ratingBarAdapter = new MyAdapter(list);
        mRvRatingBar.setAdapter(ratingBarAdapter);

        initData();
    }

    private void initData() {
        // Reset to the first page, so calling this again starts paging over.
        page_num = 1;
        url = AppUrl.getMyComparisonUrl(PreferenceManager.getInstance().getUserId(), id, page_num);
        HttpUtils.okGet(url, new StringDialogCallback(_mActivity, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String jsonString = jsonObject.optString("data_list");
                    // optString gives the text "null" when data_list holds JSON null. In that case
                    // the whole reply is skipped, including the share fields, score and star list.
                    if (!TextUtils.equals(jsonString, "null")) {
                        List<OnlinesSoundDataBean> data = gson.fromJson(jsonString, new TypeToken<List<OnlinesSoundDataBean>>() {
                        }.getType());
                        // A missing data_list gives an empty string, which Gson parses to null, so
                        // both rows and both beans keep their earlier values.
                        if (data != null && !data.isEmpty()) {
                            data1 = data.get(0);
                            // Entry 0 fills the first player row and entry 1 the second. The play
                            // buttons use these two beans. A list of one entry leaves the second
                            // row empty, and its play button does nothing.
                            data2 = data.size() > 1 ? data.get(1) : null;
                            mTvName1.setText(data1.getSound_title());
                            mTvTime1.setText(DateUtil.getStrTime("yyyy-MM-dd", data1.getIn_time()));
                            if (data2 != null) {
                                mTvName2.setText(data2.getSound_title());
                                mTvTime2.setText(DateUtil.getStrTime("yyyy-MM-dd", data2.getIn_time()));
                            }
                        }
                        // Stored whenever data_list is not JSON null, even if the sound list was
                        // missing or empty.
                        share_url = jsonObject.optString("share_url");
                        share_img = jsonObject.optString("share_img");
                        share_title = jsonObject.optString("share_title");
                        share_cons = jsonObject.optString("share_cons");

                        // Each whole point gives a full star (2) and the fraction gives one half
                        // star (1). For example, 3.5 gives {2,2,2,1,0}, and 3.0 gives {2,2,2,1,0}
                        // too, because a half star is always added below 5. A score of 5 or more
                        // gives five full stars; a score of 0, a negative score or a missing one
                        // (read as 0) gives five empty stars.
                        star_nums = jsonObject.optDouble("star_nums", 0);
                        // Shows the raw double, e.g. 3.5 as "3.5分" and 4 as "4.0分".
                        mTvStarScore.setText(star_nums + "分");
                        if (star_nums > 0 && star_nums < 1) {
                            nums = new Integer[]{1, 0, 0, 0, 0};
                        } else if (star_nums >= 1 && star_nums < 2) {
                            nums = new Integer[]{2, 1, 0, 0, 0};
                        } else if (star_nums >= 2 && star_nums < 3) {
                            nums = new Integer[]{2, 2, 1, 0, 0};
                        } else if (star_nums >= 3 && star_nums < 4) {
                            nums = new Integer[]{2, 2, 2, 1, 0};
                        } else if (star_nums >= 4 && star_nums < 5) {
                            nums = new Integer[]{2, 2, 2, 2, 1};
                        } else if (star_nums >= 5) {
                            nums = new Integer[]{2, 2, 2, 2, 2};
                        } else {
                            // Also reached for NaN, since every comparison above is false for it.
                            nums = new Integer[]{0, 0, 0, 0, 0};
                        }
                        list = Arrays.asList(nums);
                        ratingBarAdapter.setNewData(list);
                        // A missing star_list parses to null, and so does a JSON null one; either
                        // shows the empty text and hides both the list and the more button.
                        String starString = jsonObject.optString("star_list");
                        List<ContrastStar> starList = gson.fromJson(starString, new TypeToken<List<ContrastStar>>() {
                        }.getType());
                        if (starList != null && !starList.isEmpty()) {
                            // A new layout manager and adapter are made on each load, so any pages
                            // added earlier are dropped.
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            starAdapter = new ContrastStarAdapter(starList);
                            recyclerView.setAdapter(starAdapter);
                            mTvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mTvMore.setVisibility(View.VISIBLE);
                        } else {
                            mTvEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mTvMore.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes their click listeners.
        unbinder.unbind();
    }

    /**
     * Stops any current sound first, so only one row plays at a time. It then plays the bean's
     * sound URL and swaps that row's play icon (view1) for its stop control (view2).
     */
    private void play(OnlinesSoundDataBean dataBean, View view1,View view2) {
        // This also resets both rows' icons, so the other row's stop control is hidden before this
        // row's is shown.
        stopPlaying();
        if (player == null) {
            // The handler lets the player post messages back; a message with what == 0 stops
            // playback and resets the controls.
            player = new AudioPlayer(mContext, handler);
        }
        player.playUrl(dataBean.getSound_url());
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
    }

    private void stopPlaying() {
        // Does nothing until the first play has created the player.
        if (player != null) {
            player.pause(false);
            mIvPlay1.setVisibility(View.VISIBLE);
            mIvStop1.setVisibility(View.GONE);
            mIvPlay2.setVisibility(View.VISIBLE);
            mIvStop2.setVisibility(View.GONE);
        }
    }

    /**
     * A message with what == 0 stops playback and resets both rows; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopPlaying();
            }
        }
    };

    /**
     * One handler serves all six clickable views and tells them apart by view id; the binding
     * class attaches it to each view.
     */
    @OnClick({R.id.iv_play1, R.id.iv_stop1, R.id.iv_play2, R.id.iv_stop2, R.id.v_share, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play1:
                // Ignored until the first reply has filled data1.
                if (data1 != null) {
                    play(data1, mIvPlay1,mIvStop1);
                }
                break;
            case R.id.iv_stop1:
                stopPlaying();
                break;
            case R.id.iv_play2:
                if (data2 != null) {
                    play(data2, mIvPlay2,mIvStop2);
                }
                break;
            case R.id.iv_stop2:
                stopPlaying();
                break;
            case R.id.v_share:
                // Sharing starts only once a reply has supplied a non-empty share_url.
                if (!TextUtils.isEmpty(share_url)) {
                    ShareUtils.getInstance().share(_mActivity, share_title, share_cons, share_img, share_url, new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("分享成功");
                        }

                        @Override
                        public void fail(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("分享失败");
                        }

                        @Override
                        public void cancel(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("取消分享");
                        }
                    });
                }
                break;
            case R.id.tv_more:
                // Paging is tried only when the list holds at least 5 entries; with fewer, or
                // before the first list loads, a tap does nothing.
                if (starAdapter != null && starAdapter.getData().size() >= 5) {
                    loadMoreData();
                }
                break;
        }
    }

    private void loadMoreData() {
        // The page number rises before the request and stays raised if the reply is empty, so the
        // next tap asks for the following page. A failed request or a reply that fails to parse
        // lowers it again, so the next tap asks for the same page.
        page_num++;
        // Uses the same URL builder as initData with the raised page, so the first tap asks for
        // page 2.
        url = AppUrl.getMyComparisonUrl(PreferenceManager.getInstance().getUserId(), id, page_num);
        HttpUtils.okGet(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String starString = jsonObject.optString("star_list");
                    List<ContrastStar> starList = gson.fromJson(starString, new TypeToken<List<ContrastStar>>() {
                    }.getType());
                    if (starList != null && !starList.isEmpty()) {
                        // Appends to the adapter that initData created, below the entries already
                        // shown.
                        starAdapter.addData(starList);
                    } else {
                        ToastUtils.showShort("暂无更多数据！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page_num--;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                page_num--;
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops playback and resets the icons whenever the fragment is hidden.
        stopPlaying();
    }


    /**
     * Draws one star image for each entry in the rating row, taking its values from the list that
     * initData builds from nums.
     */
    class MyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


        public MyAdapter(@Nullable List<Integer> data) {
            super(R.layout.item_rating_bar, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            ImageView star = helper.getView(R.id.iv_star);
            LogUtil.d("star",String.valueOf(item));
            // 2 = full star, 1 = half star, anything else = empty star
            switch (item) {
                case 2:
                    star.setImageResource(R.mipmap.icon_star_check);
                    break;
                case 1:
                    star.setImageResource(R.mipmap.icon_star_half);
                    break;
                default:
                   star.setImageResource(R.mipmap.icon_star_bg);
                    break;
            }
        }
    }
}
