/*
 * Saves a remark on a background thread and reports the result to the whole gene activity's
 * handler. It stores the entered text and the item id on the activity, then calls the gene
 * service. It then sends a message whose arg1 is 2 and whose arg2 is 1 only when the result is
 * exactly "true".
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.EditText;

import com.obdania.genebook.pojo.GeneInfo;
import com.obdania.genebook.service2.GeneService;

	/**
	 * The Class WholeGeneSearchThread.
	 */
    class WholeGeneSearchThread
        extends Thread
    {

        WholeGeneSearchThread(WholeGeneSearchClickListener wholegenesearchclicklistener, EditText edittext, GeneInfo info)
        {
        	owner = wholegenesearchclicklistener;
            input = edittext;
            item = info;
        }

        public void run()
        {
        	Message msg = new Message();
            msg.arg1 = 2;
            owner.activity.newRemark = input.getText().toString();
            owner.activity.targetRecordId = item.getId();
            String result = GeneService.updateReportRemark(owner.activity.targetRecordId, owner.activity.newRemark);
            // A null result or any other string, such as "false", sets arg2 to 0.
            if(result == null)
                msg.arg2 = 0;
            else
            if(result.equals("true"))
                msg.arg2 = 1;
            else
                msg.arg2 = 0;
            owner.activity.handler.sendMessage(msg);
        }

        /** The owner. */
    	final WholeGeneSearchClickListener owner;
    	
        /** The input. */
        private final EditText input;
        
        /** The item. */
        private final GeneInfo item;
    }
