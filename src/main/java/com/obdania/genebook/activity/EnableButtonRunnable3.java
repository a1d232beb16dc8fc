package com.obdania.genebook.activity;

/**
 * Posted to re-enable the page control's button.
 */
class EnableButtonRunnable3 implements Runnable
{

    public void run()
    {
        activity.pageControl.getButton().setEnabled(true);
    }
    
    EnableButtonRunnable3(GeneBookFatActivity genebookfatactivity)
    {
        super();
        activity = genebookfatactivity;
    }
    
    final GeneBookFatActivity activity;
}
