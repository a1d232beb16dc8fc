/*
 * Inflates the home centre header layout into this LinearLayout and exposes its welcome-name
 * TextView publicly so callers can set that text.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

public class HomeCenterHeadView extends LinearLayout
{
	public TextView welcomeNameText;

	public HomeCenterHeadView(Context context)
	{
		super(context);
		// 初始化Layout
		LayoutInflater.from(context).inflate(R.layout.genebook_home_center_head,
				this, true);
		
		welcomeNameText = (TextView) this.findViewById(R.id.home_welcome_name);
	}
}
