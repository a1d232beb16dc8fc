/*
 * Sends a report rename to the service matching the report kind and posts the result to the list
 * activity's handler. It first records the new name and the old report id in the activity's shared
 * newHormonId and oldHormonId fields, which stay set for replaceHormonId when HormonListHandler
 * sees a success.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.EditText;

import com.obdania.genebook.pojo.HormonReport;
import com.obdania.genebook.service2.AminoService;
import com.obdania.genebook.service2.HormoneService;
import com.obdania.genebook.service2.VitaminService;

/**
 * 修改名称（备注）线程
 */
class ListSubmitThread extends Thread
{
    /** 输入框。 */
    private final EditText inputText;

    final ListSubmitClickListener owner;
    
    
    /** 条目。 */
    private final HormonReport item;

    ListSubmitThread(ListSubmitClickListener owner, EditText inputText, HormonReport item)
    {
        this.owner = owner;
        this.inputText = inputText;
        this.item = item;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        // An arg1 of 2 marks this message as a rename result for HormonListHandler.
        msg.arg1 = 2;

        // 获取旧名称和新名称。
        owner.listActivity.newHormonId = inputText.getText().toString();
        owner.listActivity.oldHormonId = item.getReportId();
        // 修改名称。
        
        String result="";
        // getCount picks the service: 1 hormone, 2 amino, 3 vitamin; any other value leaves result
        // as "" and is reported as failure.
        if (item.getCount()==2)
        {
            result = AminoService.updateReportRemark(owner.listActivity.oldHormonId, owner.listActivity.newHormonId);
        }else if (item.getCount()==1)
        {
        	result = HormoneService.updateReportRemark(owner.listActivity.oldHormonId, owner.listActivity.newHormonId);
        }
        else if (item.getCount()==3)
        {
        	result = VitaminService.updateReportRemark(owner.listActivity.oldHormonId, owner.listActivity.newHormonId);
        }

        // 修改名称保存成功。
        if (result == null)
        {
            // Only the exact reply "true" counts as success; null or any other reply sets arg2 to
            // 0.
            msg.arg2 = 0;
        }
        else if (result.equals("true"))
        {
            msg.arg2 = 1;
        }
        else
        {
            msg.arg2 = 0;
        }
        // The handler delivers the message on its own thread, where the result is shown.
        owner.listActivity.handler.sendMessage(msg);
    }
}
