/*
 * Opens a third-party OAuth authorize page inside a WebView. onCreate finds the loading views,
 * builds the authorize URL from the client id and redirect URI, and loads it with JavaScript and
 * zoom enabled. Page events go to a ThirdLoginWebViewClient that receives this activity. refreh
 * restarts the flow by clearing loginStarted, showing the loading image and reloading the same
 * URL.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.view.AnimatedImageView;

import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class GeneBookThirdLoginActivity extends Activity {

	public final static String appId = "YOUR_APP_ID";

	public static final String appKey = "YOUR_APP_KEY";

	public static final String authorizeUrl = "https://openmobile.qq.com/oauth2.0/m_authorize";

	public static final String redirectUri = "auth://tauth.qq.com/";

	private final String logTag = "AuthorizationAct";

	AnimatedImageView loadingImage;
	ViewGroup loadingLayout;
	TextView loadingText, refreshText;
	/**
	 * Reset to false by refreh; nothing in this class sets it to true.
	 */
	boolean loginStarted;

	public final String charset = "utf-8";
	private final String tokenKey = "token";

	private String pendingCode = "";
	private final String codeKey = "authorization_code";

	private WebView webView;

	/**
	 * to load the authorize login page
	 */
	private void loadAuthPage(String url) {
		webView = (WebView) findViewById(R.id.authorizationView);
		// Clearing the cache, disk files included, makes each start fetch the authorize page
		// afresh.
		webView.clearCache(true);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new ThirdLoginWebViewClient(this));
		webView.loadUrl(url);
	}

	/**
	 * prepare the authorize page address
	 */
	public String buildAuthUrl() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(authorizeUrl);
		strBuilder.append("?");
		try {
			strBuilder.append("client_id=" + URLEncoder.encode(appId, charset));
			// response_type=token asks for the access token directly in the redirect rather than
			// an authorization code.
			strBuilder.append("&response_type=token");
			strBuilder.append("&redirect_uri=" + URLEncoder.encode(redirectUri, charset));
			strBuilder.append("&scope=all");
		} catch (Exception e) {

		}
		// Encoding errors are swallowed, so on failure the URL ends at whatever was appended
		// before the failing step.
		return strBuilder.toString();
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_thirdlogin);
		loadingLayout = (ViewGroup) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loadingText);
		refreshText = (TextView) findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);

		loadAuthPage(buildAuthUrl());

	}

	public void refreh(View view) {
		loginStarted = false;
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		// loadAuthPage is not rerun, so the existing WebView, its settings and its client are
		// reused.
		webView.loadUrl(buildAuthUrl());
	}
}
