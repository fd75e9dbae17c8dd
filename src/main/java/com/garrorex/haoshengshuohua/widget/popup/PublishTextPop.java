/*
 * Full-screen popup with one text field, focusable and resized for the soft keyboard so the field
 * stays visible while typing. Sure hands the trimmed text to PublishListener.onSure, and Cancel
 * calls onCancel. Both dismiss the popup first.
 */
package com.garrorex.haoshengshuohua.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garrorex.haoshengshuohua.R;

/**
 * Takes the words to publish with a work in the sound-friend circle.
 */
public class PublishTextPop extends PopupWindow {

    public interface PublishListener {
        void onSure(String text);

        void onCancel();
    }

    private final Activity mActivity;

    public PublishTextPop(Activity activity, final PublishListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_publish_text, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = getContentView();
        final EditText etContent = view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            // Because of trim, input made only of spaces reaches onSure as an empty string. The
            // popup is already closed when the listener runs.
            listener.onSure(etContent.getText().toString().trim());
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public void show() {
        // Centred on the decor view, but MATCH_PARENT in both directions makes it cover the whole
        // window.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
