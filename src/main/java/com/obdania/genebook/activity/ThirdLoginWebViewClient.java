/*
 * Drives the third-party login page in a WebView and turns the redirect back to the app into an
 * activity result. Finished page loads hide the loading layout unless an error has set
 * loginStarted. Load errors show a timeout message with a refresh option, and any SSL error
 * cancels the load. The first URL that starts with the redirect URI is parsed for a token in its
 * fragment.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdania.genebook.login.QQTokenInfo;

class ThirdLoginWebViewClient extends WebViewClient {
	final GeneBookThirdLoginActivity activity;
	/**
	 * Counts matched redirects; only the first is parsed, and later ones are loaded like any other
	 * URL.
	 */
	private int redirectCount = 0;
	ThirdLoginWebViewClient(
			GeneBookThirdLoginActivity geneBookThirdLoginActivity) {
				activity = geneBookThirdLoginActivity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
	    super.onPageFinished(view, url);
	    if(!activity.loginStarted){
	    	activity.loadingLayout.setVisibility(View.GONE);
	    }
	}
	
	 @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	        // 不记录 # 之后的令牌部分
	        Log.e("onPageStarted", "url===" + (url == null ? null : url.split("#")[0]));
	    }
	 
	 @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	       activity.loginStarted=true;
	       activity.loadingText.setText("数据加载超时，请检查您的网络");
	       activity.refreshText.setVisibility(View.VISIBLE);
	       activity.loadingImage.setVisibility(View.GONE);
	    }
	 
	 @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        handler.cancel();
	    }
	 
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("shouldOverrideUrlLoading", "url===" + url.split("#")[0]);
		if (url.startsWith(activity.getRedirectUri()) && redirectCount == 0) {
			redirectCount++;
			// The token sits in the fragment after '#'; a redirect with no fragment is a cancelled login.
			String[] urlParts = url.split("#");
			if (urlParts.length < 2) {
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
				view.stopLoading();
				return true;
			}
			String tokenInfo = urlParts[1];
			// For example, "#access_token=A&expires_in=N" gives two pairs; count reaches 2 on the
			// second pair, and the result is returned with both values.
			String[] actionResponse = tokenInfo.split("&");
			int count = 0;
			QQTokenInfo info = new QQTokenInfo();
			for (String res : actionResponse) {
				// Each pair is split on '='; a key with no value is skipped.
				String[] value = res.split("=");
				if (value.length < 2) {
					continue;
				}
				if ("access_token".equals(value[0])) {
					info.accessToken = value[1];
					count++;
				}
				if ("expires_in".equals(value[0])) {
					info.expiresIn = value[1];
					count++;
				}
				if (count == 2) {
					Intent result = new Intent();
					result.putExtra("access_token", info.accessToken);
					result.putExtra("expires_in", info.expiresIn);
					activity.setResult(Activity.RESULT_OK, result);
					activity.finish();
					view.stopLoading();
					return false;
				}
			}
		}
		// Other URLs, and a redirect lacking either key, are loaded here in the same view;
		// returning true stops the WebView from loading them a second time.
		view.loadUrl(url);
		return true;
	}
}
