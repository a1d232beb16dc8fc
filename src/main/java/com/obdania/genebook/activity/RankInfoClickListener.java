package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

/**
 * Closes the given popup window on any tap; the activity reference is not used.
 */
class RankInfoClickListener implements OnClickListener {

	private final PopupWindow window;
	
	final GenebookWeightRankActivity activity;
	
	RankInfoClickListener(GenebookWeightRankActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	@Override
	public void onClick(View v) {
		this.window.dismiss();
	}

}
