/*
 * Touch listener for the scroll view that holds the chart. It only prints a trace line and returns
 * false, so it never consumes the event and the touch still reaches the view's own handling.
 */
package com.obdania.genebook.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 包含图表的ScrollView的触摸监听器
 */
final class ChartContentTouchListener implements View.OnTouchListener{

	/**
	 * 监听触摸事件
	 */
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("chartContent.............");
		return false;
	}

	ChartContentTouchListener(GeneBookSportChartActivity activity) {
		this.activity = activity;
	}
	final GeneBookSportChartActivity activity;
}
