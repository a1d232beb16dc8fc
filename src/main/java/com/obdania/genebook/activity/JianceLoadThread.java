package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.ReportService;

	/**
	 * The Class JianceLoadThread.
	 */
	class JianceLoadThread extends Thread {

		/** The activity. */
		final GeneBookjianceActivity activity;

		/**
		 * Instantiates a new jiance load thread.
		 *
		 * @param jianceactivity the jianceactivity
		 */
		JianceLoadThread(final GeneBookjianceActivity jianceactivity) {
			this.activity = jianceactivity;
		}

		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		public void run() {					
			activity.reportCountLayout.setClickable(false);
			// Both results are written to the activity before the message is sent, so the handler
			// reads them after this thread is done.
			activity.reports = ReportService.getReports();	
			activity.dataItems=ReportService.getCheckReportCounts();
			Message msg=new Message();
			// what 2 marks a finished load; the handler uses 1 only for a plain refresh.
			msg.what=2;
			activity.messageHandler.sendMessage(msg);
		}		
	}
