/*
 * Fetches the ECG list for one month path off the UI thread. It sends the activity's handler a
 * message with arg1 3, plus arg2 1 and the raw string in obj on success, or arg2 0 when the
 * service returns null.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.LinearLayout;

import com.obdania.genebook.service2.EcgService;

class LayoutLoadThread extends Thread
{

        LayoutLoadThread(EcgMonthToggleListener ecgmonthtogglelistener, LinearLayout linearlayout, String s)
        {
            super();
            listener = ecgmonthtogglelistener;
            layout = linearlayout;
            path = s;
        }

        public void run()
        {
            // The layout's tag marks it as busy while the month list is loading
            layout.post(new LayoutTagTrueRunnable(this, layout));
            Message message = new Message();
            message.arg1 = 3;
            String s = EcgService.getEcgListByMonth(path);
            if(s == null)
            {
                message.arg2 = 0;
            } else
            {
                message.arg2 = 1;
                message.obj = s;
            }
            // The tag is reset whether or not the fetch succeeded, and the reset is posted before
            // the result message is sent.
            layout.post(new LayoutTagFalseRunnable(this, layout));
            listener.activity.handler.sendMessage(message);
        }

        final EcgMonthToggleListener listener;
        private final LinearLayout layout;
        private final String path;
}
