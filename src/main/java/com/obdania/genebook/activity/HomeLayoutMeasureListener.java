/*
 * After the first layout pass, stores in the activity's dialSize the free horizontal span of
 * sportIndicesImage inside its parent RelativeLayout, then unregisters itself so it runs once.
 */
package com.obdania.genebook.activity;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class HomeLayoutMeasureListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    final GeneBookDietHomeActivity activity;

    HomeLayoutMeasureListener(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
    }

    public void onGlobalLayout() {
        RelativeLayout relativeLayout = (RelativeLayout)this.activity.sportIndicesImage.getParent();
        // Example: a 480 px parent and a 60 px image give 420; before layout both widths are zero.
        this.activity.dialSize = relativeLayout.getWidth() - this.activity.sportIndicesImage.getWidth();
        ViewTreeObserver viewTreeObserver = this.activity.sportIndicesImage.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= 16) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
            return;
        }
        viewTreeObserver.removeGlobalOnLayoutListener(this);
    }
}
