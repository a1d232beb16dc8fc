/*
 * Sends a click on one lab test result to a detail screen chosen by the entry's title, compared
 * without regard to case. The titles vitamin, amino and horm share one screen and differ only by a
 * type extra. The titles gene and meta each open their own screen, and any other title does
 * nothing.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

import com.obdania.genebook.report.LabTestResult;

	/**
	 * Opens the detail page of a test result according to its type.
	 */
	class ItemClickListener implements
			android.view.View.OnClickListener {

		/** The activity. */
		final GeneBookjianceActivity activity;
		
		/** The entry. */
		private final LabTestResult entry;

		/**
		 * Instantiates a new item click listener.
		 *
		 * @param genebookjianceactivity the genebookjianceactivity
		 * @param itementry the itementry
		 */
		ItemClickListener(
				GeneBookjianceActivity genebookjianceactivity, LabTestResult itementry) {
			activity = genebookjianceactivity;
			entry = itementry;
		}

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View view) {
			String title = entry.getTitle();
			if (title.equalsIgnoreCase("vitamin")
					|| title.equalsIgnoreCase("amino")
					|| title.equalsIgnoreCase("horm")) {
				Intent intent = new Intent(activity,
						GeneBookHormonActivity.class);
				// Type codes are vitamin 3 and horm 1; amino falls to the else branch and gets 2.
				if (title.equalsIgnoreCase("vitamin")) {
					intent.putExtra("type", 3);
				} else if (title.equalsIgnoreCase("horm")) {
					intent.putExtra("type", 1);
				} else {
					intent.putExtra("type", 2);
				}
				// The entry's code is passed as the id extra, under a different key for each
				// target screen.
				intent.putExtra("hormonId", entry.getCode());
				// The remark is passed as the kind extra, and only to the hormone screen.
				intent.putExtra("kind", entry.getRemark());
				activity.startActivity(intent);
			} else if (title.equalsIgnoreCase("gene")) {
				Intent intent = new Intent(activity,
						GeneBookWholeGeneReportActivity.class);
				intent.putExtra("geneId", entry.getCode());
				activity.startActivity(intent);
			} else if (title.equalsIgnoreCase("meta")) {
				Intent intent = new Intent(activity,
						GeneBookMetaItemViewActivity.class);
				intent.putExtra("id", entry.getCode());
				activity.startActivity(intent);	
			}
		}
	}
