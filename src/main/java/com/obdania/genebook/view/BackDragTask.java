/*
 * Animates a slider back one step per run: it moves the owner's lastMoveX left by STEP_DELAY times
 * BACK_SPEED, redraws, and reposts itself through the owner's handler until the position is within
 * 8 pixels of the anchor's right edge, then calls onBackDragFinished.
 */
package com.obdania.genebook.view;

import android.util.Log;

class BackDragTask implements Runnable {

    BackDragTask(SliderRelativeLayout sliderrelativelayout) {
        super();
        owner = sliderrelativelayout;
    }

    final SliderRelativeLayout owner;

    @Override
    public void run() {
        SliderRelativeLayout target = owner;
        SliderRelativeLayout current = owner;
        // The cast truncates toward zero, so each step moves by the whole-pixel part of the
        // product.
        target.lastMoveX = current.lastMoveX - (int) (SliderRelativeLayout.STEP_DELAY * SliderRelativeLayout.BACK_SPEED);
        Log.e(SliderRelativeLayout.TAG, (new StringBuilder("BackDragImgTask ############# mLastMoveX ")).append(owner.lastMoveX).toString());
        owner.invalidate();
        // Keep stepping back until within 8px of the anchor's right edge
        boolean flag = false;
        if (Math.abs(owner.lastMoveX - owner.anchorView.getRight()) <= 8) {
            flag = true;
        }
        if (!flag) {
            owner.handler.postDelayed(owner.backDragTask, SliderRelativeLayout.STEP_DELAY);
            return;
        } else {
            owner.onBackDragFinished();
            return;
        }
    }
}
