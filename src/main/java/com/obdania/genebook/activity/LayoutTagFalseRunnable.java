/*
 * Sets the month layout's tag back to false; LayoutLoadThread posts it after its fetch so that
 * setTag runs on the UI thread.
 */
package com.obdania.genebook.activity;

import android.widget.LinearLayout;

class LayoutTagFalseRunnable implements Runnable
{

    public void run()
    {
        layout.setTag(Boolean.valueOf(false));
    }

    final LayoutLoadThread thread;
    private final LinearLayout layout;
    
    LayoutTagFalseRunnable(LayoutLoadThread layoutloadthread, LinearLayout linearlayout)
    {
        super();
        thread = layoutloadthread;
        layout = linearlayout;
    }
}
