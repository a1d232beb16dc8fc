package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

/**
 * Fetches recommended routes off the main thread and always signals the handler, even when no
 * result arrives.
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
        // routePlans is changed from this thread while the adapter reads it on the main thread.
        activity.routePlans.addAll(routePlans);
      }
      activity.handler.sendMessage(message);
    }
}
