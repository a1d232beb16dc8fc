/*
 * An expandable list whose setEmptyView calls go to the owning pull-to-refresh view's
 * attachEmptyView. Its own attachEmptyView sets the empty view directly through the platform's
 * setEmptyView.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

class InnerExpandableListView extends ExpandableListView implements EmptyViewAware {

    public InnerExpandableListView(PullToRefreshExpandableListView pullToRefreshExpandableListView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = pullToRefreshExpandableListView;
    }

    final PullToRefreshExpandableListView owner;

    @Override
    public void attachEmptyView(View emptyView) {
        // Calling super bypasses the override below, which would hand the view back to the owner.
        super.setEmptyView(emptyView);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public void setEmptyView(View emptyView) {
        owner.attachEmptyView(emptyView);
    }
}
