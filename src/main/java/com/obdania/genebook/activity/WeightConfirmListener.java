/*
 * Confirms the target weight picked on two wheels, one for the whole part and one for the decimal
 * part. It updates the screen's target texts, re-estimates the end date for the current sport
 * choice and closes the dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class WeightConfirmListener implements View.OnClickListener
{
  WeightConfirmListener(final GeneBookSportHealthEditActivity activity, final WheelView ww, final WheelView dw)
  {
    this.activity = activity;
    this.weightWheel = ww;
    this.decimalWheel = dw;
  }

  @Override
  public void onClick(final View v)
  {
    // Joins the two wheels' current texts with a dot; for example, "65" and "5" give "65.5", which
    // is stored as a string in targetWeight.
    final String content = new StringBuilder().append(this.weightWheel.getViewAdapter().getItemText(this.weightWheel.getCurrentItem())).append(".")
        .append(this.decimalWheel.getViewAdapter().getItemText(this.decimalWheel.getCurrentItem())).toString();
    this.activity.targetWeight = content;
    this.activity.targetWeightText.setText(new StringBuilder().append(content).append("千克").toString());
    // The start label shows currentWeight unchanged, and the end label shows the new target, both
    // with the 千克 suffix.
    this.activity.targetBeginText.setText(new StringBuilder().append(this.activity.currentWeight).append("千克")
        .toString());
    this.activity.targetEndText.setText(new StringBuilder().append(this.activity.targetWeight).append("千克").toString());
    // This must run after targetWeight is assigned above, because estimateDate reads the new
    // value.
    this.activity.endTime = GeneBookSportHealthEditActivity.estimateDate(this.activity.currentWeight, this.activity.targetWeight, this.activity.sportSpinner.getSelectedIndex());
    this.activity.targetTimeText.setText(this.activity.endTime);
    this.activity.dialog.dismiss();
  }

  private final WheelView decimalWheel;
  private final WheelView weightWheel;
  final GeneBookSportHealthEditActivity activity;
}
