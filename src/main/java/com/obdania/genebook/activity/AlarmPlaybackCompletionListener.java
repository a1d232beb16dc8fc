/*
 * Replays the alarm sound a limited number of times: each completed playback raises a static
 * counter on the alert activity, and the player either restarts or stops.
 */
package com.obdania.genebook.activity;

import android.media.MediaPlayer;
import android.util.Log;

class AlarmPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final GeneBookAddAlarmAlertActivity activity;

    AlarmPlaybackCompletionListener(GeneBookAddAlarmAlertActivity gebaaaactivity) {
        this.activity = gebaaaactivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 循环次数加1
        GeneBookAddAlarmAlertActivity.alarmRequestCode++;
        Log.e("playTimes",
                GeneBookAddAlarmAlertActivity.alarmRequestCode + "");

        // With maxRepeats 3, completions one to three restart the sound and the fourth stops it,
        // so it plays four times; the counter returns to zero for the next alarm.
        if (GeneBookAddAlarmAlertActivity.alarmRequestCode > this.activity.maxRepeats
                && this.activity.player != null) {
            this.activity.player.stop();
            GeneBookAddAlarmAlertActivity.alarmRequestCode = 0;
        } else {
            this.activity.player.start();
        }
    }

}
