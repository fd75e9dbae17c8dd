/*
 * Shows a bottom popup list of region names and writes the tapped name into the given TextView. A
 * single shared instance is created on first use. Each showZyzlPop call builds a new ListView and
 * PopupWindow over the activity's decor view.
 */
package com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 参赛信息里选择所在地区（省级行政区）的弹窗，选中后写入传入的 TextView
 */
public class CountryPopwindow {
    /**
     * Split once into the array that both the adapter and the click handler index, so a row
     * position maps directly to the name shown.
     */
    private static final String[] AREAS = ("北京,天津,河北,山西,内蒙古,辽宁,吉林,黑龙江,上海,江苏,浙江,安徽,福建,江西,山东,"
            + "河南,湖北,湖南,广东,广西,海南,重庆,四川,贵州,云南,西藏,陕西,甘肃,青海,宁夏,新疆,香港,澳门,台湾").split(",");
    /**
     * Holds no per-call state; every popup is built anew in showZyzlPop.
     */
    private static CountryPopwindow instance;

    public static CountryPopwindow getInstance() {
        if (instance == null) {
            instance = new CountryPopwindow();
        }
        return instance;
    }

    public void showZyzlPop(Activity activity, final TextView tvCountry) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, AREAS));
        // Full width and half the screen height, for example 960px on a 1920px-tall display. The
        // popup is focusable so the list receives touches.
        final PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 2, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Together with the background drawable, this lets a tap outside the list close the popup.
        popupWindow.setOutsideTouchable(true);
        // A tap writes the name and closes the popup; closing it any other way leaves the TextView
        // unchanged.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            tvCountry.setText(AREAS[position]);
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
