/*
 * Displays the app's version name on a static about page.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.util.UpdateChecker;

/**
 * 更多 -- 关于我们页面
 */
public class GeneBookMoreAboutUsActivity extends GeneBookAbstrackActivity{
	
	private TextView version;
	
	public void showVersion(){
		// Concatenating with "" turns whatever getVersionName returns into text for setText.
		version.setText(UpdateChecker.getVersionName(this)+"");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_aboutus);
		version = (TextView) findViewById(R.id.version);
		showVersion();
	}
}
