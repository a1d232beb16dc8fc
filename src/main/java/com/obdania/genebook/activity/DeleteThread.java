/*
 * Deletes one report on a worker thread and sends the result to the activity's handler with arg1 =
 * 5. A null reply and any reply other than "true" both give arg2 = 0. On success it reloads the
 * list, empties the cached list, and sends arg2 = 1 with the reloaded JSON in obj.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.ReportService2;

class DeleteThread extends Thread{
    final ConfirmDeleteListener owner;
    private final String itemId;
    private final String reportUrl;

    DeleteThread(ConfirmDeleteListener confirmdeletelistener, String id, String year) {
        owner = confirmdeletelistener;
        itemId =id;
        reportUrl = year;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.arg1 = 5;
        String flag = ReportService2.deleteReport(itemId);
        if (flag == null) {
            msg.arg2 = 0;
        } else {
            if (flag.equals("true")) {
                String reportRes = null;
                // After a search the search is rerun; otherwise the month list for the stored key
                // is fetched again.
                if(owner.activity.dataLoaded){
                    reportRes = owner.activity.getSearchKeyword();
                }else{
                    reportRes = ReportService2
                        .getReportStyle2ListByMonth(reportUrl);
                }
                // The cached list is overwritten with an empty string before the handler hears of
                // the success.
                owner.activity.prefs.edit().putString(owner.activity.cacheKey(), "").commit();
                msg.arg2 = 1;
                msg.obj = reportRes;
            } else {
                msg.arg2 = 0;
            }
        }
        owner.activity.handler.sendMessage(msg);
    }
}
