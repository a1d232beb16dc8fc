/*
 * Shows a success screen after registration (action 0) or phone binding (action 1) and, three
 * seconds later, runs a follow-up task. After registration that task is LoginRunnable with the
 * username and password from the intent; after binding it is CompleteRunnable. login starts
 * GeneBookLoadingActivity with ACTION 0 and the credentials, then calls removeActivity.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.obdania.genebook.R;

/**
 * 注册成功和绑定成功页面
 */
public class GeneBookCompleteActivity extends GeneBookAbstrackActivity {

	TextView actionText;
	TextView phoneText;

	final void login(String username, String password) {
		Intent intent = new Intent(this, GeneBookLoadingActivity.class);
		intent.putExtra("ACTION", 0);
		intent.putExtra("username", username);
		intent.putExtra("password", password);
		startActivity(intent);
		removeActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_register_complete);
		actionText = (TextView) this.findViewById(R.id.action);
		phoneText = (TextView) this.findViewById(R.id.phoneTxt);
		// Any other action value leaves the layout's own texts and schedules nothing.
		int action = getIntent().getIntExtra("action", 0);
		if (action == 0) {
			showRegisterSuccess();
		} else if (action == 1) {
			showBindSuccess();
		}
	}

	private void showRegisterSuccess() {
		String username = getIntent().getStringExtra("username");
		String password = getIntent().getStringExtra("password");
		actionText.setText("注册成功");
		phoneText.setText("您的注册手机号是" + username);
		// The 3000 ms delay keeps the success message on screen before the login step runs.
		new Handler().postDelayed(
				new LoginRunnable(this, username, password), 3000);
	}

	private void showBindSuccess() {
		String mobile = getIntent().getStringExtra("mobile");
		actionText.setText("绑定成功");
		phoneText.setText("您绑定的手机号为" + mobile + "，可直接用手机号加密码登录。");
		new Handler().postDelayed(new CompleteRunnable(this), 3000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
