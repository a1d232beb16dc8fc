/*
 * Sends a compressed track under the calculator's key on a background thread and reports the
 * outcome to an optional Handler.
 */
package com.obdania.genebook.util;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

class TrackChangeThread extends Thread {
    private final CalorieCalculator calculator;
    private final String compressedTrack;
    private final Handler handler;

    TrackChangeThread(CalorieCalculator calorieCalculator, String fileStr,
            Handler handler) {
        calculator = calorieCalculator;
        compressedTrack = fileStr;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message m = new Message();
        // arg1 stays 0 unless changeTrackFile returns true, in which case it becomes 1.
        m.what = CalorieCalculator.MSG_DONE;
        if (VipSportWebService.changeTrackFile(compressedTrack, calculator.key)) {
            m.arg1 = 1;
        }
        // With a null handler the result is dropped.
        if (handler!=null) {
            handler.sendMessage(m);
		}
    }
}
