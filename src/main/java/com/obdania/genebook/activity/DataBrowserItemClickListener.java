/*
 * Handles taps in the drawer menu: group rows expand or collapse their children in
 * activity.menuItems, the ECG row opens the ECG list, and every other row toggles whether its type
 * appears as a DataBrowserEntry in activity.dataItems, with activity.selectedCount capping
 * selections at 20.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.TreeItem;

class DataBrowserItemClickListener implements AdapterView.OnItemClickListener {
	final GeneBookDatabrowserActivity activity;

	DataBrowserItemClickListener(GeneBookDatabrowserActivity i) {
		activity = i;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
		TreeItem item = (TreeItem) ((DataBrowserMenuAdapter) adapter.getAdapter()).getItemAt(position);
		if (item.isExpanded()) {
			// Collapsing removes each child listed in menuGroups for this level; expanding inserts
			// them four places after the group's own item in menuItems.
			if (item.getItem().isOpen()) {
				item.getItem().setOpen(false);
				activity.menuItems.removeAll(activity.menuGroups.get(item.getItem().getLevel()));
			} else {
				item.getItem().setOpen(true);
				activity.menuItems.addAll(activity.menuItems.indexOf(item.getItem()) + 4, activity.menuGroups.get(item.getItem().getLevel()));
			}
			activity.menuAdapter.notifyDataSetChanged();
		} else {
			// The ECG row only navigates and returns before the selection logic, so it never
			// counts toward the 20.
			if (item.getState().equals(activity.getString(R.string.db_xindian))) {// 心电
				Intent intent = new Intent();
				intent.setClass(activity, GeneBookEcgListActivity.class);
				activity.startActivity(intent);
				return;
			}
			// 一般项目，不可展开，即中间的项目
			if (item.isSelected()) {
				// 取消选择
				item.setSelected(false);
				activity.selectedCount--;
				// Deselecting removes data entries whose type equals the item's name.
				for (int i = 0; i < activity.dataItems.size(); i++) {
					if (activity.dataItems.get(i).getType().equals(item.getName())) {
						activity.dataItems.remove(i);
					}
				}
				// 选中
			} else {
				if (activity.selectedCount >= 20) {
					Toast.makeText(activity, activity.getString(R.string.db_selectOverflow), Toast.LENGTH_SHORT).show();
				} else {
					activity.selectedCount++;
					item.setSelected(true);
					// The new entry has no values, which makes DrawerMenuStateListener reload data
					// the next time it rebuilds dataIndex.
					DataBrowserEntry entry = new DataBrowserEntry(activity);
					entry.setType(item.getName());
					entry.setVisible(true);
					activity.dataItems.add(entry);
				}
			}
			activity.menuAdapter.notifyDataSetChanged();
		}
	}

}
