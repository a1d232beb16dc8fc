/*
 * Click handler that removes a child view, captured at construction, from its parent; the parent
 * must be a FrameLayout or the cast throws.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

class HomeRemoveViewClickListener
implements View.OnClickListener {
    final GeneBookDietHomeActivity activity;
    private final ViewParent parent;
    private final View child;

    /**
     * The clicked view is ignored; only the captured child is removed.
     */
    HomeRemoveViewClickListener(GeneBookDietHomeActivity geneBookDietHomeActivity, ViewParent viewParent, View view) {
        this.activity = geneBookDietHomeActivity;
        this.parent = viewParent;
        this.child = view;
    }

    public void onClick(View view) {
        ((FrameLayout)this.parent).removeView(this.child);
    }
}
