/*
 * When the sport choice changes, recomputes the estimated end date from the current and target
 * weights and shows it. It uses the index passed in rather than reading the spinner.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnIndexChangeListener;

class WeightValueChangeListener implements OnIndexChangeListener
{
  WeightValueChangeListener(final GeneBookSportHealthEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onIndexChanged(final int index)
  {
    this.activity.endTime = GeneBookSportHealthEditActivity.estimateDate(this.activity.currentWeight, this.activity.targetWeight,
        index);
    this.activity.targetTimeText.setText(this.activity.endTime);
  }

  final GeneBookSportHealthEditActivity activity;
}
