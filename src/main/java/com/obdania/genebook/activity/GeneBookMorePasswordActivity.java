/*
 * Lets a user choose a login password and checks it locally before PasswordCheckThread submits it
 * in the background; PasswordChangeHandler is held as the handler. save checks the two fields,
 * sets the inherited initialized flag, shows the save dialog and then starts the thread. back and
 * the hardware back key both open a confirmation dialog instead of leaving at once.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdania.genebook.R;

/**
 * 设置密码页面：第三方登录的用户绑定手机后，为该手机号设置登录密码，成功后进入完成页面
 */
public class GeneBookMorePasswordActivity extends GeneBookAbstrackActivity {

	Handler handler = new PasswordChangeHandler(this);

	private EditText passwordInput;
	private EditText confirmInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_password);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmInput = (EditText) findViewById(R.id.passwordConfirm);
	}

	/**
	 * 保存密码
	 */
	@Override
	public void save(View view) {
		// 请求进行中时不重复提交
		if (initialized) {
			// initialized is set just before the thread starts, so a second tap during that
			// request returns here.
			return;
		}
		String password = passwordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		// Fewer than six characters is rejected, for example "12345". The length check runs before
		// the match check.
		if (password.length() < 6) {
			Toast.makeText(this, R.string.passwordRemind2, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!password.equals(confirm)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		initialized = true;
		showDialog(DIALOG_SAVE);
		new PasswordCheckThread(this, password).start();
	}

	/**
	 * 返回：确认是否放弃设置密码
	 */
	@Override
	public void back(View v) {
		// A new dialog is built on each call. The view argument is not read, which is why onKeyUp
		// can pass null.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = LayoutInflater.from(this).inflate(
				R.layout.genebook_back_dialog, null);
		// 确定：放弃并关闭页面；取消：留在本页
		Button confirmButton = (Button) inflate.findViewById(R.id.sportComplete);
		Button cancelButton = (Button) inflate.findViewById(R.id.sportCancle);
		confirmButton.setOnClickListener(new DialogConfirmListener(this, dialog));
		cancelButton.setOnClickListener(new DialogDismissListener4(this, dialog));
		dialog.setOnCancelListener(new DialogCancelListener4(this));
		dialog.setContentView(inflate);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity does not close before the dialog
		// appears.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
