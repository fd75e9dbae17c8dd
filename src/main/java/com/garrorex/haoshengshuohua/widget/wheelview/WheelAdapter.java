/*
 * Supplies a wheel with an item count, text items by index and a maximum length.
 */
package com.garrorex.haoshengshuohua.widget.wheelview;

public interface WheelAdapter {

	int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
