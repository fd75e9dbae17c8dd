/*
 * Hosts a tab strip over a pager of RAWorkAllFragment pages that all share one id. It shows two
 * tabs, or three when created with isjiedan set to true. onCreateView binds the views, registers
 * with the EventBus and builds the pager, in that order, and onDestroyView reverses the
 * registration and the binding. An RAReadEvent with tag 1 switches the pager to its second page
 * after a short delay.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.widget.ScrollableViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RaReadOtherWorkFragment extends BaseSupportFragment {
    private Unbinder unbinder;

    /**
     * Holds the tab labels. Its length is the adapter's page count, so it must be filled before
     * the adapter is attached.
     */
    private String[] tabTitles;
    private String idString = "";
    private Boolean isjiedan = false;

    @BindView(R.id.viewPager)
    ScrollableViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * The arguments travel in a Bundle so they survive the system recreating the fragment, and
     * onCreateView reads them back under the same keys.
     */
    public static RaReadOtherWorkFragment newInstance(String id, boolean isjiedan) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isjiedan", isjiedan);
        RaReadOtherWorkFragment fragment = new RaReadOtherWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets keep-screen-on on the host activity's window. The screen stays awake for the whole
        // activity, not just this fragment, while the flag remains set.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ra_ri_ow, container, false);
        // Binding must come before initData, which uses viewPager and tabLayout.
        unbinder = ButterKnife.bind(this, view);
        //EventBus 要求所有的订阅者也要在订阅中进行解注册
        EventBus.getDefault().register(this);

        // Relies on the arguments set by newInstance. A fragment built any other way has null
        // arguments and fails here.
        idString = getArguments().getString("id");
        isjiedan = getArguments().getBoolean("isjiedan");
        initData();
        return view;
    }

    private void initData() {
        // With isjiedan set, a third VIP page is added. getTabView colours position 2, which
        // exists only in this case.
        if(isjiedan) {
            tabTitles = new String[3];
            tabTitles[0] = "全部";
            tabTitles[1] = "我的作品";
            tabTitles[2] = "VIP通道";
        }else {
            tabTitles = new String[2];
            tabTitles[0] = "全部";
            tabTitles[1] = "我的作品";
        }
        viewPager.setScanScroll(false);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager creates one tab per adapter page. The loop below therefore covers
        // every page and replaces each tab's default title with an inflated custom view.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = fragmentAdapter.getTabView(i);
                tab.setCustomView(customView);
            }
        }
    }

    /**
     * Unregistering here pairs with the register call in onCreateView. EventBus rejects
     * registering a subscriber twice, so a recreated view would fail if this step were skipped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //EventBus 要求所有的订阅者也要在订阅中进行解注册
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 订阅已发送到事件总线的事件
     *
     * @param readEvent 接收到的发送消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(RAReadEvent readEvent) {
        LogUtil.e("------>", "tag=" + readEvent.getTag());
        // Tag 1 switches to index 1, the second tab, without animation after 500 ms. The null
        // check covers a view unbound before the delay ends, because unbind nulls viewPager. The
        // Handler runs on the main looper because this subscriber is delivered on the main thread.
        if (readEvent.getTag() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }, 500);

        }
    }

    public class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Page positions 0, 1 and 2 are passed as 1, 2 and 3, so each page gets the same id
            // with a one-based index.
            return RAWorkAllFragment.newInstance(idString, position + 1);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_tab_follow, null);
            TextView textView = v.findViewById(R.id.tv_tab);
            textView.setText(tabTitles[position]);
            if (position == 2) {
                textView.setTextColor(getResources().getColor(R.color.colorIncomeRed));
            }
            return v;
        }
    }
}
