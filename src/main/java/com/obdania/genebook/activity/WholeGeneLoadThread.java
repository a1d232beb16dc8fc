package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.GeneService;

import java.util.List;

	/**
	 * The Class WholeGeneLoadThread.
	 */
	class WholeGeneLoadThread extends Thread {

		/** The activity. */
		final GeneBookWholeGeneReportActivity activity;

		/**
		 * Instantiates a new whole gene load thread.
		 *
		 * @param genebookwholegenereportactivity the genebookwholegenereportactivity
		 */
		WholeGeneLoadThread(
				GeneBookWholeGeneReportActivity genebookwholegenereportactivity) {
			activity = genebookwholegenereportactivity;
		}

		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			// The returned list is used as the gene data for the report pages.
			List geneList = GeneService.getGeneById(activity.geneId);
			Message msg = new Message();
			// A null list and an empty list are both sent as what 0, which the handler treats as
			// having no data.
			if (geneList == null || geneList.size() < 1) {
				msg.what = 0;
			} else {
				msg.what = 1;
				msg.obj = geneList;
			}
			activity.handler.sendMessage(msg);
		}
	}
