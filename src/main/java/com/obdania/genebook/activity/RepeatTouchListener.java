/*
 * Turns move and up touches into delayed messages for a ScrollSyncHandler. Each one carries the
 * touched view, so the handler can follow a scroll that goes on after the finger moves or lifts.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 同步滚动事件监听
 */
class RepeatTouchListener implements View.OnTouchListener {
	/** 外部Activity */
	final GeneBookMetaItemViewActivity outerActivity;
	/**
	 * Last horizontal touch position, starting at 0; it is read and written outside this class.
	 */
	int lastTouchX;
	/**
	 * The what code that marks the repeat messages, so the handler can tell them apart from
	 * others.
	 */
	int repeatMessageWhat;

	/**
	 * 处理延迟发送的触摸消息
	 */
	@SuppressLint("HandlerLeak")
	Handler handler;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	RepeatTouchListener(GeneBookMetaItemViewActivity activity) {
		outerActivity = activity;
		lastTouchX = 0;
		repeatMessageWhat = -9983761;
		handler = new ScrollSyncHandler(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			// Posts the touched view 5 ms later, so the handler sees the position after the view
			// has handled this event.
			handler.sendMessageDelayed(
					handler.obtainMessage(repeatMessageWhat, v), 5);
		}
		// Returning false lets the view go on handling the touch itself.
		return false;
	}
}
