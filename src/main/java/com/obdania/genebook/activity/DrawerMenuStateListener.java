/*
 * Reacts to the sliding menu opening: with content scrolled it shows the left arrow and marks the
 * selection pending; back at 0 with a pending selection it saves the entry order and refreshes the
 * list.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.R;
import com.obdania.genebook.sildingmenu.view.MenuListener;

class DrawerMenuStateListener implements MenuListener {
	final GeneBookDatabrowserActivity activity;

	DrawerMenuStateListener(GeneBookDatabrowserActivity i) {
		activity = i;
	}

	@Override
	public void onOpen() {
		if (activity.slidingMenu.contentView.getScrollX() == 0) {
			if (activity.isLoaded) {
				StringBuilder sb = new StringBuilder();
				boolean required = false;
				for (int i = 0; i < activity.dataItems.size(); i++) {
					sb.append(activity.dataItems.get(i).getType()).append(",");
					// 判断是否是新增项
					if (activity.dataItems.get(i).getValues() == null) {
						required = true;
					}
				}

				// An empty selection stores "" instead of cutting a comma that is not there.
				if (sb.length() > 0) {
					activity.dataIndex = sb.substring(0, sb.length() - 1);
				} else {
					activity.dataIndex = "";
				}
				// commit writes synchronously, so the order is stored before any reload starts.
				activity.prefs.edit().putString("dataIndex", activity.dataIndex).commit();

				if (required) {// 若有新增项，则要重新加载数据
					activity.loadData();
				}
				activity.dataAdapter.notifyDataSetChanged();
				activity.isLoaded = false;
				activity.drawerButton.setImageResource(R.drawable.drawer_right);
			}
		} else {
			activity.drawerButton.setImageResource(R.drawable.drawer_left);
			activity.isLoaded = true;
		}

	}

	@Override
	public void onClose() {

	}
}
