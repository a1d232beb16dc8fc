/*
 * After the first layout pass, stores on the activity the free horizontal span of the intake and
 * BMI indicator views inside their parent RelativeLayouts, as calorieTarget and bmiMax, then
 * unregisters itself.
 */
package com.obdania.genebook.activity;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class HealthLayoutMeasureListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    final GeneBookDietHealthActivity activity;

    HealthLayoutMeasureListener(GeneBookDietHealthActivity geneBookDietHealthActivity) {
        this.activity = geneBookDietHealthActivity;
    }

    public void onGlobalLayout() {
        RelativeLayout relativeLayout = (RelativeLayout)this.activity.intakeIndicesView.getParent();
        // Example: a 600 px parent and a 40 px indicator give 560; widths are zero before layout,
        // hence the global-layout callback.
        this.activity.calorieTarget = relativeLayout.getWidth() - this.activity.intakeIndicesView.getWidth();
        RelativeLayout relativeLayout2 = (RelativeLayout)this.activity.bmiIndicesView.getParent();
        this.activity.bmiMax = relativeLayout2.getWidth() - this.activity.bmiIndicesView.getWidth();
        ViewTreeObserver viewTreeObserver = this.activity.intakeIndicesView.getViewTreeObserver();
        // API 16 renamed the removal method, so older devices use the old name below.
        if (Build.VERSION.SDK_INT >= 16) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
            return;
        }
        viewTreeObserver.removeGlobalOnLayoutListener(this);
    }
}
