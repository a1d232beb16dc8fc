/*
 * Logs the user out when the dialog button is pressed. It closes every screen in the activity
 * stack and wipes the stored login data, the settings and the cached data. It then runs a
 * group-specific sign-out step, opens the login screen, and finally logs out on the server in the
 * background.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.login.ProfileSaveTask;
import com.obdania.genebook.login.QQLoginManager;

class LogoutClickListener implements DialogInterface.OnClickListener {
  final GeneBookMoreActivity activity;

  LogoutClickListener(GeneBookMoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityStack.getInstance().finishAll();
    SharedPreferences settings = activity.getSharedPreferences("login", 0);
    SharedPreferences.Editor editor = settings.edit();
    // Blanks the ticket, session and user entries rather than removing them. commit writes them
    // synchronously.
    editor.putString("ticket", "");
    editor.putString("_st", "");
    editor.putString("userInfo", "");
    editor.commit();
    activity.settingsPrefs.edit().clear().commit();
    ((AppContext) activity.getApplication()).getCachedData().clear();
    UserInfo2 userInfo = ((AppContext) activity.getApplication()).getUserInfo();

    if (userInfo != null) {
      // Groups named -101 and -102 each get an extra sign-out step. Other groups and a null user
      // skip it.
      if ("-101".equals(userInfo.getGroupName())) {
        QQLoginManager login = new QQLoginManager(activity);
        login.logout();
      } else if ("-102".equals(userInfo.getGroupName())) {
        ProfileSaveTask task = new ProfileSaveTask(activity);
        task.save();
      }
    }

    Intent intent = new Intent(activity, GeneBookLoginActivity.class);
    activity.startActivity(intent);
    // The server call comes last and runs on its own thread, so the login screen opens without
    // waiting for it.
    new LogoutCleanupThread(this).start();
  }
}
