/*
 * Receives the remark save result from SaveReportThread: arg1 2 marks such a message, arg2 1
 * applies the new remark and shows one short toast, and any other arg2 shows the other toast.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReportSaveHandler extends Handler
{

   @SuppressWarnings("deprecation")
public void handleMessage(Message message)
   {
       // Messages with any other arg1 value are ignored.
       if(message.arg1 == 2)
       {
           if(message.arg2 == 1)
           {
               activity.applyRemark();
               Toast.makeText(activity, "\u4FDD\u5B58\u6210\u529F", 0).show();
           } else
           {
               Toast.makeText(activity, "\u4FDD\u5B58\u5931\u8D25", 0).show();
           }
       }
   }

   final GeneBookExamReportActivity activity;

   ReportSaveHandler(GeneBookExamReportActivity examreportactivity)
   {
       super();
       activity = examreportactivity;
   }
}
