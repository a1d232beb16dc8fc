/*
 * Drags a view around the slider layout with the finger and, on release, either removes it or lets
 * the slider place it. A press records the touch point. Each move shifts the view by the change
 * since the previous event and clamps it to the screen width, 68 dp from the top and the slider's
 * bottom limit. Release then decides the outcome from flags the moves set.
 */
package com.obdania.genebook.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动事件监听
 */
class DragTouchListener implements View.OnTouchListener {
	/**
	 * Press position in raw screen pixels, fixed for the whole gesture and used for the 10 px
	 * click threshold.
	 */
	int startY;
	int startX;
	/**
	 * Position of the previous event, so each move applies only the change since then.
	 */
	int downX;
	int downY;
	boolean moved;
	boolean overTarget;
	final DataSliderRelativeLayout slider;
	DragTouchListener(DataSliderRelativeLayout slider) {
		this.slider=slider;
		this.moved = false;
		this.overTarget = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean processed = false;
		switch (event.getAction()) {
		// 按下事件
		case MotionEvent.ACTION_DOWN:
			downX = startX = (int) event.getRawX();
			downY = startY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP: {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			if (moved || Math.abs(x - startX) > 10 || Math.abs(y - startY) > 10) {
				// 移动过或者绝对位移大于10px时，设置为不是点击事件
				moved = false;
				if (overTarget) {
					// 移动至删除按钮上,完成删除控件
					slider.removeDataView(v);
				} else {
					// 拖动控件执行放置动作
					slider.dropAndSolve(v);
				}
				// 设置删除按钮不可见
				slider.deleteButton.setVisibility(View.INVISIBLE);
				processed = true;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int dx = (int) event.getRawX() - downX;
			int dy = (int) event.getRawY() - downY;
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;
			// 左右边界从屏幕左侧向屏幕内拖动
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			// 左右边界从屏幕右侧向屏幕内拖动
			if (right > slider.screenWidth) {
				right = slider.screenWidth;
				left = right - v.getWidth();
			}
			// 上下边界从屏幕上侧向屏幕内拖动
			if (top < slider.dpToPx(68)) {
				top = slider.dpToPx(68);
				bottom = top + v.getHeight();
			}
			// 上下边界从屏幕下侧向屏幕内拖动
			if (bottom > slider.bottomLimit) {
				bottom = slider.bottomLimit;
				top = bottom - v.getHeight();
			}
			// 执行移动
			v.layout(left, top, right, bottom);
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			if (Math.abs(x - startX) > 10 || Math.abs(y - startY) > 10) {
				// 绝对位移大于10px时，设置为不是点击事件
				slider.showDeleteButton(v);
				moved = true;
			}
			// Rechecked on every move, so the delete decision on release uses where the view was
			// after the last move.
			overTarget = slider.isOverDeleteArea(v);
		}
			break;
		}
		// True only for a release that ended a drag, so the view's own touch handling does not
		// also report it as a click.
		return processed;
	}
}
