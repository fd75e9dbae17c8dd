/*
 * Bottom sheet with a seek bar that picks one of five reading text sizes, previews each on a
 * sample line and reports every change to OnFontListener. The starting grade is read from
 * SharedPreferencesUtils under gradeKey. The popup never writes that key, so storing the choice is
 * left to the listener's onFontSave. Grades run 1 to 5 while the seek bar runs 0 to 4, and SIZES
 * maps a bar position to a size.
 */
package com.garrorex.haoshengshuohua.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;

/**
 * Picks the text size of the reading text in five grades (1 to 5), starting from the grade saved
 * under the given key; "save" hands the choice on.
 */
public class FontResizePop extends PopupWindow {

    public interface OnFontListener {
        void onFontChange(float fontSize, int grade);

        void onFontSave();
    }

    /**
     * Sizes for grades 1 to 5, indexed by grade - 1. TextView.setTextSize(float) reads them as sp,
     * so grade 2 gives 16 sp.
     */
    private static final float[] SIZES = {14f, 16f, 18f, 20f, 22f};

    private final Activity mActivity;

    public FontResizePop(Activity activity, final OnFontListener listener, String gradeKey) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_font_resize, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        final TextView tvPreview = view.findViewById(R.id.tv_font_preview);
        SeekBar seekBar = view.findViewById(R.id.sb_font);
        // A max of 4 gives five bar positions, one per entry in SIZES.
        seekBar.setMax(SIZES.length - 1);
        int grade = (int) SharedPreferencesUtils.get(activity, gradeKey, 0);
        // Any grade outside 1..5 falls back to grade 3, which is 18f. That includes the 0 returned
        // when the key was never saved.
        if (grade < 1 || grade > SIZES.length) {
            grade = 3;
        }
        seekBar.setProgress(grade - 1);
        tvPreview.setTextSize(SIZES[grade - 1]);
        // the caller saves what it last heard, so it hears the starting size too
        listener.onFontChange(SIZES[grade - 1], grade);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic changes report too. Position 4 reports 22f
                // with grade 5. The setProgress above runs before this listener is attached, so it
                // reports nothing.
                tvPreview.setTextSize(SIZES[progress]);
                listener.onFontChange(SIZES[progress], progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Save only notifies the listener. Cancel sends no callback, so sizes already reported
        // through onFontChange are not withdrawn.
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            listener.onFontSave();
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void show() {
        // Anchored at the bottom of the activity's decor view, full width and as tall as its
        // content.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
