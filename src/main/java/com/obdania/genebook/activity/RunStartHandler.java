/*
 * Runs on the handler's thread and shows each countdown value in the dialog's text view. At zero
 * it dismisses the dialog, builds a VipSport from the setup screen's selections, and starts
 * GeneBookSportRunActivity for a result with request code 1.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.VipSport;

import java.util.ArrayList;
import java.util.List;

class RunStartHandler extends Handler
{
	private final TextView messageText;
	private final Dialog dialog;
    final GeneBookSportSettingActivity activity;
	
    RunStartHandler(GeneBookSportSettingActivity activity, TextView textView,
    		Dialog dialog)
    {
      this.activity = activity;
      messageText = textView;
      this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message)
    {
      messageText.setText(message.arg1 + "");
      if (message.arg1 == 0) {
        dialog.dismiss();
        VipSport sport = new VipSport();
        sport.setSportEnvironment(activity.environmentSpinner.getSelectedIndex());
        // The sport type is stored one-based: spinner index 0 becomes type 1.
        sport.setSportType(1 + activity.sportTypeSpinner.getSelectedIndex());
        // Each challenge value is set on the sport only when its checkbox is checked; goals left
        // unchecked are not set.
        if (activity.timeCheckBox.isChecked()) {
          sport.setChallengeTimeValue(activity.challengeTime);
        }
        if (activity.distanceCheckBox.isChecked()) {
          sport.setChallengeDistanceValue(activity.challengeDistance);
        }
        if (activity.caloriesCheckBox.isChecked()) {
          sport.setChallengeCaloriesValue(activity.challengeCalories);
        }
        // Route points are copied only for a selected plan in environment index 0, a setting in
        // which EnvironmentChangeListener shows the route section; each GPS entry is reduced to
        // its getPoint value.
        if ((activity.selectedRoutePlan != null) && 
                (activity.environmentSpinner.getSelectedIndex() == 0)) {
          List list = new ArrayList();
          for (int i = 0; i < activity.selectedRoutePlan.getPointList().size(); ++i) { 
            list.add(((GPS)activity.selectedRoutePlan.getPointList().get(i)).getPoint());
          }
          sport.setRoutePlanPointList(list);
        }
        Intent intent = new Intent(activity, GeneBookSportRunActivity.class);
        // The sport is passed as an intent extra under the key "sport", which requires VipSport to
        // be Parcelable or Serializable for putExtra to accept it.
        intent.putExtra("sport", sport);
        activity.startActivityForResult(intent, 1);
      }
    }
}
