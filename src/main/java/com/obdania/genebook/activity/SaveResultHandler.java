/*
 * Reports the outcome of a remark save on the whole gene activity. Only messages whose arg1 is 2
 * are handled, and an arg2 of 1 means success.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

	/**
	 * The Class SaveResultHandler.
	 */
	class SaveResultHandler
	    extends Handler
	{

	    SaveResultHandler(GeneBookWholeGeneActivity genebookwholegeneactivity)
	    {
	    	activity = genebookwholegeneactivity;
	    }


		public void handleMessage(Message message)
	    {
	        if(message.arg1 == 2)
	        {
	            boolean flag = false;
	            if(message.arg2 == 1)
	                flag = true;
	            if(flag)
	            {
	                // applyRemark runs only on success, before the toast is shown.
	                activity.applyRemark();
	                Toast.makeText(activity, "\u4FDD\u5B58\u6210\u529F", 0).show();
	            } else
	            {
	                Toast.makeText(activity, "\u4FDD\u5B58\u5931\u8D25", 0).show();
	            }
	        }
	    }

	    /** The activity. */
    	final GeneBookWholeGeneActivity activity;
	}
