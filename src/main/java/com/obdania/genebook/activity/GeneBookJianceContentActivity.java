/*
 * Shows the web page named by the "url" intent extra in a WebView set for wide viewport, overview
 * zoom, JavaScript, single-column layout and cache-first loading, with JianceWebViewClient
 * attached. refreh resets the loading state and loads the same URL again.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.view.AnimatedImageView;

public class GeneBookJianceContentActivity extends GeneBookAbstrackActivity {
	private WebView webView;
	private String url;
	/**
	 * refreh sets this back to false before reloading.
	 */
	boolean loaded = false;
	ViewGroup loadingLayout;
	TextView loadingText;
	TextView refreshText;
	/**
	 * 加载动画控件
	 */
	AnimatedImageView loadingImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_bgi_jiance_content);
		webView = (WebView) findViewById(R.id.webview);
		loadingLayout = (ViewGroup) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loadingText);
		refreshText = (TextView) findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);
		url = getIntent().getStringExtra("url");

		// 支持宽视口
		webView.getSettings().setUseWideViewPort(true);
		// 内容缩放至屏幕宽度
		webView.getSettings().setLoadWithOverviewMode(true);
		// 启用支持javascript

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		// 优先使用缓存
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new JianceWebViewClient(this));
		webView.loadUrl(url);
	}

	/**
	 * 刷新
	 */
	public void refreh(View view) {
		loaded = false;
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		// The view passed in, the refresh control that was clicked, is hidden while the page
		// reloads.
		view.setVisibility(View.GONE);
		webView.loadUrl(url);
	}

}
