/*
 * Sets the month layout's tag to true; LayoutLoadThread posts it before fetching so that the tag
 * change happens on the UI thread.
 */
package com.obdania.genebook.activity;

import android.widget.LinearLayout;

class LayoutTagTrueRunnable implements Runnable
{

    public void run()
    {
        layout.setTag(Boolean.valueOf(true));
    }

	final LayoutLoadThread thread;
    private final LinearLayout layout;

    LayoutTagTrueRunnable(LayoutLoadThread layoutloadthread, LinearLayout linearlayout)
    {
        super();
    	thread = layoutloadthread;
        layout = linearlayout;
    }
}
