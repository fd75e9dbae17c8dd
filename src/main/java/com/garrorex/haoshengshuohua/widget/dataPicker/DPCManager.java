/*
 * Keeps one shared set of day keys that DatePicker checks in onDraw, so a new set shows once the
 * calendar redraws.
 */
package com.garrorex.haoshengshuohua.widget.dataPicker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the days ("year-month-day") that the calendar marks with its decor background.
 */
public class DPCManager {

    private static DPCManager sManager;
    private final Set<String> mDecorBG = new HashSet<>();

    public static synchronized DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    public void setDecorBG(List<String> dates) {
        // Each call replaces the whole set; null leaves it empty.
        mDecorBG.clear();
        if (dates == null) {
            return;
        }
        for (String date : dates) {
            String[] p = date.trim().split("-");
            if (p.length == 3) {
                try {
                    // Parts are parsed as ints, so a zero-padded month 03 and day 05 are stored as
                    // 3 and 5, the form isDecorBG builds; strings without three parts are skipped,
                    // and non-numeric ones are printed and skipped.
                    mDecorBG.add(key(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** month is 1 to 12. */
    public boolean isDecorBG(int year, int month, int day) {
        return mDecorBG.contains(key(year, month, day));
    }

    private static String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }
}
