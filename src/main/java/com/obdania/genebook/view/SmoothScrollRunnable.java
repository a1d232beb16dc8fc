/*
 * Moves the pull-to-refresh header from fromY to toY over 190 ms by reposting itself to the
 * handler every 16 ms and passing each new position to setHeaderScroll, until it reaches toY or
 * stop() is called.
 */
package com.obdania.genebook.view;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 模拟滑动（动画效果）
 * 
 */
final class SmoothScrollRunnable implements Runnable {
	static final int DURATION_MS = 190;
	static final int FRAME_DELAY_MS = 16;

	private final Interpolator interpolator;
	private final int toY;
	private final int fromY;

	private final Handler handler;

	private boolean running = true;

	private long startTime = -1;

	private int currentY = -1;
	final PullToRefreshBase view;

	/**
	 * 初始化参数
	 */
	public SmoothScrollRunnable(PullToRefreshBase view, Handler handler, int fromY, int toY) {
		this.view = view;
		this.handler = handler;
		this.fromY = fromY;
		this.toY = toY;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	/**
	 * 停止滚动操作
	 */
	public void stop() {
		running = false;
		// Also removes any frame already queued, so nothing runs after stop.
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		// The first run only records the start time, so movement begins on the second frame.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// 标准化已用时间到 0 - 1000
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / DURATION_MS;
			// Clamping keeps the interpolator input within 0 to 1, so the last frame lands exactly
			// on toY and posting stops. Example: fromY 0, toY -100, 95 ms in gives 500,
			// interpolation 0.5, deltaY 50 and currentY -50.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			float deviceHeight = fromY - toY;
			final int deltaY = Math.round(deviceHeight * interpolator.getInterpolation(normalizedTime / 1000f));
			currentY = fromY - deltaY;

			view.setHeaderScroll(currentY);
		}

		// 如果没有完成，继续发布
		if (running && (toY != currentY)) {
			handler.postDelayed(this, FRAME_DELAY_MS);
		}
	}

}
