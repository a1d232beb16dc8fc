/*
 * Runs collectAndMailLog forever on its own thread, pausing between runs.
 */
package com.obdania.genebook.util;

import android.content.Context;

class LogCollectorTask implements Runnable {
	private final Context context;
	
   LogCollectorTask(Context ctx){
	   context = ctx;
   }
	@Override
	public void run() {
    	while(true){              
    		try {      		
    			LogCollector.collectAndMailLog(context);
    			// 1000L forces long arithmetic: 30 days is 2,592,000,000 ms, which exceeds int
    			// range.
    			Thread.sleep(1000L * 60 * 60 * 24 * 30);//每30天收集一次
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}		
	}
}
