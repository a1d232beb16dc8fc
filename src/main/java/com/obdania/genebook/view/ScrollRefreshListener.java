/*
 * Forwards a scroll-finished event to the owning pull-to-refresh scroll view's
 * handleScrollFinished.
 */
package com.obdania.genebook.view;

class ScrollRefreshListener implements OnScrollFinishListener {

    @Override
    public void onFinish() {
        owner.handleScrollFinished();
    }

    ScrollRefreshListener(PullToRefreshScrollView pulltorefresh) {
        super();
        owner = pulltorefresh;
    }

    final PullToRefreshScrollView owner;
}
