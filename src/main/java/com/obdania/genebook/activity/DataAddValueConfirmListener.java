/*
 * Confirms a value picked on one or two wheels and writes it to value1Text. With firstWheelVis 0
 * it joins both wheels as "whole.fraction"; otherwise it uses the first wheel alone. A zero value
 * is rejected with a toast. For recordType 5, a value that is not greater than the number in
 * value2Text is also rejected. An accepted value is coloured by range and, for recordType 1, also
 * updates clothesBaseWeight before dialog4 closes.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

class DataAddValueConfirmListener implements View.OnClickListener {
    final GeneBookDataAddActivity activity;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    DataAddValueConfirmListener(final GeneBookDataAddActivity paramGeneBookDataAddActivity,
            final WheelView paramWheelView1, final WheelView paramWheelView2) {
        activity = paramGeneBookDataAddActivity;
        hourWheel = paramWheelView1;
        minuteWheel = paramWheelView2;
    }

    @Override
    public void onClick(View paramView) {
        String str2;
        // Wheels at 72 and 5 give "72.5"; a single wheel at 120 gives "120".
        if (activity.firstWheelVis == 0) {
            str2 = String.valueOf(this.hourWheel.getAdapter().getItem(this.hourWheel.getCurrentItem())) + "."
                    + this.minuteWheel.getAdapter().getItem(this.minuteWheel.getCurrentItem());
        } else {
            str2 = "" + this.hourWheel.getAdapter().getItem(this.hourWheel.getCurrentItem());
        }
        // Integer.parseInt needs whole numbers, so for type 5 both str2 and value2Text must hold
        // integers.
        if ((activity.recordType == 5)
                && (Integer.parseInt(str2) <= Integer.parseInt(activity.value2Text.getText()
                        .toString()))) {
            Toast.makeText(activity, "舒张压不能大于或等于收缩压", 0).show();
            return;
        }
        // A zero value, such as "0.0", is refused and the dialog stays open.
        if (Float.parseFloat(str2) == 0.0F) {
            Toast.makeText(activity, activity.getString(R.string.inputwrong), 0).show();
            return;
        }
        // A decimalScale of 9 means one decimal digit (divide by 10); any other scale means two
        // (divide by 100). With lowerBound 3, lowerDecimal 9 and scale 9, the lower limit is 3.9.
        float f = activity.decimalScale;
        // values outside the allowed range are shown in red
        if ((Float.parseFloat(str2) < activity.lowerBound + activity.lowerDecimal
                / (f == 9.0F ? 10.0F : 100.0F))
                || (Float.parseFloat(str2) > activity.upperBound + activity.upperDecimal
                        / (f == 9.0F ? 10.0F : 100.0F))) {
            activity.value1Text.setTextColor(-65536);
        } else {
            activity.value1Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
        }
        if (activity.recordType == 1) {
            // Adds clothesWeightOffset to the picked value; this happens only after the value has
            // passed the checks above.
            activity.clothesBaseWeight = (Float.parseFloat(str2) + activity.clothesWeightOffset);
        }
        activity.value1Text.setText(str2);
        activity.dialog4.dismiss();
    }
}
