/*
 * Polls the home activity's loadTimedOut flag once per second on whatever thread runs it. If the
 * flag stays false too long, it posts a message with what 3 through
 * GeneBookHomeActivity.sendMessage and stops.
 */
package com.obdania.genebook.activity;

import android.os.Message;

class DelayedMessageRunnable implements Runnable {
    final GeneBookHomeActivity homeActivity;

    DelayedMessageRunnable(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    
    @Override
    public void run() {
        int i = 0;
        while (!homeActivity.loadTimedOut) {
            // i counts completed one-second sleeps, so the message goes out on the twelfth check,
            // about 11 seconds in; an interrupted sleep does not advance i.
            if (i > 10) {
                Message msg = new Message();
                msg.what = 3;
                GeneBookHomeActivity.sendMessage(msg);
                break;
            } else {
                try {
                    Thread.sleep(1000);
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
