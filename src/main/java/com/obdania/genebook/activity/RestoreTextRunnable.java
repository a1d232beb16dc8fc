/*
 * Puts the exam item's stored remark back into the edit text. SaveReportThread posts it to the
 * edit text after a failed save, so the view is changed on the UI thread.
 */
package com.obdania.genebook.activity;

import android.widget.EditText;

import com.obdania.genebook.report.ExamItem;

class RestoreTextRunnable implements Runnable
{

    public void run()
    {
        editText.setText(report.getRemark());
    }

    final SaveReportThread thread;
    private final EditText editText;
    private final ExamItem report;

    RestoreTextRunnable(SaveReportThread savereportthread, EditText edittext, ExamItem examitem)
    {
        super();
    	thread = savereportthread;
        editText = edittext;
        report = examitem;
    }
}
