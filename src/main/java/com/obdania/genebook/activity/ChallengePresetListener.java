/*
 * Applies a preset picked by index. The time and distance fields are copied from the activity's
 * two preset arrays at that index, and their text views and all three advice texts are refreshed.
 * If a route plan is selected, its summary text is rebuilt with an estimated completion time.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.OnIndexChangedListener;

class ChallengePresetListener implements OnIndexChangedListener
{
    final GeneBookSportSettingActivity activity;

    ChallengePresetListener(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onIndexChanged(int paramInt)
    {
      // The index must be within both arrays' bounds, or an ArrayIndexOutOfBoundsException is
      // thrown.
      activity.challengeTime = activity.estimatedTimes[paramInt];
      activity.challengeDistance = activity.estimatedCalories[paramInt];
      activity.timeValueView.setText(activity.challengeTime + "分钟");
      activity.distanceValueView.setText(activity.challengeDistance + "千米");
      activity.updateTimeAdvice(activity.challengeTime);
      activity.updateDistanceAdvice(activity.challengeDistance);
      activity.updateCaloriesAdvice(activity.challengeCalories);

      if (activity.selectedRoutePlan != null) {
        // The estimate divides the plan's distance by a speed chosen from the sport type index (0,
        // 1 or 2, else the default) and truncates the result to int; for example, a distance of
        // 1000 at index 0 gives 1000 / 1.0833334 ≈ 923.
        float speed = 0.8333334F;
        if (activity.sportTypeSpinner.getSelectedIndex() == 0) {
          speed = 1.0833334F;
        } else if (activity.sportTypeSpinner.getSelectedIndex() == 1) {
          speed = 1.388889F;
        } else if (activity.sportTypeSpinner.getSelectedIndex() == 2) {
          speed = 2.4166667F;
        }
        String hour = DateTimeUtil.formatDurationChinese((int)(activity.selectedRoutePlan.getDistance() / speed));
        activity.myRoutePlanContentView.setText(activity.selectedRoutePlan.getStartAddress() + 
                "\n|\n" + 
                activity.selectedRoutePlan.getEndAddress() + 
                "\n" + 
                activity.selectedRoutePlan.getKiloDistance() + 
                "千米" + 
                "\n" + 
                "预计完成时间为" + 
                "\n" + hour);
      }
    }
}
