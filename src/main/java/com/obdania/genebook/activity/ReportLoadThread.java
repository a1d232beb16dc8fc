/*
 * Loads report introductions on a worker thread into the activity's reports field, then posts an
 * empty message so the handler can use them. The field is written before the message is sent, so
 * the handler sees the loaded list.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.ReportService;

class ReportLoadThread extends Thread {
    final GeneBookReportIntroduceActivity activity;

    ReportLoadThread(GeneBookReportIntroduceActivity genebookreportintroduceactivity) {
        super();
        this.activity = genebookreportintroduceactivity;
    }

    public void run() {
        activity.reports = ReportService.getReportIntroductions();
        Message message = new Message();
        activity.messageHandler.sendMessage(message);
    }
}
