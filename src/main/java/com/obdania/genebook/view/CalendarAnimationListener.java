/*
 * Rebuilds the calendar's three month grids when any of its slide animations ends, so the grids
 * match the month just stepped to.
 */
package com.obdania.genebook.view;

import android.view.animation.Animation;

class CalendarAnimationListener implements Animation.AnimationListener
{

	final CalendarView calendarView;

	CalendarAnimationListener(CalendarView calendarView)
	{
		this.calendarView = calendarView;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		calendarView.refreshGrids();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

}
