/*
 * Touch listener on the chart's scroll view that feeds every event to the activity's gesture
 * detector. It returns false, so the scroll view still handles the touch itself.
 */
package com.obdania.genebook.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * ScrollView中包含的图表的触摸监听器
 */
final class ScrollViewTouchListener implements View.OnTouchListener{

	/**
	 * 监听触摸事件
	 */
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("scrollView.............");
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}

	ScrollViewTouchListener(GeneBookSportChartActivity activity) {
		this.activity = activity;
	}
	final GeneBookSportChartActivity activity;

}
