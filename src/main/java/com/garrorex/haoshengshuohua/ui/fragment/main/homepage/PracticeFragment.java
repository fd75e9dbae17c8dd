/*
 * Lists the study sounds of category 2; loading and clicks all come from StudySoundFragment.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

/**
 * 学习块第 2 页（练习）：该分类的声音列表。
 */
public class PracticeFragment extends StudySoundFragment {
    public static PracticeFragment newInstance() {
        return withCategory(new PracticeFragment(), 2);
    }
}
