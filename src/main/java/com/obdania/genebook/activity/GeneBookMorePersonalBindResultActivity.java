/*
 * Shows the account's partner-binding status and lets the user bind through scanned QR data or
 * unbind. onCreate and refreh start BindResultThread, and showBindResult fills the result panel
 * from the binding. cancel, or a scan that fails to parse, opens GeneBookMorePersonalBindActivity
 * for a result. Its "result" string is parsed into partnerBind and shown in the operation panel,
 * where bind starts BindResultQueryThread. bind and unBind set the inherited initialized flag
 * first, so repeated taps start no second thread.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.RCustomerPartnerBind;
import com.obdania.genebook.util.JsonUtils;
import com.obdania.genebook.view.AnimatedImageView;

import net.sf.json.JSONObject;

public class GeneBookMorePersonalBindResultActivity extends GeneBookAbstrackActivity {
	
	Handler handler = new BindResultHandler(this);
	
	ViewGroup loadingLayout;
	
	private ViewGroup operationLayout;
	
	private ViewGroup resultLayout;
	
	TextView loadingText;
	
	AnimatedImageView loadingImage;
	
	private TextView bindInfoText;
	
	private TextView operateBindInfoText;
	
	TextView refreshText;
	
	/**
	 * Set either from scanned JSON or from the server result. showBindResult parses the result
	 * only when this is still null, so a scanned binding takes precedence.
	 */
	RCustomerPartnerBind partnerBind;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_personal_bind_result);

		loadingLayout = (ViewGroup) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loadingText);
		refreshText = (TextView) findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);

		resultLayout = (ViewGroup) findViewById(R.id.result);
		bindInfoText = (TextView) findViewById(R.id.bindInfo);

		operationLayout = (ViewGroup) findViewById(R.id.operation);
		operateBindInfoText = (TextView) findViewById(R.id.operateBindInfo);

		requestBindInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The loading panel is hidden whatever the result. A non-OK result finishes this activity.
		loadingLayout.setVisibility(View.GONE);
		if (resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			parseScanResult(result);
		} else {
			this.finish();
		}
	}

	private void parseScanResult(String scanResult) {
		// Reads five keys through JsonUtils.getStringOrEmpty: "broadinID" becomes the family id
		// and "broadinRoleID" becomes the account id. Any exception, such as text that is not
		// JSON, shows a toast and reopens the scan screen, whose result returns to
		// onActivityResult.
		try {
			JSONObject jsonObj = new JSONObject(scanResult);
			String brandinId = JsonUtils.getStringOrEmpty(jsonObj, "broadinID");
			String accountId = JsonUtils.getStringOrEmpty(jsonObj, "broadinRoleID");
			String token = JsonUtils.getStringOrEmpty(jsonObj, "token");
			String tokenStamp = JsonUtils.getStringOrEmpty(jsonObj, "tokenStamp");
			String title = JsonUtils.getStringOrEmpty(jsonObj, "roleName");

			partnerBind = new RCustomerPartnerBind();
			partnerBind.setFamilyId(brandinId);
			partnerBind.setAccountId(accountId);
			partnerBind.setTitle(title);
			partnerBind.setToken(token);
			partnerBind.setTokenStamp(tokenStamp);

			String msg = "即将关联橙视ID：" + partnerBind.getFamilyId() + "的" + partnerBind.getTitle();
			operateBindInfoText.setText(msg);

			operationLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);

		} catch (Exception ex) {
			Toast.makeText(this, "二维码信息不匹配，请检查后重试", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, GeneBookMorePersonalBindActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Resets the loading text and image and hides the tapped view while the request runs again.
	 */
	public void refreh(View view) {
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);

		requestBindInfo();
	}

	@Override
	public void cancel(View view) {
		Intent intent = new Intent(this, GeneBookMorePersonalBindActivity.class);
		startActivityForResult(intent, 1);
	}

	private void requestBindInfo() {
		new BindResultThread(this).start();
	}

	final void showBindResult(String result) {
		if (partnerBind == null) {
			partnerBind = RCustomerPartnerBind.jsonToObject(result);
		}

		String msg = "恭喜您绑定橙视ID：" + partnerBind.getFamilyId() + "（家庭角色：" + partnerBind.getTitle() + "）";

		bindInfoText.setText(msg);

		operationLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
	}

	public void bind(View view) {
		// Needs a binding from a scan. initialized is set before the thread starts and is not
		// cleared here, so further taps do nothing.
		if (partnerBind != null && !initialized) {
			initialized = true;

			showDialog(DIALOG_SAVE);
			new BindResultQueryThread(this).start();
		}
	}

	public void unBind(View view) {
		// Unlike bind, this does not need partnerBind.
		if (!initialized) {
			initialized = true;

			showDialog(DIALOG_SAVE);
			new BindResultAccountThread(this).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
