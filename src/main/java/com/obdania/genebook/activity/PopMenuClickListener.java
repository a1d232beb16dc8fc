package com.obdania.genebook.activity;

import android.view.View;

	/**
	 * Shows the pop menu at the title view when clicked.
	 */
	class PopMenuClickListener
		implements android.view.View.OnClickListener
	{

		PopMenuClickListener(GeneBookWholeGeneReportActivity genebookwholegenereportactivity)
		{
			activity = genebookwholegenereportactivity;
		}

		public void onClick(View view)
		{					
			// The menu is anchored to the title view, not to the view that was clicked.
			activity.popMenu(activity.titleView);
		}

		/** The activity. */
		final GeneBookWholeGeneReportActivity activity;
	}
