/*
 * Holds one subtitle row: its text, a row number used for ordering, a scroll offset and a centered
 * StaticLayout built on demand. parseLrc strips all whitespace from a text, cuts it into
 * 12-character rows numbered from 1, optionally appends one extra row and returns the rows sorted
 * by number. init must be called with a paint and a width before getStaticLayout or getHeight
 * return anything but null or 0.
 */
package com.garrorex.haoshengshuohua.superRecorder.view;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.garrorex.haoshengshuohua.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SubtitleEntry implements Comparable<SubtitleEntry> {
    private StaticLayout staticLayout;
    private String text;
    private int line;
    /**
     * It starts at Float.MIN_VALUE, the smallest positive float, until setOffset is called.
     */
    private float offset = Float.MIN_VALUE;


    private SubtitleEntry(int line, String text) {
        this.line = line;
        this.text = text;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    void init(TextPaint textPaint, int width) {
        staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    StaticLayout getStaticLayout() {
        return staticLayout;
    }

    int getHeight() {
        if (staticLayout == null) return 0;
        return staticLayout.getHeight();
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * 比较
     */
    @Override
    public int compareTo(SubtitleEntry otherEntry) {
        if (otherEntry == null) {
            return -1;
        }
        // Entries sort in ascending order of row number.
        return line - otherEntry.getLine();
    }

    /**
     * 解析歌词，去掉空白后每12个字符分为一行
     *
     * @param lrc       歌词文本
     * @param lyricsStr 追加在最后一行的文本
     * @return 歌词
     */
    static List<SubtitleEntry> parseLrc(String lrc, String lyricsStr) {
        if (TextUtils.isEmpty(lrc)) return null;
        // All whitespace, line breaks included, is dropped, so rows are counted in non-space
        // characters.
        lrc = lrc.replaceAll("(\\s*|\r\n|\r|\n\r)", "");
        List<SubtitleEntry> entries = new ArrayList<>();
        int start = 0;
        int end = 12;
        final int offset = 12;
        int line = 1;
        while (true) {
            // 文本不超过一行时整段作为第一行
            if (offset > lrc.length() - 1) {
                entries.add(new SubtitleEntry(1, lrc));
                break;
            }
            if (start >= lrc.length()) {
                break;
            }
            String s = lrc.substring(start, end);
            LogUtil.e("lrc",s);
            entries.add(new SubtitleEntry(line++, s));
            start = end;
            end += offset;
            if (end >= lrc.length()) {
                end = lrc.length();
            }
        }

        if (!TextUtils.isEmpty(lyricsStr))
            entries.add(new SubtitleEntry(line + 1, lyricsStr));
        Collections.sort(entries);
        return entries;
    }

    @Override
    public String toString() {
        return "SubtitleEntry{" +
                "line=" + line +
                ", text='" + text + '\'' +
                '}';
    }
}
