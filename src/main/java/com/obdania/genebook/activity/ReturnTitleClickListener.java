package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

	/**
	 * Returns the given title as the activity result when clicked.
	 */
class ReturnTitleClickListener implements android.view.View.OnClickListener{
		
	/** 标题内容. */
	private final String title;
	
	/** The activity. */
	final GeneBookWholeGenePopMenuActivity activity;
	
	/**
	 * Instantiates a listener that returns the given title.
	 *
	 * @param genebookwholegenepopmenuactivity the activity
	 * @param s the title
	 */
	ReturnTitleClickListener(GeneBookWholeGenePopMenuActivity genebookwholegenepopmenuactivity, String s)
	{
		activity = genebookwholegenepopmenuactivity;
		title = s;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view)
	{	
		Intent intent = new Intent();
		intent.putExtra("title", title);
		// The chosen title is handed back to the caller under the key "title", and the menu then
		// closes.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();	
	}
}
