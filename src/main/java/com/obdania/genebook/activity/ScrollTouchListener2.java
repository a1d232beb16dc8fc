package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.view.WholeGeneSectionView;

	/**
	 * The Class ScrollTouchListener2.
	 */
class ScrollTouchListener2 implements android.view.View.OnTouchListener {
		
	/** 滚动距离. */
	int scrollY;
	
	/** 消息. */
	int what;
	
	/** 发送消息. */
	@SuppressLint("HandlerLeak")
	Handler handler;
	
	/** The pager adapter. */
	final WholeGeneSectionPagerAdapter pagerAdapter;
	
	/**
	 * Instantiates a new scroll touch listener2.
	 *
	 * @param pagerAdapter the pager adapter
	 * @param scrollView the scroll view
	 * @param sectionView the section view
	 * @param hiddenTitle the hidden title
	 */
	ScrollTouchListener2(WholeGeneSectionPagerAdapter pagerAdapter,final ScrollView scrollView, final WholeGeneSectionView sectionView,
			final TextView hiddenTitle) {
		this.pagerAdapter=pagerAdapter;
		scrollY = 0;
		// This id tags this listener's messages, and the handler acts only on messages with this
		// what value.
		what = -9983761;
		
		handler=new ScrollTitleHandler(this,scrollView,sectionView,hiddenTitle);
	}	
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only move and up events start polling, so scrolling that continues after the finger
		// lifts is still followed.
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP ) {
			handler
					.sendMessageDelayed(handler.obtainMessage(what, view),
							5);
		}
		// Returning false leaves the event to the ScrollView, so it still scrolls.
		return false;
	}
}
