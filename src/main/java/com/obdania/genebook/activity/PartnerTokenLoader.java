/*
 * Loads the partner account list with a raw AsyncTask. The background step fetches and parses the
 * tokens, and can first publish the activity's own account list as progress. Progress appends the
 * parsed accounts to the adapter's list, and the final result dismisses the dialog and replaces
 * the list.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.pojo.PartnerToken;
import com.obdania.genebook.service2.PartnerTokenService;

import java.util.List;

/**
 * 为第三方登录加载数据的线程
 */
class PartnerTokenLoader extends AsyncTask {
	/** 外部类 */
	final GeneBookAcountsActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	PartnerTokenLoader(GeneBookAcountsActivity activity) {
		super();
		outerActivity = activity;
	}

	/**
	 * Only the first argument is read, and it is parsed with Boolean.valueOf, so anything other
	 * than a case-insensitive "true" counts as false.
	 */
	protected List<PartnerToken> loadPartnerTokens(String... isInsideForeign) {
		if (!isCancelled()) {
			if (Boolean.valueOf(isInsideForeign[0])) {
				// Wrapping the string in a String[] makes the runtime varargs array a String[],
				// which is what lets the (String[]) cast in onProgressUpdate succeed.
				publishProgress(new String[] { outerActivity.getAccountList() });
			}
			String response = PartnerTokenService.getPartnerTokenList();
			List<PartnerToken> accounts = PartnerTokenService.parsePartnerTokens(response);
			return accounts;
		}
		// A task cancelled before it starts returns null, and showPartnerTokens then changes
		// nothing.
		return null;
	}

	protected void showPartnerTokens(List<PartnerToken> loadPartnerTokens) {
		if (!isCancelled()) {
			outerActivity.dialog.dismiss();
			if (loadPartnerTokens != null) {
				// Clearing before addAll makes the server list replace anything added earlier by
				// appendPartnerTokens; a null result leaves the list untouched.
				outerActivity.accounts.clear();
				outerActivity.accounts.addAll(loadPartnerTokens);
				outerActivity.accountAdapter.notifyDataSetChanged();
			}
		}
	}

	protected void appendPartnerTokens(String... accountsJsonArray) {
		List<PartnerToken> accounts = PartnerTokenService.parsePartnerTokens(accountsJsonArray[0]);
		if (accounts != null && accounts.size() > 0) {
			outerActivity.accounts.addAll(accounts);
			outerActivity.accountAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... strings) {
		// copyOf turns the raw Object[] into a String[]; a non-String argument would throw
		// ArrayStoreException.
		return this.loadPartnerTokens(java.util.Arrays.copyOf(strings, strings.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object o) {
		this.showPartnerTokens((List<PartnerToken>) o);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		this.appendPartnerTokens((String[]) values);
	}
}
