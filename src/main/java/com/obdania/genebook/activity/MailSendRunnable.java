/*
 * Sends an email on a background thread. The recipient, sender, host, account, password and title
 * come from string resources, and the body comes from the "body" extra of the activity's intent.
 * The result goes to the activity's handler as what 4 for success or 3 for failure.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.R;
import com.obdania.genebook.util.MailSender;

/**
 * 邮件发送线程
 */
class MailSendRunnable implements Runnable {
	/** 外部类 */
	final GeneBookLoadingActivity outerActivity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            (IN)外部类
	 */
	MailSendRunnable(GeneBookLoadingActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void run() {
		MailSender sender = new MailSender();
		// obtainMessage takes the message from the handler's pool, ready for sendMessage below.
		Message msg = outerActivity.handler.obtainMessage();
		Boolean flag = Boolean.valueOf(sender.send(
				outerActivity.resources.getString(R.string.mailTo),
				outerActivity.resources.getString(R.string.mailFrom),
				outerActivity.resources.getString(R.string.mailHost),
				outerActivity.resources.getString(R.string.mailUser),
				outerActivity.resources.getString(R.string.mailPwd),
				outerActivity.resources.getString(R.string.mailTitle),
				outerActivity.getIntent().getStringExtra("body")));
		if (flag) {
			msg.what = 4;
		} else {
			msg.what = 3;
		}
		outerActivity.handler.sendMessage(msg);
	}
}
