/*
 * Saves a report's remark on a worker thread and posts arg1 = 2 to the activity's handler, with
 * arg2 = 1 only when the server replies "true". Before the call it copies the text and the report
 * id into the activity's remark and itemId fields.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.EditText;

import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;

class SubmitThread extends Thread{
	final RemarkCommitListener owner;
	private final  EditText ed;
    private final  MedicalReport mr;

	SubmitThread(RemarkCommitListener remarkCommitListener,  EditText editText,
			 MedicalReport medicalReport) {
				owner = remarkCommitListener;
		ed = editText;
		mr = medicalReport;
	}

	@Override
	public void run() {
	    Message msg = new Message();
	    msg.arg1 = 2;
	    owner.activity.remark = ed.getText().toString();
	    owner.activity.itemId = mr.getId();
	    String flag = ReportService2.updateReportRemark(owner.activity.itemId, owner.activity.remark);
	    if(flag == null){
	            msg.arg2 = 0;
	    }else{
	        if (flag.equals("true")) {
	            msg.arg2 = 1;
	        } else {
	            msg.arg2 = 0;
	        }
	    }
	    owner.activity.handler.sendMessage(msg);
	}
}
