/*
 * Click handler that closes activity.dataDialog; it has no null check, so the dialog must exist
 * whenever this listener can fire.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
  final GeneBookMyBlueDeviceList activity;
  DismissDialogClickListener2(GeneBookMyBlueDeviceList activity){
    this.activity = activity;
  }
  @Override
  public void onClick(View view) {
    activity.dataDialog.dismiss();
  }
}
