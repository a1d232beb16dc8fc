/*
 * Long-press handler for a tag on the food detail screen. It offers deletion only when the tag's
 * id in groupTags is known and does not contain NA.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;

class MarkLongClickListener implements View.OnLongClickListener
{
	final GeneBookDietFoodDetailActivity activity;

	MarkLongClickListener(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View longClickedTagView)
	{
		TextView tagView = (TextView)longClickedTagView;
		String currentTagId = (String)activity.groupTags.get(tagView.getText());
		if (currentTagId != null && currentTagId.indexOf("NA") == -1)
		{
			// The negative button, labelled with the positive string, deletes through
			// DeleteMarkListener; the other button only dismisses the dialog.
			new AlertDialog.Builder(activity).setMessage(String.format(activity.getString(R.string.d_delMarkTip),tagView.getText()))
					.setPositiveButton(R.string.negative, new DismissDialogListener2(MarkLongClickListener.this))
					.setNegativeButton(R.string.positive, new DeleteMarkListener(MarkLongClickListener.this, tagView)).show();
		}
		// Returning true consumes the long press even when no dialog is shown.
		return true;
	}

}
