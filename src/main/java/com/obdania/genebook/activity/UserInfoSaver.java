/*
 * Saves the user's basic profile on a background thread. It builds a CustomerBaseInfo from the
 * Bundle (birthday, gender, height, weight, nick name and a base64 head image) and sends it with
 * CustomerService.saveCustomerInfo. On status "0" it updates the local preferences and the
 * encrypted stored user info. In every case it reports what 6, 7, 8 or 10 to the activity's
 * handler.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.CustomerBaseInfo;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.service2.CustomerService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DesCipher;

import java.math.BigDecimal;

/**
 * 用户基本信息保存线程
 */
class UserInfoSaver implements Runnable {
	/** 外部类 */
	final GeneBookLoadingActivity outerActivity;
	/** 用户信息 */
	private final Bundle userArgs;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部类
	 * @param args
	 *            (IN)用户信息
	 */
	UserInfoSaver(GeneBookLoadingActivity outer, Bundle args) {
		outerActivity = outer;
		userArgs = args;
	}

	@Override
	public void run() {
		Message msd = outerActivity.handler.obtainMessage();
		CustomerBaseInfo info = new CustomerBaseInfo();
		// The stored birthday is a date only; appendCurrentTime adds a time part so
		// parseIsoDateTime can read it as a full date-time.
		info.setBirthday(DateTimeUtil.parseIsoDateTime(DateTimeUtil
				.appendCurrentTime(userArgs.get("birthday").toString())));
		info.setGender(userArgs.getString("gender").toString());
		// A missing or non-numeric height throws here, before any request is sent, and then no
		// message is posted.
		info.setHeight(Integer.parseInt(userArgs.getString("height")));
		BigDecimal b = new BigDecimal(userArgs.getString("weight").toString());
		// The weight is rounded half-up to one decimal: "62.45" becomes 62.5 and "62.44" becomes
		// 62.4.
		info.setWeight(b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
		info.setNickName(userArgs.getString("nickName").toString());
		Bitmap bitmap = (Bitmap) userArgs.getParcelable("headImage");
		String imgBase64Str = BitmapUtils.bitmapToBase64(bitmap);
		info.setImageCenter(imgBase64Str);
		String statusCode = CustomerService.saveCustomerInfo(info);
		AppContext appContext = (AppContext) outerActivity.getApplication();
		SharedPreferences preferences = appContext.getUserPreferences();
		// A null status is treated like an unknown code: both post what 7.
		if (statusCode != null) {
			if ("0".equals(statusCode)) {
				// Each field is written with its own edit and commit, so a failure partway can
				// leave some keys already saved.
				preferences.edit()
						.putString("user_birthday",
								DateUtil.formatDateDay(info.getBirthday()))
						.commit();
				preferences.edit().putString("user_gender", info.getGender())
						.commit();
				preferences.edit()
						.putString("user_high", info.getHeight() + "")
						.commit();
				preferences.edit()
						.putString("user_head_image", imgBase64Str).commit();
				UserInfo2 user = appContext.getUserInfo();
				// The nick name lives in the encrypted userInfo JSON and not in a plain
				// preference, so it is updated only when a user object exists.
				if (user != null) {
					user.setNickName(userArgs.getString("nickName").toString());
					outerActivity.loginEditor.putString("userInfo",
							DesCipher.encrypt(user.toJson())).commit();
				}
				// When the bundle has an OPERATE key, what 8 is posted and user_weight is not
				// stored; otherwise the weight is stored and what 6 is posted.
				if (userArgs.containsKey("OPERATE")) {
					msd.what = 8;
					outerActivity.handler.sendMessage(msd);
				} else {
					preferences.edit()
							.putString("user_weight", info.getWeight() + "")
							.commit();
					msd.what = 6;
					outerActivity.handler.sendMessage(msd);
				}
			} else if ("6".equals(statusCode)) {
				msd.what = 10;
				outerActivity.handler.sendMessage(msd);
			} else {
				msd.what = 7;
				outerActivity.handler.sendMessage(msd);
			}
		} else {
			msd.what = 7;
			outerActivity.handler.sendMessage(msd);
		}
	}
}
