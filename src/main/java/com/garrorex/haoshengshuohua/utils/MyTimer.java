/*
 * Counts down 60 seconds in one-second ticks on a TextView, showing the seconds left, then enables
 * it and restores the prompt text.
 */
package com.garrorex.haoshengshuohua.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 自定义CountDownTimer实现倒计时
 */
public class MyTimer extends CountDownTimer {
    private TextView mButton;

    public MyTimer(TextView button)//总时间60秒，倒数间隔1秒，以毫秒做单位
    {
        super(60000, 1000);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms shows as 59.
        mButton.setText(millisUntilFinished / 1000+"s后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("获取验证码");
    }

}
