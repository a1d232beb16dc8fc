/*
 * Opens the content page, passing the introduce button's content description as the url extra.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

	/**
	 * Opens the introduction page stored in the content description of the introduce button.
	 */
	class JianceOpenClickListener
	    implements android.view.View.OnClickListener
	{

	    JianceOpenClickListener(GeneBookWholeGeneReportActivity genebookwholegenereportactivity)
	    {
	    	activity = genebookwholegenereportactivity;	        
	    }

		public void onClick(View view)
	    {      
			// The content description is the only source of the address, so a click does nothing
			// while it is null.
			if (activity.introduceButton.getContentDescription() != null) {
				Intent i = new Intent(activity,
						GeneBookJianceContentActivity.class);
				i.putExtra("url", activity.introduceButton.getContentDescription());
				activity.startActivity(i);
			}	        
	    }

	    /** The activity. */
    	final GeneBookWholeGeneReportActivity activity;
	}
