/*
 * Saves an edited remark for an exam item off the UI thread. It copies the text into the
 * activity's newRemark and the item's name into recordId. It calls the IKang service when the
 * item's advice is "1" and the health club service otherwise. It then reports to the activity's
 * handler with arg1 2 and arg2 1 or 0.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.EditText;

import com.obdania.genebook.report.ExamItem;
import com.obdania.genebook.service2.HealthClubService;
import com.obdania.genebook.service2.IKangExaminationService;

class SaveReportThread extends Thread
{

    public void run()
    {
        Message message = new Message();
        message.arg1 = 2;
        listener.activity.newRemark = editText.getText().toString();
        
        
        String result = null;
        listener.activity.recordId = report.getName();
        if (report.getAdvice().equals("1")) {
			result = IKangExaminationService.
					updateReportRemark(listener.activity.recordId,
					listener.activity.newRemark);
		} else {
			result = 
					HealthClubService.
					updateReportRemark(
					listener.activity.recordId,
					listener.activity.newRemark);
		}
        // Only the exact string "true" counts as success; null or any other reply is a failure.
        if(result == null || !result.equals("true"))
        {
            message.arg2 = 0;
            // Restore the previous remark when saving failed
            editText.post(new RestoreTextRunnable(this, editText, report));
        } else
        {
            message.arg2 = 1;
        }
        listener.activity.handler.sendMessage(message);        
    }

    final SaveClickListener listener;
    private final EditText editText;
    private final ExamItem report;

    SaveReportThread(SaveClickListener saveclicklistener, EditText edittext, ExamItem examitem)
    {
        super();
        listener = saveclicklistener;
        editText = edittext;
        report = examitem;
    }
}
