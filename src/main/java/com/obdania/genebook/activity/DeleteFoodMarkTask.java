/*
 * Background task that deletes one food group tag on the server by the id passed as its first
 * parameter. It has no post-execute step, so callers update the screen themselves.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.FoodService;

class DeleteFoodMarkTask extends AsyncTask
{
	final GeneBookDietFoodDetailActivity activity;

	DeleteFoodMarkTask(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	protected Void deleteMark(String... params)
	{
		if (!this.isCancelled())
		{
			try
			{
				FoodService.deleteFoodGroupTag(params[0]);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.deleteMark((String[])params);
	}

}
