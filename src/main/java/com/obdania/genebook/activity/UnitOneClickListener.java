/*
 * Selects the kongfu tab, stores flag "1" and loads its blood sugar limits into the activity, then
 * recolours the value already shown in value1Text against those limits.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;

import com.obdania.genebook.R;

class UnitOneClickListener implements View.OnClickListener {
    final GeneBookDataAddActivity activity;

    UnitOneClickListener(GeneBookDataAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bloodSugarFlag = "1";
        activity.kongfuTab.setBackgroundResource(R.color.txtSelected);
        activity.canhouTab.setBackgroundResource(R.color.txtNormal);
        activity.lowerBound = 3;
        activity.upperBound = 6;
        activity.lowerDecimal = 90;
        activity.lowerDecimalMax = 99;
        activity.upperDecimalMin = 0;
        activity.upperDecimal = 0;
        // With a scale other than 9 the limits are 3 + 90/100 = 3.90 and 6 + 0/100 = 6.00, so a
        // shown 6.5 turns red. value1Text must parse as a float.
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
