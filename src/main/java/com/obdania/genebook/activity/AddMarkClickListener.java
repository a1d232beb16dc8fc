/*
 * Handles the confirm click of the add-mark dialog. A trimmed, non-empty mark that is not yet in
 * the activity's groupTags becomes a new tag view, and the dialog closes either way.
 */
package com.obdania.genebook.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obdania.genebook.R;

class AddMarkClickListener implements View.OnClickListener
{
	final GeneBookDietFoodDetailActivity activity;

	private final View dialogLayout;

	AddMarkClickListener(GeneBookDietFoodDetailActivity activity, View dialogLayout)
	{
		this.activity = activity;
		this.dialogLayout = dialogLayout;
	}

	@Override
	public void onClick(View v)
	{
		String markText = ((EditText)dialogLayout.findViewById(R.id.mark)).getText().toString().trim();
		if (!TextUtils.isEmpty(markText) && !activity.groupTags.containsKey(markText))
		{
			((EditText)dialogLayout.findViewById(R.id.mark)).setText("");
			activity.addTagView(markText);
		}
		activity.addMarkDialog.dismiss();
	}

}
