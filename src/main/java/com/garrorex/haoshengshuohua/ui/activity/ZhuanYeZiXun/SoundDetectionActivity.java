/*
 * Shows the list of sound-test example entries fetched from the teacher-list endpoint and lets the
 * user start or resume a recording test. onCreate binds the views and calls initData, which wires
 * the list and pull-to-refresh and then fires onRefresh. Each response fills the adapter with the
 * example list and caches the teacher list and the test-info bean in fields. The record button
 * reads that cached test info: it either opens the recorder at step 1 or shows a popup to continue
 * the stored recordings or redo with a randomly chosen teacher. Every launch from here also calls
 * onRefresh again, so the cached fields are reloaded.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.javaBean.SoundDetectionBean;
import com.garrorex.haoshengshuohua.javaBean.TeacherZyzxBean;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.SoundTestRecordActivity;
import com.garrorex.haoshengshuohua.ui.adapter.SoundDetectionAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe :发声检测列表
 */

public class SoundDetectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Adapter for the example rows; it starts with no data and is replaced wholesale by setNewData
     * on each response.
     */
    private SoundDetectionAdapter mAdapter;
    /**
     * Placeholders swapped in as the adapter's empty view: notDataView when the response has no
     * example list, errorView after a parse or network failure. Tapping either one retries the
     * load.
     */
    private View notDataView;
    private View errorView;

    /**
     * Test info parsed from the response's testInfo field. onViewClicked does nothing while this
     * is null, so the record button has no effect until a load has set it.
     */
    private TeacherZyzxBean mTeacherZyzxBean;
    /**
     * Teachers parsed from datalist. Only the redo action in showRecordPop reads this, and it
     * picks one of them at random.
     */
    private List<TeacherZyzxBean> mTeacherDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_detection);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Inflating against the list's parent with attachToRoot false gives these views that
        // container's layout params without adding them to it; the adapter attaches them later.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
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
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        mAdapter = new SoundDetectionAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on by hand because calling onRefresh directly does not start the
        // layout's own indicator.
        setRefreshing(true);
        onRefresh();

    }

    /**
     * Posts the change to the layout's message queue so it applies once the view is attached and
     * laid out; the first call comes from onCreate, before that has happened.
     */
    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Loads data for the stored user id. Both lists and the test info come from this one
        // response, so every refresh rebuilds all three.
        HttpUtils.okGet(AppUrl.getZyzxTeacherListsUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The presence of examplelist picks the branch, but datalist is read inside it
                    // as well; if datalist is absent, getString throws and the catch shows the
                    // error view.
                    if (!jsonObject.isNull("examplelist")){
                        String dataList = jsonObject.getString("datalist");
                        mTeacherDatas = new Gson().fromJson(dataList,new TypeToken<List<TeacherZyzxBean>>(){}.getType());
                        String examplelist = jsonObject.getString("examplelist");
                        List<SoundDetectionBean> exampleDatas = new Gson().fromJson(examplelist,new TypeToken<List<SoundDetectionBean>>(){}.getType());
                        mAdapter.setNewData(exampleDatas);
                    }else {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                    // optString returns a string even when testInfo is missing, so this step runs
                    // after either branch and overwrites any earlier bean.
                    String testInfo = jsonObject.optString("testInfo");
                    mTeacherZyzxBean = new Gson().fromJson(testInfo,TeacherZyzxBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(errorView);
                }
                setRefreshing(false);
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                setRefreshing(false);
                mAdapter.setEmptyView(errorView);
            }

            // Runs after success or error, so footers are cleared and the spinner is stopped
            // whatever the outcome.
            @Override
            public void onFinish() {
                super.onFinish();
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.btn_record)
    public void onViewClicked() {
       // The login check only runs once test info has loaded, so no login prompt appears before
       // that.
       if (mTeacherZyzxBean != null && isLoggedInDialog()){
           String teacher_id = mTeacherZyzxBean.getTeacher_id();
           int order_id = mTeacherZyzxBean.getOrder_id();
           // An order id of 0 opens the recorder directly at step 1, passing "0" as the order id;
           // any other id first shows the continue-or-redo popup.
           if (order_id == 0){
               SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext,1,teacher_id,String.valueOf(order_id));
               onRefresh();
           }else {
               showRecordPop(teacher_id,order_id);
           }
       }
    }

    private void showRecordPop(final String teacher_id, final int order_id) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_show_record,null);
        TextView tv_counite = (TextView) popupView.findViewById(R.id.tv_counite);
        TextView tv_again = (TextView) popupView.findViewById(R.id.tv_again);
        // Full-screen popup. The background drawable, together with outside-touchable and
        // focusable, lets a touch outside it or the back key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_ad_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Dismissal by any route restores full window opacity, undoing the 0.3 dim applied just
        // before the popup is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }});
        backgroundAlpha(0.3f);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        //继续
        tv_counite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step comes from the recordings stored locally for this order. With 0 stored
                // it opens step 1; with 1 to 20 it reopens at that count, so 7 stored gives step
                // 7; with 21 or more it starts over at step 1 with order id "0".
                List<SoundTestVoice> list = SoundTestVoiceDao.getMusicListByOrderId(String.valueOf(order_id));
                if (list.size() == 0){
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext,list.size() + 1,teacher_id,String.valueOf(order_id));
                }else if (list.size() > 0 && list.size() < 21){
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext,list.size(),teacher_id,String.valueOf(order_id));
                }else {
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext,1,teacher_id,"0");
                }
                popupWindow.dismiss();
                onRefresh();
            }
        });
        //重做
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cached teacher list there is no one to pick, so the popup just closes.
                if (mTeacherDatas == null || mTeacherDatas.isEmpty()) {
                    popupWindow.dismiss();
                    return;
                }
                // Math.random() lies in [0,1), so the index runs from 0 to size-1. With 3
                // teachers, 0.7 gives 2.1, which truncates to 2.
                int i = (int) (Math.random()*mTeacherDatas.size());
                // Passes the chosen teacher's getId() rather than getTeacher_id(), with order id
                // "0", so a new test starts at step 1.
                SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext,1,mTeacherDatas.get(i).getId(),"0");
                popupWindow.dismiss();
                onRefresh();
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window; 0.3 dims it behind the popup and 1.0 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
    }
}
