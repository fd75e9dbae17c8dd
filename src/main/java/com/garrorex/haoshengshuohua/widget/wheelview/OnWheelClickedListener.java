/*
 * Callback that receives a wheel and the index of a clicked item.
 */
package com.garrorex.haoshengshuohua.widget.wheelview;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
