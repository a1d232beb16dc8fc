/*
 * Counts down in the background: once a second it decrements remainingSeconds and posts the new
 * value as arg1 to the handler. It stops after posting zero, so the handler, not this thread,
 * updates the UI.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class CountdownThread extends Thread
{
	private final Handler handler;
	int remainingSeconds;
    final GeneBookSportSettingActivity activity;
	
    CountdownThread(GeneBookSportSettingActivity activity, int totalSeconds,
    		Handler handler)
    {
      this.activity = activity;
      this.handler = handler;
      remainingSeconds = totalSeconds;
    }

    @Override
    public void run()
    {
      try {
        // A starting value of 0 sends no message at all; an interrupt during sleep ends the loop
        // without any further messages.
        while (this.remainingSeconds != 0) {
          Thread.sleep(1000L);
          --this.remainingSeconds;
          Message localMessage = new Message();
          localMessage.arg1 = this.remainingSeconds;
          this.handler.sendMessage(localMessage);
        }
      } catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }
    }
}
