/*
 * On the UI thread, sets up the gallery when msg.arg1 is non-zero, then dismisses the progress
 * dialog if one exists, whether or not loading succeeded.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

class ImageListHandler extends Handler {

	final GeneBookDisplayImageListActivity activity;
	
	ImageListHandler(GeneBookDisplayImageListActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg){
		if(msg.arg1 != 0){
			activity.setupGallery();
		}
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}
}
