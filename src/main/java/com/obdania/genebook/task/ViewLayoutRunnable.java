/*
 * Moves a view to a new left edge while keeping its top, width and height, when run.
 */
package com.obdania.genebook.task;

import android.view.View;

public class ViewLayoutRunnable implements Runnable {

	private View view;
	private int left;
	
	public ViewLayoutRunnable(View view, int left){
		super();
		this.view = view;
		this.left = left;
	}
	
	@Override
	public void run() {    
		// A left of 0 or less becomes 10, so -5 places the view at x 10.
		if(left <= 0)
			left = 10;
		view.setVisibility(View.INVISIBLE);
		view.layout(left, view.getTop(), left + view.getWidth(), view.getTop() + view.getHeight());
		view.setVisibility(View.VISIBLE);
	}
}
