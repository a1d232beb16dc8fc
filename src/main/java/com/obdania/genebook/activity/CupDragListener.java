/*
 * Turns drags of the cup view into four actions: right adds water, left opens settings, down
 * switches cup, and up opens statistics. Each move shifts the cup by the finger's change since the
 * last event. Once the offset from the cup's resting place reaches the threshold on one axis, the
 * matching activity method runs and the cup animates back. During that animation every touch is
 * consumed and ignored, until CupAnimListener clears the animating flag.
 */
package com.obdania.genebook.activity;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Service;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.obdania.genebook.app.AppContext;

class CupDragListener implements View.OnTouchListener {

    /**
     * This is a distance in pixels: 45 density-independent units scaled by AppContext.density,
     * e.g. 90 px at density 2.0.
     */
    private int threshold;
    private float downX, downY;
    /**
     * The cup's resting position, recorded on the first touch; a resting position of exactly 0,0
     * would be read again on every touch.
     */
    private int startLeft, startTop;
    private int newLeft, newTop;
    private int deltaLeft, deltaTop;
    boolean animating;
    /**
     * Cleared when an action fires, so the rest of that gesture's moves do nothing and ACTION_UP
     * does not start a second snap-back. It is set again on ACTION_DOWN and after UP/CANCEL.
     */
    private boolean dragEnabled;
    final GeneBookDietDrinkActivity activity;
    private Vibrator vibrator;

    CupDragListener(GeneBookDietDrinkActivity activity) {
        super();
        this.activity = activity;
        threshold = (int) (45 * AppContext.density);
        animating = false;
        dragEnabled = true;
        vibrator = (Vibrator) activity
                .getSystemService(Service.VIBRATOR_SERVICE);
    }

    /**
     * Animates the cup from where it is now back to startLeft/startTop over 500 ms. Before that it
     * vibrates for 100 ms, hides the actions and blocks touches until the animation ends.
     */
    private void animateBack(View cup) {
        animating = true;
        dragEnabled = false;
        vibrator.vibrate(100);
        activity.setActionsVisible(false);
        ValueAnimator anim = ValueAnimator
                .ofPropertyValuesHolder(
                        PropertyValuesHolder.ofInt("left", cup.getLeft(),
                                startLeft),
                        PropertyValuesHolder.ofInt("top", cup.getTop(),
                                startTop));
        anim.setDuration(500);
        anim.setEvaluator(new IntEvaluator());
        anim.addUpdateListener(new CupAnimUpdateListener(this, cup));
        anim.addListener(new CupAnimListener(this));
        anim.start();
    }

    @Override
    public boolean onTouch(View cup, MotionEvent event) {
        if (0 == startLeft && 0 == startTop) {
            startLeft = cup.getLeft();
            startTop = cup.getTop();
        }
        if (animating) {
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (dragEnabled) {
                // Adds the finger's raw screen movement to the cup's current position; raw
                // coordinates are not affected by the view moving under the finger.
                newLeft = (int) (event.getRawX() - downX) + cup.getLeft();
                newTop = (int) (event.getRawY() - downY) + cup.getTop();
                deltaTop = newTop - startTop;
                deltaLeft = newLeft - startLeft;
                // a drag past the threshold triggers an action and snaps the cup back
                if (Math.abs(deltaLeft) >= threshold) {
                    // Horizontal is checked first, so a drag past the threshold on both axes
                    // counts as horizontal. With a threshold of 90, deltaLeft 95 adds water and
                    // -95 opens settings.
                    if (deltaLeft > 0) {
                        activity.addWater();
                    } else {
                        activity.openSetting();
                    }
                    animateBack(cup);
                } else {
                    cup.layout(newLeft, newTop, newLeft + cup.getWidth(),
                            newTop + cup.getHeight());
                    if (Math.abs(deltaTop) >= threshold) {
                        if (deltaTop > 0) {
                            activity.switchCup();
                        } else {
                            activity.openStatistics();
                        }
                        animateBack(cup);
                    } else {
                        cup.layout(newLeft, newTop, newLeft + cup.getWidth(),
                                newTop + cup.getHeight());
                        // Advances the reference point to this event, so the next move adds only
                        // the new increment.
                        downX = event.getRawX();
                        downY = event.getRawY();
                    }
                }
            }
            break;
        case MotionEvent.ACTION_DOWN:
            // A new gesture re-enables dragging and shows the actions.
            dragEnabled = true;
            downX = event.getRawX();
            downY = event.getRawY();
            activity.setActionsVisible(true);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // A release before any action fired snaps the cup back; if an action fired,
            // animateBack already ran.
            if (dragEnabled) {
                animateBack(cup);
            }
            dragEnabled = true;
            break;
        default:
            break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

}
