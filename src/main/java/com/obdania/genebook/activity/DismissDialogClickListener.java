/*
 * Closes whatever dialog the sport settings activity currently holds in its dialog field.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final GeneBookMoreSportSetting activity;

  DismissDialogClickListener(GeneBookMoreSportSetting activity)
  {
    super();
    this.activity = activity;
  }
  public void onClick(View v) {
    activity.dialog.dismiss();
  }
}
