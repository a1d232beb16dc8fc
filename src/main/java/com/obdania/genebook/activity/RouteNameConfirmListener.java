/*
 * Confirm button of the route-name dialog. It checks that the text box is not empty, then passes
 * the route type, the name and both checkbox states to saveRoute and closes the dialog.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 路线名称确认监听器 更改路线名称对话框确认按钮响应事件监听器
 */
class RouteNameConfirmListener implements View.OnClickListener {

	private final EditText nameInput;
	private final int routeType;
	private final CheckBox firstCheck;
	private final CheckBox secondCheck;
	private final Dialog dialog;
	final GeneBookSportRouteActivity activity;

	RouteNameConfirmListener(GeneBookSportRouteActivity activity, EditText nameInput, int routeType, CheckBox firstCheck, CheckBox secondCheck, Dialog dialog) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.routeType = routeType;
		this.firstCheck = firstCheck;
		this.secondCheck = secondCheck;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String input = nameInput.getText().toString();
		// Only an exactly empty string is rejected; text made only of spaces passes. On rejection
		// the dialog stays open, so the user can type again.
		if ("".equals(input)) {
			Toast.makeText(activity, "请输入路线描述信息", Toast.LENGTH_SHORT).show();
		} else {
			// The checkbox states and the input are read before dismiss, while the dialog is still
			// showing.
			activity.saveRoute(routeType, input, firstCheck.isChecked(), secondCheck.isChecked());
			dialog.dismiss();
		}
	}
}
