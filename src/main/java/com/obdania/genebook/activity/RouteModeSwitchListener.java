/*
 * Confirm button of the route-type dialog: it closes the dialog, reads the chosen radio button and
 * puts the map page into automatic or custom planning. Automatic shows the search panel and the
 * planned route and hides overlays. Custom hides search, shows the hint text and overlays, and
 * hides the route. In both branches the first flipper child is shown and the map helper is
 * refreshed after its mode is set; showCompleteDialog then receives the checked id.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.obdania.genebook.R;

/**
 * 路线类型点击事件监听器 切换路线类型
 */
class RouteModeSwitchListener implements View.OnClickListener {

	private final Dialog dialog;
	private final RadioGroup mode;
	final GeneBookSportRouteActivity activity;

	RouteModeSwitchListener(GeneBookSportRouteActivity activity, Dialog dialog, RadioGroup mode) {
		this.activity = activity;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Read after dismiss, since the RadioGroup keeps its checked state. Any id other than
		// autoSelect, including -1 when nothing is checked, takes the custom branch.
		int id = mode.getCheckedRadioButtonId();
		if (R.id.autoSelect == id) {
			activity.viewFlipper.setDisplayedChild(0);
			// The colour string marks the selected tab, and the other two tabs are reset to white.
			activity.lineTab.setTextColor(Color.parseColor("#87bb7d"));
			activity.customTab.setTextColor(Color.WHITE);
			activity.followTab.setTextColor(Color.WHITE);
			//显示搜索框
			activity.queryPanel.setVisibility(View.VISIBLE);
			activity.remindInfo.setVisibility(View.GONE);
			activity.baiduLocationHelper.setRouteVisible(true);
			activity.baiduLocationHelper.setOverlaysVisible(false);
			//地图模式设置为自动规划模式
			activity.baiduLocationHelper.mode = 1;
			// refresh follows the mode assignment, so the map redraws in the newly chosen mode.
			activity.baiduLocationHelper.refresh();
		} else {
			activity.viewFlipper.setDisplayedChild(0);
			activity.lineTab.setTextColor(Color.WHITE);
			activity.customTab.setTextColor(Color.parseColor("#87bb7d"));
			activity.followTab.setTextColor(Color.WHITE);
			//隐藏搜索框
			activity.queryPanel.setVisibility(View.GONE);
			activity.remindInfo.setVisibility(View.VISIBLE);
			//清除地图信息
			activity.baiduLocationHelper.setRouteVisible(false);
			activity.baiduLocationHelper.setOverlaysVisible(true);

			//地图模式设置为自定义规划模式
			activity.baiduLocationHelper.mode = 0;
			activity.baiduLocationHelper.refresh();
		}
		// The raw checked id is passed on, so showCompleteDialog sees the same value that chose
		// the branch.
		activity.showCompleteDialog(id);
	}
}
