/*
 * Passes pedometer events to the activity's messageHandler as Messages, so SportRunHandler updates
 * the activity fields on the handler's thread. The what codes are 1 steps, 2 state, 3 distance, 4
 * speed, 5 calories and 6 sport time. Float values are scaled by 1000 and truncated to fit the int
 * arg1; calories travel as a float in the Bundle.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.pedometer.PedometerListener;

class PedometerCallback implements PedometerListener {

    final GeneBookSportRunActivity activity;

    PedometerCallback(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    /**
     * The ×1000 scaling truncates, so 1.2345 is sent as 1234; the handler stores that value
     * without dividing it back.
     */
    public void onDistanceChanged(float distance) {
        activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, 3,
                (int) (distance * 1000), 0));
    }

    public void onStepsChanged(int steps) {
        activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, 1, steps, 0));
    }

    public void onSpeedChanged(float speed) {
        // 2.5 is sent as 2500, and SportRunHandler divides it by 1000 to get 2.5 again.
        activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, 4,
                (int) (speed * 1000), 0));
    }

    public void onStateChanged(int state) {
        activity.messageHandler.sendMessage(Message
                .obtain(activity.messageHandler, 2, state, 0));
    }

    public void onCaloriesChanged(float calorie) {
        // A plain Message is used so the float can go into its Bundle at full precision;
        // sendMessage sets the handler as target.
        Message msg = new Message();
        msg.getData().putFloat("calorie", calorie);
        msg.what = 5;
        activity.messageHandler.sendMessage(msg);
    }

    public void onSportTimeChanged(int seconds) {
        activity.messageHandler.sendMessage(Message.obtain(activity.messageHandler, 6, seconds, 0));
    }
}
