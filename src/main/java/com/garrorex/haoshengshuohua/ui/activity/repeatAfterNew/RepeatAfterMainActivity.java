/*
 * Opens the main screen of the repeat-after section: a tab strip and a ViewPager with one page per
 * category returned by the server, plus one extra page added at the end. onCreate reads an
 * optional category id, fetches the categories, and then may show a contrast-check dialog once per
 * calendar day. The fetch may first play a video fullscreen when the intent asks for it. The pager
 * pages and the tabs are built only after the category response has been parsed.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.RepeatAfterCategoryBean;
import com.garrorex.haoshengshuohua.ui.activity.improvement.ContrastCheckActivity;
import com.garrorex.haoshengshuohua.ui.activity.levelExamination.LevelExamMainFragment;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepeatAfterMainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    /**
     * Category id that selects the initial tab; it stays empty when not given.
     */
    private String id = "";

    public static void gotoGenduMain(Context context, String id) {
        Intent intent = new Intent(context, RepeatAfterMainActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBarMarginTop(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_alter_main);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        // The category request starts before the daily dialog check, and the two don't depend on
        // each other.
        requestDatas();
        isSameDay();
    }

    AlertDialog dialog;
    /**
     * Shows the dialog whenever the stored "showTime" differs from today's date as yyyy-MM-dd;
     * before anything is stored, a fixed default date string is compared instead.
     */
    private void isSameDay() {
        String Time = (String) SharedPreferencesUtils.get(mContext, "showTime", "2017-04-08");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());
        if (!Time.equals(date)) {
            Log.e("Time",Time);
            showContrastDialog();
        }
    }

    private void showContrastDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
        LayoutInflater lf = getLayoutInflater();
        View view = lf.inflate(R.layout.dialog_contrast, null);
        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        view.findViewById(R.id.iv_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(ContrastCheckActivity.class);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Today's date is saved only on dismiss, whether by the image, the close view or back, so
        // a dialog left open doesn't mark the day as shown.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String date = df.format(new Date());
                SharedPreferencesUtils.put(mContext,"showTime", date);
            }
        });
    }

    private void requestDatas() {
        // An "is_status" of 1 plays video_path fullscreen, after releasing any playing video; all
        // other values, including a missing extra, skip it.
        int is_status = getIntent().getIntExtra("is_status", 0);
        String video_path = getIntent().getStringExtra("video_path");
        if (is_status == 1) {
            JCVideoPlayer.releaseAllVideos();
            JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, video_path, "");
        }
        HttpUtils.okGet(AppUrl.getRepagtAfterCategorys(1, "", PreferenceManager.getInstance().getUserId()), new StringDialogCallback(RepeatAfterMainActivity.this, getString(R.string.loading_string)) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject objectAll = new JSONObject(response.body());
                    // When "parentsList" is missing or null, no adapter is set and the pager stays
                    // empty.
                    if (!objectAll.isNull("parentsList")) {
                        String dataAll = objectAll.optString("parentsList");
                        List<RepeatAfterCategoryBean> categoryList = new Gson().fromJson(dataAll, new TypeToken<List<RepeatAfterCategoryBean>>() {
                        }.getType());
                        // The MyAdapter constructor appends an extra entry to categoryList itself,
                        // so every later size read includes it.
                        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), categoryList));
                        // The limit equals the page count, so every page stays alive. For example,
                        // 3 categories give 4 pages and a limit of 4.
                        viewPager.setOffscreenPageLimit(categoryList.size());
                        tabLayout.setViewPager(viewPager);
                        // 获取传来的id，设置当前页卡 start
                        if (categoryList != null) {
                            int size = categoryList.size();
                            if (size > 0) {
                                if (!TextUtils.isEmpty(id)) {
                                    int position = 0;
                                    // Finds the first category whose id equals id; if none
                                    // matches, page 0 is selected. For example, with ids [a, b, c]
                                    // and id "b", the position is 1.
                                    for (int i = 0; i < size; i++) {
                                        if (categoryList.get(i).getCategory_id().equals(id)) {
                                            position = i;
                                            break;
                                        }
                                    }
                                    viewPager.setCurrentItem(position);
                                }
                            }
                        }
                        // 获取传来的id，设置当前页卡 end
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing releases every video, so playback does not go on in the background.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // When backPress returns true, the player has handled the back press, and the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Builds a page for each category plus the appended entry. The last page is the level-exam
     * fragment, position 1 uses jieDanMainFragment, and every other page uses
     * RepeatAfterMainFragment with its category id.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        private List<RepeatAfterCategoryBean> refreshDatas;

        public MyAdapter(FragmentManager fm, List<RepeatAfterCategoryBean> refreshDatas) {
            super(fm);
            // The appended entry has an empty id, and its only job is to give the final tab a
            // title.
            refreshDatas.add(new RepeatAfterCategoryBean("", "少儿练声"));
            this.refreshDatas = refreshDatas;
        }

        @Override
        public Fragment getItem(int position) {
            // This is checked before position 1, so with a single server category the two-page
            // list shows the level exam at position 1.
            if (position == refreshDatas.size() - 1) {
                return LevelExamMainFragment.newInstance();
            } else if (position == 1) {
                return jieDanMainFragment.newInstance(refreshDatas.get(position).getCategory_id());
            }
            return RepeatAfterMainFragment.newInstance(refreshDatas.get(position).getCategory_id());
        }

        @Override
        public int getCount() {
            return refreshDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return refreshDatas.get(position).getName();
        }
    }
}
