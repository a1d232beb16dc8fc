/*
 * Opens the exam detail report screen for one exam item. The item's name is passed as the
 * examinationId extra and its advice value as the dataflag extra, the same two fields
 * SaveReportThread reads as the record id and the service choice.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

import com.obdania.genebook.report.ExamItem;

class OpenDetailClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            Intent intent = new Intent(activity, GeneBookExamDetailReportActivity.class);
            intent.putExtra("examinationId", report.getName());
            intent.putExtra("dataflag", report.getAdvice());
            activity.startActivity(intent);
        }

        final GeneBookExamReportActivity activity;
        private final ExamItem report;

        OpenDetailClickListener(GeneBookExamReportActivity genebookexamreportactivity, ExamItem examitem)
        {
            activity = genebookexamreportactivity;
            report = examitem;
        }
    }
