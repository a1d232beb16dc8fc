/*
 * Closes the knowledge screen through its back(null) method when the back control is tapped.
 */
package com.obdania.genebook.activity;

import android.view.View;

class KnowledgeBackClickListener implements View.OnClickListener {

	final GeneBookDietKnowledges activity;

	KnowledgeBackClickListener(GeneBookDietKnowledges activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back(null);
	}
}
