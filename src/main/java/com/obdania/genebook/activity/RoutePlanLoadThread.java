package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

/**
 * Fetches recommended routes for a point off the main thread and hands the parsed list to the
 * activity's handler. A null response still sends a message with no obj, so the handler can count
 * the attempt.
 */
class RoutePlanLoadThread extends Thread
{
    private final double[] point;
    final GeneBookSportSettingActivity activity;

    RoutePlanLoadThread(GeneBookSportSettingActivity paramActivity, double[] arg)
    {
      activity = paramActivity;
      point = arg;
    }

    @Override
    public void run()
    {
      Message message = new Message();
      String routeStr = VipSportWebService.getRecommendRoute(point);
      if (routeStr != null)
      {
        List<RoutePlan> routePlans = RoutePlan.covertStringToList(routeStr);
        // RouteLoadHandler adds them to the adapter's routePlans on the main thread.
        message.obj = routePlans;
      }
      // The message is sent whether or not the fetch returned data.
      activity.handler.sendMessage(message);
    }
}
