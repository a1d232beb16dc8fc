/*
 * For type "Meta", loads images off the UI thread and lets loadImages fill in the message, which
 * is always posted afterwards. For "Treat" or any other type the message keeps arg1 0, so the
 * handler only dismisses the dialog.
 */
package com.obdania.genebook.activity;

import android.os.Message;

class ImageListLoadThread extends Thread {

	final GeneBookDisplayImageListActivity activity;

	ImageListLoadThread(GeneBookDisplayImageListActivity activity) {
		this.activity = activity;
	}

	public void run() {
        Message msg = new Message();
        if(activity.type.equals("Meta")){
        	activity.loadImages(msg);
        }else if(activity.type.equals("Treat")){
        	
        }
        activity.handler.sendMessage(msg);
    }
}
