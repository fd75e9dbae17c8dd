/*
 * Makes a bottom-sheet dialog fragment open at the full screen height, already expanded.
 */
package com.garrorex.haoshengshuohua.widget;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet that opens fully expanded over the whole height of the screen.
 */
public class BaseFullBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog and its views exist; a fragment without a
        // dialog is left alone.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // design_bottom_sheet is the support library container that holds the fragment's content.
        View sheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        if (sheet != null) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = getResources().getDisplayMetrics().heightPixels;
            sheet.setLayoutParams(lp);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
            // Peek height equals the sheet height, so even the collapsed state shows the whole
            // sheet.
            behavior.setPeekHeight(lp.height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
