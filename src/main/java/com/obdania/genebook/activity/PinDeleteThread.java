/*
 * Decides away from the main thread how a pin deletion proceeds. It then posts a what 403 message
 * to PinManageHandler, carrying the pin and its position; the handler does the local delete.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.model.Pin;
import com.obdania.genebook.service2.VipSportWebService;

class PinDeleteThread extends Thread
{
  PinDeleteThread(final GeneBookSportPinManageActivity activity, final Pin pin, final int position)
  {
    super();
    this.activity = activity;
    this.pin = pin;
    this.position = position;
  }

  @Override
  public void run()
  {
    Message msg = new Message();
    msg.what = 403;
    Bundle bundle = new Bundle();
    bundle.putSerializable("pin", this.pin);
    bundle.putInt("position", this.position);
    // A sport flag of 0 gives arg1 1, which makes the handler also recalculate the sport summary;
    // any other flag gives arg1 2.
    if (this.activity.sport.getFlag() == 0)
    {
      msg.arg1 = 1;
    } else
    {
      // Remote image deletion is requested only when the pin's own flag is 0, but arg1 2 is sent
      // either way.
      if (this.pin.getFlag() == 0)
      {
        VipSportWebService.deletePinImage(this.pin.getId(), null);
      }
      msg.arg1 = 2;
    }
    msg.setData(bundle);
    this.activity.handler.sendMessage(msg);

  }

  private final Pin pin;
  private final int position;
  final GeneBookSportPinManageActivity activity;
}
