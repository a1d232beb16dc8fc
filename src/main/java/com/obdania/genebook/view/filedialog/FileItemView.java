/*
 * Row view built in code that places an icon and a label side by side. The weights 1 and 3 give
 * the icon a quarter of the width and the label three quarters.
 */
package com.obdania.genebook.view.filedialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文件视图<br>
 * 用于放置文件图标和文件名
 */
public class FileItemView extends LinearLayout {
	private ImageView icon;
	private TextView label;
 
	public FileItemView(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setPadding(0, 10, 0, 10);
		this.icon = new ImageView(context);
		this.label = new TextView(context);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1);
		params1.weight=1;
		this.addView(icon, params1);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 3);
		this.addView(label, params2);
	}

	public CharSequence getText() {
		return label.getText();
	}

	public void setIcon(int res) {
		// -1 means no icon: the icon is hidden, and a later call with a resource does not make it
		// visible again.
		if (res == -1) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setImageResource(res);
		}
	}

	public void setText(String text) {
		label.setText(text);
	}
}
