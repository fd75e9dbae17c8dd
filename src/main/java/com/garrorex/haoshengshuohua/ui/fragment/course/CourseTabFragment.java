/*
 * Shows one tab's text, passed in through the fragment arguments under "content".
 */
package com.garrorex.haoshengshuohua.ui.fragment.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

/**
 * 课程专题页的一个标签页：显示该标签的文字内容（Special.TitleBean 的 val）。
 */
public class CourseTabFragment extends Fragment {

    /**
     * Use this to create the fragment, since onCreateView reads the "content" argument that only
     * this method sets. Android keeps fragment arguments when it re-creates the fragment, so the
     * text survives that.
     */
    public static CourseTabFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        CourseTabFragment fragment = new CourseTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_tab, container, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(getArguments().getString("content"));
        return view;
    }
}
