/*
 * Confirms a distance chosen on a wheel picker by parsing the current item's text as an int into
 * challengeDistance. It shows the value with the unitDistance string resource, refreshes the
 * distance advice and dismisses the shared dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

class DistancePickListener implements View.OnClickListener
{
    private final WheelView wheelView;
    final GeneBookSportSettingActivity activity;

    DistancePickListener(GeneBookSportSettingActivity paramActivity, WheelView paramWheel)
    {
      activity = paramActivity;
      wheelView = paramWheel;
    }

    @Override
    public void onClick(View paramView)
    {
      String str = wheelView.getViewAdapter().getItemText(wheelView.getCurrentItem());
      // Integer.parseInt throws on non-numeric item text, leaving the old distance in place.
      activity.challengeDistance = Integer.parseInt(str);
      activity.distanceValueView.setText(str + activity.getString(R.string.unitDistance));
      activity.updateDistanceAdvice(activity.challengeDistance);
      activity.dialog.dismiss();
    }
}
