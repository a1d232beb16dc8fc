package com.obdania.genebook.phoneview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures. Pinching on a page can make ViewPager's intercept code look up
 * a pointer that is already gone, which throws IllegalArgumentException ("pointerIndex out of
 * range"); that exception is swallowed here and the event is simply not intercepted.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the intercept step is guarded. Returning false leaves the gesture with the child,
		// which keeps receiving the event stream.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
