/*
 * Uploads the pin's pictures away from the main thread. It posts what 104, which makes
 * PinSyncHandler recalculate the summary, only when the upload returns true and the activity is
 * editing.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.util.CalorieCalculator;

class PinSaveThread extends Thread
{
  PinSaveThread(final GeneBookSportPinActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (CalorieCalculator.uploadPinPictures(this.activity.pin, this.activity) && this.activity.editing)
    {
      Message msg = new Message();
      msg.what = 104;
      this.activity.handler.sendMessage(msg);
    }
  }

  final GeneBookSportPinActivity activity;
}
