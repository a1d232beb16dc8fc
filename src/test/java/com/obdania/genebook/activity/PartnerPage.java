package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.PartnerToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The partner site's sign-in page that the bind screen's WebView loads. Robolectric's WebView runs
 * no pages, so the page is fetched and its form posted as the WebView would, and the redirect that
 * the site answers is handed to the screen's own WebViewClient, as the WebView does when it starts
 * loading it.
 */
final class PartnerPage {

	static final String ACCOUNT = "walker@partner.example";
	static final String PASSWORD = "partner1";

	private PartnerPage() {
	}

	/**
	 * Home's menu → 我的帐号, its add button, bind, sign in; returns the accounts screen once it lists
	 * the new binding (it takes the place of one that an earlier test of this server left).
	 */
	static GeneBookAcountsActivity bind(GeneBookHomeActivity home) throws IOException {
		LoginTest.clickRow(home.listView, "我的帐号");
		GeneBookAcountsActivity accounts = (GeneBookAcountsActivity) Idle.next();
		Idle.until(() -> !accounts.dialog.isShowing());
		// Ids of the bindings listed before, so the wait below can tell the new binding from the
		// one an earlier test of this server left.
		List<String> before = new ArrayList<String>();
		for (PartnerToken token : accounts.accounts) {
			before.add(token.getId());
		}
		accounts.findViewById(R.id.share).performClick();
		// Peeked before Idle.next so that the same request intent can be handed back with the
		// result further down.
		Intent toBindList = shadowOf(accounts).peekNextStartedActivityForResult().intent;
		GeneBookAcountBindActivity bindList = (GeneBookAcountBindActivity) Idle.next();
		bindList.findViewById(R.id.bind).performClick();
		Intent toPage = shadowOf(bindList).peekNextStartedActivityForResult().intent;
		GeneBookAcountWebBindActivity web = (GeneBookAcountWebBindActivity) Idle.next();
		WebView view = (WebView) web.findViewById(R.id.webView);
		String redirect = signIn(shadowOf(view).getLastLoadedUrl(), ACCOUNT, PASSWORD);
		assertNotNull("signed in", redirect);
		// Robolectric's WebView loads nothing, so the screen's client is told of the redirect
		// directly, as the WebView tells it when the page starts loading.
		shadowOf(view).getWebViewClient().onPageStarted(view, redirect, null);
		Idle.until(web::isFinishing);
		// Results go back in reverse order of starting: the web screen's to the bind list, then
		// the bind list's to the accounts.
		shadowOf(bindList).receiveResult(toPage, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		shadowOf(accounts).receiveResult(toBindList, shadowOf(bindList).getResultCode(), shadowOf(bindList).getResultIntent());
		// Done only when exactly one binding is listed, its id is new, and the loading dialog is
		// gone.
		Idle.until(() -> accounts.accounts.size() == 1 && !before.contains(accounts.accounts.get(0).getId())
				&& !accounts.dialog.isShowing());
		return accounts;
	}

	/** The partner account's band syncs the night that ends on the morning of date (levels per 10 minutes). */
	static void syncNight(String date, int... levels) throws IOException {
		// Hand-built JSON: date goes in unescaped, and no levels gives "levels":[].
		StringBuilder json = new StringBuilder("{\"user_id\":\"70001\",\"date\":\"" + date + "\",\"levels\":[");
		for (int i = 0; i < levels.length; i++) {
			json.append(i == 0 ? "" : ",").append(levels[i]);
		}
		HttpURLConnection post = (HttpURLConnection) new URL(AppServer.get().getUrl() + "/band/sleep").openConnection();
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		out.write(json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, post.getResponseCode());
	}

	/** Fetches the page, posts its form with the account typed in; the redirect, or null. */
	static String signIn(String page, String account, String password) throws IOException {
		String html = read(new URL(page).openStream());
		// Only a double-quoted action with a space before it matches. find() here is also what
		// makes group(1) usable when the post is sent.
		Matcher action = Pattern.compile("<form[^>]* action=\"([^\"]*)\"").matcher(html);
		assertNotNull("a form", action.find() ? action.group(1) : null);
		StringBuilder form = new StringBuilder("account=" + encode(account) + "&password=" + encode(password));
		// Only hidden inputs written as type, name, value in that order are sent. Their values are
		// HTML-unescaped, then form-encoded.
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(html);
		while (hidden.find()) {
			form.append('&').append(encode(unescape(hidden.group(1)))).append('=').append(encode(unescape(hidden.group(2))));
		}
		// The action may be relative; it is resolved against the page's URL.
		HttpURLConnection post = (HttpURLConnection) new URL(new URL(page), action.group(1)).openConnection();
		// The 302 is read here, not followed, because its Location is what the screen's client
		// must see.
		post.setInstanceFollowRedirects(false);
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = post.getOutputStream();
		out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		out.close();
		// Any other answer, such as the form shown again, gives null.
		return post.getResponseCode() == 302 ? post.getHeaderField("Location") : null;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end; 0 cannot come back for a non-empty buffer.
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String encode(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String unescape(String s) {
		// &amp; goes last, so "&amp;lt;" becomes "&lt;" and not "<".
		return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}
}
