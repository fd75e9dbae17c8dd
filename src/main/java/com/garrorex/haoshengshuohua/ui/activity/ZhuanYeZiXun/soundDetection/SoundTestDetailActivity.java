/*
 * Shows one sound test order: the submitter's name, photo and submit date, plus a list of question
 * items fetched from the server. The type extra picks between a plain view (0) and a view with the
 * header and a start-test button. onRefresh stores orderInfo in fields, fills the views and loads
 * questionList into the adapter. The start button passes those same fields on to
 * TeachersTranslateActivity. The screen listens on EventBus and closes itself when a
 * SoundTestPayEvent arrives, and it stops the adapter's player on pause and on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.SoundTestPayEvent;
import com.garrorex.haoshengshuohua.javaBean.SoundTestDetailBean;
import com.garrorex.haoshengshuohua.ui.adapter.SoundTestDetailAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundTestDetailActivity extends BaseToolBarActivity {
    @BindView(R.id.civ_phopo)
    CircleImageView mCivPhopo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_heading)
    LinearLayout mLlHeading;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start_test)
    TextView mTvStartTest;
    private SoundTestDetailAdapter mAdapter;
    private String mOrder_id;
    private TextView mTv_title;
    private String mMember_name;
    private String mMember_photo;
    private String mIn_time;
    private int mType;
    private View notDataView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sound_test_detail);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; while registered, onSoundTestPayEvent can finish
        // this screen.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mOrder_id = intent.getStringExtra("order_id");
        mType = intent.getIntExtra("type", 0);
        initData();
    }

    private void initData() {
        // Any type other than 0 shows the header and the start button; onRefresh uses the same
        // check to pick the title text.
        if (mType == 0) {
            mTvStartTest.setVisibility(View.GONE);
            mLlHeading.setVisibility(View.GONE);
        } else {
            mTvStartTest.setVisibility(View.VISIBLE);
            mLlHeading.setVisibility(View.VISIBLE);
        }
        // Both the empty view and the error view repeat the request when tapped.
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
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // Starts with no data; rows arrive through setNewData once onRefresh handles a response.
        mAdapter = new SoundTestDetailAdapter(null);
        mAdapter.isFirstOnly(false);
        onRefresh();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 自定义toolBar
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        mTv_title = ((TextView) toolbar.findViewById(R.id.tv_title));
    }

    public static void gotoSoundTestDetailActivity(Context context, String order_id, int type) {
        Intent intent = new Intent(context, SoundTestDetailActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_start_test)
    public void onViewClicked() {
        // Uses the name, photo, time and order id that onRefresh stored. Until a response has been
        // handled, the first three are still null.
        TeachersTranslateActivity.gotoTeachersTranslateActivity(mContext, mMember_name, mMember_photo, mIn_time, mOrder_id);
    }

    public void onRefresh() {
        // A JSONException, such as one from a missing orderInfo object, swaps in errorView. A
        // missing or null questionList leaves the current rows as they are.
        HttpUtils.okGet(AppUrl.getSoundInfoListUrl(mOrder_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject orderInfo = jsonObject.getJSONObject("orderInfo");
                    mMember_name = orderInfo.optString("member_name");
                    mMember_photo = orderInfo.optString("member_photo");
                    mIn_time = orderInfo.optString("in_time");
                    // mTv_title is the title view found in onCreateCustomToolBar.
                    if (mType == 0) {
                        mTv_title.setText("检测详情");
                    } else {
                        mTv_title.setText(mMember_name + "的测试");
                    }
                    mTvName.setText(mMember_name);
                    // The date part of in_time is formatted with the pattern, and a submitted
                    // label is added after three spaces.
                    mTvTime.setText(DateUtil.getStrTime("yyyy.MM.dd", mIn_time) + "   提交");
                    // A photo path without an http prefix gets the fixed host prefix, so "/a.jpg"
                    // becomes host + "/a.jpg". The prefixed value stays in mMember_photo, and the
                    // start button passes it on.
                    if (mMember_photo.startsWith("http") || mMember_photo.startsWith("https")) {
                        ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
                    } else {
                        mMember_photo = "http://app.voiceapp.example" + mMember_photo;
                        ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
                    }
                    if (!jsonObject.isNull("questionList")) {
                        String json_question = jsonObject.optString("questionList");
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic List<SoundTestDetailBean> type, so Gson
                        // builds bean objects rather than maps.
                        List<SoundTestDetailBean> data = gson.fromJson(json_question, new TypeToken<List<SoundTestDetailBean>>() {
                        }.getType());
                        mAdapter.setNewData(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setEmptyView(errorView);
                }
            }
        });
    }

    /**
     * SoundTestOrderActivity posts this event once an order is paid, which closes the detail
     * screen behind it.
     */
    @Subscribe
    public void onSoundTestPayEvent(SoundTestPayEvent soundTestPayEvent) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the user leaves the screen; the null checks cover a pause before the
        // adapter or its player exists.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopped again here as well as in onPause, after unregistering from EventBus.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

}
