/*
 * Reacts to a save result on the handler's thread: an arg2 of 0 means failure, which shows a toast
 * and hides the loading indicator; any other value continues with the activity's submit step.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 保存结果处理器。
 */
class JiuzhenResultHandler extends Handler
{
    final GeneBookJiuzhenBaseActivity jiuzhenActivity;

    JiuzhenResultHandler(GeneBookJiuzhenBaseActivity activity)
    {
        jiuzhenActivity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.arg2 == 0)
        {
            Toast.makeText(jiuzhenActivity, "保存失败", Toast.LENGTH_SHORT).show();
            jiuzhenActivity.hideLoading();
        }
        else
        {
            jiuzhenActivity.submit();
        }
    }
}
