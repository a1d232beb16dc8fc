/*
 * Opens the whole gene report screen for one gene item, passing the item's id as the geneId extra.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

import com.obdania.genebook.pojo.GeneInfo;

	/**
	 * Opens the whole gene report of the given item when clicked.
	 */
	class WholeGeneOpenClickListener
	    implements android.view.View.OnClickListener
	{

	    WholeGeneOpenClickListener(GeneBookWholeGeneActivity genebookwholegeneactivity, GeneInfo info)
	    {
	    	activity = genebookwholegeneactivity;
	        item = info;
	    }

		public void onClick(View view)
	    {
	    	Intent intent=new Intent(activity, GeneBookWholeGeneReportActivity.class);
	    	// The id is read at click time from the GeneInfo held since construction.
	    	intent.putExtra("geneId", item.getId());
	    	activity.startActivity(intent);
	    }

	    /** The activity. */
    	final GeneBookWholeGeneActivity activity;
	    
    	/** The item. */
    	private final GeneInfo item;
	}
