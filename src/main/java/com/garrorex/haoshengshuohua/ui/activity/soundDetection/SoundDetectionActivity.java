/*
 * Shows a pull-to-refresh list of sound-detection examples and starts a sound test from it.
 * onRefresh fetches one JSON reply for the current user and stores its teacher list and testInfo
 * in fields. It then fills the adapter, or shows an empty or error view that reloads when tapped.
 * The start button uses the stored testInfo. With order 0 it opens the recorder at step 1;
 * otherwise a popup offers to continue the saved order or to start again with a random teacher.
 * Every launch is followed by onRefresh, so the list and testInfo are fetched again.
 */
package com.garrorex.haoshengshuohua.ui.activity.soundDetection;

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
import com.garrorex.haoshengshuohua.ui.adapter.SoundDetectionAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundDetectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set as the adapter's empty view when the reply has no examplelist; tapping it reloads.
     */
    private View notDataView;
    /**
     * Set as the adapter's empty view when parsing or the request fails; tapping it reloads.
     */
    private View errorView;


    private SoundDetectionAdapter mAdapter;
    /**
     * Teachers from the reply's datalist; the again button picks a random entry from it.
     */
    private List<TeacherZyzxBean> mTeacherDatas;
    /**
     * Parsed from testInfo. The start button does nothing while this is null, so it only acts
     * after a reply has been handled.
     */
    private TeacherZyzxBean mTeacherZyzxBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_detection);
        // initData reads the bound views, so binding must come first.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Both views are inflated with the list's parent for layout params but are not attached;
        // the adapter shows them only as empty views.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               onRefresh();
                                           }
                                       }
        );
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
        // The adapter starts with no rows; onRefresh supplies them.
        mAdapter = new SoundDetectionAdapter(null);
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Calling onRefresh from code does not start the spinner, so it is switched on here for
        // the first load.
        setRefreshing(true);
        onRefresh();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue, so the change runs after work already queued for
        // the view, such as its first layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Requests the lists for the stored user id. OkGo calls onSuccess or onError and then
        // onFinish, and each of these stops the spinner.
        HttpUtils.okGet(AppUrl.getZyzxTeacherListsUrl(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {

                    JSONObject jsonObject = new JSONObject(response.body());
                    // The presence of examplelist picks the branch. datalist is read with
                    // getString, so a reply with examplelist but no datalist throws and shows the
                    // error view.
                    if (!jsonObject.isNull("examplelist")) {
                        final String translationsJson = jsonObject.getString("datalist");
                        mTeacherDatas = new Gson().fromJson(translationsJson, new TypeToken<List<TeacherZyzxBean>>() {
                        }.getType());

                        final String translationsJson2 = jsonObject.getString("examplelist");
                        List<SoundDetectionBean> list = new Gson().fromJson(translationsJson2, new TypeToken<List<SoundDetectionBean>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    } else {
                        // Old rows are cleared so that the empty view can show.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                    // testInfo is read after both branches, so the start button's data updates
                    // even when there are no examples.
                    String testInfo = jsonObject.optString("testInfo");
                    mTeacherZyzxBean = new Gson().fromJson(testInfo, TeacherZyzxBean.class);

                } catch (JSONException e) {
                    // Only JSONException is caught here; it shows the error view, and the spinner
                    // is still stopped below.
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
                // Stops the spinner and sets the error view as the adapter's empty view.
                mAdapter.setEmptyView(errorView);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome: it removes any footers and stops the spinner again.
                mAdapter.removeAllFooterView();
                setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.tv_start_test)
    public void onViewClicked() {
        if (null == mTeacherZyzxBean) {
            return;
        }
        // Goes on only when isLoggedInDialog() returns true.
        if (isLoggedInDialog()) {
            final String teacher_id = mTeacherZyzxBean.getTeacher_id();
            final int order_id = mTeacherZyzxBean.getOrder_id();
            // With order_id 0, recording starts at step 1 and the order is passed as "0".
            if (order_id == 0) {
                SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, teacher_id, String.valueOf(order_id));
                // Reloads so that testInfo reflects the new test.
                onRefresh();
            } else {
                // For any other order, the popup lets the user continue it or start over.
                showRecordPop(teacher_id, order_id);
            }

        }

    }

    /**
     * 弹出录音弹窗
     */
    private void showRecordPop(final String teacher_id, final int order_id) {

        // Inflated with no parent because the PopupWindow hosts the view.
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.popwindow_show_record, null);
        TextView tvCounite = (TextView) viewPop.findViewById(R.id.tv_counite);
        TextView tvAgain = (TextView) viewPop.findViewById(R.id.tv_again);

        final PopupWindow window = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets an outside tap
        // or the back key dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popwin_anim_ad_style);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Restores full opacity whenever the popup closes, whichever way it is closed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // Dims the activity to 30% before the full-screen popup appears.
        backgroundAlpha(0.3f);
        window.showAtLocation(viewPop, Gravity.CENTER, 0, 0);

        tvCounite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the recordings saved in the local database for this order.
                final List<SoundTestVoice> musicList = SoundTestVoiceDao.getMusicListByOrderId(String.valueOf(order_id));
                // Step passed on: 0 saved gives 1; 1 to 20 saved gives the next step, so 7 saved
                // resumes at 8. With 21 or more saved, a fresh test starts at step 1 with order
                // "0".
                if (musicList.size() == 0) {
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, musicList.size() + 1, teacher_id, String.valueOf(order_id));
                } else if (musicList.size() > 0 && musicList.size() < 21) {
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, musicList.size() + 1, teacher_id, String.valueOf(order_id));
                } else {
                    SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, teacher_id, "0");
                }
                window.dismiss();
                onRefresh();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no teacher list, the button only closes the popup.
                if (mTeacherDatas == null || mTeacherDatas.isEmpty()) {
                    window.dismiss();
                    return;
                }
                // Gives an index from 0 to size-1. With 3 teachers, Math.random() is in [0,1),
                // times 3 is below 3, and truncation gives 0, 1 or 2.
                int random = (int) (Math.random() * mTeacherDatas.size());
                // A new test always starts at step 1 with order "0" for the chosen teacher's id.
                SoundTestRecordActivity.gotoSoundTestRecordActivity(mContext, 1, mTeacherDatas.get(random).getId(), "0");
                window.dismiss();
                onRefresh();
            }
        });

    }


    /**
     * Sets the alpha of the whole activity window: 1 is opaque, and showRecordPop uses 0.3 while
     * the popup is open.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
