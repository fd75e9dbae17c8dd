/*
 * Shows one textbook lesson as two swipeable tabs: a recording page and a reading leaderboard. The
 * lesson id, title and category come from the Intent extras that gotoTextActivity sets. onCreate
 * reads those extras, builds the leaderboard fragment once and attaches a pager adapter, and the
 * tab strip then follows the pager. While the activity lives it is registered on the default
 * EventBus, so a posted TextBookEvent switches the visible tab by position.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.TextBookEvent;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail.TextBookFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.detail.TextBookShowFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TextBookDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.tl_2)
    SlidingTabLayout mTabLayout_2;
    /**
     * Looked up by id in onCreate rather than bound, and public, so code outside this class can
     * reach the pager.
     */
    public ViewPager mViewPager;

    private String[] mTitles = {"录制课文", "领读排行榜"};
    private String id;
    private String categoryName;

    private String title;
    /**
     * Created once in onCreate, and the same instance is handed out for page 1 on every getItem
     * call.
     */
    private TextBookShowFragment textBookShowFragment; //领读排行榜

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_book_detail);
        ButterKnife.bind(this);
        // Events posted before this call are not delivered here; the registration is undone in
        // onDestroy so the bus stops holding the destroyed activity.
        EventBus.getDefault().register(this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        categoryName = getIntent().getStringExtra("categoryName");
        mTvTitle.setText(title);
        // Must exist before setAdapter, because the adapter returns this field for position 1 and
        // would hand out null otherwise.
        textBookShowFragment = TextBookShowFragment.newInstance(id); //领读排行榜
        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        mTabLayout_2.setViewPager(mViewPager);

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBaseBlue), 0);
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 builds a fresh recording fragment from id and categoryName;
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet, so this does not run on every swipe.
            return position == 0 ? TextBookFragment.newInstance(id,categoryName) : textBookShowFragment;
        }

        @Override
        public int getCount() {
            // Page count follows the title array, so every page has a title; adding a tab means
            // extending getItem as well.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    public static void gotoTextActivity(Context context, String id, String title,String categoryName) {
        Intent intent = new Intent(context, TextBookDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("categoryName", categoryName);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_history)
    public void onViewClicked() {
        gotoActivity(HistoryListsActivity.class);
    }
    @Subscribe
    public void onTextBookEvent(TextBookEvent textBookEvent){
        // position is expected to be 0 or 1, an index into mTitles; the true argument asks for a
        // smooth scroll to that tab.
        mTabLayout_2.setCurrentTab(textBookEvent.position,true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
