/*
 * Scrolls the pin list once to a target position, the first time the list reports visible rows.
 */
package com.obdania.genebook.activity;

import android.widget.AbsListView;

class ScrollToPositionListener implements AbsListView.OnScrollListener
{
  ScrollToPositionListener(final GeneBookSportPinManageActivity activity, final int position)
  {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onScroll(final AbsListView arg0, final int arg1, final int arg2, final int arg3)
  {
    // onScroll fires again and again. arg2 is the visible item count, so the jump waits until rows
    // exist. Setting refreshing to true blocks later calls, which makes the jump run once until
    // something clears the flag.
    if (this.activity.refreshing || arg2 == 0)
    {
      return;
    }
    this.activity.refreshing = true;
    this.activity.pinList.smoothScrollToPosition(this.position);
  }

  @Override
  public void onScrollStateChanged(final AbsListView arg0, final int arg1)
  {

  }

  final GeneBookSportPinManageActivity activity;
  private final int position;
}
