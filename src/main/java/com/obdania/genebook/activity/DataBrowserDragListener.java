/*
 * Reorders the data browser's entries when the drag-sort list reports a drop; the start and
 * dragging callbacks do nothing.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.dslv.DragSortListener;

class DataBrowserDragListener implements DragSortListener {
	final GeneBookDatabrowserActivity activity;

	DataBrowserDragListener(GeneBookDatabrowserActivity i) {
		activity = i;
	}

	@Override
	public void onDragStarted(int position) {

	}

	@Override
	public void onItemMoved(int from, int to) {
		// Removal comes first, so to is an index in the shortened list: [weight, fat, oxygen]
		// moved 0 to 2 gives [fat, oxygen, weight] and dataIndex "fat,oxygen,weight".
		DataBrowserEntry entry = activity.dataItems.get(from);
		activity.dataItems.remove(from);
		activity.dataItems.add(to, entry);
		StringBuilder sb = new StringBuilder();
		for (DataBrowserEntry e : activity.dataItems) {
			sb.append(e.getType()).append(",");
		}
		activity.dataIndex = sb.toString().substring(0, sb.length() - 1);
		activity.dataAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDragging(int from, int to) {

	}

}
