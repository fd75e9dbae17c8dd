/*
 * Shows one sound-test order: a member header, the submit date, and a question list fetched for
 * the order id passed in the intent. With type 0 the header and start button are hidden and the
 * title is fixed. Any other type shows them and titles the page with the member's name. The start
 * button opens the teachers' translation screen with the member data kept from the last reply. The
 * activity closes when a SoundTestPayEvent is posted, and it stops the adapter's player on pause
 * and on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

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
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.TeachersTranslateActivity;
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

    /**
     * Set in onCreateCustomToolBar from the toolbar layout; the reply handler writes the page
     * title into it.
     */
    private TextView mTv_title;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_start_test)
    TextView mTvStartTest;
    @BindView(R.id.civ_phopo)
    CircleImageView mCivPhopo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_heading)
    LinearLayout mLlHeading;
    /**
     * Comes from the intent; it is used for the request and passed to the start button's target.
     */
    private String mOrder_id;
    private View notDataView;
    private SoundTestDetailAdapter mAdapter;
    private View errorView;
    /**
     * Filled from orderInfo in each reply and passed on by the start button.
     */
    private String mMember_name;
    private String mMember_photo;
    private String mIn_time;
    /**
     * Comes from the intent and defaults to 0, which gives the read-only view.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   //禁止手机锁屏

        setContentView(R.layout.activity_sound_test_detail);
        ButterKnife.bind(this);
        // Needed for onSoundTestPayEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mOrder_id = intent.getStringExtra("order_id");
        mType = intent.getIntExtra("type", 0);
        initData();
    }

    private void initData() {
        if (mType == 0) {
            mTvStartTest.setVisibility(View.GONE);
            mLlHeading.setVisibility(View.GONE);
        } else {
            mTvStartTest.setVisibility(View.VISIBLE);
            mLlHeading.setVisibility(View.VISIBLE);
        }

        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        mAdapter = new SoundTestDetailAdapter(null);
        mAdapter.isFirstOnly(false);
        // The request runs asynchronously and its callback runs later on the UI thread, so the
        // adapter is already attached when data arrives.
        onRefresh();
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Reloads the order info and the questions. A JSONException, also for a reply without
     * orderInfo, or a failed request shows the error view.
     */
    public void onRefresh() {


        HttpUtils.okGet(AppUrl.getSoundInfoListUrl(mOrder_id), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    //订单信息
                    final JSONObject orderInfo = jsonObject.getJSONObject("orderInfo");
                    mMember_name = orderInfo.optString("member_name");
                    mMember_photo = orderInfo.optString("member_photo");
                    mIn_time = orderInfo.optString("in_time");
                    // Type 0 uses the fixed detail title; other types use the member's name.
                    if (mType == 0) {

                        mTv_title.setText("检测详情");
                    } else {
                        mTv_title.setText(mMember_name + "的测试");
                    }
                    mTvName.setText(mMember_name);
                    // in_time goes through DateUtil.getStrTime with the pattern yyyy.MM.dd.
                    String time1 = DateUtil.getStrTime("yyyy.MM.dd", mIn_time);
                    mTvTime.setText(time1 + "   提交");
                    // A photo path that does not start with http gets a host prefix. The prefixed
                    // value is kept, so the start button passes the full address.
                    if (mMember_photo.startsWith("http") || mMember_photo.startsWith("https")) {
                        ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
                    } else {
                        mMember_photo = "http://app.sample-host.example" + mMember_photo;
                        ImageLoadUtil.getInstance().displayHeadImage(mMember_photo, mCivPhopo);
                    }
                    //问题列表
                    if (!jsonObject.isNull("questionList")) {
                        final String questionList = jsonObject.optString("questionList");
                        List<SoundTestDetailBean> list = new Gson().fromJson(questionList, new TypeToken<List<SoundTestDetailBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only sets the empty view; any rows from an earlier load stay in place.
                    mAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request sets the error view as the empty view.
                mAdapter.setEmptyView(errorView);
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        mTv_title = (TextView) toolbar.findViewById(R.id.tv_title);
    }

    /**
     * Launches this screen; type 0 opens the read-only view.
     */
    public static void gotoSoundTestDetailActivity(Context context, String order_id, int type) {
        Intent intent = new Intent(context, SoundTestDetailActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_start_test)
    public void onViewClicked() {
        TeachersTranslateActivity.gotoTeachersTranslateActivity(mContext, mMember_name, mMember_photo, mIn_time, mOrder_id);
    }

    @Subscribe
    public void onSoundTestPayEvent(SoundTestPayEvent event) {
        // Any SoundTestPayEvent closes this screen.
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The adapter's player may not exist yet, hence the null checks; this stops playback when
        // the screen leaves the foreground.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }
}
