/*
 * Scanner screen for linking a family account. The scanning behaviour comes from
 * GeneBookScanActvity; onCreate only sets this layout and stores its viewfinder view in the
 * inherited field.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;

import com.obdania.genebook.R;
import com.obdania.genebook.qrcode.ViewfinderView;

/**
 * 扫描橙视二维码以关联家庭账号；扫描结果（含broadinID）以"result"返回给调用页面
 */
public class GeneBookMorePersonalBindActivity extends GeneBookScanActvity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_personal_bind);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
	}
}
