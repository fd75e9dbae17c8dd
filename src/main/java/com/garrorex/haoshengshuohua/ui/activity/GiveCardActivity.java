/*
 * Lets the user switch a periodic review-coupon grant on or off and set its cycle and count,
 * keeping the screen in step with the server. On create it builds the cycle choice lists, then
 * loads the saved setting with a GET. That callback fills the fields is_open, grant_type,
 * grant_time and number, sets the switch, and only then attaches the switch listener. Flipping the
 * switch posts those fields with the new is_open value. The picker rewrites grant_type and
 * grant_time, and the confirm button posts them with the typed count, so the last load or pick
 * decides what each later post sends.
 */
package com.garrorex.haoshengshuohua.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GiveCardActivity extends BaseToolBarActivity {


    @BindView(R.id.switchView)
    SwitchView mSwitchView;
    @BindView(R.id.tv_cycle)
    TextView mTvCycle;
    @BindView(R.id.layout_cycle)
    LinearLayout mLayoutCycle;
    @BindView(R.id.et_num)
    ClearEditText mEtNum;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.layout_set)
    LinearLayout mLayoutSet;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;

    /**
     * Built anew on each tap of the cycle row, so each picker opens at the preset selection, not
     * at the last pick.
     */
    OptionsPickerView pvOptions;
    /**
     * First picker column: daily, weekly, monthly; index i maps to grant_type i + 1.
     */
    private ArrayList<String> cycle1;
    /**
     * One second-column list per cycle1 entry, in the same order.
     */
    private ArrayList<ArrayList<String>> cycle2;
    /**
     * Mirrors the switch: true when the grant is on, that is when is_open is not 1.
     */
    private boolean isOpened = true;
    /**
     * Server flag where 1 means off and 2 means on, as the switch handlers set it.
     */
    private int is_open;
    /**
     * Stays 0 until the server or the picker sets it; 1, 2 or 3 stand for daily, weekly or
     * monthly.
     */
    private int grant_type = 0;
    /**
     * 1-based position in the weekly or monthly list and 0 for daily; for example, Wednesday is 3.
     */
    private int grant_time = 0;
    private int number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_card);
        ButterKnife.bind(this);
        // Must run before the load below, because its callback indexes cycle1 and cycle2 to
        // rebuild the cycle label.
        initListData();
        initSetting();
    }

    private void initListData() {
        cycle1 = new ArrayList<>();
        cycle1.add("每天");
        cycle1.add("每周");
        cycle1.add("每月");
        cycle2 = new ArrayList<>();
        // Daily needs no second choice; the single empty entry keeps index 0 valid, and the joined
        // label reads just 每天.
        ArrayList<String> options2Items_01 = new ArrayList<>();
        options2Items_01.add("");
        cycle2.add(options2Items_01);
        ArrayList<String> options2Items_02 = new ArrayList<>();
        options2Items_02.add("周一");
        options2Items_02.add("周二");
        options2Items_02.add("周三");
        options2Items_02.add("周四");
        options2Items_02.add("周五");
        options2Items_02.add("周六");
        options2Items_02.add("周日");
        cycle2.add(options2Items_02);
        ArrayList<String> options2Items_03 = new ArrayList<>();
        // Builds 1号 to 30号 at indexes 0 to 29, so the stored day is the index plus one.
        for (int i = 0; i < 30; i++) {
            options2Items_03.add(i, (i + 1) + "号");
        }
        cycle2.add(options2Items_03);
    }

    private void initSetting() {
        // Reads the saved grant setting from the same URL that isopenGiveCard later posts to.
        HttpUtils.okGet(AppUrl.getIsGrantCardUrl(user_id), new StringDialogCallback(this, "加载数据中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A missing grantInfo object throws JSONException, caught below, so the switch
                    // keeps its layout state and never gets a listener.
                    JSONObject object1 = object.getJSONObject("grantInfo");
                    // A missing is_open defaults to 1, which counts as off.
                    is_open = object1.optInt("is_open", 1);
                    grant_type = object1.optInt("grant_type", 0);
                    grant_time = object1.optInt("grant_time", 0);
                    number = object1.optInt("number", 0);
                    if (is_open == 1) {
                        isOpened = false;
                        mLayoutSet.setVisibility(View.GONE);
                    } else {
                        isOpened = true;
                        mLayoutSet.setVisibility(View.VISIBLE);
                        // grant_type 0 means nothing has been saved yet, so the label and count
                        // stay empty and grantCard will ask for them.
                        if (grant_type != 0) {
                            if (grant_time != 0) {
                                // Reverses the picker mapping: grant_type 2 with grant_time 3
                                // gives cycle1.get(1) + cycle2.get(1).get(2), that is 每周周三.
                                mTvCycle.setText(cycle1.get(grant_type - 1) + cycle2.get(grant_type - 1).get(grant_time - 1));
                            } else {
                                // grant_time 0 is how a daily cycle is stored, so the label falls
                                // back to the first cycle entry.
                                mTvCycle.setText(cycle1.get(0));
                            }
                            mEtNum.setText(String.valueOf(number));
                        }
                    }
                    mSwitchView.setOpened(isOpened);
                    // Attached only once the fields hold the server values, so each toggle resends
                    // the loaded cycle and count.
                    mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                        @Override
                        public void toggleToOn(SwitchView view) {
                            // The handler moves the switch itself before the request, so the
                            // switch shows the new state whatever the reply.
                            view.toggleSwitch(true);
                            is_open = 2;
                            isopenGiveCard(is_open, grant_type, grant_time, number);
                        }

                        @Override
                        public void toggleToOff(SwitchView view) {
                            view.toggleSwitch(false);
                            is_open = 1;
                            isopenGiveCard(is_open, grant_type, grant_time, number);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the on/off change with the current cycle and count, and on status 1 shows or hides the
     * settings panel to match. The parameters shadow the fields of the same names.
     */
    private void isopenGiveCard(int is_open, int grant_type, int grant_time, int number) {
        String msg1;
        String msg2;
        // is_open 1 selects the closing texts and any other value the opening texts; msg2 becomes
        // the prefix of the result toast.
        if (is_open == 1) {
            msg1 = "点评券关闭中...";
            msg2 = "关闭";
        } else {
            msg1 = "点评券开启中...";
            msg2 = "开启";
        }
        final String action = msg2;
        HttpParams httpParams = new HttpParams();
        httpParams.put("is_open", is_open);
        httpParams.put("grant_type", grant_type);
        httpParams.put("grant_time", grant_time);
        httpParams.put("number", number);
        HttpUtils.okPost(AppUrl.getIsGrantCardUrl(user_id), httpParams, new StringDialogCallback(this, msg1) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.getInt("status");
                    if (status == 1) {
                        ToastUtils.showShort(mContext, action + "成功");
                        // This is_open is the method parameter, the value just sent, not the
                        // field.
                        if (is_open == 1) {
                            mLayoutSet.setVisibility(View.GONE);
                        } else {
                            mLayoutSet.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showShort(mContext, action + "失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("发放点评券");
    }

    /**
     * The generated binding forwards clicks on these three views here, and the switch chooses the
     * action by view id.
     */
    @OnClick({R.id.layout_cycle, R.id.btn_sure, R.id.tv_introduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_cycle:
                showPickerView();
                break;
            case R.id.btn_sure:
                grantCard();
                break;
            case R.id.tv_introduce:
                gotoActivity(IntroduceCardActivity.class);
                break;
        }
    }

    /**
     * Checks that the cycle label and the count are not blank, then posts the chosen cycle and the
     * typed count with is_open fixed at 2.
     */
    private void grantCard() {
        // The label is blank until the load or the picker fills it, so this check tells whether a
        // cycle was chosen.
        if (TextUtils.isEmpty(mTvCycle.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "请选择发放周期");
        } else if (TextUtils.isEmpty(mEtNum.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "请填写发放数量");
        } else {
            LogUtil.i("类型","---->"+grant_type);
            LogUtil.i("日期","---->"+grant_time);
            HttpParams httpParams = new HttpParams();
            httpParams.put("grant_type", grant_type);
            httpParams.put("grant_time", grant_time);
            // Sent as the raw trimmed text and parsed to int only after the server accepts it.
            final String num = mEtNum.getText().toString().trim();
            httpParams.put("number", num);
            httpParams.put("is_open", 2);
            HttpUtils.okPost(AppUrl.getGrantCardUrl(user_id), httpParams, new StringDialogCallback(this, "正在设置。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        int status = object.getInt("status");
                        if (status == 1) {
                            ToastUtils.showShort(mContext, "设置成功");
                            try {
                                // A count that does not parse as an int leaves number at its old
                                // value.
                                number = Integer.parseInt(num);
                            } catch (NumberFormatException ignored) {
                            }
                        } else {
                            ToastUtils.showShort(mContext, "设置失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens the two-column cycle picker; on confirm it writes the label and maps the pick to
     * grant_type and grant_time.
     */
    private void showPickerView() {
        pvOptions = new OptionsPickerView(GiveCardActivity.this);
        pvOptions.setPicker(cycle1, cycle2, true);
        pvOptions.setTitle("选择周期");
        // Preselects index 1 in both columns, that is 每周 and 周二.
        pvOptions.setSelectOptions(1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: options1 2 and option2 14 give 每月15号, then grant_type 3 and grant_time
                // 15.
                String tx = cycle1.get(options1) + cycle2.get(options1).get(option2);
                mTvCycle.setText(tx);
                // Daily always stores grant_time 0, matching how the load reads it back.
                switch (options1) {
                    case 0:
                        grant_type = 1;
                        grant_time = 0;
                        break;
                    case 1:
                        grant_type = 2;
                        grant_time = 1 + option2;
                        break;
                    case 2:
                        grant_type = 3;
                        grant_time = 1 + option2;
                        break;
                }
            }
        });
        pvOptions.show();
    }
}
