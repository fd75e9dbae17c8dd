package com.garrorex.haoshengshuohua.testing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** What the job tests share: waiting for the stand-in's answers, and reaching a list's rows. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads), at most 8 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The row at the adapter position, after the list is laid out 480 px wide. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * How many of the list's rows a 480x800 screen shows: lays out the window the list is in (the
     * activity's, or the fragment's host's, decor view) at that size and counts the list's child
     * views that lie on the screen. A list laid out 0 px tall, hidden or below the screen shows none.
     */
    public static int shownRows(ViewGroup list) {
        View window = list.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        int shown = 0;
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Rect onScreen = new Rect(0, 0, row.getWidth(), row.getHeight());
            // the row's bounds, clipped by each parent up to the window
            for (View v = row; v != window && !onScreen.isEmpty(); v = (View) v.getParent()) {
                View parent = (View) v.getParent();
                onScreen.offset(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
                if (!onScreen.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                    onScreen.setEmpty();
                }
            }
            if (!onScreen.isEmpty()) {
                shown++;
            }
        }
        return shown;
    }

    /** Taps the row at the adapter position, as a user does. */
    public static void clickItem(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }
}
