/*
 * Shows a product's service agreement in a WebView and leads on to the product detail screen.
 * onCreate reads the Serializable "product" extra and loads its agreement URL. The next button
 * starts disabled and grey and is handed to the checkbox's ProtocolCheckListener. next() clears
 * the "isFirstPayment" preference, opens the detail screen with the same product and removes this
 * screen. When the "way" extra is 1, the checkbox and button are hidden so the page only displays
 * the agreement.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Product;
import com.obdania.genebook.view.AnimatedImageView;

/**
 * 向我购买服务协议
 */
public class GeneBookHomeProductProtocal extends GeneBookAbstrackActivity
{

	private String protocalUrl;
	private WebView webView;
	TextView loadingText;
	TextView refreshText;
	AnimatedImageView loadingImage;
	boolean loading = false;
	ViewGroup loadingView;

	private Product product;

	/**
	 * Wired to the next button; only reachable while that button is enabled and visible.
	 */
	public void next(View v)
	{
		((AppContext) this.getApplication()).getUserPreferences().edit()
				.putBoolean("isFirstPayment", false).commit();

		// 启动商品购买页面
		Intent productDetailIntent = new Intent(this,
				GeneBookHomeProductDetail.class);
		// The product read in onCreate is forwarded unchanged, so the detail screen works on the
		// same item.
		productDetailIntent.putExtra("product", product);
		this.startActivity(productDetailIntent);

		this.removeActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The "product" extra is required: getProtocalUrl() below dereferences it, so an intent
		// without it fails here in onCreate.
		product = (Product) getIntent().getSerializableExtra("product");

		setContentView(R.layout.genebook_home_product_protocal);

		webView = (WebView) this.findViewById(R.id.webview);
		loadingView = (ViewGroup) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loadingText);
		refreshText = (TextView) findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);

		Button nextButton = (Button) this.findViewById(R.id.next);
		// The button stays unusable until the checkbox listener, which receives this button,
		// changes its state.
		nextButton.setEnabled(false);
		nextButton.setBackgroundColor(Color.GRAY);

		CheckBox protocalCheck = (CheckBox) this.findViewById(R.id.protocalCheck);
		protocalCheck.setOnCheckedChangeListener(new ProtocolCheckListener(
				this, nextButton));

		protocalUrl = product.getProtocalUrl();
		
		// [渲染 网页] 将网页全部内容显示到手机上
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// [渲染 网页] 支持JAVAScript
		webView.getSettings().setJavaScriptEnabled(true);
		// [渲染 网页] 加载网页缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setWebViewClient(new ProtocolWebViewClient(this));
		webView.loadUrl(protocalUrl);
		
		//当是仅仅显示协议时
		int operType = this.getIntent().getIntExtra("way", 0);
		// A missing "way" extra defaults to 0, which keeps the checkbox and the next button
		// visible.
		if(operType == 1){
			protocalCheck.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * v is the clicked refresh view; it is hidden again while the page reloads.
	 */
	public void refreh(View v)
	{
		// Clears the loading flag and restores the loading text and image before the same URL is
		// requested again.
		loading = false;
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		v.setVisibility(View.GONE);

		webView.loadUrl(protocalUrl);
	}

}
