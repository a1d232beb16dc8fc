/*
 * Opens the full-screen image activity for the gallery's selected item. It passes the selected
 * position as "index", the activity type as "type" and the labels list as "ids". Nothing happens
 * when labels is empty, and any exception is printed instead of being thrown.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class OpenImageClickListener implements View.OnClickListener {

	final GeneBookDisplayImageListActivity activity;

	OpenImageClickListener(GeneBookDisplayImageListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v)
	{
        try
        {
            if (!activity.labels.isEmpty())
            {
                Intent intent = new Intent(activity,GeneBookDisplayImageActivity.class);
                intent.putExtra("index", activity.gallery.getSelectedItemPosition());
                intent.putExtra("type", activity.type);
                intent.putStringArrayListExtra("ids", activity.labels);
                activity.startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
