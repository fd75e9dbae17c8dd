// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview): a bottom dialog with one or two linked
// wheels (the platform NumberPicker), a title and OK; OK reports the chosen indexes.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog mDialog;
    private final TextView mTitle;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private ArrayList<T> mItems1;
    private ArrayList<ArrayList<T>> mItems2;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(context);
        // Only an OK button is built; PickerView's own top bar also has a cancel button.
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The third index is always 0 because the stub has only two wheels, whereas
                    // PickerView can show a third linked wheel.
                    mListener.onOptionsSelect(mWheel1.getValue(), mItems2 == null ? 0 : mWheel2.getValue(), 0);
                }
                mDialog.dismiss();
            }
        });
        bar.addView(ok);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheel1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheel2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        mDialog.setContentView(root);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2(newVal, 0);
            }
        });
    }

    /** With linkage the second wheel shows the list that belongs to the first wheel's item. */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        // The linkage argument is ignored. The second wheel is always refilled from the first
        // wheel's chosen item whenever the first wheel turns.
        mItems1 = options1Items;
        mItems2 = options2Items;
        fill(mWheel1, options1Items, 0);
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillWheel2(0, 0);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSelectOptions(int option1, int option2) {
        if (mItems1 == null || mItems1.isEmpty()) return;
        int o1 = Math.max(0, Math.min(option1, mItems1.size() - 1));
        mWheel1.setValue(o1);
        fillWheel2(o1, option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        Window w = mDialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void fillWheel2(int option1, int option2) {
        if (mItems2 == null || option1 >= mItems2.size()) return;
        ArrayList<T> list = mItems2.get(option1);
        fill(mWheel2, list, Math.max(0, Math.min(option2, list.size() - 1)));
    }

    private static <T> void fill(NumberPicker wheel, ArrayList<T> items, int value) {
        int n = items == null ? 0 : items.size();
        String[] names = new String[Math.max(1, n)];
        names[0] = "";
        for (int i = 0; i < n; i++) names[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(value);
    }
}
