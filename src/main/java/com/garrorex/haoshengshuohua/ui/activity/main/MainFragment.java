/*
 * Holds the four main tabs and switches between them by show and hide, keeping all four fragments
 * alive. Each tab fragment is created by reflection: its class is looked up in this package by
 * name and its static no-argument newInstance is invoked. The fragment is registered on EventBus
 * from onCreate to onDestroy and handles TabSelectedEvent on the main thread through selectTab.
 * mCurrent holds the shown tab, and updateTabs marks the matching button as selected.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.event.TabSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页的四个 Tab：0 首页、1 学习园、2 会员、3 我的。点底部 Tab 发出 TabSelectedEvent(position)，
 * 本页收到 0-3 时切换（各 Tab 收到自己的位置时刷新）；其它位置（100 等）只给各 Tab 用。
 * Tab 按类名创建：某个 Tab 不在构建里时那一页为空白，主页照常打开。
 */
public class MainFragment extends BaseSupportFragment {
    /**
     * TAB_CLASSES and TAB_IDS are index-aligned: entry i of each belongs to the same tab.
     */
    private static final String[] TAB_CLASSES = {"HomeFragment", "StudyGardenFragment", "VipFragment", "UserFragment"};
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_garden, R.id.tv_tab_vip, R.id.tv_tab_user};

    private final SupportFragment[] mFragments = new SupportFragment[TAB_CLASSES.length];
    private final TextView[] mTabs = new TextView[TAB_IDS.length];
    private int mCurrent;

    public static MainFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            mTabs[i] = (TextView) view.findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TabSelectedEvent(position));
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> restored = getChildFragmentManager().getFragments();
        // After a restore the child manager already holds the tabs. They are taken back in its
        // order, and the one not hidden becomes current. If the count differs, fresh tabs are
        // built instead.
        if (savedInstanceState != null && restored.size() == mFragments.length) {
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = (SupportFragment) restored.get(i);
                if (!mFragments[i].isHidden()) mCurrent = i;
            }
        } else {
            int position = getArguments() == null ? 0 : getArguments().getInt("position", 0);
            // Out-of-range positions fall back to tab 0, for example the -1 sent by
            // MainActivity.start.
            mCurrent = position >= 0 && position < mFragments.length ? position : 0;
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = newTab(TAB_CLASSES[i]);
            }
            // Adds all tabs at once, showing mCurrent and hiding the rest.
            loadMultipleRootFragment(R.id.fl_tab_container, mCurrent, mFragments);
        }
        updateTabs();
    }

    private SupportFragment newTab(String name) {
        try {
            Class<?> cls = Class.forName(MainFragment.class.getPackage().getName() + "." + name);
            // Any failure, such as a missing class or method, yields a plain SupportFragment. That
            // page is blank but still exists, so every array slot is filled.
            return (SupportFragment) cls.getMethod("newInstance").invoke(null);
        } catch (Exception e) {
            // 该 Tab 不在构建里：空白页
            return new SupportFragment();
        }
    }

    /* 显示 showPosition 的 Tab，隐藏 hidePosition 的 Tab */
    public void showHideFragment(int showPosition, int hidePosition) {
        // Indexes are not range-checked here; selectTab checks them before calling.
        showHideFragment(mFragments[showPosition], mFragments[hidePosition]);
        mCurrent = showPosition;
        updateTabs();
    }

    /* 切到 position（0-3），其它值不处理 */
    public void selectTab(int position) {
        // Ignores out-of-range values, the tab already shown, and calls made before onViewCreated
        // has filled the array.
        if (position >= 0 && position < mFragments.length && position != mCurrent && mFragments[position] != null) {
            showHideFragment(position, mCurrent);
        }
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == mCurrent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        selectTab(event.position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
