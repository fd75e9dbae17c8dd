/*
 * LinearLayoutManager whose smooth scroll stops with the target item's start edge aligned to the
 * start of the list.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.reading;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

	public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
	                                   int position) {

		// A new scroller for each request. Its direction comes from this manager, and its end
		// position comes from the snap preference.
		RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);

	}

	private class TopSnappedSmoothScroller extends LinearSmoothScroller {
		public TopSnappedSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			return SnappingLinearLayoutManager.this
					.computeScrollVectorForPosition(targetPosition);
		}

		@Override
		protected int getVerticalSnapPreference() {
			// SNAP_TO_START puts the item's top at the list's top, whether the list scrolls up or
			// down to reach it.
			return SNAP_TO_START;
		}
	}
}
