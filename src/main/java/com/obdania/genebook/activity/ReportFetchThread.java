/*
 * Fetches the report year-month list on a worker thread into the activity's reportsJson and caches
 * it when it is not null. It always sends arg1 = 1, so the handler also runs after a failed
 * request, when reportsJson is null.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.ReportService2;

class ReportFetchThread extends Thread{
	final GeneBookTiJianJiuZhenActivity activity;

	ReportFetchThread(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity) {
				activity = geneBookTiJianJiuZhenActivity;
	}

	@Override
    public void run() {
        activity.reportsJson = ReportService2.getReportYearMonthList();
        if(activity.reportsJson != null){
            activity.saveCache(activity.reportsJson);
        }

        Message msg = new Message();
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }
}
