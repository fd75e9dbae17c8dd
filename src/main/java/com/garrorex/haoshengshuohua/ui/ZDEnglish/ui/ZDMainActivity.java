/*
 * Shows a screen whose ViewPager holds three tabs (study, pick a book, test) under a
 * PagerSlidingTabStrip, with a title of the chosen textbook and a button that opens
 * MDIntroduceActivity. onCreate stores the display density in Data, keeps the screen on, builds
 * the adapter and styles the tabs, then loads bundled data if a database file is absent. When
 * SelectedFragment reports a choice through onArticleSelected, the activity goes back to page 0,
 * shows the new title and installs a fresh adapter. The adapter keeps the three fragments in
 * activity fields and records each page's fragment tag in tagList, so update(item) can reach the
 * live fragment.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.dao.SelectedDao;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.model.SelectedModel;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Data;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.PagerSlidingTabStrip;
import com.garrorex.haoshengshuohua.ui.ZDEnglish.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class ZDMainActivity extends BaseActivity implements
		SelectedFragment.OnHeadlineSelectedListener {

	private long firstTime = 0;
	private PagerSlidingTabStrip tabs;  //pager标签页标题
	private DisplayMetrics dm;
	private ViewPager pager;  //ViewPager控件，主要功能就是设置标签页
	private MyPagerAdapter adapter; //ViewPager 中有多个Fragment标签页，则需要一个Adapter
	private FragmentManager fm; //管理加载在Activity上的Fragment
	private Field menuKeyField;
	private Context context;

	/**
	 * Fragment instances created lazily by MyPagerAdapter.getItem; they are activity fields, so
	 * every adapter instance hands out these same objects.
	 */
	private SelectedFragment selectedFragment;
	private ExamFragment examFragment;
	private LearnFragment learnFragment;

	private TextView tv_title; //标题
	private TextView tv_introduce; // 简介按钮

	/**
	 * Fragment tags indexed by page position: instantiateItem writes them and update reads them.
	 */
	private List<String> tagList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_zd);

		tv_title = findViewById(R.id.tv_title);
		tv_introduce = findViewById(R.id.tv_introduce);


        context = this;

        //getMetrics的方法
		DisplayMetrics metric = new DisplayMetrics();
		// The density and densityDpi go into the static Data holder, where any code can read them
		// through its getters.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Data.setDensity(metric.density);
		
		Data.setDensityDpi(metric.densityDpi);
		
		//Flag_Keep_Screen_On,保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //资源管理类
        dm = getResources().getDisplayMetrics();

		pager =  findViewById(R.id.pager);
		tabs =  findViewById(R.id.tabs);

		fm = getSupportFragmentManager();
		// tagList must exist before the adapter is set, because instantiateItem writes to it once
		// the pager builds its pages.
		tagList = new ArrayList<>();
		adapter = new MyPagerAdapter(fm);
		pager.setAdapter(adapter);

		tabs.setViewPager(pager);
		// Must run after dm is assigned, since the tab sizes are converted from dp/sp to pixels
		// with it; for example, the 4dp indicator at density 3.0 becomes 12 pixels, with the cast
		// dropping any fraction.
		this.setTabsValue();
		intoData();
		tv_title.setText(getkechenTitle());
		tv_introduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(MDIntroduceActivity.class);
			}
		});

	}
	
	
	private void intoData(){
		//判断
		File file = new File("data/data/com.tianshengdiyi.kaiyanshare/databases/zdenglish.db");
		// Once the file exists, IntoData.setData is not run again on later launches.
		if(!file.exists()){  //数据库不存在则进行加载
			new IntoData().setData(this);
		}
	}

	/**
	 * 获取标题
	 * @return
	 */
	private String getkechenTitle(){
		// The default title stays unless find returns a record whose getTitles passes
		// Utils.isNotEmpty.
		String title = "邦本英语-请选书";
		SelectedDao selectedDao = new SelectedDao(this);
		SelectedModel sl = selectedDao.find("", "是", "");//查找选中的教材
		if(null != sl){
			if(Utils.isNotEmpty(sl.getTitles())){
				title=sl.getTitles();
			}

		}

		return title;
	}

	/**
	 * 设置标签页的值
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, dm));
		// 设置Tab Indicator的高度(下划线的高度)
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));

		// 设置Tab标题文字的大小
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, dm));
		// 设置Tab Indicator的颜色
		tabs.setIndicatorColor(Color.parseColor("#015d96"));

		// The selected tab's text uses the same color as the indicator line under it.
		tabs.setSelectedTextColor(Color.parseColor("#015d96"));

		// 设置Tab底部线的颜色
		tabs.setUnderlineColor(Color.parseColor("#DEDEDE"));

		// 设置点击tab时的背景色
		tabs.setTabBackground(0);

	}
	//根据viewId和position返回对应fragment的Id，用以获取Fragment对象

    public static String makeFragmentName(int viewId, int index)
    {
        // Builds the tag that FragmentPagerAdapter gives its fragments; for container id 42 and
        // item id 1 it returns "android:switcher:42:1".
        return "android:switcher:" + viewId + ":" + index;
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// If the activity is started again with FLAG_ACTIVITY_CLEAR_TOP, this instance finishes
		// instead of staying open.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			this.finish();
		}
	}
	
	@Override
	public void onArticleSelected(String title) {
		// Moves to the study page first, so the newly chosen book is shown there.
		pager.setCurrentItem(0);
		tv_title.setText(title);

		// The pager's views are cleared before the new adapter is set, and the tab strip is then
		// bound again to the pager.
		pager.removeAllViews();
		pager.removeAllViewsInLayout();
		pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));

		tabs.setViewPager(pager);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The order of titles must match the getItem switch (0 study, 1 book choice, 2 test); its
		 * length also sets getCount.
		 */
		private final String[] titles = { "学习", "选书", "测试" };


		/**
		 * 标准的构造函数
		 * @param fm
		 */
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * 设置标签页的会文字
		 * @param position
		 * @return
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		/**
		 * 设置标签页的个数
		 * @return
		 */
		@Override
		public int getCount() {
			return titles.length;
		}

		/**
		 * 获取当前的标签页
		 * @param position
		 * @return Fragment
		 */
		@Override
		public Fragment getItem(int position) {
			// Reuses a cached fragment when one exists; the default branch returns null and is not
			// reached while getCount is 3.
			Fragment fragment;

			switch (position) {
			case 0:
				if(null == learnFragment){
					learnFragment =  new LearnFragment();
				}
				fragment = learnFragment;

				break;
			case 1:
				if(null == selectedFragment){
					selectedFragment =  new SelectedFragment();
				}
				fragment = selectedFragment;
				break;
			case 2:
				if(null == examFragment){
					examFragment =  new ExamFragment();
				}
				fragment = examFragment;
				break;
			default:
				fragment = null;

			}
			return fragment;
		}

        /**
         * Pads tagList with nulls up to the position so set() cannot go out of range when pages
         * are built out of order; building page 2 into an empty list adds three nulls first.
         * getItemId returns the position by default.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The entry is stored at index position, so update(item) reads the tag of that page.
            while (tagList.size() <= position) {
                tagList.add(null);
            }
            tagList.set(position, makeFragmentName(container.getId(),(int)getItemId(position)));
            return super.instantiateItem(container, position);
        }

        //局部更新，根据对应位置的tag来获取对应的Fragment，然后调用Fragment中的update方法更新界面

        public void update(int item)
	    {
	        // The item must be a page that has already been instantiated, or tagList.get throws;
	        // if the manager no longer holds that tag, nothing is updated. The casts depend on the
	        // same position-to-class mapping as getItem.
	        Fragment fragment = fm.findFragmentByTag(tagList.get(item));
	        if (fragment != null)
	        {
	            switch (item)
	            {
                    case 0:
                        LearnFragment l = (LearnFragment) fragment;
                        l.update();
                        break;
                    case 1:
						SelectedFragment s = (SelectedFragment) fragment;
						s.update();
						break;
                    case 2:
                        ExamFragment e = (ExamFragment) fragment;
                        e.update();
                        break;
                    default:
	                    break;

	            }
	        }
	    }
	}

}
