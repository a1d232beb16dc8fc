/*
 * Web client for the protocol page. It keeps link navigation inside the same WebView and cancels
 * the load on any SSL error. On a load error it shows a timeout message and refresh link. It
 * shares the activity's loading flag: onReceivedError sets it to true, and onPageFinished then
 * leaves the loading view visible so the error text stays on screen.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议
 */
class ProtocolWebViewClient extends WebViewClient {

	final GeneBookHomeProductProtocal protocol;
	
	ProtocolWebViewClient(GeneBookHomeProductProtocal protocol) {
		this.protocol = protocol;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (!protocol.loading) {
			protocol.loadingView.setVisibility(View.GONE);
		}

		// 取 cookie，只输出地址，不输出 cookie 内容
		CookieManager cookieManager = CookieManager.getInstance();
		// The cookie is only tested for null. When one exists, the page URL alone is printed to
		// standard output.
		String CookieStr = cookieManager.getCookie(url);

		if (CookieStr != null) {
			System.out.println(url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every link inside this WebView rather than
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The load is stopped and never resumed for a page with a certificate error.
		handler.cancel(); // 证书无效时取消加载

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Read by onPageFinished, which then skips hiding the loading view.
		protocol.loading = true;
		protocol.loadingText.setText("数据加载超时，请检查您的网络");

		protocol.refreshText.setVisibility(View.VISIBLE);
		protocol.loadingImage.setVisibility(View.GONE);
	}
}
