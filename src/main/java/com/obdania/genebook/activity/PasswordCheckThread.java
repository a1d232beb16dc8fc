/*
 * Calls the password update service off the main thread and posts exactly one message. arg1 is
 * always 1; arg2 is 1 with the numeric reply in what, or 0 for a null reply.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class PasswordCheckThread extends Thread
{
	final GeneBookMorePasswordActivity activity;
	private final String password;

	PasswordCheckThread(GeneBookMorePasswordActivity activity, String password)
	{
		super();
		this.activity = activity;
		this.password = password;
	}

	public void run()
	{
		Message message = new Message();
		message.arg1 = 1;
		String result = UserAuthService.updatePassword(password);
		if (result == null)
			message.arg2 = 0;
		else
		{
			message.arg2 = 1;
			// A non-numeric result is treated like no response.
			try
			{
				message.what = Integer.parseInt(result);
			}
			catch (NumberFormatException e)
			{
				message.arg2 = 0;
			}
		}
		activity.handler.sendMessage(message);

	}
}
