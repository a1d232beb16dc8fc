/*
 * Animates the activity's shared value aa back and forth between two bounds. Every 10 ms it moves
 * aa by 1 and posts the new value in arg1 to the activity's handler, using the given what code.
 * The thread writes aa on the activity directly. The loop stops when the activity sets
 * updatePending, or after maxSteps turns at a bound.
 */
package com.obdania.genebook.activity;

import android.os.Message;

/**
 * 数值往复变化的动画线程
 *
 */
class ProgressAnimThread extends Thread {
    final GeneBookMyBlueDeviceList activity;
    // 是否上升
    private boolean rising;
    private int step;
    private int lowBound;
    private int highBound;
    private int maxSteps;
    private int what;

    public ProgressAnimThread(GeneBookMyBlueDeviceList bluetoothsportmaindevice,
                              int i, int j, int k, int steps) {
        super();
        step = 0;
        activity = bluetoothsportmaindevice;
        lowBound = j;
        highBound = k;
        maxSteps = steps;
        what = i;
        // The direction starts as rising when aa is below the upper bound, and falling otherwise.
        if (activity.aa < k)
            rising = true;
        else
            rising = false;
    }

    public void run() {
        while (!activity.updatePending && step < maxSteps) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
            Message message = new Message();
            message.what = what;
            if (rising) {
                // Reaching a bound clamps aa to it, flips the direction and counts one step. For
                // example, with highBound 3 and aa 1 while rising, the posted values are 2, 3,
                // then 3 again as the turn is counted.
                if (activity.aa > highBound - 1) {
                    activity.aa = highBound;
                    rising = false;
                    step++;
                } else {
                    activity.aa = activity.aa + 1;
                }
            } else if (activity.aa < lowBound - 1) {
                activity.aa = lowBound;
                rising = true;
                step++;
            } else {
                activity.aa = activity.aa - 1;
            }
            message.arg1 = this.activity.aa;
            activity.handler.sendMessage(message);
        }
    }
}
