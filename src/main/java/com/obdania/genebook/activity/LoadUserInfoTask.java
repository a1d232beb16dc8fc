/*
 * Fetches the customer's base info off the main thread and caches it in shared preferences. It
 * then sends birthday, height and gender to the activity's handler as one message. When the
 * service returns null, nothing is stored and no message is sent, so the screen keeps its current
 * state. The Message object comes from the caller, and its what is set here to the gender code.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.pojo.CustomerBaseInfo;
import com.obdania.genebook.service2.CustomerService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DesCipher;

class LoadUserInfoTask implements Runnable
{

	final GeneBookMorePersonalActivity activity;
	private final Message message;

	LoadUserInfoTask(GeneBookMorePersonalActivity activity, Message message)
	{
		super();
		this.activity = activity;
		this.message = message;
	}

	public void run()
	{
		CustomerService service = new CustomerService();
		CustomerBaseInfo info = service.getCustomerBaseInfo();
		if (info != null)
		{
			// The nickname is copied into the stored userInfo only when both exist. The whole
			// userInfo JSON is then encrypted with DesCipher and saved under "userInfo".
			if ((activity.userInfo != null) && (info.getNickName() != null))
			{
				activity.userInfo.setNickName(info.getNickName());
				String userInfo = DesCipher.encrypt(activity.userInfo.toJson());
				activity.loginPrefs.edit().putString("userInfo", userInfo)
						.commit();
			}
			// Each preference is committed on its own; commit writes synchronously, and this runs
			// on the background thread.
			activity.userPrefs
					.edit()
					.putString("user_birthday",
							DateUtil.formatDateDay(info.getBirthday()))
					.commit();
			activity.userPrefs.edit().putString("user_gender", info.getGender())
					.commit();
			activity.userPrefs
					.edit()
					.putString("user_high", info.getHeight() + "").commit();
			String imageCenter = info.getImageCenter();
			// headBitmap is set here and later read by PersonalInfoHandler and
			// GenderClickListener. A null image leaves any earlier bitmap and stored image in
			// place.
			if (imageCenter != null)
			{
				activity.headBitmap = BitmapUtils.decodeBase64Raw(imageCenter);
				activity.userPrefs.edit().putString("user_head_image", imageCenter).commit();
			}
			Bundle bundle = new Bundle();
			bundle.putString("birthday",
					DateUtil.formatDateDay(info.getBirthday()));
			// Height is turned into a string by appending "", so 170 becomes "170";
			// PersonalInfoHandler adds the "cm".
			bundle.putString("height", info.getHeight() + "");
			message.setData(bundle);
			// what: 1 male, 2 female, 0 unknown
			if ("1".equals(info.getGender()))
			{
				message.what = 1;
				activity.handler.sendMessage(message);
			} 
			else 	if ("2".equals(info.getGender()))
			{
				message.what = 2;
				activity.handler.sendMessage(message);
			}
			else
			{
				message.what = 0;
				activity.handler.sendMessage(message);
			}
		}
	}
}
