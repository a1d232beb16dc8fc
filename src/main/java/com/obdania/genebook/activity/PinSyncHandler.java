/*
 * Handles what 104 from PinSaveThread by rebuilding the summary through CalorieCalculator, keyed
 * by the pin's getId(). The summary goes to changeTrack with no handler, so no reply message comes
 * back here; other codes are ignored.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.util.CalorieCalculator;

class PinSyncHandler extends Handler
{
  PinSyncHandler(final GeneBookSportPinActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(final Message msg)
  {
    switch (msg.what)
    {
      case 104:
        final CalorieCalculator calculator = new CalorieCalculator(this.activity, this.activity.pin.getId());
        calculator.changeTrack(calculator.buildSportSummary(), null);
        break;
    }
  }

  final GeneBookSportPinActivity activity;
}
