/*
 * Writes the height wheel's selected item with a "cm" suffix into the height field, then closes
 * dialog3.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class HeightWheelConfirmListener implements View.OnClickListener {
    private final WheelView wheel;
    final GeneBookCheckPersonDataActivity activity;

    HeightWheelConfirmListener(GeneBookCheckPersonDataActivity activity, WheelView wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // The item string is read from the wheel's adapter at the current index, so the text
        // matches what the wheel showed.
        activity.heightText.setText(wheel.getAdapter().getItem(wheel.getCurrentItem()) + "cm");
        activity.dialog3.dismiss();
    }
}
