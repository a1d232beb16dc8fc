/*
 * Shows a HealthDetailView as the whole screen with its R.id.sure view hidden.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.view.HealthDetailView;

/**
 * 数据明细
 */
public class GeneBookDataDetailActivity extends GeneBookAbstrackActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HealthDetailView view = new HealthDetailView(this);
		// Looked up on the view itself, so it can be hidden before the view is set as content.
		view.findViewById(R.id.sure).setVisibility(View.GONE);
		setContentView(view);
	}

}
