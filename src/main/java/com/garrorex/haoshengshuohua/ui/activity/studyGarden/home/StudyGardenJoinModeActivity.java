/*
 * Lets the user pick one of four ways to join a study garden and returns that choice to the
 * caller. Tapping a row shows its tick image and hides the other rows' ticks. For ways 2 to 4, the
 * tap also toggles an input panel below the row and collapses the other panels, and joinWay
 * remembers the last row tapped. Tapping the comment view checks the input the chosen way needs;
 * if it is valid, the screen returns result code 111 with the way number and that input, then
 * finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

public class StudyGardenJoinModeActivity extends BaseToolBarActivity {
    @BindView(R.id.iv_join_way1)
    ImageView mIvJoinWay1;
    @BindView(R.id.ll_join_way1)
    LinearLayout mLlJoinWay1;
    @BindView(R.id.iv_join_way2)
    ImageView mIvJoinWay2;
    @BindView(R.id.iv_down_way2)
    ImageView mIvDownWay2;
    @BindView(R.id.ll_join_way2)
    LinearLayout mLlJoinWay2;
    @BindView(R.id.iv_join_way3)
    ImageView mIvJoinWay3;
    @BindView(R.id.iv_down_way3)
    ImageView mIvDownWay3;
    @BindView(R.id.ll_join_way3)
    LinearLayout mLlJoinWay3;
    @BindView(R.id.iv_join_way4)
    ImageView mIvJoinWay4;
    @BindView(R.id.iv_down_way4)
    ImageView mIvDownWay4;
    @BindView(R.id.ll_join_way4)
    LinearLayout mLlJoinWay4;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.view2)
    View mView2;
    @BindView(R.id.et_password1)
    EditText mEtPassword1;
    @BindView(R.id.et_password2)
    EditText mEtPassword2;
    @BindView(R.id.ll_join_way2_item)
    LinearLayout mLlJoinWay2Item;
    @BindView(R.id.et_garden_problem)
    EditText mEtGardenProblem;
    @BindView(R.id.ll_join_way3_item)
    LinearLayout mLlJoinWay3Item;
    @BindView(R.id.et_garden_price)
    EditText mEtGardenPrice;
    @BindView(R.id.ll_join_way4_item)
    LinearLayout mLlJoinWay4Item;

    /**
     * Panel flags: 1 means the panel for that way is collapsed, so the next tap on its row expands
     * it, and 0 means it is open. passwordNum belongs to way 2, problemNum to way 3 and priceNum
     * to way 4; way 1 has no panel.
     */
    private int passwordNum = 1;
    /**
     * Way chosen by the last row tap, from 1 to 4. It starts at 1, so submitting without tapping
     * any row returns "1".
     */
    private int joinWay = 1;
    /**
     * Used as the result code in setResult, so the caller reads 111 as resultCode.
     */
    private int REQUEST_CODE_MODE = 111;
    private int priceNum = 1;
    private int problemNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_join_mode);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText("选择加入方式");
    }

    @OnClick({R.id.ll_join_way1, R.id.ll_join_way2, R.id.ll_join_way3, R.id.ll_join_way4, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Way 1 needs no input: every panel is collapsed, every arrow points down, and all
            // flags return to 1, so the next tap on any other row opens its panel.
            case R.id.ll_join_way1:
                mIvJoinWay1.setVisibility(View.VISIBLE);
                mIvJoinWay2.setVisibility(View.INVISIBLE);
                mIvJoinWay3.setVisibility(View.INVISIBLE);
                mIvJoinWay4.setVisibility(View.INVISIBLE);
                mLlJoinWay2Item.setVisibility(View.GONE);
                mIvDownWay2.setImageResource(R.mipmap.garden_join_down);
                mIvDownWay3.setImageResource(R.mipmap.garden_join_down);
                mLlJoinWay3Item.setVisibility(View.GONE);
                mIvDownWay4.setImageResource(R.mipmap.garden_join_down);
                mLlJoinWay4Item.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
                passwordNum = 1;
                priceNum = 1;
                problemNum = 1;
                joinWay = 1;
                break;
            // Collapsing ways 3 and 4 resets their flags, but passwordNum is toggled rather than
            // reset. Tapping this row twice opens the password panel (flag 1 to 0) and then closes
            // it (0 to 1), while joinWay stays 2 either way.
            case R.id.ll_join_way2:
                mIvJoinWay1.setVisibility(View.INVISIBLE);
                mIvJoinWay2.setVisibility(View.VISIBLE);
                mIvJoinWay3.setVisibility(View.INVISIBLE);
                mIvDownWay3.setImageResource(R.mipmap.garden_join_down);
                mLlJoinWay3Item.setVisibility(View.GONE);
                mIvJoinWay4.setVisibility(View.INVISIBLE);
                mIvDownWay4.setImageResource(R.mipmap.garden_join_down);
                mLlJoinWay4Item.setVisibility(View.GONE);
                priceNum = 1;
                problemNum = 1;
                if (passwordNum == 1) {
                    mLlJoinWay2Item.setVisibility(View.VISIBLE);
                    // mView2 is hidden only while the password panel is open; every other branch
                    // shows it again.
                    mView2.setVisibility(View.GONE);
                    mIvDownWay2.setImageResource(R.mipmap.garden_join_up);
                    passwordNum = 0;
                } else if (passwordNum == 0) {
                    mLlJoinWay2Item.setVisibility(View.GONE);
                    mView2.setVisibility(View.VISIBLE);
                    mIvDownWay2.setImageResource(R.mipmap.garden_join_down);
                    passwordNum = 1;
                }
                joinWay = 2;
                break;
            // Same toggle as way 2, but on problemNum. This branch also closes the password panel
            // and resets passwordNum, so returning to way 2 later opens it on the first tap.
            case R.id.ll_join_way3:
                mIvJoinWay1.setVisibility(View.INVISIBLE);
                mIvJoinWay2.setVisibility(View.INVISIBLE);
                mIvJoinWay3.setVisibility(View.VISIBLE);
                mIvJoinWay4.setVisibility(View.INVISIBLE);
                mLlJoinWay2Item.setVisibility(View.GONE);
                mIvDownWay2.setImageResource(R.mipmap.garden_join_down);
                mIvDownWay4.setImageResource(R.mipmap.garden_join_down);
                mLlJoinWay4Item.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
                passwordNum = 1;
                priceNum = 1;
                if (problemNum == 1) {
                    mLlJoinWay3Item.setVisibility(View.VISIBLE);
                    mIvDownWay3.setImageResource(R.mipmap.garden_join_up);
                    problemNum = 0;
                } else if (problemNum == 0) {
                    mLlJoinWay3Item.setVisibility(View.GONE);
                    mIvDownWay3.setImageResource(R.mipmap.garden_join_down);
                    problemNum = 1;
                }
                joinWay = 3;
                break;
            case R.id.ll_join_way4:
                mIvJoinWay1.setVisibility(View.INVISIBLE);
                mIvJoinWay2.setVisibility(View.INVISIBLE);
                mIvJoinWay3.setVisibility(View.INVISIBLE);
                mIvJoinWay4.setVisibility(View.VISIBLE);
                mLlJoinWay2Item.setVisibility(View.GONE);
                mIvDownWay3.setImageResource(R.mipmap.garden_join_down);
                mLlJoinWay3Item.setVisibility(View.GONE);
                // This panel is made visible here and then set again by the toggle below, so when
                // priceNum is 0 it ends up hidden on this tap.
                mLlJoinWay4Item.setVisibility(View.VISIBLE);
                mIvDownWay2.setImageResource(R.mipmap.garden_join_down);
                mView2.setVisibility(View.VISIBLE);
                passwordNum = 1;
                problemNum = 1;
                if (priceNum == 1) {
                    mLlJoinWay4Item.setVisibility(View.VISIBLE);
                    mIvDownWay4.setImageResource(R.mipmap.garden_join_up);
                    priceNum = 0;
                } else if (priceNum == 0) {
                    mLlJoinWay4Item.setVisibility(View.GONE);
                    mIvDownWay4.setImageResource(R.mipmap.garden_join_down);
                    priceNum = 1;
                }
                joinWay = 4;
                break;
            // Only the input that belongs to joinWay is read, and text left in other panels is
            // ignored. Each failed check shows a toast and returns before setResult, so the screen
            // stays open.
            case R.id.tv_comment:
                Intent intent = new Intent();
                intent.putExtra("data", String.valueOf(joinWay));
                if (joinWay == 2) {
                    // Both entries are trimmed before comparison, so "abc" and " abc " count as
                    // equal, and "abc" is what gets returned under "password".
                    String password1 = mEtPassword1.getText().toString().trim();
                    String password2 = mEtPassword2.getText().toString().trim();
                    if (TextUtils.isEmpty(password1)) {
                        ToastUtils.showShort(mContext, "请输入密码!");
                        return;
                    }
                    if (TextUtils.isEmpty(password2)) {
                        ToastUtils.showShort(mContext, "请在输入密码!");
                        return;
                    }
                    if (!TextUtils.equals(password1, password2)) {
                        ToastUtils.showShort(mContext, "您输入的两次密码不相等!");
                        return;
                    }
                    intent.putExtra("password", password2);
                } else if (joinWay == 3) {
                    String gardenProblem = mEtGardenProblem.getText().toString().trim();
                    if (TextUtils.isEmpty(gardenProblem)){
                        ToastUtils.showShort(mContext,"请输入入群审核问题!");
                        return;
                    }
                    // The key is "problemNum" and the value is the trimmed question text, so the
                    // caller must read that key.
                    intent.putExtra("problemNum", gardenProblem);
                } else if (joinWay == 4) {
                    String gardenPrice = mEtGardenPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(gardenPrice)){
                        ToastUtils.showShort(mContext,"请输入课程费用!");
                        return;
                    }
                    // The price goes out as the trimmed string under "priceNum". It is not parsed,
                    // so any non-empty text, such as "abc", is accepted.
                    intent.putExtra("priceNum", gardenPrice);
                }
                setResult(REQUEST_CODE_MODE, intent);
                finish();
                break;
        }
    }

    private void initData() {

    }
}
