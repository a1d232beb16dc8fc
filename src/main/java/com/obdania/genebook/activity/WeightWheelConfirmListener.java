/*
 * Writes the weight picked on a whole-number wheel and a decimal wheel into the weight field as
 * whole part, dot, decimal part and "kg", then closes dialog3.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class WeightWheelConfirmListener implements View.OnClickListener {
    private final WheelView integerWheel;
    private final WheelView decimalWheel;
    final GeneBookCheckPersonDataActivity activity;

    WeightWheelConfirmListener(GeneBookCheckPersonDataActivity activity,
                               WheelView wvheight2, WheelView wvheight3) {
        this.activity = activity;
        this.integerWheel = wvheight2;
        this.decimalWheel = wvheight3;
    }

    @Override
    public void onClick(View v) {
        // Items "65" and "5" produce "65.5kg". The decimal wheel is always read, so the text
        // always contains a dot.
        activity.weightText.setText(integerWheel.getAdapter().getItem(integerWheel.getCurrentItem())
                + "." + decimalWheel.getAdapter().getItem(decimalWheel.getCurrentItem()) + "kg");
        activity.dialog3.dismiss();
    }
}
