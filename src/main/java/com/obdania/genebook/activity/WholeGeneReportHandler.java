/*
 * Receives the gene load result on the handler's thread and updates the report screen. The loading
 * layout is hidden in both cases. Message 1 carries the gene list. Any other what, sent when the
 * list was null or empty, disables the introduce button and hides the content.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

	/**
	 * The Class WholeGeneReportHandler.
	 */
	class WholeGeneReportHandler extends Handler {

		/** The activity. */
		final GeneBookWholeGeneReportActivity activity;

		/**
		 * Instantiates a new whole gene report handler.
		 *
		 * @param genebookwholegenereportactivity the genebookwholegenereportactivity
		 */
		WholeGeneReportHandler(
				GeneBookWholeGeneReportActivity genebookwholegenereportactivity) {
			activity = genebookwholegenereportactivity;
		}

		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@SuppressWarnings("unchecked")
		public void handleMessage(Message message) {
			activity.loadingLayout.setVisibility(View.GONE);
			if (message.what == 1) {
				activity.geneItems.clear();
				activity.geneItems.addAll((List) message.obj);
				// The assets are loaded after the items are replaced and before the pager is set
				// up.
				activity.loadZyfxFromAssets();
				activity.setupViewPager();
			} else {
				activity.introduceButton.setClickable(false);
				activity.contentLayout.setVisibility(View.GONE);
			}
		}
	}
