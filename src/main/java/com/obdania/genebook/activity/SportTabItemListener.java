/*
 * Switches the sport screen's flipper between its two pages from a popup list. It saves the chosen
 * page to preferences under "sportPage" and sets the header text. Tapping the page already shown
 * only closes the popup.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

class SportTabItemListener implements OnItemClickListener {
		final GeneBookSportActivity activity;
		private final PopupWindow window;
		
		SportTabItemListener(GeneBookSportActivity activity, PopupWindow window) {
			this.activity = activity;
			this.window = window;
		}
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			window.dismiss();
			
			// 切换显示模块
			if (position == 0 && activity.viewFlipper.getDisplayedChild() != 0) {
				// commit writes synchronously, so the saved page is stored before the flipper
				// switches.
				activity.sportPrefs.edit().putInt("sportPage", 0).commit();
				activity.viewFlipper.setDisplayedChild(0);
				activity.dateSelectText.setText("健康达人");
				activity.sportModeGroup.setVisibility(View.VISIBLE);
			} else if (position == 1 && activity.viewFlipper.getDisplayedChild() != 1) {
				activity.sportPrefs.edit().putInt("sportPage", 1).commit();
				activity.viewFlipper.setDisplayedChild(1);
				activity.dateSelectText.setText("运动达人");
				
				// Page 1 loads sport data only when recentSports is empty, so returning to it
				// reuses data already fetched.
				if (activity.recentSports.isEmpty()) {
					activity.loadSportData();
				}
				
				activity.sportModeGroup.setVisibility(View.VISIBLE);
			}
		}
		
	}
