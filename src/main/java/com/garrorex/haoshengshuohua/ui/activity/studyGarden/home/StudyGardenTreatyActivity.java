/*
 * Lets the user write a classroom treaty and shows a live character count out of 2000. Tapping the
 * comment view sends the text back to the caller as the result and closes the screen. Empty input
 * shows a toast and keeps the screen open.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

public class StudyGardenTreatyActivity extends BaseToolBarActivity {
    @BindView(R.id.et_inroduce)
    EditText mEtInroduce;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    /**
     * Passed to setResult as the result code, so the caller must check for 113 rather than
     * RESULT_OK.
     */
    private int REQUEST_CODE_TREATY = 113;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView mTvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        mTvTitle.setText("课堂公约");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_treaty);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mEtInroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length; for example, 15 characters display as "15/2000". The
                // limit itself is not checked in this method.
                String editable = mEtInroduce.getText().toString();
                mTvTextNum.setText(editable.length()+"/2000");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        // The text is sent unchanged, so input that is only whitespace passes the emptiness check.
        String classroomIntroduction = mEtInroduce.getText().toString();
        if (TextUtils.isEmpty(classroomIntroduction)) {
            ToastUtils.showShort(mContext, "您还没有输入课堂公约!");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the text from the classroom_treaty extra.
        intent.putExtra("classroom_treaty", classroomIntroduction);
        setResult(REQUEST_CODE_TREATY, intent);
        finish();
    }
}
