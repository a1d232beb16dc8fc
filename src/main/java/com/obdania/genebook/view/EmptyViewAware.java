/*
 * Contract for views that can be given a view to show when they are empty.
 */
package com.obdania.genebook.view;

import android.view.View;

public interface EmptyViewAware {
    
    void setEmptyView(View emptyView);

    void attachEmptyView(View emptyView);
}
