/*
 * Turns the fat screen's share icon back on; because it touches a view, it must run on the UI
 * thread, for example posted to a view or a handler.
 */
package com.obdania.genebook.activity;

/**
 * Posted to re-enable the share button.
 */
class EnableButtonRunnable3 implements Runnable
{

    public void run()
    {
        activity.contentView.getShareIcon().setEnabled(true);
    }
    
    EnableButtonRunnable3(GeneBookFatActivity genebookfatactivity)
    {
        super();
        activity = genebookfatactivity;
    }
    
    final GeneBookFatActivity activity;
}
