/*
 * Removes one image from the editor's layout and marks its item as deleted.
 */
package com.obdania.genebook.activity;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {

	private final View view;

	private final MedicalFileItem item;

	final GeneBookJiuzhenBaseActivity activity;

	RemoveItemClickListener(GeneBookJiuzhenBaseActivity activity, View itemView,
			MedicalFileItem medicalfileitem) {
		this.activity = activity;
		view = itemView;
		item = medicalfileitem;
	}

	// 首先删除图片视图，随后将对应的数据项的type值设为－1，然后在提交处理时根据type来决定
	public void onClick(View v) {
		activity.imagesLayout.removeView(view);
		// The item stays in the photo list, so the submit thread sends a delete if it has a
		// filePath and skips it if not.
		item.setType(-1);
	}

}
