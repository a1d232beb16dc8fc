/*
 * Reacts to taps in GeneBookHomeMenuActivity's side menu, choosing the action by the text shown in
 * the row's homeLeftItemInfo view. Most titles open their activity and move the menu highlight by
 * calling setSelectedItem and then notifyDataSetChanged on the activity's adapter. The 首页 row
 * instead highlights itself and passes 500 to slidingMenu.openLeftMenu. The 更多/收起 row toggles
 * extra entries from the 身体指标 feature in and out of menuItems. It uses the activity's loggedIn
 * flag as the expanded state and its position field as the count of inserted rows.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.MenuNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final GeneBookHomeMenuActivity activity;

	public MenuItemClickListener(GeneBookHomeMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		TextView textView = (TextView) view.findViewById(R.id.homeLeftItemInfo);
		// Routing matches the displayed text, so a renamed menu item stops working unless the
		// string compared here changes too.
		String title = textView.getText().toString();
		// This is the toggle row; a title that matches no branch below leaves all state unchanged.
		if ("更多".equals(title) || "收起".equals(title)) {
			// loggedIn false means collapsed, so this branch expands the menu and flips the row's
			// icon and text to the 收起 state.
			if (!activity.loggedIn) {
				textView.setText("收起");
				activity.menuItems
						.get(position)
						.put("itemImage",
								activity.getResources().getDrawable(
										R.drawable.arrow_top));
				activity.menuItems.get(position).put("itemInfo", "收起");

				// position counts the inserted rows so that collapsing knows how many to remove.
				// With six children it ends at 3.
				activity.position = 0;
				// Starting at index 3 skips the first three children of 身体指标; only the rest are
				// inserted.
				int i = 3;
				List<MenuNode> list = activity.features.get("身体指标")
						.getChildren();
				while (i < list.size()) {
					MenuNode ele = list.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("itemInfo", ele.getName());
					map.put("itemImage",
							activity.getResources().getDrawable(activity.getIconResource(ele.getName())));
					// Each child is inserted at the toggle's index, which pushes the toggle down.
					// Because position also advances, the children keep their order above it: with
					// the toggle at 5 and six children, children 3, 4 and 5 land at 5, 6 and 7,
					// and the toggle moves to 8.
					activity.menuItems.add(position, map);
					activity.position++;
					i++;
					position++;
				}
				activity.adapter.notifyDataSetChanged();
				activity.loggedIn = true;
			} else {
				activity.menuItems
						.get(position)
						.put("itemImage",
								activity.getResources().getDrawable(
										R.drawable.arrow_down));
				activity.menuItems.get(position).put("itemInfo", "更多");
				// Collapsing removes the activity.position rows directly above the toggle, walking
				// upward. With the toggle at 8 and position 3, each removal shifts the toggle up
				// one, so indices 7, 6 and 5 go, which are the three inserted rows.
				int i = 1;
				while (i <= activity.position) {
					activity.menuItems.remove(position - i);
					i++;
				}
				activity.adapter.notifyDataSetChanged();
				activity.loggedIn = false;
			}

		} else if ("运动".equals(title)) {
			intent = new Intent(activity, GeneBookSportActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("运动");
			activity.adapter.notifyDataSetChanged();
		} else if ("体检".equals(title)) {
			activity.adapter.setSelectedItem("体检");
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity, GeneBookExamReportActivity.class);
			activity.startActivity(intent);
		}  else if ("就诊".equals(title)) {
			activity.adapter.setSelectedItem("就诊");
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity, GeneBookTiJianJiuZhenActivity.class);
			activity.startActivity(intent);
		} else if ("Meta".equals(title)) {
			activity.adapter.setSelectedItem("Meta");
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity, GeneBookMetaActivity.class);
			activity.startActivity(intent);
		} else if ("代谢组学".equals(title)) {
			activity.adapter.setSelectedItem("代谢组学");
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity, GeneBookHormonListActivity.class);
			activity.startActivity(intent);
		} else if ("个人基因组".equals(title)) {
			activity.adapter.setSelectedItem("个人基因组");
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity, GeneBookWholeGeneActivity.class);
			activity.startActivity(intent);
		} else if ("华大检测".equals(title)) {
			activity.adapter.setSelectedItem("华大检测");
			activity.adapter.notifyDataSetChanged();
			intent = new Intent(activity, GeneBookjianceActivity.class);
			activity.startActivity(intent);
		} else if ("首页".equals(title)) {
			activity.adapter.setSelectedItem("首页");
			activity.adapter.notifyDataSetChanged();
			// 首页 opens no new screen; it only changes the highlight and slides the menu.
			activity.slidingMenu.openLeftMenu(500);
		} else if ("饮食".equals(title)) {
			intent = new Intent(activity, GeneBookDietHomeActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("饮食");
			activity.adapter.notifyDataSetChanged();
		} else if ("睡眠".equals(title)) {
			intent = new Intent(activity, GeneBookSleepActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("睡眠");
			activity.adapter.notifyDataSetChanged();
		} else if ("天气".equals(title)) {
			intent = new Intent(activity, GeneBookWeatherActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("天气");
			activity.adapter.notifyDataSetChanged();
		} else if("我的帐号".equals(title)) {
			intent = new Intent(activity, GeneBookAcountsActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("我的帐号");
			activity.adapter.notifyDataSetChanged();
		} else if("我的设备".equals(title)) {
			intent = new Intent(activity, GeneBookMyBlueDeviceList.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("我的设备");
			activity.adapter.notifyDataSetChanged();
		} else if("数据浏览器".equals(title)) {
			intent = new Intent(activity, GeneBookDatabrowserActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("数据浏览器");
			activity.adapter.notifyDataSetChanged();
		} else if("设置".equals(title)){
			intent = new Intent(activity, GeneBookMoreActivity.class);
			activity.startActivity(intent);
			activity.adapter.setSelectedItem("设置");
			activity.adapter.notifyDataSetChanged();
		}
	}
}
