/*
 * Confirm handler for the walk stride wheel. It shows the String from
 * wheelView.a().a(wheelView.f()) with the centimetre suffix, parses it into walkStride, passes
 * that to stride.setWalkStep and closes the dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class DistanceWheelConfirmListener implements View.OnClickListener {
  final GeneBookMoreSportSetting activity;
  private final WheelView wheelView;

  DistanceWheelConfirmListener(GeneBookMoreSportSetting activity, WheelView wheelView)
  {
    super();
    this.activity = activity;
    this.wheelView = wheelView;
  }
  public void onClick(View v) {
    String value = wheelView.a().a(wheelView.f());
    activity.walkStrideView.setText(value+"厘米");

    // parseInt throws NumberFormatException unless the wheel text is a plain integer such as "70".
    activity.walkStride = Integer.parseInt(value);
    activity.stride.setWalkStep(activity.walkStride);
    activity.dialog.dismiss();
  }
}
