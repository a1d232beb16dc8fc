/*
 * Shows a help page bundled in the app's assets inside a WebView, with a button handler that
 * scrolls the page back to the top.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.obdania.genebook.R;

/**
 * 运动帮助页
 */
public class GeneBookSportHelpActivity extends
		GeneBookAbstrackActivity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_sport_help);
		webView = (WebView) findViewById(R.id.wv);
		webView.loadUrl("file:///android_asset/sport_help.htm");
	}

	/**
	 * Jumps the page back to its start.
	 */
	public void top(View v) {
		webView.scrollTo(0, 0);
	}
}
