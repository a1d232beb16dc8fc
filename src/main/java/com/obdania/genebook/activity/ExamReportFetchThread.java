/*
 * Loads the report sections for one pager page off the UI thread. The page index picks the type
 * from currentTitles. A value saved for the exam and type is parsed locally; otherwise the list is
 * fetched, with dataFlag "1" selecting the IKang service and any other flag the health club
 * service. The outcome is sent to the page's handler.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.report.SubCategory;
import com.obdania.genebook.service2.HealthClubService;
import com.obdania.genebook.service2.IKangExaminationService;

import java.util.List;

class ExamReportFetchThread extends Thread
{

    public void run()
    {
        String type = adapter.activity.currentTitles[index];
        String savedValue = adapter.activity.getSavedValue(adapter.activity.examId, type);
        Message message = new Message();
        List<SubCategory> list;
        // An empty saved string means nothing is cached for this exam and type, so the network
        // branch below runs.
        if(!savedValue.equals(""))
        {
            if(adapter.activity.dataFlag.equals("1"))
                list = IKangExaminationService.parseReport(savedValue);
            else
                list = HealthClubService.parseReportValues(savedValue);
        } else
        if(adapter.activity.dataFlag.equals("1"))
        {
            list = IKangExaminationService.getUnderTypeReport(adapter.activity.examId, type);
        } else
        {
            Log.v("examinationId", (new StringBuilder("examinationId")).append(adapter.activity.examId).toString());
            list = HealthClubService.getReportValues(adapter.activity.examId, type);
        }
        // Codes read by ExamLoadHandler: -1 for a null list, 0 for an empty one, and 1 with the
        // list in obj.
        if(list == null)
            message.arg1 = -1;
        else
        if(list.isEmpty())
        {
            message.arg1 = 0;
        } else
        {
            message.arg1 = 1;
            message.obj = list;
        }
            
        handler.sendMessage(message);
    }

	final ExamPagerAdapter adapter;
    private final int index;
    private final Handler handler;

    ExamReportFetchThread(ExamPagerAdapter exampageradapter, int i, Handler handler1)
    {
        super();
        adapter = exampageradapter;
        index = i;
        handler = handler1;
    }
}
