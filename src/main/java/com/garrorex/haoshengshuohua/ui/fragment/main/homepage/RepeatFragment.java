/*
 * Lists the study sounds of category 1; loading and clicks all come from StudySoundFragment.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

/**
 * 学习块第 1 页（跟读）：该分类的声音列表。
 */
public class RepeatFragment extends StudySoundFragment {
    public static RepeatFragment newInstance() {
        return withCategory(new RepeatFragment(), 1);
    }
}
