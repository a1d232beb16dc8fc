/*
 * A list whose setEmptyView calls go to the owning pull-to-refresh view. Its own attachEmptyView
 * sets the empty view on the list itself through ListView.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

class InnerListView extends ListView implements EmptyViewAware {

    public InnerListView(PullToRefreshListView pullToRefreshListView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = pullToRefreshListView;
    }

    final PullToRefreshListView owner;

    @Override
    public void attachEmptyView(View emptyView) {
        // super skips this class's setEmptyView, which would forward the view to the owner
        // instead.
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
