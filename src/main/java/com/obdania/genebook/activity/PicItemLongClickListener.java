/*
 * Lets a long press remove a picture from the grid, but only one the adapter marks as MODE_SECOND;
 * any other picture shows a toast instead.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.obdania.genebook.adapter.ImageListAdapter;

class PicItemLongClickListener implements OnItemLongClickListener {

	final LongCanPicBaseActivity activity;
	
	PicItemLongClickListener(LongCanPicBaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		int mode = this.activity.photoAdapter.getItemAt(position).getIndex();
		// Only locally added pictures can be removed
		if (mode == ImageListAdapter.MODE_SECOND) {
			// The index math relies on local paths coming after all other adapter items. With 5
			// items and 2 paths, count is 3, so position 4 removes path 1.
			int count = this.activity.photoAdapter.getItems().size() - this.activity.photoPaths.size();
			this.activity.photoPaths.remove(position - count);
			this.activity.photoAdapter.removeItem(position);
			this.activity.photoAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this.activity, "该数据来自服务器不能删除", Toast.LENGTH_SHORT).show();
		}
		
		// Returning false reports the long press as not consumed.
		return false;
	}
}
