/*
 * Shows one course tab with a content title, the content text, a teacher title and a teacher
 * introduction. newInstance puts the four strings into the argument Bundle, and onCreate copies
 * them into fields. onCreateView then inflates the layout, binds the four TextViews with
 * ButterKnife and fills them, and onDestroyView releases those bindings. The arguments must be set
 * before onCreate runs, so the fragment has to be built through newInstance.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrorex.haoshengshuohua.R;

public class CourseTabFragment extends Fragment{
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;
    @BindView(R.id.tv_teacher_title)
    TextView mTvTeacherTitle;
    @BindView(R.id.tv_teacher_introduce)
    TextView mTvTeacherIntroduce;
    Unbinder unbinder;
    private String content;
    private String mContent_title;
    private String mIntroduce;
    private String mIntroduce_title;
    public CourseTabFragment() {
    }

    /**
     * 工厂模式创建Fragment
     */
    public static CourseTabFragment newInstance(String content,String contentTitle,String introduce,String introduceTitle) {
        // The keys written here must match the ones read in onCreate. If the default constructor
        // is used on its own, getArguments() is null there and the first getString call throws.
        Bundle args = new Bundle();
        CourseTabFragment fragment = new CourseTabFragment();
        args.putString("content", content);
        args.putString("content_title", contentTitle);
        args.putString("introduce", introduce);
        args.putString("introduce_title", introduceTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system keeps arguments when it re-creates the fragment. Reading them here, rather
        // than passing them to a constructor, keeps the text after a restore.
        content = getArguments().getString("content");
        mContent_title = getArguments().getString("content_title");
        mIntroduce=  getArguments().getString("introduce");
        mIntroduce_title = getArguments().getString("introduce_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_content_tab, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields. The setText calls below
        // must come after this line, because the fields are null until binding.
        unbinder = ButterKnife.bind(this, view);
        mTvContentTitle.setText(mContent_title);
        mTvContent.setText(content);
        mTvTeacherTitle.setText(mIntroduce_title);
        mTvTeacherIntroduce.setText(mIntroduce);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound TextViews so the fragment stops holding the destroyed view tree. A
        // second call for the same binding throws IllegalStateException.
        unbinder.unbind();
    }
}
