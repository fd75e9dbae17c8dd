/*
 * Lists the study sounds of category 3, relying on StudySoundFragment for loading and clicks.
 */
package com.garrorex.haoshengshuohua.ui.fragment.main.homepage;

/**
 * 学习块第 3 页（语言伴奏）：该分类的声音列表。
 */
public class LanguageAccomFragment extends StudySoundFragment {
    public static LanguageAccomFragment newInstance() {
        return withCategory(new LanguageAccomFragment(), 3);
    }
}
