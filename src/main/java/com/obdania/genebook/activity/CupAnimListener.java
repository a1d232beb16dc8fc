/*
 * Ends the cup's snap-back animation by clearing the drag listener's animating flag, so that
 * CupDragListener stops swallowing touches and dragging works again.
 */
package com.obdania.genebook.activity;

import android.animation.Animator;

class CupAnimListener implements Animator.AnimatorListener {

    final CupDragListener owner;

    CupAnimListener(CupDragListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
