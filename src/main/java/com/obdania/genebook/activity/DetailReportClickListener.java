/*
 * Click handler that asks the detail-report activity to show its pop-up menu for the title text
 * view, whichever view was actually clicked.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DetailReportClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            activity.popMenu(activity.titleText);
        }

        final GeneBookExamDetailReportActivity activity;

        DetailReportClickListener(GeneBookExamDetailReportActivity genebookexamdetailreportactivity)
        {
            activity = genebookexamdetailreportactivity;
        }
    }
