/*
 * Receives route-plan load results on the handler's thread, appends any returned plans to the
 * activity's list, refreshes the adapter and counts one more load attempt.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.model.RoutePlan;

import java.util.List;

class RouteLoadHandler extends Handler
{
    final GeneBookSportSettingActivity activity;

    RouteLoadHandler(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
      activity.initialized = false;
      if (paramMessage.obj != null)
      {
        activity.routePlans.addAll((List<RoutePlan>) paramMessage.obj);
      }
      activity.routePlanAdapter.notifyDataSetChanged();

      GeneBookSportSettingActivity activity1 = activity;
      activity1.routeLoadPageIndex = (1 + activity1.routeLoadPageIndex);
      // Loading stops as soon as any plans exist. With none, loading continues until the counter
      // equals exactly 3; starting from 0, the third empty result hides the loading background and
      // shows the empty view.
      if (activity.routePlans.size() != 0)
      {
        activity.loadingBackground.setVisibility(8);
        activity.mapHelper.stopLocation();
        activity.setListViewHeight(activity.recommendRouteList);
      } else if (activity.routeLoadPageIndex == 3)
      {
        activity.loadingBackground.setVisibility(8);
        activity.mapHelper.stopLocation();
        activity.emptyView.setVisibility(0);
      }
    }
}
