/*
 * Lets the user set comments to free or paid, with a price for paid, and returns that choice to
 * the calling screen. commentNum holds the choice. Tapping either frame switches it, swaps the two
 * check icons, and shows or hides the price row. Save checks that a paid choice has a price. It
 * then returns "if_comment_pay" and "comment_fee" as extras with result code 123 and finishes.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

public class StudyGardenCommentActivity extends BaseToolBarActivity {
    @BindView(R.id.iv_free)
    ImageView mIvFree;
    @BindView(R.id.iv_charge)
    ImageView mIvCharge;
    @BindView(R.id.et_charge_price)
    EditText mEtChargePrice;
    @BindView(R.id.ll_charge_price)
    LinearLayout mLlChargePrice;
    @BindView(R.id.fl_charge_comment)
    FrameLayout mFlChargeComment;
    @BindView(R.id.fl_free_comment)
    FrameLayout mFlFreeComment;
    /**
     * "0" means free and "1" means paid; the value stays free until the paid frame is tapped.
     */
    private String commentNum = "0";
    /**
     * Used as the result code in setResult, so the caller sees 123 in resultCode.
     */
    private int COMMENT_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_comment);
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.tv_title);
        tv.setText("点评设置");
    }

    @OnClick({R.id.fl_charge_comment, R.id.fl_free_comment, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_charge_comment:
                // Choosing paid marks its icon, unmarks the free one and reveals the price input.
                mIvFree.setImageResource(R.mipmap.garden_comment_uncheck);
                mIvCharge.setImageResource(R.mipmap.garden_comment_check);
                mLlChargePrice.setVisibility(View.VISIBLE);
                commentNum = "1";
                break;
            case R.id.fl_free_comment:
                mIvFree.setImageResource(R.mipmap.garden_comment_check);
                mIvCharge.setImageResource(R.mipmap.garden_comment_uncheck);
                // Hiding the price row leaves its text in place, but saveComment ignores that text
                // in free mode.
                mLlChargePrice.setVisibility(View.GONE);
                commentNum = "0";
                break;
            case R.id.tv_save:
                saveComment();
                break;
        }
    }

    private void saveComment() {
        String price = mEtChargePrice.getText().toString();
        // Only the paid choice needs a price, and the check is only for emptiness; the text is not
        // parsed as a number here.
        if (TextUtils.equals(commentNum, "1")) {
            // 收费
            if (TextUtils.isEmpty(price)) {
                ToastUtils.showShort(mContext, "您还没有输入点评费用");
                return;
            }
        }
        Intent intent = new Intent();
        // The caller gets the same "0" or "1" string held in commentNum.
        intent.putExtra("if_comment_pay", commentNum);
        if (TextUtils.equals(commentNum, "0")) {
            // Free mode always sends a fee of "0", whatever the price field holds.
            intent.putExtra("comment_fee", "0");
        } else {
            intent.putExtra("comment_fee", price);
        }

        setResult(COMMENT_CODE, intent);
        finish();
    }
}
