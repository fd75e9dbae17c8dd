/*
 * Pages full-screen through a list of images passed in the starting intent, beginning at a given
 * index. A 1-based "current/total" counter tracks the page. Each page is a fresh ImageView, loaded
 * either from a local file or from a URL according to the bean's isFile flag.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：extras "data"（PicturePreviewBean 列表）从 "position" 张开始左右翻看，isFile 的是本地文件；点图片关闭。
 */
public class PicturePreviewActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;

    /**
     * Filled from the extra, so the adapter always works on a non-null list; with no data the
     * pager has zero pages.
     */
    private List<PicturePreviewBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        ButterKnife.bind(this);
        List<PicturePreviewBean> data = (List<PicturePreviewBean>) getIntent().getSerializableExtra("data");
        if (data != null) {
            mList.addAll(data);
        }
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(mContext);
                PicturePreviewBean bean = mList.get(pos);
                // A non-zero isFile means pic_url is a local file path; zero sends it to the
                // remote image loader.
                if (bean.getIsFile() != 0) {
                    ImageLoadUtil.getInstance().displayFileImage(new File(bean.getPic_url()), imageView);
                } else {
                    ImageLoadUtil.getInstance().displayDetailImage(bean.getPic_url(), imageView);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager needs instantiateItem to add the view itself. The returned view is the
                // key that isViewFromObject compares against.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                // Pages dropped from the pager's cache are removed, so the container holds only
                // live pages.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                mTvIndicator.setText((pos + 1) + "/" + mList.size());
            }
        });
        mViewPager.setCurrentItem(position);
        // Set directly because setCurrentItem fires no page-selected callback when the index is
        // already current, for example position 0. Starting at position 2 of 5 shows "3/5".
        mTvIndicator.setText((position + 1) + "/" + mList.size());
    }
}
