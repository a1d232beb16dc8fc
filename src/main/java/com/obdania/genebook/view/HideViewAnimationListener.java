/*
 * Hides a target view with GONE when an animation ends; the start and repeat callbacks do nothing.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements android.view.animation.Animation.AnimationListener {

    public HideViewAnimationListener(LoadingView loadingview, View view) {
        super();
        owner = loadingview;
        target = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        target.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final LoadingView owner;

    private View target;
}
