/*
 * Shows one diet tip in a WebView built from local data, with no network page. buildPage reads the
 * cached "foodWiKi" JSON array, picks the entry at "tipIndex" and splits its "wikiValue" into a
 * heading and a paragraph. loadDataWithBaseURL then renders the result. The progress bar is shown
 * before loading, and DietKnowledgeWebClient is given this activity, whose showLoading and
 * hideLoading switch the bar.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 饮食小知识：饮食首页点选某一餐的提示后打开，显示该时段的饮食建议。
 * 内容取自首页缓存的食物百科（饮食设置中的 "foodWiKi"），extra "tipIndex" 为条目序号。
 */
public class GeneBookDietKnowledges extends GeneBookAbstrackActivity {

	private WebView webView;

	private ProgressBar loadingView;

	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Each wiki entry's "wikiValue" is "time|tip", as on the diet home time axis. An index outside
	 * the cached list gives an empty page.
	 */
	private String buildPage(int tipIndex) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/></head><body>");
		// The default "[]" gives an empty array when nothing is cached, so the page is an empty
		// body.
		JSONArray foodWiKi = new JSONArray(AppContext.getInstance().getDrinkPreferences()
				.getString("foodWiKi", "[]"));
		if (tipIndex >= 0 && tipIndex < foodWiKi.length()) {
			JSONObject entry = foodWiKi.getJSONObject(tipIndex);
			// For example, "7:00|Eat breakfast" gives heading "7:00" and text "Eat breakfast". The
			// pipe is escaped because split takes a regex, and without a "|" only the heading is
			// added.
			String[] items = entry.optString("wikiValue").split("\\|");
			// Both parts are HTML-escaped, so text containing < or & shows as typed instead of
			// becoming markup.
			html.append("<h3>").append(TextUtils.htmlEncode(items[0])).append("</h3>");
			if (items.length > 1) {
				html.append("<p>").append(TextUtils.htmlEncode(items[1])).append("</p>");
			}
		}
		return html.append("</body></html>").toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_knowledges);
		webView = (WebView) findViewById(R.id.webView);
		loadingView = (ProgressBar) findViewById(R.id.loading);
		findViewById(R.id.back).setOnClickListener(new KnowledgeBackClickListener(this));
		webView.setWebViewClient(new DietKnowledgeWebClient(this));
		showLoading();
		// Index 0 is used when the extra is missing; the page is loaded straight from the string
		// with no base URL.
		webView.loadDataWithBaseURL(null, buildPage(getIntent().getIntExtra("tipIndex", 0)),
				"text/html", "utf-8", null);
	}
}
