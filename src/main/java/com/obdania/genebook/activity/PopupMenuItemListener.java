/*
 * Handles a tap on an item of the sport screen's popup menu. The popup is closed first, then the
 * item's position decides which screen to start.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

class PopupMenuItemListener implements OnItemClickListener {

		final GeneBookSportActivity activity;
		private final PopupWindow window;
		
		PopupMenuItemListener(GeneBookSportActivity activity, PopupWindow window) {
			this.activity = activity;
			this.window = window;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			window.dismiss();

			Intent intent = new Intent();
			// Position 0 opens the route screen with extra "inWay" set to 1, position 1 the
			// more-settings screen, and position 2 the help screen. Any other position only closes
			// the popup.
			if (position == 0) {
				intent.setClass(activity, GeneBookSportRouteActivity.class);
				intent.putExtra("inWay", 1);
				activity.startActivity(intent);
			} else if (position == 1) {
				intent.setClass(activity, GeneBookMoreSportSetting.class);
				activity.startActivity(intent);
			} else if (position == 2) {
				intent.setClass(activity, GeneBookSportHelpActivity.class);
				activity.startActivity(intent);
			}
		}
	}
