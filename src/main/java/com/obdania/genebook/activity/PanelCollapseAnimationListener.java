/*
 * Completes the filter panel's collapse once its animation ends. It removes the panel view from
 * the title layout, turns touch back on and points the arrow up, then queues
 * PanelCollapseRunnable.
 */
package com.obdania.genebook.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.obdania.genebook.R;

class PanelCollapseAnimationListener implements AnimationListener {

	final GeneBookjianceActivity activity;
	
	PanelCollapseAnimationListener(GeneBookjianceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.titleLineLayout.removeView(this.activity.dialogView);
		this.activity.touchEnabled = true;
		this.activity.arrowImage.setImageResource(R.drawable.arrow_top);
		// Posting makes setMarquee run on the title layout's thread after this callback returns,
		// not inside it.
		this.activity.titleLineLayout.post(new PanelCollapseRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
