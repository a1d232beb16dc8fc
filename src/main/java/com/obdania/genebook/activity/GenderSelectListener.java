/*
 * Toggles gender between two options on click, storing 2 for female and 1 for male and swapping
 * the highlight colours of the two labels.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.R;

public class GenderSelectListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    public GenderSelectListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any view other than femaleText selects male, not only maleText.
        if (v == activity.femaleText) {
            activity.gender = 2;
            activity.femaleText.setBackgroundColor(activity.getResources().getColor(R.color.genderselect));
            activity.maleText.setBackgroundColor(activity.getResources().getColor(R.color.genderdefaultcolor));
            // The placeholder picture is set only while no head bitmap is loaded, so a photo
            // already received is not replaced.
            if (activity.headBitmap == null) {
                activity.headImage.setImageResource(R.drawable.gender_women);
            }
        } else {
            activity.gender = 1;
            activity.maleText.setBackgroundColor(activity.getResources().getColor(R.color.genderselect));
            activity.femaleText.setBackgroundColor(activity.getResources().getColor(R.color.genderdefaultcolor));
            if (activity.headBitmap == null) {
                activity.headImage.setImageResource(R.drawable.gender_man);
            }
        }
    }
}
