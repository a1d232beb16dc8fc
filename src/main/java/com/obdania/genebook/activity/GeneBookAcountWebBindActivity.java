/*
 * Loads the URL from the "bindURL" extra in a WebView with JavaScript enabled. The bindType extra
 * chooses the WebViewClient, and only type 1 installs AccountWebBindClient. A missing type or an
 * empty URL closes the screen at once. The back button gets a WebBindCancelListener, and dialogs
 * shown here ignore outside touches and the back key.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obdania.genebook.R;

public class GeneBookAcountWebBindActivity extends GeneBookAbstrackActivity {
	WebView webView;

	Handler handler = new BindWebResultHandler(this);


	private int bindType;
	private String bindUrl;
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_acount_webbind);

		webView = (WebView) findViewById(R.id.webView);
		bindType = getIntent().getIntExtra("bindType", -1);
		bindUrl = getIntent().getStringExtra("bindURL");
		
		// -1 is the default returned when no bindType extra was sent.
		if (bindType == -1 || bindUrl.equals("")) {
			removeActivity();
		} else {

			findViewById(R.id.back).setOnClickListener(new WebBindCancelListener(this));

			WebSettings mWebSettings = webView.getSettings();
			mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebSettings.setJavaScriptEnabled(true);

			
			// Any type other than 1 loads the page with the WebView's default client.
			switch(bindType){
			case 1:
				webView.setWebViewClient(new AccountWebBindClient(this));
				break;
			}

			webView.loadUrl(bindUrl);
		}
	}
	
	protected Dialog onCreateDialog(int id) {
		dialog = super.onCreateDialog(id);
		
		if(dialog != null) {
			//设置触摸屏幕时对话框不消失
			dialog.setCanceledOnTouchOutside(false);
		}
		//设置返回键失效
		dialog.setCancelable(false);
		
		return dialog;
	}
}
