/*
 * Watches page loads in the binding WebView. When a URL containing "/get_code?" starts loading, it
 * takes the code from that URL, stops the page and shows the activity's progress dialog. It then
 * hands the code to a PartnerTokenFetcher on a new thread.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 自定义WebView客户端<br/>
 * 作用是为了监视url的获得Accesstoken—— stPartTok
 * 
 */
class AccountWebBindClient extends WebViewClient {
	final GeneBookAcountWebBindActivity activity;
	
	AccountWebBindClient(GeneBookAcountWebBindActivity accountWebBindActivity) {
		activity = accountWebBindActivity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// 获得partToken，再请求用户的信息进行判断，是否需要创建新的用户信息
		if (url.indexOf("/get_code?") != -1) {
			// 获得partToken
			String code = url.substring(url.indexOf("?code=") + 6);

			// 阻止加载，否则下一次访问会出现业务异常
			activity.webView.stopLoading();
			activity.showDialog(activity.DIALOG_PROCESS);

			// The code is everything after "?code=", so "...?code=ab&x=1" yields "ab&x=1". The
			// fetch runs on its own thread, so this callback returns at once.
			new Thread(new PartnerTokenFetcher(this,code)).start();
		}
	}
}
