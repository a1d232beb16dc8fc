/*
 * hide starts a 500 ms fade on the view. An AlphaAnimation without fill-after leaves the view
 * opaque again when it ends, so hiding must come from the listener.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 加载提示层的显示控制：提示层淡出后设为 GONE。
 */
public class LoadingView {

	/** 淡出时长 (ms) */
	static final int FADE_DURATION = 500;

	public LoadingView() {
	}

	/**
	 * 让加载提示层淡出，动画结束后由 HideViewAnimationListener 设为 GONE。
	 */
	public void hide(View view) {
		Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(FADE_DURATION);
		fadeOut.setAnimationListener(new HideViewAnimationListener(this, view));
		view.startAnimation(fadeOut);
	}
}
