/*
 * Shows a pull-to-refresh list of video entries for the current user and plays the tapped one full
 * screen. onCreate reads the title extra, binds the views and calls initData, which builds the
 * adapter and the empty and error placeholders and starts the first load through onRefresh.
 * onRefresh also serves as the pull handler and as the tap action of both placeholders. Each
 * response either replaces the adapter data, clears it and shows the empty view, or keeps it and
 * shows the error view. Playback uses the TBS player when available, otherwise
 * JCVideoPlayerSimple, whose static orientation settings and open players are managed in onResume,
 * onPause and back handling.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterMainBean;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.layoutManager.ExLinearLayoutManager;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.TbsVideo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFollowReadActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts empty; onCreate overwrites it with the intent extra, which is null when the activity
     * was started without one.
     */
    private String title = "";

    /**
     * The "title" key must match the one read back in onCreate.
     */
    public static void gotoVideo(Context context, String title) {
        Intent intent = new Intent(context, VideoFollowReadActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        // TextUtils.isEmpty is true for both null and empty, so a missing extra also falls back to
        // the fixed default title.
        mTitle.setText(TextUtils.isEmpty(title) ? "爱的声音3+1技巧" : title);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Placeholders the adapter shows when it has no rows; tapping either one reloads the list.
     */
    private View notDataView;
    private View errorView;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_video_follow_read);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // come from that parent but the view is not added there; the adapter places it.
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
        recyclerView.setLayoutManager(new ExLinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; onRefresh fills it once the response arrives.
        myAdapter = new MyAdapter(null);
        recyclerView.setAdapter(myAdapter);
        // 下拉刷新
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout only shows its spinner on a user pull, so the first load turns it on
        // by hand and calls onRefresh directly.
        setRefreshing(true);
        onRefresh();
        // RecyclerView item点击
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepeatAfterMainBean data = (RepeatAfterMainBean) adapter.getData().get(position);
                // 播放视频
                if (TbsVideo.canUseTbsPlayer(VideoFollowReadActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("screenMode", 102);
                    TbsVideo.openVideo(VideoFollowReadActivity.this, data.getVideo_url(), bundle);
                } else
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, data.getVideo_url(), data.getName());

            }
        });
    }


    /**
     * Posting defers the change to the view's message queue, and the field is checked again when
     * the runnable actually runs rather than relying on the first check.
     */
    public void setRefreshing(final boolean refresh) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(refresh);
                    }
                }
            });
        }

    }


    @Override
    public void onRefresh() {
        // The list is fetched for the stored user id; results come back on the callbacks below.
        HttpUtils.okGet(AppUrl.getLearnListUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A missing or JSON-null "dataList" clears the list and shows the empty view.
                    // A JSONException leaves the current data in place and shows the error view.
                    if (!jsonObject.isNull("dataList")) {
                        String dataList = jsonObject.optString("dataList");
                        Gson gson = new Gson();
                        List<RepeatAfterMainBean> data = gson.fromJson(dataList,
                                new TypeToken<List<RepeatAfterMainBean>>() {
                                }.getType());
                        // A full page enables load-more: with 12 items it is turned on, with 9 the
                        // flag is left as it was.
                        if (data.size() >= 10) {
                            myAdapter.setEnableLoadMore(true);
                        }
                        // setNewData replaces the whole list rather than appending.
                        myAdapter.setNewData(data);
                    } else {
                        myAdapter.setNewData(null);
                        myAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The spinner is stopped here and again in onFinish; the old rows stay and the
                    // error view is set.
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                // As with a parse failure, the current rows are kept and the error view is set.
                myAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after either onSuccess or onError, so footers are removed
                // and the spinner stopped on every outcome.
                myAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the JC player fallback is affected: both its fullscreen and normal orientations are
        // pinned to portrait while this screen is shown.
        if (!TbsVideo.canUseTbsPlayer(mContext)) {
            JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (!TbsVideo.canUseTbsPlayer(this)) {
            // backPress returns true when the player consumed the press, such as leaving full
            // screen; then the activity is not closed.
            if (JCVideoPlayer.backPress()) {
                return;
            }
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TbsVideo.canUseTbsPlayer(this)) {
            // These orientation fields are static, so the values set here stay in force for other
            // screens after this one pauses; fullscreen goes back to sensor landscape.
            JCVideoPlayer.releaseAllVideos();
            JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Binds item_repeat_after_video rows; only the image is filled, and the name and video URL are
     * read on tap.
     */
    public class MyAdapter extends BaseQuickAdapter<RepeatAfterMainBean, BaseViewHolder> {
        public MyAdapter(List<RepeatAfterMainBean> data) {
            super(R.layout.item_repeat_after_video, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RepeatAfterMainBean item) {
            // Logs the video URL every time a row is bound.
            Log.e("TAG", "video_url：" + item.getVideo_url());
            ImageView imageView = helper.getView(R.id.iv);
            ImageLoadUtil.getInstance().displayDetailImage(item.getImage_url(), imageView);
        }
    }
}
