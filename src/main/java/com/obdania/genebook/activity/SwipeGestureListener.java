/*
 * Turns horizontal flings into page changes on the owner's view flipper. Child 1 is the sport page
 * and any other child the health page; the chosen page is saved as "sportPage" in sportPrefs, and
 * the title and sport-mode bar are updated to match.
 */
package com.obdania.genebook.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GeneBookSportActivity owner;
	SwipeGestureListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// A fling that moves more than 250 pixels vertically is treated as a scroll and
			// ignored.
			if (Math.abs(e1.getY() - e2.getY()) > 250)
				return false;
			// A left fling needs more than 120 pixels of travel and more than 200 pixels per
			// second: e1.x 400 to e2.x 250 is 150, which qualifies.
			if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
				owner.viewFlipper.setInAnimation(owner.slideLeftIn);
				owner.viewFlipper.setOutAnimation(owner.slideLeftOut);
				owner.viewFlipper.showNext();
				switch(owner.viewFlipper.getDisplayedChild()) {
				case 1:
					// A left swipe onto the sport page loads data only when none is loaded yet.
					if (owner.recentSports.isEmpty()) {
						owner.loadSportData();
					}
					owner.sportPrefs.edit().putInt("sportPage", 1).commit();
					owner.dateSelectText.setText("运动达人");
                    owner.sportModeGroup.setVisibility(LinearLayout.VISIBLE);
					break;
				default:
					owner.sportPrefs.edit().putInt("sportPage", 0).commit();
					owner.dateSelectText.setText("健康达人");
					owner.sportModeGroup.setVisibility(LinearLayout.VISIBLE);
					break;
				}
				return true;
			} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
				owner.viewFlipper.setInAnimation(owner.slideRightIn);
				owner.viewFlipper.setOutAnimation(owner.slideRightOut);
				owner.viewFlipper.showPrevious();
				switch(owner.viewFlipper.getDisplayedChild()) {
				case 1:
					// A right swipe onto the sport page reloads the data every time.
					owner.loadSportData();
					owner.sportPrefs.edit().putInt("sportPage", 1).commit();
					owner.dateSelectText.setText("运动达人");
                    owner.sportModeGroup.setVisibility(LinearLayout.VISIBLE);
					break;		
				default:	
					owner.sportPrefs.edit().putInt("sportPage", 0).commit();
					owner.dateSelectText.setText("健康达人");
					owner.sportModeGroup.setVisibility(LinearLayout.VISIBLE);
					break;
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps are never consumed, so they still reach the view.
		return false;
	}

}
