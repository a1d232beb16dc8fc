/*
 * A ScrollView that passes each touch event down as usual but always reports it as handled to its
 * parent.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 屏蔽滚动视角的点击事件
 */
class InterceptScrollView extends ScrollView {

	/** 外部类 */
	final GeneBookMetaItemViewActivity outerActivity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            外部类
	 * @param context
	 *            上下文
	 */
	InterceptScrollView(GeneBookMetaItemViewActivity activity, Context context) {
		super(context);
		outerActivity = activity;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true whatever the children did keeps the rest of the gesture, such as move and
		// up events, coming to this view, even when no child took the down event.
		super.dispatchTouchEvent(ev);
		return true;
	}
}
