/*
 * Wraps the plain Scroller for platforms before API 9 and forwards each call. computeScrollOffset
 * advances the animation and reports whether it is still running, after which getCurrX and
 * getCurrY give the new position.
 */
package com.obdania.genebook.phoneview;

import android.content.Context;
import android.widget.Scroller;

class ScrollerCompatImpl extends ScrollerCompat {

	private Scroller mScroller;

	public ScrollerCompatImpl(Context context) {
		mScroller = new Scroller(context);
	}

	@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Scroller has no overscroll, so overX and overY are ignored
		mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
				maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		mScroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return mScroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return mScroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return mScroller.getCurrY();
	}

}
