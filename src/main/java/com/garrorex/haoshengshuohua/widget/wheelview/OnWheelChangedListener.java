/*
 * Callback that receives a wheel and its old and new int values.
 */
package com.garrorex.haoshengshuohua.widget.wheelview;

public interface OnWheelChangedListener {
    
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
