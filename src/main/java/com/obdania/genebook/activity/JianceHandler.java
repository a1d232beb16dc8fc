/*
 * Applies report loading results to the test report activity on the handler's thread. Message 1
 * only redraws from the lists already held. Message 2 arrives after a load; it ends the pull
 * refresh and makes the count layout clickable again before redrawing.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.service2.BaseService;

	/**
	 * The Class JianceHandler.
	 */
	class JianceHandler extends Handler {

		/** The activity. */
		final GeneBookjianceActivity activity;

		/**
		 * Instantiates a new jiance handler.
		 *
		 * @param genebookjianceactivity the genebookjianceactivity
		 */
		JianceHandler(GeneBookjianceActivity genebookjianceactivity) {
			this.activity = genebookjianceactivity;
		}

		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {	
			if(msg.what==1){
				activity.refreshView(activity.reports,
						activity.dataItems);				
			}else if(msg.what == 2){
				activity.refreshScrollView.onRefreshComplete();
				activity.reportCountLayout.setClickable(true);
				// Stored lists are read back when reports are null, or when items are null and the
				// service flagged a failed request; otherwise the fresh lists are saved and the
				// cache is cleared.
				if ((activity.reports == null)
						|| (activity.dataItems == null && BaseService.requestFailed)) {
					activity.reports = activity.readReportList();
					activity.dataItems = activity.readDataItems();
				} else {
					activity.saveReportList(activity.reports);
					activity.saveDataItems(activity.dataItems);
					activity.clearCache();
				}
				activity.refreshView(activity.reports,
						activity.dataItems);	
			}
			
		}
	}
