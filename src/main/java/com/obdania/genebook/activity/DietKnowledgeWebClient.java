/*
 * Ties the knowledge page's loading indicator to the WebView: it is shown while resources load and
 * hidden when the page finishes or fails, with a short toast on failure.
 */
package com.obdania.genebook.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obdania.genebook.R;

class DietKnowledgeWebClient extends WebViewClient {

	final GeneBookDietKnowledges activity;

	DietKnowledgeWebClient(GeneBookDietKnowledges geneBookDietKnowledges) {
		activity = geneBookDietKnowledges;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		// WebView calls onLoadResource once per resource, so showLoading can run many times for
		// one page.
		activity.showLoading();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.hideLoading();
		Toast.makeText(activity, activity.getString(R.string.loadfail),
				Toast.LENGTH_SHORT).show();
	}
};
