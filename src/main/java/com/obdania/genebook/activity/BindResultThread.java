/*
 * Fetches the bind account off the main thread and reports it to the activity's handler as a what
 * 1 message. arg1 is 1 with a "result" bundle when a value comes back, 2 for the "anyType{}"
 * reply, and 3 for null.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.BindService;

class BindResultThread extends Thread
{

    final GeneBookMorePersonalBindResultActivity activity;

    BindResultThread(GeneBookMorePersonalBindResultActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        Message msg = new Message();
        msg.what = 1;
        // The "anyType{}" check runs first so that reply is never forwarded as a real result.
        String result = BindService.getBindAccount();
        if ("anyType{}".equals(result))
            msg.arg1 = 2;
        else
        if (result != null)
        {
            Bundle data = new Bundle();
            data.putString("result", result);
            msg.setData(data);
            msg.arg1 = 1;
        } else
        {
            msg.arg1 = 3;
        }
        activity.handler.sendMessage(msg);
    }
}
