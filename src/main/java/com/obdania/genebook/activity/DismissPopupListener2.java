/*
 * Closes the popup window it was built with when the bound view is clicked; nothing else on the
 * rank activity changes.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener2 implements View.OnClickListener {
	
	final GeneBookSportRankActivity activity;
	private final PopupWindow popup;
	
	DismissPopupListener2(GeneBookSportRankActivity activity, PopupWindow popup){
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.popup.dismiss();
	}

}
