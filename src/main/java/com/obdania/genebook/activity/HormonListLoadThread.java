/*
 * Fetches the hormone list in the background into the activity's shared hormonList field, then
 * posts an empty message whose arg1 of 0 HormonListHandler treats as a completed load.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.HormoneService;

/**
 * 加载激素列表的线程。
 */
class HormonListLoadThread extends Thread
{

    final GeneBookHormonListActivity listActivity;
    
    HormonListLoadThread(GeneBookHormonListActivity activity)
    {
        listActivity = activity;
    }

    @Override
    public void run()
    {
        // 获取最新解读激素列表。
        listActivity.hormonList = HormoneService.getHormoneList();

        // 通知界面加载完成。
        Message msg = new Message();
        listActivity.handler.sendMessage(msg);
    }
}
