/*
 * Handles callbacks from the push library, but only notification clicks do real work. When a
 * logged-in user taps a notification, the "activity" value in its JSON custom content is mapped to
 * a screen. A StartActivityTask is then posted to a Handler and opens that screen four seconds
 * later. Login is judged from the "login" preferences, which NetErrorBroadcast clears when the
 * session fails validation. The registration, tag and text-message callbacks are empty.
 */
package com.obdania.genebook.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.obdania.genebook.activity.GeneBookAcountsActivity;
import com.obdania.genebook.activity.GeneBookDatabrowserActivity;
import com.obdania.genebook.activity.GeneBookDietHomeActivity;
import com.obdania.genebook.activity.GeneBookExamReportActivity;
import com.obdania.genebook.activity.GeneBookHomeActivity;
import com.obdania.genebook.activity.GeneBookMoreActivity;
import com.obdania.genebook.activity.GeneBookMyBlueDeviceList;
import com.obdania.genebook.activity.GeneBookSleepActivity;
import com.obdania.genebook.activity.GeneBookSportActivity;
import com.obdania.genebook.activity.GeneBookTiJianJiuZhenActivity;
import com.obdania.genebook.activity.GeneBookWeatherActivity;
import com.obdania.genebook.activity.GeneBookjianceActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {
	private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
	public static final String TAG = "TPushReceiver";  
	
	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		 // Only prints the message id to standard output; nothing else happens when a notification
		 // is shown.
		 System.out.println(notifiShowedRlt.getMsgId());
		
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		// Either argument missing ends handling, so neither can be dereferenced below.
		if (context == null || message == null) {
			return;
		}
		// Clicks while logged out are ignored entirely, so no screen is opened for a user without
		// a stored session.
		if(!isLoggedIn(context))
			return;
		
		// 0: 通知被点击, 1: 通知被清除
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作
			
			// 获取自定义key-value
			String customContentString = message.getCustomContent();
			
			// A notification without custom content is only an ordinary click, with no navigation.
			if((customContentString == null)||(customContentString.length()==0)){
				return;
			}
			try {
				// Malformed JSON throws JSONException, which the catch below prints and swallows,
				// so the click opens nothing.
				JSONObject customContent = new JSONObject(customContentString);
				
				// isNull is true both for a missing key and for an explicit JSON null, so either
				// case skips navigation.
				if(!customContent.isNull("activity")){
					String activity = customContent.getString("activity");
					Log.e("MessageReceiver","startActivity........" + activity);
					Intent intent = new Intent();

					// Each known name maps to one screen, and anything else falls back to the home
					// screen. For example, {"activity":"Sleep"} opens GeneBookSleepActivity, while
					// {"activity":"Foo"} opens GeneBookHomeActivity.
					if("Home".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookHomeActivity.class);
					}else if("HealthRecord".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookDatabrowserActivity.class);
					}else if("Exercise".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookSportActivity.class);
					}else if("DietRecord".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookDietHomeActivity.class);
					}else if("Sleep".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookSleepActivity.class);
					}else if("Weather".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookWeatherActivity.class);
					}else if("Medical".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookExamReportActivity.class);
					}else if("SeeDoctor".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookTiJianJiuZhenActivity.class);
					}else if("BgiCheck".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookjianceActivity.class);
					}else if("Account".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookAcountsActivity.class);
					}else if("MyDevices".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookMyBlueDeviceList.class);
					}else if("Setting".equals(activity)){
						intent.setClass(context.getApplicationContext(), GeneBookMoreActivity.class);
					}else{
						intent.setClass(context.getApplicationContext(), GeneBookHomeActivity.class);
					}
					// The intent is started from the application context, not from an activity,
					// and that requires FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// 延迟4秒后启动目标页面
					Handler handler = new Handler();
					// new Handler() binds to the calling thread's Looper, so this must run on a
					// thread that has one, such as the main thread where receiver callbacks run.
					// The task keeps the context until it fires.
					handler.postDelayed(new StartActivityTask(context,intent), 4000);
		
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		} else if (message.getActionType() == 1L) {
			String msg = "通知被清除 :" + message;
		}

	}
	
	/**
	 * A user counts as logged in only when both "_st" and "ticket" are non-empty in the private
	 * "login" preferences. Missing keys default to "" and so read as logged out.
	 */
	private boolean isLoggedIn(Context cx) {
		SharedPreferences loginSharedPerference = cx.getSharedPreferences("login", 0);
		String stPerference = loginSharedPerference.getString("_st", "");
		String tickePerference = loginSharedPerference.getString("ticket", "");
		
		if (stPerference.length() != 0 && tickePerference.length() != 0) {
			return true;
		}
		
		return false;
	}

	// 通信相关的接口
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult registerRet) {
	}

	/**
	 * Unregister and tag results are ignored whatever the error code.
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	/**
	 * 一条包含标题，内容的消息，可以是通知，也可以是消息。 具体怎么展现，由APP的代码决定。
	 * 
	 * **/
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	}

}
