/*
 * Handles the reply posted by PasswordCheckThread. It always clears initialized and closes any
 * progress dialog, then acts only when arg1 and arg2 are both 1, meaning a numeric reply was
 * received. Code 0 opens the completion screen with action 1 and the original mobile extra, then
 * removes this activity. Code 3 and all other codes show different toasts.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PasswordChangeHandler extends Handler
{
	final GeneBookMorePasswordActivity activity;

	PasswordChangeHandler(GeneBookMorePasswordActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		activity.initialized = false;
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();
		// When arg2 is 0, from a null or non-numeric reply, the dialog closes and no message is
		// shown.
		if ((msg.arg1 == 1) && (msg.arg2 == 1))
		{
			if (msg.what == 0)
			{
				String s =activity.getIntent().getStringExtra("mobile");
				Intent intent = new Intent(activity, GeneBookCompleteActivity.class);
				intent.putExtra("action", 1);
				intent.putExtra("mobile", s);
				activity.startActivity(intent);
				activity.removeActivity();
			} 
			else if (msg.what == 3)
				Toast.makeText(activity, "旧密码错误", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
}
