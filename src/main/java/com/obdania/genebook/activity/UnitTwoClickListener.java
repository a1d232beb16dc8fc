/*
 * Selects the canhou tab, stores flag "2" and loads its limits, which reach higher at the top than
 * the kongfu tab's, then recolours the value already in value1Text.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;

import com.obdania.genebook.R;

class UnitTwoClickListener implements View.OnClickListener {
    final GeneBookDataAddActivity activity;

    UnitTwoClickListener(GeneBookDataAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bloodSugarFlag = "2";
        activity.kongfuTab.setBackgroundResource(R.color.txtNormal);
        activity.canhouTab.setBackgroundResource(R.color.txtSelected);
        activity.lowerBound = 3;
        activity.upperBound = 7;
        activity.lowerDecimal = 90;
        activity.lowerDecimalMax = 99;
        activity.upperDecimalMin = 0;
        activity.upperDecimal = 80;
        // With a scale other than 9 the range is 3.90 to 7 + 80/100 = 7.80, so 6.5 keeps the
        // normal colour here. value1Text must parse as a float.
        if (Float.parseFloat(activity.value1Text.getText().toString()) < (activity.lowerBound + activity.lowerDecimal / (activity.decimalScale == 9 ? 10.0f
                : 100.0f))
                || Float.parseFloat(activity.value1Text.getText().toString()) > (activity.upperBound + activity.upperDecimal / (activity.decimalScale != 9 ? 100.0f
                : 10.0f))) {
            activity.value1Text.setTextColor(Color.RED);
        } else {
            activity.value1Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
        }
    }
}
