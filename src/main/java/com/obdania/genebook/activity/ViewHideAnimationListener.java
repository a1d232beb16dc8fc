/*
 * Hides testMoreLayout with GONE only once the animation ends, so the view keeps its space while
 * the animation plays.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ViewHideAnimationListener implements AnimationListener {

	final GeneBookjianceActivity activity;
	
	ViewHideAnimationListener(GeneBookjianceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.testMoreLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
