/*
 * Shows a two-page pager of lesson lists whose tab titles and add button depend on whether the
 * is_teacher argument equals 1. newInstance stores is_teacher and tid in the arguments;
 * onCreateView inflates and binds the views; onLazyInitView reads the arguments, fills titles,
 * attaches the adapter, links the TabLayout and gives each tab a custom view. Each page is a
 * GardenLessonListFragment built from is_teacher, its position plus one and tid. The add button
 * passes tid to GradenAddLessonNewActivity, and the bindings are released in onDestroyView.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2.GradenAddLessonNewActivity;

import java.util.ArrayList;
import java.util.List;

public class GardenLessonFragment extends BaseSupportFragment {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.fl_add)
    FrameLayout mTvAddLesson;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    Unbinder unbinder;

    /**
     * Only 1 selects the teacher layout; any other value, including the default 0 when the
     * argument is absent, takes the other branch.
     */
    private int is_teacher;
    private String tid;
    private List<String> titles = new ArrayList<>();

    public static GardenLessonFragment newInstance(int isTeacher, String tid) {
        GardenLessonFragment fragment = new GardenLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("is_teacher", isTeacher);
        bundle.putString("tid", tid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garden_lesson, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        is_teacher = getArguments().getInt("is_teacher", 0);
        tid = getArguments().getString("tid");
        // Clearing first keeps a repeated lazy init from appending the titles again, which would
        // double the page count.
        titles.clear();
        // Teachers get "All" and "Not reviewed" tabs plus a visible add button; everyone else gets
        // "All" and "Unfinished" with the button hidden.
        if (is_teacher == 1) {
            titles.add("全部");
            titles.add("未点评");
            mTvAddLesson.setVisibility(View.VISIBLE);
        } else {
            titles.add("全部");
            titles.add("未完成");
            mTvAddLesson.setVisibility(View.GONE);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyAdapter myAdapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myAdapter);
        // setupWithViewPager builds one tab per adapter page, so the custom views can only be
        // attached after it; the loop then covers titles.size() tabs.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(myAdapter.getTabView(i));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fl_add)
    public void onViewClicked() {
        GradenAddLessonNewActivity.newInstance(tid, false);
    }


    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are numbered from 1 for the list fragment: page 0 passes 1, page 1 passes 2.
            return GardenLessonListFragment.newInstance(is_teacher, position + 1, tid);
        }

        @Override
        public int getCount() {
            // Zero until onLazyInitView has filled titles.
            return titles.size();
        }

        public View getTabView(int position) {
            // Inflated without a parent because TabLayout adopts the view through setCustomView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_ask, null);
            TextView tv = view.findViewById(R.id.tv_tab);
            tv.setText(titles.get(position));
            return view;
        }
    }
}
