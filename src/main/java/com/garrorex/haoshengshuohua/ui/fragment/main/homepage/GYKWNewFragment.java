/*
 * Lists the study sounds of category 4; loading and clicks all come from StudySoundFragment.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

/**
 * 学习块第 4 页（公益课文）：该分类的声音列表。
 */
public class GYKWNewFragment extends StudySoundFragment {
    public static GYKWNewFragment newInstance() {
        return withCategory(new GYKWNewFragment(), 4);
    }
}
