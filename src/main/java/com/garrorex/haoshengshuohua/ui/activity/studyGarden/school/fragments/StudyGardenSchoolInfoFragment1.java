/*
 * Shows a block of text passed in as a fragment argument. newInstance stores the text under
 * "content", and onCreateView inflates the layout and binds the TextView. onLazyInitView, a hook
 * from BaseSupportFragment, then puts the stored text into that TextView, and onDestroyView
 * releases the binding.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.school.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;

public class StudyGardenSchoolInfoFragment1 extends BaseSupportFragment {

    @BindView(R.id.text)
    TextView mTvContent;
    private Unbinder unbinder;

    public static StudyGardenSchoolInfoFragment1 newInstance(String content) {
        Bundle args = new Bundle();

        StudyGardenSchoolInfoFragment1 fragment = new StudyGardenSchoolInfoFragment1();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.fragment_sg_school_info1, container, false);
        unbinder = ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        String content = getArguments().getString("content");
        // A null argument shows as empty text.
        mTvContent.setText(content == null ? "" : content);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set in onCreateView, so this call depends on onCreateView having created
        // this view.
        unbinder.unbind();
    }
}
