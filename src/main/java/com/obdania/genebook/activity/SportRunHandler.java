/*
 * Runs on the handler's thread and applies pedometer messages to the run activity. Negative values
 * are clamped to 0. Speed is divided back by 1000, rounded to two decimals, and tracked as a
 * maximum in fastSpeed. Calories are rounded to two decimals.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

class SportRunHandler extends Handler {

    final GeneBookSportRunActivity activity;

    SportRunHandler(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.steps = msg.arg1;
            // Only a negative value changes here, since zero is already zero.
            if (activity.steps <= 0) {
                activity.steps = 0;
            }
            break;

        case 3:
            // Stored as received, which is the pedometer distance ×1000 truncated.
            activity.distance = msg.arg1;
            if (activity.distance <= 0) {
                activity.distance = 0;
            }
            break;

        case 4:
            activity.pointSpeed = (float) msg.arg1 / 1000f;
            if (activity.pointSpeed <= 0) {
                activity.pointSpeed = 0;
            }
            activity.pointSpeed = (float) (new BigDecimal((double) activity.pointSpeed))
                    .setScale(2, 4).floatValue();
            // fastSpeed keeps the highest rounded speed seen so far.
            if (activity.pointSpeed > activity.fastSpeed) {
                activity.fastSpeed = activity.pointSpeed;
            }
            break;

        case 5:
            activity.calories = (float) (new BigDecimal(msg.getData().getFloat(
                    "calorie"))).setScale(2, 4).floatValue();
            if (activity.calories <= 0) {
                activity.calories = 0;
            }
            break;

        // what 2, the counting state, is ignored; what 6 sets total time then reaches the default.
        case 6:
            activity.totalTime = msg.arg1;
            if (activity.totalTime <= 0) {
                activity.totalTime = 0;
            }
            // falls through to the default handling
        default:
            // Handler's own handleMessage does nothing, so what 2 and other codes have no effect.
            super.handleMessage(msg);
            break;
        }
    }
}
