/*
 * Shows the registration agreement; onCreate only sets the static layout and adds no other logic.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;

import com.obdania.genebook.R;

/**
 * 注册协议页面
 */
public class GeneBookRegisterProtocolActivity extends GeneBookAbstrackActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_register_protocol);
	}
}
