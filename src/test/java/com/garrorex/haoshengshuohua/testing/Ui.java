package com.garrorex.haoshengshuohua.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.HomeShouyeBean;
import com.garrorex.haoshengshuohua.ui.activity.main.HomeFragment;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.activity.main.MainFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.garrorex.stubserver.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

/** What the job tests share: waiting for the stand-in's answers, reaching a list's rows, and the home tab's served entries. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads); fails the test when it never holds within 8 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("the awaited condition never held within 8 s (" + new Throwable().getStackTrace()[1] + ")");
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

    /** The view's bounds in its window, as last laid out (after shownRows, on the 480x800 screen). */
    public static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Whether a request of the action (any, when null) reached the stand-in with the field's value. */
    public static boolean sent(String action, String field, String value) {
        return BackendServer.requests().stream().anyMatch(r -> Objects.equals(action, r.action) && value.equals(r.field(field)));
    }

    /** The last request of the action that reached the stand-in, or null. */
    public static BackendServer.Request last(String action) {
        BackendServer.Request found = null;
        for (BackendServer.Request r : BackendServer.requests()) {
            if (action.equals(r.action)) found = r;
        }
        return found;
    }

    /** Taps the row at the adapter position, as a user does. */
    public static void clickItem(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The main screen as the app reaches it, once its home tab shows the entries the stand-in serves. */
    public static MainActivity mainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView entries = homeTab(main).getView().findViewById(R.id.recyclierview_shouye);
        await(() -> entries.getAdapter().getItemCount() > 0);
        return main;
    }

    /** The main screen's home tab. */
    public static HomeFragment homeTab(MainActivity main) {
        return main.findFragment(MainFragment.class).findChildFragment(HomeFragment.class);
    }

    /** Taps the home tab's served entry of that type (shouye_list_2); answers the screen it starts. */
    public static Intent tapHomeEntry(MainActivity main, int type) {
        RecyclerView entries = homeTab(main).getView().findViewById(R.id.recyclierview_shouye);
        List<?> data = ((BaseQuickAdapter<?, ?>) entries.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((HomeShouyeBean) data.get(i)).getType() == type) {
                clickItem(entries, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("the home tab serves no entry of type " + type);
    }

    /** Taps the picture of the pop-up the home tab shows (pop_section); answers the screen it starts. */
    public static Intent tapHomePopup(MainActivity main) {
        View picture = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            picture = picture != null ? picture : window.findViewById(R.id.iv_type);
        }
        picture.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the banner page the home tab shows first; answers the screen it starts. */
    public static Intent tapHomeBanner(MainActivity main) {
        ViewPager pages = (ViewPager) ((ViewGroup) homeTab(main).getView().findViewById(R.id.banner_normal)).getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 200);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getLeft() == pages.getScrollX()) {
                page.findViewById(R.id.adapter_main_banner_image).performClick();
                ShadowLooper.idleMainLooper();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("the home tab shows no banner page");
    }
}
