/*
 * Runs the sport plan save away from the main thread. It then reports the outcome to the edit
 * screen's handler, where SportHealthEditHandler reads it.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.VipSportWebService;

class HealthCheckThread extends Thread
{
  private final String id;
  final GeneBookSportHealthEditActivity activity;

  HealthCheckThread(final GeneBookSportHealthEditActivity activity, final String id)
  {
    super();
    this.activity = activity;
    this.id = id;
  }

  @Override
  public void run()
  {
    // Only arg1 carries the result: 1 when addSportPlan returns true, 0 otherwise; what is left at
    // its default.
    Message message = new Message();
    boolean result = VipSportWebService.addSportPlan(this.id);
    if (result)
    {
      message.arg1 = 1;
    } else
    {
      message.arg1 = 0;
    }
    this.activity.handler.sendMessage(message);
  }
}
