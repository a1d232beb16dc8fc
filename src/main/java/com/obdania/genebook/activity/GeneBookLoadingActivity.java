/*
 * Finishes a sign-in while a loading screen is shown. login, thirdLogin and the other start
 * methods run their work on new threads, and handleLoginResponse turns a login reply into one
 * message for the handler. The message codes are 0 for no reply, 1 for a rejected or incomplete
 * reply, 5 when weight, birthday, height or gender is missing, and 2 after a full login is stored.
 * Before sending code 5 or 2, it sets BaseService's static username, group, ticket and session
 * values and the application's user info, which later requests read.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.DesCipher;
import com.obdania.genebook.util.JsonUtils;
import com.obdania.genebook.util.UpdateChecker;

import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.ksoap2.serialization.SoapObject;

@SuppressLint("DefaultLocale")
public class GeneBookLoadingActivity extends Activity {

	Resources resources;
	TextView statusText;
	SharedPreferences loginPrefs;
	SharedPreferences.Editor loginEditor;
	SharedPreferences globalPrefs;

	/**
	 * Taken from the ACTION extra; 0 when the extra is absent.
	 */
	int action = 0;
	Handler handler = new LoadingResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);

		resources = getResources();

		statusText = (TextView) findViewById(R.id.statText);

		loginPrefs = getSharedPreferences("login", Context.MODE_PRIVATE);
		loginEditor = loginPrefs.edit();

		Intent intent = getIntent();
		action = intent.getIntExtra("ACTION", 0);

		// These preferences are named after the current BaseService username, so each user has a
		// separate set.
		globalPrefs = getSharedPreferences(
				BaseService.getCurrentUsername(), Context.MODE_PRIVATE);

		// Posting defers the loading work until after onCreate has returned.
		new Handler().post(new LoadingTaskRunnable(this));
	}

	public void startLoadingThread() {
		Thread thread = new Thread(new MailSendRunnable(this));
		thread.start();
	}

	/**
	 * Each path sends exactly one message, always on the same Message object. A flag of 1 or 2
	 * replaces the group name with a fixed code.
	 */
	final void handleLoginResponse(Object result, String username, int flag) {
		Message msg = this.handler.obtainMessage();
		if (result == null) {
			msg.what = 0;
			this.handler.sendMessage(msg);
		} else if (result != null && SoapObject.class.equals(result.getClass())) {
			msg.what = 1;
			this.handler.sendMessage(msg);
		} else {
			Bundle data = new Bundle();
			msg.setData(data);
			if (result == null || "".equals(result.toString())) {
				msg.what = 1;
				this.handler.sendMessage(msg);
			} else {
				// The reply's text is parsed as a JSON object, and each field is read from it.
				JSONObject object = JSONObject.fromBean(result.toString());

				String userName = JsonUtils.getStringOrEmpty(object, "username");
				String groupUsername = JsonUtils.getStringOrEmpty(object, "groupusername");
				String name = JsonUtils.getStringOrEmpty(object, "nickName");
				String mobilePhone = JsonUtils.getStringOrEmpty(object, "mobilePhone");
				String ticket = JsonUtils.getStringOrEmpty(object, "ticket");
				String usernameCH = JsonUtils.getStringOrEmpty(object, "name");
				String sessionState = JsonUtils.getStringOrEmpty(object, "_st");
				String loginFlag = JsonUtils.getStringOrEmpty(object, "loginFlag");
				String groupName = JsonUtils.getStringOrEmpty(object, "groupName");

				if (flag == 1) {
					groupName = "-101";
				} else if (flag == 2) {
					groupName = "-102";
				}

				JSONArray usermenuArray = JsonUtils.getJsonArraySafe(object, "userMenuList");
				Map<String, com.obdania.genebook.pojo.MenuNode> menuNodes = com.obdania.genebook.pojo.MenuNode.parseMenuMap(usermenuArray);

				JSONObject userInfo = JsonUtils.getJsonObjectSafe(object, "userInfo");

				// loginFlag travels in the message data for the code 1 sends below and for code 2;
				// code 5 replaces the data with the profile bundle.
				data.putString("loginFlag", loginFlag);
				// A ticket or session state that is empty or the literal text "null" counts as a
				// failed login.
				if (ticket == null || "".equals(ticket) || "null".equals(ticket)) {
					msg.what = 1;
					this.handler.sendMessage(msg);
				} else if ("".equals(sessionState) || sessionState == null
						|| "null".equals(sessionState)) {
					msg.what = 1;
					this.handler.sendMessage(msg);
				} else {
					UserInfo2 info = new UserInfo2();
					if (userInfo != null) {
						// Only the gbid and logintype entries of userInfo are kept; other keys are
						// skipped.
						JSONArray entryArray = JsonUtils.getJsonArraySafe(userInfo, "entry");
						for (int i = 0; i < entryArray.length(); i++) {
							JSONObject obj = entryArray.getJSONObject(i);
							String key = JsonUtils.getStringOrEmpty(obj, "key");
							String value = JsonUtils.getStringOrEmpty(obj, "value");
							if ("gbid".equals(key)) {
								info.setGbid(value);
							}

							if ("logintype".equals(key)) {
								info.setLoginType(value);
							}
						}
					}
					info.setUsernameCH(usernameCH);
					info.setGroupName(groupName);
					info.setCustomerId(ticket);
					info.setSessionState(sessionState);
					info.setNickName(name);
					info.setMobilePhone(mobilePhone);

					// For group "100", the lower-cased group username becomes the account name
					// used from here on, including the username stored below.
					if ("100".equals(groupName)) {
						info.setUsername(groupUsername.toLowerCase());
						BaseService.username = groupUsername.toLowerCase();
						userName = groupUsername.toLowerCase();
					} else {
						info.setUsername(userName.toLowerCase());
						BaseService.username = userName.toLowerCase();
					}
					if ("".equals(usernameCH)) {
						info.isUsernameEmpty();
					}

					BaseService.groupName = groupName;
					BaseService.customerIdParam.setValue((Object) ticket);
					BaseService.stParam.setValue((Object) sessionState);
					((AppContext) getApplication()).setUserInfo(info);

					Bundle b = new Bundle();
					Boolean empty = false;

					// A profile field counts as missing when it is absent, empty or "null"; height
					// also counts as missing when it is "0". Any missing field leads to code 5,
					// with all four values sent and the missing ones as empty strings.
					if (object.has("weight")
							&& !"null".equals(object.getString("weight"))
							&& !"".equals(object.getString("weight"))) {
						b.putString("weight", object.getString("weight"));
					} else {
						empty = true;
						b.putString("weight", "");
					}

					if (object.has("birthday")
							&& !"null".equals(object.getString("birthday"))
							&& !"".equals(object.getString("birthday"))) {
						b.putString("birthday", object.getString("birthday"));
					} else {
						empty = true;
						b.putString("birthday", "");
					}

					if (object.has("height")
							&& !"null".equals(object.getString("height"))
							&& !"".equals(object.getString("height"))
							&& !"0".equals(object.getString("height"))) {
						b.putString("height", object.getString("height"));
					} else {
						empty = true;
						b.putString("height", "");
					}

					if (object.has("gender")
							&& !"null".equals(object.getString("gender"))
							&& !"".equals(object.getString("gender"))) {
						b.putString("gender", object.getString("gender"));
					} else {
						empty = true;
						b.putString("gender", "");
					}

					// Menu data is replaced only when the reply has a non-empty menu list.
					if (usermenuArray != null && usermenuArray.length() != 0) {
						((AppContext) getApplication()).setMenuMap(menuNodes);

						loginEditor.putString("userMenuInfo",
								usermenuArray.toString()).commit();
					}
					loginEditor.putString("groupName", groupName).commit();

					// With code 5, the credentials are not written to the login preferences,
					// although BaseService, the user info, the menu and the group name are already
					// set.
					if (empty) {
						msg.what = 5;
						msg.setData(b);
						this.handler.sendMessage(msg);
					} else {
						SharedPreferences userPreferences = ((AppContext) getApplication()).getUserPreferences();
						userPreferences.edit()
								.putString("user_high",
										object.getString("height") + "")
								.commit();

						userPreferences
								.edit()
								.putString("user_weight",
										object.getString("weight") + "")
								.commit();

						userPreferences
								.edit()
								.putString("user_gender",
										object.getString("gender") + "")
								.commit();

						userPreferences
								.edit()
								.putString("user_birthday",
										object.getString("birthday") + "")
								.commit();

						loginEditor.putString("username", userName).commit();
						// Ticket, session state and user info are stored only after passing
						// through DesCipher.encrypt.
						loginEditor.putString("ticket",
								DesCipher.encrypt(ticket)).commit();

						loginEditor.putString("_st",
								DesCipher.encrypt(sessionState))
								.commit();
						// These two puts are saved only by the commit that follows them.
						loginEditor.putBoolean(
								"mIsFirstLogin", false);

						loginEditor.putString(
								"userInfo",
								DesCipher.encrypt(info.toJson()));

						loginEditor.commit();

						msg.what = 2;
						this.handler.sendMessage(msg);
					}

				}
			}
		}

	}

	public void login() {
		String username = getIntent().getStringExtra("username");
		String password = getIntent().getStringExtra("password");
		LoginRunnable2 runnable = new LoginRunnable2(this, username, password);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Writes the credentials held in BaseService back to the login preferences; the ticket and
	 * session puts are saved by the final commit.
	 */
	public void saveLoginState() {

		loginEditor.putString("username", BaseService.username).commit();

		loginEditor.putString("ticket",
						DesCipher.encrypt(BaseService.customerIdParam.getValue().toString()));

		loginEditor.putString("_st",
						DesCipher.encrypt(BaseService.stParam.getValue().toString()));

		Integer version = UpdateChecker.loadLoginInfo(this);
		// The version is compared as text and stored only when it has changed.
		if (!version.toString().equals(loginPrefs.getString("version", ""))) {

			loginEditor.putString("version", version.toString());
			loginEditor.commit();
		}
		loginEditor.commit();

	}

	public void startBackgroundTask(Bundle data) {
		new Thread(new UserInfoSaver(this, data)).start();
	}

	/**
	 * Passes the OAuth token from the intent extra and the version to a new thread.
	 */
	final void thirdLogin() {

		Integer version = UpdateChecker.loadLoginInfo(this);

		MyOauth2AccessToken token = (MyOauth2AccessToken) getIntent().getSerializableExtra("token");

		new ThirdLoginThread(this, token, version).start();

	}

}
