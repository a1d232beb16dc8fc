/*
 * Runnable that re-enables the food detail screen's share button when it runs.
 */
package com.obdania.genebook.activity;

class EnableButtonRunnable2 implements Runnable
{
	final GeneBookDietFoodDetailActivity activity;

	EnableButtonRunnable2(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.shareButton.setEnabled(true);
	}

}
