/*
 * Shows a school's details: image, name, address, phone, QQ and WeChat. newInstance stores a
 * Parcelable SchoolBean in the arguments under "obj". onCreateView inflates the layout and binds
 * the views, and onLazyInitView later reads the bean back and copies each field into its view. The
 * views must be bound before the lazy init runs, and onDestroyView releases the binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.javaBean.SchoolBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

public class StudyGardenSchoolInfoFragment4 extends BaseSupportFragment {

    @BindView(R.id.school_image)
    ImageView mIvImage;
    @BindView(R.id.school_address)
    TextView mTvAddress;
    @BindView(R.id.school_phone)
    TextView mTvPhone;
    @BindView(R.id.school_qq)
    TextView mTvQQ;
    @BindView(R.id.school_wecat)
    TextView mTvWeCat;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    private Unbinder unbinder;
    private SchoolBean bean;

    /**
     * The bean travels in the arguments Bundle, so it is read back with the same "obj" key.
     */
    public static StudyGardenSchoolInfoFragment4 newInstance(SchoolBean bean){
        StudyGardenSchoolInfoFragment4 fragment = new StudyGardenSchoolInfoFragment4();
        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sg_school_info4, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The bean is taken from the arguments rather than passed in directly; the lines below
        // assume newInstance supplied a non-null bean.
        bean = getArguments().getParcelable("obj");

        ImageLoadUtil.getInstance().displayDetailImage(bean.getImage_url(), mIvImage);
        mTvSchoolName.setText(bean.getSchool_name());
        mTvAddress.setText(bean.getAddress());
        mTvPhone.setText(bean.getTel());
        mTvQQ.setText(bean.getQq());
        mTvWeCat.setText(bean.getWechat());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }
}
