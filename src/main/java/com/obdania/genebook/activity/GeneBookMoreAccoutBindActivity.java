/*
 * Binds a phone number to the account in two steps. authCode checks the number and starts
 * CodeRequestThread. bind checks the number again, requires a non-empty code and a true
 * codeVerified, then shows the retrieve dialog and starts BindAccountThread. fetchBindStatus
 * starts CountdownThread2 after clearing the destroyed flag, which onDestroy sets again.
 */
package com.obdania.genebook.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;

/**
 * 更多-客户帐户绑定手机号
 */
public class GeneBookMoreAccoutBindActivity extends GeneBookAbstrackActivity{
	
	Button authButton;
	EditText phoneEdit;
	TextView phoneLabel;
	ViewGroup bottomLayout;
	String phone="";
	
	boolean destroyed = false;
	/**
	 * bind refuses to proceed until this flag is true.
	 */
	boolean codeVerified = false;
	
	private TextView activeText;
	
	Handler handler = new AccountBindHandler(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.genebook_more_accout_bind);
		
		bottomLayout = (ViewGroup) findViewById(R.id.bottom);
		
		phoneEdit = (EditText) findViewById(R.id.userPhone);
		phoneLabel = (TextView) findViewById(R.id.phoneTxt);
		authButton = (Button) findViewById(R.id.auth);
		activeText = (TextView) findViewById(R.id.active);
		phoneEdit.setTypeface(Typeface.SANS_SERIF);
		
		currentUser2 = ((AppContext)getApplication()).getUserInfo();
	}
	
	UserInfo2 currentUser2;
	
	private boolean isValidPhone(String phone) {
		// Accepts exactly 11 digits starting with 1, so "13812345678" passes and "2381234567"
		// fails; a failure also shows a toast.
		if (!phone.matches("^((1[0-9][0-9]))\\d{8}$")) {
			Toast.makeText(this, R.string.phoneRemind3, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	public void authCode(View authButton){
		phone = phoneEdit.getText().toString();
		if(isValidPhone(phone)){
			// The button is disabled and greyed so it cannot start a second code request while one
			// is running.
			authButton.setEnabled(false);
			authButton.setBackgroundColor(0xFF888888);
			new CodeRequestThread(this).start();
		}
	}
	
	public void bind(View bindButton){
		String activeCode = activeText.getText().toString();
		phone = phoneEdit.getText().toString();
		
		
		
		if(isValidPhone(phone)){
		
			if("".equals(activeCode)){
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(!codeVerified){
				Toast.makeText(this, "验证码错误或失效", Toast.LENGTH_SHORT).show();
			}
			else{
				
				bindButton.setEnabled(false);
				// The inherited initialized flag makes sure only one BindAccountThread is started,
				// even if bind is called again.
				if (!initialized) {
					initialized = true;
					showDialog(DIALOG_RETRIEVE);
	
					new BindAccountThread(this, activeCode).start();
	
				}
			}
		}
		
		
	}
	
	public void clearText(View editBtn){
		phoneEdit.getText().clear();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 定时请求
	 */
	final void fetchBindStatus() {
		// Cleared before each countdown starts, because onDestroy leaves it true.
		destroyed = false;
		new CountdownThread2(this).start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
