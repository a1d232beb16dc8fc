/*
 * Shows the phone number bound to the current account and opens the binding screen when the user
 * asks to change it.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;

/**
 * 设置中的账户已绑定显示页面
 */
public class GeneBookMoreAccountExistActivity extends GeneBookAbstrackActivity {
	
	private TextView phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_accout_exist);
		phone = (TextView) findViewById(R.id.userPhone);
	}

	public void changePhone(View changePhoneButton){
		Intent intent = new Intent(this,GeneBookMoreAccoutBindActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The user is read on each resume, not once in onCreate, so the label follows the app-wide
		// user whenever this screen returns to the foreground.
		UserInfo2 currentUser2 = ((AppContext) getApplication()).getUserInfo();
		if(currentUser2!=null)
		{
			// With no user or no phone number, the label keeps the text set by its layout.
			if(!currentUser2.isMobilePhoneEmpty())
			{
				phone.setText(currentUser2.getMobilePhone());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
