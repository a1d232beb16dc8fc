/*
 * Handles keys on the alarm dialog: on the first press of Back (key code 4 with repeat count 0) it
 * stops the activity's player, dismisses the dialog and finishes the activity.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlarmKeyListener implements DialogInterface.OnKeyListener
{
    final GeneBookAddAlarmAlertActivity activity;

    AlarmKeyListener(GeneBookAddAlarmAlertActivity addAlarmAlertActivity)
    {
      this.activity = addAlarmAlertActivity;
    }

    @Override
    public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
    {
      if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
    	  activity.player.stop();
    	  paramDialogInterface.dismiss();
    	  activity.finish();
      }
      // Returning true for every key, Back or not, marks each key as consumed, so the dialog's own
      // key handling does not run.
      return true;
    }
}
