/*
 * Static helpers whose only shared state is lastClickTime: a click throttle, string and network
 * checks, a settings prompt, a timestamp and a small number-to-Chinese converter.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/* 英语模块的小工具 */
public class Utils {
    /**
     * Time of the last accepted click. It is shared by every caller, so an accepted click anywhere
     * throttles clicks everywhere.
     */
    private static long lastClickTime;

    /* 500ms 内的第二次点击算连点 */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not update lastClickTime, so the window runs from the last
        // accepted one. For clicks at 0, 300 and 600 ms, 300 is rejected and 600 accepted.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNotEmpty(String str) {
        // Null, blank and the exact text "null" all count as empty.
        return str != null && str.trim().length() > 0 && !"null".equals(str);
    }

    /* 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowTimes() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /* 网络不可用时提示去系统设置 */
    public static void setNetworkMethod(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /* 阿拉伯数字转中文数字，如 "12" -> "十二"，"21" -> "二十一" */
    public static String transition(String number) {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        int n;
        try {
            // Non-numeric input is returned unchanged; a null argument throws NullPointerException
            // from trim, which this catch does not handle.
            n = Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        if (n < 10) {
            return digits[n];
        }
        if (n < 100) {
            int tens = n / 10;
            int ones = n % 10;
            // Teens drop the leading 一: 15 gives tens 1 and ones 5, so 十五. Round tens drop the
            // ones, so 30 becomes 三十.
            return (tens == 1 ? "" : digits[tens]) + "十" + (ones == 0 ? "" : digits[ones]);
        }
        // 100 and above come back as the original string.
        return number;
    }
}
