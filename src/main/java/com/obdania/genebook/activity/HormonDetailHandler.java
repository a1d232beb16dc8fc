/*
 * Runs the detail activity's showDetail on the handler's thread whenever a message arrives; the
 * message contents are ignored, so any posted message triggers the redraw.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 激素详细信息处理器。
 */
class HormonDetailHandler extends Handler
{

    /**
     * 所属界面。
     */
    final GeneBookHormonDetailActivity detailActivity;
    
    HormonDetailHandler(GeneBookHormonDetailActivity activity)
    {
        detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        detailActivity.showDetail();
    }
}
