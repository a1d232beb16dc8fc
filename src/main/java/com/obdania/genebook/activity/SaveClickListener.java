/*
 * Save button handler for an exam remark: it clears focus from the edit text, then starts a
 * SaveReportThread that carries the text field and the exam item.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.EditText;

import com.obdania.genebook.report.ExamItem;

class SaveClickListener
        implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
        	// Focus is cleared first, so editing ends before the worker thread reads the text.
        	editText.clearFocus();
            (new SaveReportThread(this, editText, report)).start();
        }

        final GeneBookExamReportActivity activity;
        private final EditText editText;
        private final ExamItem report;

        SaveClickListener(GeneBookExamReportActivity examreportactivity, EditText edittext, ExamItem examitem)
        {
            activity = examreportactivity;
            editText = edittext;
            report = examitem;
        }
    }
