/*
 * Runs on the tracker's looper and copies PedometerCallback readings into SportRunTracker's
 * package-private fields. Negative values are clamped to zero, and the highest speed seen is kept.
 */
package com.obdania.genebook.util;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

class SportMessageHandler extends Handler{

	final SportRunTracker tracker;
	
	SportMessageHandler(SportRunTracker tracker) {
		this.tracker = tracker;
		
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 步数
			tracker.steps = msg.arg1;
			if (tracker.steps <= 0) {
				tracker.steps = 0;
			}
			break;

		case 3: // 距离
			tracker.distance = msg.arg1;
			if (tracker.distance <= 0) {
				tracker.distance = 0;
			}
			break;

		case 4: // 速度
			// Undoes the sender's x1000 scaling; for example, arg1 2346 gives 2.346, which is
			// rounded below to 2.35.
			tracker.currentSpeed = msg.arg1 / 1000f;
			if (tracker.currentSpeed <= 0) {
				tracker.currentSpeed = 0;
			}

			// A BigDecimal built from a float uses the float's exact binary value, and the result
			// is rounded half-up to two decimal places.
			tracker.currentSpeed = new BigDecimal(tracker.currentSpeed).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
			// fastSpeed only ever rises, so it holds the highest rounded speed across all
			// messages.
			if(tracker.currentSpeed > tracker.fastSpeed) {
				tracker.fastSpeed = tracker.currentSpeed;
			}
			break;

		case 5: // 卡路里
			// Calories are rounded to two decimal places first and then clamped.
			tracker.calories  = new BigDecimal(msg.getData().getFloat("calorie")).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
			if (tracker.calories <= 0) {
				tracker.calories = 0;
			}
			break;

		case 6: // 运动时长
			tracker.sportTime = msg.arg1;
			if (tracker.sportTime <= 0) {
				tracker.sportTime = 0;
			}
			// falls through
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
