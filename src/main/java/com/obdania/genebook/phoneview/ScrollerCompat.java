/*
 * Hides which platform scroller runs a fling behind one interface, chosen once by create.
 */
package com.obdania.genebook.phoneview;

import android.content.Context;
import android.os.Build;

public abstract class ScrollerCompat {

	public static ScrollerCompat create(Context context) {
		// OverScroller exists from API 9; older platforms get the Scroller wrapper, which has no
		// overscroll.
		if (Build.VERSION.SDK_INT < 9) {
			return new ScrollerCompatImpl(context);
		} else {
			return new OverScrollerCompat(context);
		}
	}

	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	public abstract void forceFinished(boolean finished);

	public abstract int getCurrX();

	public abstract int getCurrY();

	public abstract boolean computeScrollOffset();

}
