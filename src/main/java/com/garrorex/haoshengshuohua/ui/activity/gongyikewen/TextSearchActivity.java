/*
 * Searches lessons and readers by a typed keyword and shows the results in two tabs. The keyboard
 * search action, a hardware Enter press and the search button all lead to initTabLayout, which
 * answers blank input with a hint toast. The first non-blank search creates both result fragments
 * with the keyword and attaches the pager adapter. Each later search keeps those fragments and
 * posts the new keyword as a SearchEvent on the default EventBus instead of rebuilding the pages.
 */
package com.garrorex.haoshengshuohua.ui.activity.gongyikewen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.event.SearchEvent;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.search.AuthorFragment;
import com.garrorex.haoshengshuohua.ui.fragment.main.textbook.search.TextFragment;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class TextSearchActivity extends BaseActivity {


    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.tl_tab)
    SlidingTabLayout mTlTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    private String[] mTitles = {"课文领读", "朗读者"};
    private TextFragment mTextFragment;
    private AuthorFragment mAuthorFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_search);
        ButterKnife.bind(this);

        initSearchListener();
    }

    private void initSearchListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event may be null for IME actions, so it is checked before use; returning true
                // marks the action consumed, so the editor skips its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //处理事件

                    initTabLayout();
                    return true;
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                }
            }
        });
    }

    private void initTabLayout() {
        // Whitespace-only input, such as three spaces, trims to nothing and stops here with a
        // toast, leaving the current pages untouched.
        if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            ToastUtils.showShort(mContext, "输入要查找的课文名称、用户昵称作品");
        } else {
            // Both fragments are created together, so both being null means this is the first
            // search; the keyword is fixed into them at creation, and later keywords reach them
            // only through SearchEvent.
            if (mTextFragment == null && mAuthorFragment == null) {
                mTextFragment = TextFragment.newInstance(mEtSearch.getText().toString().trim());
                mAuthorFragment = AuthorFragment.newInstance(mEtSearch.getText().toString().trim());
                mViewPager.setAdapter(new SearchFragmentAdapter(getSupportFragmentManager()));
                mTlTab.setViewPager(mViewPager);
            } else {
                // Only subscribers registered for SearchEvent on the default bus receive the new
                // keyword; the adapter and pages stay as they are.
                EventBus.getDefault().post(new SearchEvent(mEtSearch.getText().toString().trim()));
            }

            // The keyboard is hidden only after a non-blank search; a blank attempt leaves it open
            // so the user can keep typing.
            hideSoftKeybord();
        }

    }


    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        initTabLayout();
    }

    class SearchFragmentAdapter extends FragmentPagerAdapter {

        public SearchFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both fragments are assigned before this adapter is attached in initTabLayout, so
            // neither is null when the pager asks for a page.
            return position == 0 ? mTextFragment : mAuthorFragment;
        }

        @Override
        public int getCount() {
            // Two titles give two pages, matching the two fragments returned by getItem.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
