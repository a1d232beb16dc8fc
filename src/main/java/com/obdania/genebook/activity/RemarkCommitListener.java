/*
 * Submits the remark typed for one report by starting a SubmitThread that sends the edit text for
 * that report in the background.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.EditText;

import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;

class RemarkCommitListener implements View.OnClickListener{
	final GeneBookTiJianJiuZhenActivity activity;
	private final  View tv;
    private final  EditText ed;
    private final  MedicalReport mr;

	RemarkCommitListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity, View textView2, EditText editText,
			MedicalReport medicalReport) {
				activity = geneBookTiJianJiuZhenActivity;
		tv = textView2;
		ed = editText;
		mr = medicalReport;
	}

	@Override
	public void onClick(View v) {
	    new SubmitThread(this, ed,mr ).start();
	    // Moves focus to the other view, taking it off the edit field right after the submit
	    // starts.
	    tv.requestFocus();
	}
}
