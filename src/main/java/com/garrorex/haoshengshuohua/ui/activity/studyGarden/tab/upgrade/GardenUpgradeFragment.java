/*
 * Garden upgrade tab that shows either a prompt to create a higher-level garden or that garden's
 * details, depending on whether high_tid is empty. Arguments are read in onCreate, views and click
 * listeners are set up in onCreateView, and initData runs on lazy init once views exist. loadData
 * fetches the garden intro and fills the title, introduction, category and join label, plus the
 * join permission and refusal text. A GardenCreatEvent re-fetches high_tid and runs initData
 * again. EventBus registration is guarded in both onCreate and onCreateView and undone in
 * onDestroyView.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.upgrade;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenCreatEvent;
import com.garrorex.haoshengshuohua.javaBean.GroupInfoBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.home.StudyGardenCreatActivity;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//花园升级

public class GardenUpgradeFragment extends BaseSupportFragment {

    TextView mTvCreate;
    LinearLayout mLlCreate;
    TextView mTvGardenTitle;
    TextView mTvIntroduce;
    TextView mTvCategoryName;
    TextView mTvJoin;
    NestedScrollView mScrollView;

    /**
     * Id of the higher-level garden; null or empty means there is none, so the create prompt is
     * shown.
     */
    private String high_tid;


    /**
     * Puts the three values into the arguments Bundle; onCreate reads them back, so any instance
     * built without a Bundle fails there.
     */
    public static GardenUpgradeFragment newInstance(int is_teacher, String tid, String high_tid) {
        GardenUpgradeFragment fragment = new GardenUpgradeFragment();
        Bundle args = new Bundle();
        args.putInt("is_teacher", is_teacher);
        args.putString("tid", tid);
        args.putString("high_tid", high_tid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A value of 1 is treated as teacher; it defaults to 1 when the argument is missing.
     */
    private int is_teacher;
    private String refuse_reasons;
    /**
     * Filled by loadData; it stays 0 until a response arrives, and 0 means joining is refused.
     */
    private int is_allow_join;
    private String tid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_garden_upgrade, container, false);
        mTvCreate = mRootView.findViewById(R.id.tv_create);
        mLlCreate = mRootView.findViewById(R.id.ll_create);
        mTvGardenTitle = mRootView.findViewById(R.id.tv_garden_title);
        mTvIntroduce = mRootView.findViewById(R.id.tv_introduce);
        mTvCategoryName = mRootView.findViewById(R.id.tv_category_name);
        mTvJoin = mRootView.findViewById(R.id.tv_join);
        mScrollView = mRootView.findViewById(R.id.scrollView);

        // 点击事件
        mTvCreate.setOnClickListener(this::onViewClicked);
        mTvJoin.setOnClickListener(this::onViewClicked);
        // Guarded because onCreate registers too, and EventBus throws on a second registration.
        // onDestroyView unregisters, so a recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        is_teacher = arguments.getInt("is_teacher", 1);
        tid = arguments.getString("tid");
        high_tid = arguments.getString("high_tid");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Must run after onCreateView, because initData touches mLlCreate and mScrollView.
        initData();
    }

    private void initData() {
        // Only one of the two panels is visible at a time. Data is fetched only when a higher
        // garden exists.
        if (!TextUtils.isEmpty(high_tid)) {
            mLlCreate.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            loadData(high_tid);
        } else {
            mLlCreate.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
    }

    private void loadData(String high_tid) {
        HttpUtils.okGet(AppUrl.getGardenIntroUrl(PreferenceManager.getInstance().getUserId(),
                high_tid), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The garden fields come from the nested "groupInfo" string. A missing or
                    // unparsable value leaves groupInfoBean null, so the texts stay as they were
                    // and the join button does nothing.
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    String groupInfo = jsonObject.optString("groupInfo");
                    groupInfoBean = gson.fromJson(groupInfo, GroupInfoBean.class);
                    if (groupInfoBean != null) {
                        mTvGardenTitle.setText(groupInfoBean.getTname());
                        mTvIntroduce.setText(groupInfoBean.getIntro());
                        mTvCategoryName.setText(groupInfoBean.getCategory_name());
                        // Teachers and members already joined see the enter label. For example,
                        // is_teacher 0 with if_join 1 still gets the enter label, and is_teacher 0
                        // with if_join 0 gets the join label.
                        if (is_teacher == 1 || groupInfoBean.getIf_join() == 1) {
                            mTvJoin.setText("进入课堂");
                        } else {
                            mTvJoin.setText("我要加入");
                        }
                    }
                    // optInt gives 0 and optString gives an empty string when the key is absent,
                    // which refuses joining with an empty toast.
                    is_allow_join = jsonObject.optInt("is_allow_join");
                    refuse_reasons = jsonObject.optString("refuse_reasons");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Set only by loadData; null before a successful response.
     */
    private GroupInfoBean groupInfoBean;

    @OnClick({R.id.tv_create, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                StudyGardenCreatActivity.gotoGardenCreate(mContext, tid);
                break;
            case R.id.tv_join:
                // Ignores taps until the intro has loaded. An audit in progress takes priority
                // over the allow flag.
                if (groupInfoBean == null) return;
                if (groupInfoBean.getIs_audit() == 1) {
                    ToastUtils.showShort(mContext, "系统正在审核中");
                } else {
                    if (is_allow_join == 1) {
                        StudyGardenActivity.gotoStudyGardenActivity(mContext, high_tid, null, null);
                    } else {
                        ToastUtils.showShort(mContext, refuse_reasons);
                    }

                }
                break;
        }
    }

    @Subscribe
    public void onGardenCreatEvent(GardenCreatEvent gardenCreatEvent) {
        // Events with position 3 are ignored; any other position triggers a re-fetch with a
        // progress dialog.
        if (gardenCreatEvent.position == 3) return;
        HttpUtils.okGet(AppUrl.getGardenDetailUrl(PreferenceManager.getInstance().getUserId(),
                tid, null), new StringDialogCallback(_mActivity, "初始化数据中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A JSON null becomes an empty string, so initData switches back to the create
                    // prompt instead of loading.
                    high_tid = jsonObject.isNull("high_tid") ? "" : jsonObject.optString("high_tid");
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }
}
