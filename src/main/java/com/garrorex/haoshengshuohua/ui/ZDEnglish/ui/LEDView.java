/*
 * Measures from a SystemClock.elapsedRealtime reading taken at start, so wall-clock changes don't
 * affect it. A self-reposting Runnable redraws the text on the view's own queue once a second
 * while running stays true.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 测试用时表：start 后每秒显示已用时间 mm:ss，stop 停下，gettimeView 取所显示的用时。
 */
public class LEDView extends TextView {
    private long startTime;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            if (running) {
                postDelayed(this, 1000);
            }
        }
    };

    public LEDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("00:00");
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
        // Dropping pending ticks first stops a second start from running two chains of reposts.
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        if (running) {
            showTime();
        }
        running = false;
        removeCallbacks(tick);
    }

    public String gettimeView() {
        return getText().toString();
    }

    private void showTime() {
        // Integer division drops partial seconds: 125900 ms elapsed is 125 s, shown as 02:05.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
