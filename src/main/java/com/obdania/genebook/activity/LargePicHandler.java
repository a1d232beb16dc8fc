/*
 * UI-thread receiver for the ECG load result: arg1 1 builds the detail view, and any other value
 * shows a short toast.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;

class LargePicHandler extends Handler
{

    public void handleMessage(Message message)
    {
        if(message.arg1 == 1)
        {
            activity.buildDetail();
        } else
        {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getResources().getString(R.string.largePicIsNull), 0).show();
        }
    }

    final GeneBookEcgShowActivity activity;

    LargePicHandler(GeneBookEcgShowActivity genebookecgshowactivity)
    {
        super();
        activity = genebookecgshowactivity;
    }
}
