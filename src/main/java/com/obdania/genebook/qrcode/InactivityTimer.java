/*
 * Keeps one pending FinishListener on a single daemon scheduler thread. Each onActivity call
 * cancels it and schedules a new one, so the page closes only after the full delay passes with no
 * call. After shutdown, onActivity schedules nothing.
 */
package com.obdania.genebook.qrcode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫描页无操作计时：五分钟内没有扫描结果就关闭扫描页，以免相机一直开着耗电
 */
public final class InactivityTimer {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService inactivityTimer = Executors
			.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	private final Activity activity;
	private ScheduledFuture<?> inactivityFuture;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		cancel();
		// Scheduling on a shut-down executor would be rejected, so calls made after shutdown only
		// cancel.
		if (!inactivityTimer.isShutdown()) {
			inactivityFuture = inactivityTimer.schedule(new FinishListener(activity),
					INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	/**
	 * Stops the timer for good; called when the page is destroyed.
	 */
	public void shutdown() {
		cancel();
		inactivityTimer.shutdown();
	}

	private void cancel() {
		if (inactivityFuture != null) {
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			// Daemon threads, so a pending timer does not keep the process alive.
			thread.setDaemon(true);
			return thread;
		}
	}
}
