/*
 * Runs the activity's getSearchKeyword on a worker thread and posts arg1 = 4 to its handler. It
 * sends arg2 = 1 with the result in obj, or arg2 = 0 when the call returns null.
 */
package com.obdania.genebook.activity;

import android.os.Message;

class SearchThread extends Thread{
	final GeneBookTiJianJiuZhenActivity activity;

	SearchThread(GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity) {
				activity = geneBookTiJianJiuZhenActivity;
	}

	@Override
	public void run() {
	    Message msg = new Message();
	    msg.arg1=4;
	    String recordRes = activity.getSearchKeyword();
	    if (recordRes == null) {
	                   msg.arg2 = 0;
	    }else{
	        msg.arg2 = 1;
	        msg.obj = recordRes;
	    }
	    activity.handler.sendMessage(msg);
	}
}
