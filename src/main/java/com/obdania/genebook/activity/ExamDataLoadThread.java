/*
 * Background loader for one ECG record: it first reads the report JSON cached under the record's
 * prefixed key, falls back to fetching it by id from the ECG service and caches any non-empty
 * result, then tells the activity's handler through arg1 whether data is available (1) or not (0).
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.EcgService;

class ExamDataLoadThread extends Thread
{

	ExamDataLoadThread(GeneBookEcgShowActivity genebookecgshowactivity)
	{
		super();
		activity = genebookecgshowactivity;
	}

	public void run()
	{
		Message message = new Message();
		activity.reportJson = activity.getSaved(activity.prefixedKey(activity.recordId));
		if((activity.reportJson == null) || (activity.reportJson.equals("")))
		{
			activity.reportJson = EcgService.getEcgDataById(activity.recordId);
			if((activity.reportJson == null) || (activity.reportJson.equals("")))
			{
				message.arg1 = 0;
			}else
			{
				activity.saveValue(activity.prefixedKey(activity.recordId), activity.reportJson);
				message.arg1 = 1;
			}
		}else
		{
			message.arg1 = 1;
		}
		activity.handler.sendMessage(message);
	}

	final GeneBookEcgShowActivity activity;
}
