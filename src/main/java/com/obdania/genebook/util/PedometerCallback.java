/*
 * Turns pedometer callbacks into Messages on the tracker's handler. SportMessageHandler switches
 * on each what code, so the tracker fields are written on the handler's looper thread rather than
 * the caller's thread.
 */
package com.obdania.genebook.util;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.pedometer.PedometerListener;

class PedometerCallback implements PedometerListener {

	final SportRunTracker tracker;

	PedometerCallback(SportRunTracker tracker) {
		this.tracker = tracker;

	}

	@Override
	public void onStateChanged(int state) {
		// Code 2 has no case in SportMessageHandler and goes to its default branch.
		tracker.handler.sendMessage(tracker.handler.obtainMessage(2, state, 0));
	}

	@Override
	public void onStepsChanged(int steps) {
		tracker.handler.sendMessage(tracker.handler.obtainMessage(1, steps, 0));
	}

	@Override
	public void onDistanceChanged(float distance) {
		// arg1 holds only an int, so distance is scaled by 1000 and truncated. For example, 1.2345
		// is sent as 1234.
		tracker.handler.sendMessage(tracker.handler.obtainMessage(3, (int) (distance * 1000), 0));
	}

	@Override
	public void onSpeedChanged(float speed) {
		// Speed is sent in thousandths and SportMessageHandler divides by 1000, so 2.5 is sent as
		// 2500 and restored to 2.5.
		tracker.handler.sendMessage(tracker.handler.obtainMessage(4, (int) (speed*1000), 0));
	}

	@Override
	public void onCaloriesChanged(float calories) {
		// Calories travel in the message bundle under the key "calorie", which keeps the full
		// float instead of a truncated int.
		Message msg = new Message();
		Bundle b = msg.getData();
		b.putFloat("calorie", calories);
		msg.what = 5;

		tracker.handler.sendMessage(msg);
	}

	@Override
	public void onSportTimeChanged(int sec) {
		tracker.handler.sendMessage(tracker.handler.obtainMessage(6, sec, 0));
	}
}
