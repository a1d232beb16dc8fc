/*
 * Touch listener that starts ScrollHandler's polling whenever a page's scroll view is dragged or
 * released. It shares lastScrollY and messageWhat with ScrollHandler, which compares and updates
 * them.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.view.TijianJiuzhenView;

class ScrollTouchListener implements View.OnTouchListener {
	final PageSelectListener owner;
	int lastScrollY;
	int messageWhat;
	@SuppressLint("HandlerLeak")
	Handler scrollHandler;
	
	ScrollTouchListener(PageSelectListener outer, ScrollView scrollView, 
		TijianJiuzhenView jiuzhenView, TextView hiddenTitle) {
		owner = outer;
		lastScrollY = 0;
		messageWhat = -9983761;
		scrollHandler = new ScrollHandler(this, scrollView, jiuzhenView, hiddenTitle);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_MOVE 
		        || event.getAction() == MotionEvent.ACTION_UP) {
			// The 5 ms delay lets the view move before the first position read.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(messageWhat, v), 5);
	        }
		// Returning false lets the ScrollView still handle the touch and scroll.
		return false;
	}
}
