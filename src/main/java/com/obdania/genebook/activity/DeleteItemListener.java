/*
 * Removes one alarm row from the adapter's list when its delete control is tapped, but never drops
 * the last remaining entry; a short toast is shown instead. The row position is fixed when the
 * listener is built.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;

class DeleteItemListener implements View.OnClickListener {
	final AlarmListAdapter owner;
	private final int position;

	DeleteItemListener(AlarmListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With one alarm left the tap only shows the toast, so the list keeps at least one entry.
		if (owner.alarms.size() == 1) {
			Toast.makeText(
					owner.activity,
					owner.activity.getResources().getString(
							R.string.atLeastOneTimes), Toast.LENGTH_SHORT)
					.show();
		} else {
			owner.alarms.remove(this.position);
			// The list is changed first, then the activity's adapter is told so the rows redraw
			// without the removed entry.
			owner.activity.adapter.notifyDataSetChanged();
		}
	}

}
