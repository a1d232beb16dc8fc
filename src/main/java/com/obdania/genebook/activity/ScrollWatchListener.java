/*
 * Touch listener for one page's scroll view that starts ScrollCheckHandler polling. It holds the
 * handler, the message code, and the last scroll offset, which the handler reads and updates.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.view.ExamSectionView;

class ScrollWatchListener implements android.view.View.OnTouchListener
{

	ScrollWatchListener(ExamPagerAdapter adapter, ScrollView scrollView, ExamSectionView examSectionView, TextView textview)
	{
		this.adapter = adapter;
		scrollY = 0;
		checkCode = -9983761;
		
		handler = new ScrollCheckHandler(this, scrollView, examSectionView, textview);
	}

	// Starts polling the scroll position while the finger moves or is lifted
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		// 2 is ACTION_MOVE and 1 is ACTION_UP; polling after the finger lifts lets the header
		// follow a fling that continues scrolling.
		if((motionevent.getAction() == 2) || (motionevent.getAction() == 1))	     
			handler.sendMessageDelayed(handler.obtainMessage(checkCode, view), 5L);
		// Returning false leaves the event to the scroll view, so it still scrolls normally.
		return false;
	}

	final ExamPagerAdapter adapter;
	int checkCode;
	@SuppressLint("HandlerLeak")
	Handler handler;
	int scrollY;
}
