/*
 * Long-press listener on a report row that offers deletion only for reports whose source is 2 and
 * shows a toast for all others.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;

class RecordLongClickListener implements  View.OnLongClickListener {
	final GeneBookTiJianJiuZhenActivity activity;
	private final  LinearLayout recordLayout;
    private final  MedicalReport mr;

	RecordLongClickListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity, LinearLayout layout,
			MedicalReport medicalReport) {
				activity = geneBookTiJianJiuZhenActivity;
		recordLayout = layout;
		mr = medicalReport;
	}

	@Override
	public boolean onLongClick(View v) {
	    activity.recordList = recordLayout;
	    if(2 == mr.getSource()){
	        // The dialog title is the first seven characters of the medical time, so that string
	        // needs at least seven characters or substring throws.
	        String dialogTitle = mr.getMedicalTime().substring(0, 7);
	        Dialog dialog = activity.createDeleteDialog(mr.getId(), dialogTitle);
	        dialog.show();
	    }else{
	        Toast.makeText(activity, "该数据来自网页不能编辑",
	                Toast.LENGTH_SHORT).show();
	    }
	    // Returning true consumes the long press.
	    return true;
	}
}
