/*
 * Shows the homework comment pages for one lesson as a ViewPager of
 * StudyGardenLessonZYDPBugFragment instances, with a row of tab buttons whose layout depends on
 * whether the viewer is a teacher (is_teacher == 1) or not. Callers start it through newInstance,
 * which packs id, tid and is_teacher into the intent; onCreate reads them before binding views and
 * building the pager, because the adapter and tab setup use them. A lesson-info request decides
 * whether the pay image appears for non-teachers, and that request is repeated each time a
 * StudyGardenCommentPayEvent arrives over EventBus. The EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.StudyGardenCommentPayEvent;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenCommentServiceActivity;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.fragment.StudyGardenLessonZYDPBugFragment;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradenWorkCommentListActivity extends BaseToolBarActivity {
    @BindView(R.id.lf4_text1)
    TextView tv_text1;
    @BindView(R.id.lf4_text2)
    TextView tv_text2;
    @BindView(R.id.lf4_text3)
    TextView tv_text3;
    @BindView(R.id.lf4_text4)
    TextView tv_text4;
    @BindView(R.id.lf4_text5)
    TextView tv_text5;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.lf4_btn1)
    LinearLayout layout1;
    @BindView(R.id.lf4_btn2)
    LinearLayout layout2;
    @BindView(R.id.lf4_btn3)
    LinearLayout layout3;
    @BindView(R.id.lf4_btn4)
    LinearLayout layout4;
    @BindView(R.id.lf4_btn5)
    LinearLayout layout5;

    @BindView(R.id.img_pay)
    ImageView iv_pay;

    /**
     * A value of 1 selects the teacher layout with four pages; any other value, including the
     * default 0, selects the two-page layout.
     */
    private int is_teacher = 0;
    /**
     * id picks the lesson for both the pages and the info request; tid is only passed on when the
     * pay image is tapped.
     */
    private String id = "", tid = "";

    /**
     * Starts the screen from whatever activity ActivityUtils reports as topmost, not from a
     * context the caller supplies, so it needs an activity in the foreground; it returns nothing.
     */
    public static void newInstance(String id, String tid, int is_teacher) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, GradenWorkCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("tid", tid);
        bundle.putInt("is_teacher", is_teacher);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Puts the back-button toolbar layout inside the toolbar, then sets its title to the fixed
        // text "作业点评" (homework comments).
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("作业点评");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lessoninfo4);
        // The subscription starts here, before the extras are read and the views bound; the event
        // handler uses id and the bound pay image.
        EventBus.getDefault().register(this);
        is_teacher = getIntent().getIntExtra("is_teacher", 0);
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("tid");
        // Binding has to come before initViews, which touches every annotated view field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Teachers see tabs 1–4 and never tab 5. An offscreen limit of 4 is at least the page
        // count minus one, so all four pages stay alive once created.
        if (is_teacher == 1) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.GONE);

            tv_text4.setText("优秀");
            viewPager.setOffscreenPageLimit(4);
        } else {
            // onPageSelected does not fire for the page shown at start, so tab 5, which maps to
            // page 0 for non-teachers, is highlighted here by hand.
            tv_text5.setBackgroundResource(R.drawable.bg_blue2_radius30);
            tv_text5.setTextColor(Color.parseColor("#007be2"));

            tv_text4.setText("优秀作业");

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            layout4.setVisibility(View.VISIBLE);
            layout5.setVisibility(View.VISIBLE);

            // With only two pages, a limit of 2 keeps both alive.
            viewPager.setOffscreenPageLimit(2);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Page-to-type mapping: for a teacher, pages 0, 1, 2 and 3 use types 1, 2, 4 and
                // 3; otherwise pages 0 and 1 use types 5 and 3. Type 3 therefore appears under the
                // tab labelled "优秀" for teachers and "优秀作业" for others. Cases 2 and 3 are only
                // reached when the page count is 4.
                switch (i) {
                    case 0:
                        if (is_teacher == 1)
                            return StudyGardenLessonZYDPBugFragment.newInstance(1, id, true);
                        else
                            return StudyGardenLessonZYDPBugFragment.newInstance(5, id, true);

                    case 1:
                        if (is_teacher == 1)
                            return StudyGardenLessonZYDPBugFragment.newInstance(2, id, true);
                        else
                            return StudyGardenLessonZYDPBugFragment.newInstance(3, id, true);


                    case 2:
                        return StudyGardenLessonZYDPBugFragment.newInstance(4, id, true);
                    case 3:
                        return StudyGardenLessonZYDPBugFragment.newInstance(3, id, true);
                }
                // Reached only for an index outside the cases above, which the page counts below
                // never request.
                return null;
            }

            @Override
            public int getCount() {
                // Must agree with the mapping in getItem: 4 pages for a teacher, 2 otherwise.
                return is_teacher == 1 ? 4 : 2;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Highlights the selected tab in blue (#007be2 on the blue background) and greys
                // the others (#666666). For a teacher, pages 0–3 belong to tv_text1–tv_text4.
                // Otherwise page 0 belongs to tv_text5 and page 1 to tv_text4, so only those two
                // are restyled.
                switch (i) {
                    case 0:
                        if (is_teacher == 1) {
                            tv_text1.setTextColor(Color.parseColor("#007be2"));
                            tv_text2.setTextColor(Color.parseColor("#666666"));
                            tv_text3.setTextColor(Color.parseColor("#666666"));
                            tv_text4.setTextColor(Color.parseColor("#666666"));
                            tv_text1.setBackgroundResource(R.drawable.bg_blue2_radius30);
                            tv_text2.setBackgroundResource(R.drawable.bg_grey2_radius30);
                            tv_text3.setBackgroundResource(R.drawable.bg_grey2_radius30);
                            tv_text4.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        } else {
                            tv_text5.setBackgroundResource(R.drawable.bg_blue2_radius30);
                            tv_text5.setTextColor(Color.parseColor("#007be2"));
                            tv_text4.setBackgroundResource(R.drawable.bg_grey2_radius30);
                            tv_text4.setTextColor(Color.parseColor("#666666"));
                        }

                        break;
                    case 1:
                        if (is_teacher == 1) {
                            tv_text2.setTextColor(Color.parseColor("#007be2"));
                            tv_text1.setTextColor(Color.parseColor("#666666"));
                            tv_text3.setTextColor(Color.parseColor("#666666"));
                            tv_text4.setTextColor(Color.parseColor("#666666"));
                            tv_text2.setBackgroundResource(R.drawable.bg_blue2_radius30);
                            tv_text1.setBackgroundResource(R.drawable.bg_grey2_radius30);
                            tv_text3.setBackgroundResource(R.drawable.bg_grey2_radius30);
                            tv_text4.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        } else {
                            tv_text5.setBackgroundResource(R.drawable.bg_grey2_radius30);
                            tv_text5.setTextColor(Color.parseColor("#666666"));
                            tv_text4.setBackgroundResource(R.drawable.bg_blue2_radius30);
                            tv_text4.setTextColor(Color.parseColor("#007be2"));
                        }

                        break;
                    case 2:
                        tv_text3.setTextColor(Color.parseColor("#007be2"));
                        tv_text2.setTextColor(Color.parseColor("#666666"));
                        tv_text1.setTextColor(Color.parseColor("#666666"));
                        tv_text4.setTextColor(Color.parseColor("#666666"));
                        tv_text3.setBackgroundResource(R.drawable.bg_blue2_radius30);
                        tv_text2.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        tv_text1.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        tv_text4.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        break;
                    case 3:

                        tv_text4.setTextColor(Color.parseColor("#007be2"));
                        tv_text1.setTextColor(Color.parseColor("#666666"));
                        tv_text2.setTextColor(Color.parseColor("#666666"));
                        tv_text3.setTextColor(Color.parseColor("#666666"));
                        tv_text4.setBackgroundResource(R.drawable.bg_blue2_radius30);
                        tv_text1.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        tv_text2.setBackgroundResource(R.drawable.bg_grey2_radius30);
                        tv_text3.setBackgroundResource(R.drawable.bg_grey2_radius30);

                        break;
                }
            }
        });
        // Fetched after the pager is built; the reply only changes the pay image.
        requestDatas();
    }

    /**
     * Delivered on the main thread, so the view updates inside requestDatas run there. A pay event
     * triggers a fresh fetch to refresh the pay image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGardenEvent(StudyGardenCommentPayEvent studyGardenCommentPayEvent) {
        requestDatas();
    }

    private void requestDatas() {
        String userId = PreferenceManager.getInstance().getUserId();
        // The reply holds its payload as a JSON string under "dataInfo", so the body is parsed
        // twice. An empty body, or a second parse that gives null, returns without touching the
        // pay image.
        HttpUtils.okGet(AppUrl.getGardenLessonInfo(id, userId), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (TextUtils.isEmpty(response.body())) return;
                String dataInfo = JSON.parseObject(response.body()).getString("dataInfo");
                JSONObject jsonObject = JSON.parseObject(dataInfo);
                if (jsonObject == null) return;
                // getIntValue gives 0 when the key is missing, which counts as unpaid below.
                int payStatus = jsonObject.getIntValue("if_comment_pay");
                // The pay image shows only for a non-teacher whose flag equals 1; for a teacher it
                // is always hidden.
                if (is_teacher != 1) {
                    if (payStatus == 1) {
                        iv_pay.setVisibility(View.VISIBLE);
                    } else {
                        iv_pay.setVisibility(View.GONE);
                    }
                } else {
                    iv_pay.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.lf4_btn1, R.id.lf4_btn2, R.id.lf4_btn3, R.id.lf4_btn4, R.id.lf4_btn5, R.id.img_pay})
    public void viewOnClick(View view) {
        // Tab taps only change the page, and onPageSelected then restyles the tabs. Tab 4 opens
        // page 3 for a teacher and page 1 otherwise, the page that holds type 3 in both layouts.
        // Tab 5 is visible only to non-teachers and opens their page 0.
        switch (view.getId()) {
            case R.id.lf4_btn1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.lf4_btn2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.lf4_btn3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.lf4_btn4:
                if (is_teacher == 1) {
                    viewPager.setCurrentItem(3);
                } else {
                    viewPager.setCurrentItem(1);
                }

                break;
            case R.id.lf4_btn5:
                viewPager.setCurrentItem(0);
                break;
            case R.id.img_pay:
                // Only tid is passed to the comment service screen; id and is_teacher are not.
                Bundle bundle = new Bundle();
                bundle.putString("tid", tid);
                gotoActivity(StudyGardenCommentServiceActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep this destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }
}
