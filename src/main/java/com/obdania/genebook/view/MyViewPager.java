package com.obdania.genebook.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages are changed only by setCurrentItem (the tabs above it), not by swiping:
 * it neither intercepts nor handles touches, so the lists on its pages get every gesture.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting leaves every gesture, horizontal swipes included, to the page
		// contents.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Not consuming touches also stops drags that reach the pager itself.
		return false;
	}
}
