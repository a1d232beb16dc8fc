/*
 * Confirm handler for the run stride wheel. It shows the String from
 * wheelView.a().a(wheelView.f()) in centimetres, parses it into runStride, passes that to
 * stride.setRunStep and closes the dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class SecondWheelConfirmListener implements View.OnClickListener {
  final GeneBookMoreSportSetting activity;
  private final WheelView wheelView;

  SecondWheelConfirmListener(GeneBookMoreSportSetting activity, WheelView wheelView)
  {
    super();
    this.activity = activity;
    this.wheelView = wheelView;
  }
  public void onClick(View v) {
    String value = wheelView.a().a(wheelView.f());
    activity.runStrideView.setText(value+"厘米");

    activity.runStride = Integer.parseInt(value);
    activity.stride.setRunStep(activity.runStride);
    activity.dialog.dismiss();
  }
}
