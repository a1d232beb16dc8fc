/*
 * Reacts to results posted while the loading screen is shown, keyed by message.what: login
 * outcomes, feedback submission, profile fetch and profile saves. Most cases finish the loading
 * activity first, then show a toast or open the next screen. Some cases also close other
 * activities through ActivityStack. Codes not listed are ignored.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.UpdateChecker;

class LoadingResultHandler extends Handler {

	final GeneBookLoadingActivity loadingActivity;

	LoadingResultHandler(GeneBookLoadingActivity activity) {
		super();
		loadingActivity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			loadingActivity.finish();
			break;
		case 1:
			loadingActivity.finish();
			Bundle bundle = message.getData();
			// A loginFlag of "2" or "4" gets a fixed message saying the user does not exist and
			// should register. Any other value, including a missing one, gets the usernamewrong2
			// message.
			String loginFlag = bundle.getString("loginFlag");
			if ("2".equals(loginFlag)||"4".equals(loginFlag)) {
				Toast.makeText(loadingActivity, "该用户不存在，请注册",Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(loadingActivity,	(String) loadingActivity.getResources().getString(R.string.usernamewrong2), Toast.LENGTH_LONG).show();
			}
			break;
		case 2: // 登录成功
			// The version from UpdateChecker is compared with the one stored in login preferences.
			// When they differ, the new version is stored and committed before the home screen
			// opens; otherwise the home screen opens directly. Both paths pass isLogin as true.
			Integer versionFlag = UpdateChecker.loadLoginInfo(loadingActivity);
			Log.e("version", loadingActivity.loginPrefs.getString("version", ""));
			Log.e("version", versionFlag.toString());
			if (!versionFlag.toString().equals(loadingActivity.loginPrefs.getString("version", ""))) {
				loadingActivity.loginEditor.putString("version",versionFlag.toString());
				loadingActivity.loginEditor.commit();

				Intent intent = new Intent(loadingActivity, GeneBookHomeActivity.class);
				intent.putExtra("isLogin", true);
				loadingActivity.startActivity(intent);
			} else {
				Intent intent = new Intent(loadingActivity, GeneBookHomeActivity.class);
				intent.putExtra("isLogin", true);
				loadingActivity.startActivity(intent);
			}

			// After home is started, the stacked activities are closed, and then this one is
			// closed.
			ActivityStack.getInstance().finishAll();
			loadingActivity.finish();
			Toast.makeText(loadingActivity, (String) loadingActivity.getResources().getString(R.string.loginsuccess),Toast.LENGTH_LONG).show();
			break;
		case 3: // 意见反馈提交失败
			loadingActivity.finish();
			Toast.makeText(loadingActivity,	(String) loadingActivity.getResources().getString(R.string.adviceFaul), Toast.LENGTH_LONG).show();
			break;
		case 4: // 意见反馈提交成功
			loadingActivity.finish();
			ActivityStack.getInstance().finishCurrentActivity();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
				// The file at the fixed sdcard path is removed only when external storage is
				// mounted.
				DateTimeUtil.deleteFile("mnt/sdcard/Genebook/bug/test.txt");
			}
			Toast.makeText(loadingActivity, (String) loadingActivity.getResources().getString(R.string.adviceSuccess),Toast.LENGTH_LONG).show();
			break;
		case 5: // 获取个人资料
			ActivityStack.getInstance().finishAll();
			loadingActivity.finish();
			Intent intent = new Intent(loadingActivity,GeneBookCheckPersonDataActivity.class);
			Bundle registerBundle = message.getData();
			// The whole bundle from the message is forwarded to the personal-data check screen as
			// extras.
			intent.putExtras(registerBundle);
			loadingActivity.startActivity(intent);
			break;
		case 6:
			loadingActivity.finish();
			// After a successful save, the personal-data check screen is closed, the login state
			// is saved and the home screen is opened.
			ActivityStack.getInstance().finishActivity(GeneBookCheckPersonDataActivity.class);
			Toast.makeText(loadingActivity, (String) loadingActivity.getResources().getString(R.string.saveOK), Toast.LENGTH_LONG).show();
			loadingActivity.saveLoginState();
			loadingActivity.startActivity(new Intent(loadingActivity,GeneBookHomeActivity.class));
			break;
		case 7:
			loadingActivity.finish();
			Toast.makeText(loadingActivity,	(String) loadingActivity.getResources().getString(R.string.saveFaul), Toast.LENGTH_LONG).show();
			break;
		case 8:
			loadingActivity.finish();
			ActivityStack.getInstance().finishActivity(GeneBookMorePersonalActivity.class);
			Toast.makeText(loadingActivity, (String) loadingActivity.getResources().getString(R.string.saveOK), Toast.LENGTH_LONG).show();
			break;
		case 9: // 进入完善信息界面
			loadingActivity.finish();
			Intent intent4 = new Intent(loadingActivity,GeneBookCompleteActivity.class);
			Bundle bundle1 = message.getData();
			// Only customerId and username are copied from the bundle to the completion screen.
			intent4.putExtra("customerId",bundle1.getString("customerId"));
			intent4.putExtra("username",bundle1.getString("username"));
			loadingActivity.startActivity(intent4);
			break;
		case 10:
			loadingActivity.finish();
			// Shows a fixed message saying the nickname already exists.
			Toast.makeText(loadingActivity, "昵称已经存在", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
