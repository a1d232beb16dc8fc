/*
 * Closes the PopupWindow given at construction when the view it is attached to is clicked.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class PopupDismissClickListener2 implements OnClickListener {
		final GeneBookSportActivity activity;
		/**
		 * The popup this listener closes; a click after the popup is gone calls dismiss again on
		 * the same window.
		 */
		private final PopupWindow window;
		
		PopupDismissClickListener2(GeneBookSportActivity activity, PopupWindow window) {
			this.activity = activity;
			this.window = window;
		}
		
		public void onClick(View v) {
			window.dismiss();
		}
		
	}
