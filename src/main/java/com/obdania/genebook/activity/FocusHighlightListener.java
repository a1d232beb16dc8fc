/*
 * Focus listener for a text field's container: on gaining focus it swaps in the highlighted field
 * background and shows the clear icon, and on losing focus it restores the plain background and
 * hides the icon.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

class FocusHighlightListener
        implements android.view.View.OnFocusChangeListener
    {

        public void onFocusChange(View view, boolean flag)
        {
            if(flag)
            {
                container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textfield_a));
                clearIcon.setVisibility(0);
            } else
            {
                container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textfield));
                // 4 is View.INVISIBLE, so the icon keeps its space and the field's layout does not
                // shift.
                clearIcon.setVisibility(4);
            }
        }

        final GeneBookExamReportActivity activity;
        private final LinearLayout container;
        private final ImageView clearIcon;

        FocusHighlightListener(GeneBookExamReportActivity examreportactivity, LinearLayout linearlayout, ImageView imageview)
        {
            activity = examreportactivity;
            container = linearlayout;
            clearIcon = imageview;
        }
    }
