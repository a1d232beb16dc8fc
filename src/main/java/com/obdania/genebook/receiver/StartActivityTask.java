/*
 * A Runnable that, when run, starts the stored Intent from the application context of the stored
 * Context; MessageReceiver posts it with a delay and sets FLAG_ACTIVITY_NEW_TASK on the Intent.
 */
package com.obdania.genebook.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

class StartActivityTask implements Runnable {
	
	private final Context context;
	private final Intent intent;
	
	StartActivityTask(Context context,Intent intent){
		this.context = context;
		this.intent = intent;
	}
	public void run() {
		context.getApplicationContext().startActivity(intent); 
		
		Log.e("MessageReceiver","startActivity........");
	}

}
