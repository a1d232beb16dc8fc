/*
 * Click handler for a meta section that opens GeneBookDisplayImageActivity from the section view's
 * context, passing a list holding only this item's id as the ids extra, together with index "0"
 * and type "Meta1".
 */
package com.obdania.genebook.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obdania.genebook.activity.GeneBookDisplayImageActivity;
import com.obdania.genebook.report.IndexItem;

import java.util.ArrayList;

/**
 * 点击后打开图片展示页面
 */
class MetaSectionClickListener implements View.OnClickListener {

	private final IndexItem item;
	final MetaSectionView mMetaSectionView;

	MetaSectionClickListener(MetaSectionView section, IndexItem item) {
		mMetaSectionView = section;
		this.item = item;
	}

	@Override
	public void onClick(View arg0) {
		ArrayList<String> ids = new ArrayList<String>();
		Log.v("item", "item" + item.getId());
		// Only this item's id goes into the list, so it always has exactly one entry.
		ids.add(item.getId());
		Intent intent = new Intent(mMetaSectionView.context,
				GeneBookDisplayImageActivity.class);
		intent.putExtra("index", "0");
		intent.putExtra("type", "Meta1");
		intent.putStringArrayListExtra("ids", ids);
		mMetaSectionView.context.startActivity(intent);
	}
}
