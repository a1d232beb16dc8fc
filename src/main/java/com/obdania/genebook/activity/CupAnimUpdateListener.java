/*
 * Moves the cup view on each frame of the snap-back animation, laying it out at the animated
 * position while keeping its current width and height.
 */
package com.obdania.genebook.activity;

import android.animation.ValueAnimator;
import android.view.View;

class CupAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    final CupDragListener owner;

    CupAnimUpdateListener(CupDragListener owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The values are parsed from their string form, and the names must match the
        // PropertyValuesHolder names used in CupDragListener.animateBack.
        int left = Integer.valueOf(animation.getAnimatedValue("left")
                .toString());
        int top = Integer.valueOf(animation.getAnimatedValue("top").toString());
        view.layout(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
