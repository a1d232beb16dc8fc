/*
 * Confirm handler of the delete-mark dialog that removes a tag on the server, from the food detail
 * screen's groupTags map and from its tag layout, then refreshes the group tags.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

class DeleteMarkListener implements android.content.DialogInterface.OnClickListener
{
	final MarkLongClickListener listener;

	private final TextView tagView;

	DeleteMarkListener(MarkLongClickListener markLongClickListener, TextView tagView)
	{
		listener = markLongClickListener;
		this.tagView = tagView;
	}

	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		// The id must be read before the map entry is removed on the next line, or the lookup
		// would find nothing to send.
		new DeleteFoodMarkTask(listener.activity).execute(new String[]{(String)listener.activity.groupTags.get(tagView.getText()) });
		listener.activity.groupTags.remove(tagView.getText());
		listener.activity.removeTagView((ViewGroup)listener.activity.tagFlowLayouts.get(1), tagView.getText().toString());
		listener.activity.refreshGroupTags();
	}

}
