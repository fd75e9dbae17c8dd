/*
 * Interface for reading a card count, a base elevation and the CardView at each position.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
