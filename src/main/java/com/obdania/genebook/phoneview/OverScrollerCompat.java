/*
 * Adapts OverScroller to the ScrollerCompat contract by forwarding every call unchanged, including
 * the overX and overY overscroll distances that the Scroller variant drops. Callers start a fling,
 * then poll computeScrollOffset and read getCurrX and getCurrY while it returns true.
 */
package com.obdania.genebook.phoneview;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
class OverScrollerCompat extends ScrollerCompat {

	private OverScroller mScroller;

	public OverScrollerCompat(Context context) {
		mScroller = new OverScroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY, int overX, int overY) {
		mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		mScroller.forceFinished(finished);
	}

	@Override
	public int getCurrX() {
		return mScroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return mScroller.getCurrY();
	}

	@Override
	public boolean computeScrollOffset() {
		return mScroller.computeScrollOffset();
	}

}
