/*
 * Routes a tap in the More menu to its action by matching the row's title against localized string
 * resources. Most titles open their screen. The phone-binding entry picks a screen by whether a
 * number is bound, the version entry checks for updates behind a progress dialog, and the exit
 * entry shows dialog 5. A title equal to none of these strings does nothing.
 */
package com.obdania.genebook.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.util.UpdateChecker;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
  final GeneBookMoreActivity activity;

  MoreItemClickListener(GeneBookMoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // The title comes from dataList because the adapter returns no items. Comparing with getString
    // each time follows the current locale. If two resources share identical text, the first
    // matching branch wins.
    String title = activity.dataList.get(position).get("title").toString();

    if (activity.getString(R.string.personData).equals(title)) {
      Intent intent = new Intent(activity, GeneBookMorePersonalActivity.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.phoneBind).equals(title)) {
      AppContext appContext = (AppContext) activity.getApplication();
      UserInfo2 user = appContext.getUserInfo();

      // Users with no stored user info or an empty mobile number go to the binding screen. Others
      // see the already-bound screen.
      if (user == null || user.isMobilePhoneEmpty()) {
        Intent intent = new Intent(activity, GeneBookMoreAccoutBindActivity.class);
        activity.startActivity(intent);
      } else {
        Intent intent = new Intent(activity, GeneBookMoreAccountExistActivity.class);
        activity.startActivity(intent);
      }
    }

    else if (activity.getString(R.string.anshichiyao).equals(title)) {
      Intent intent = new Intent(activity, GeneBookMoreSetTimeListActivity.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.mealSetting).equals(title)) {
      Intent intent = new Intent(activity, GeneBookDietSetActivity.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.sportSetting).equals(title)) {
      Intent intent = new Intent(activity, GeneBookMoreSportSetting.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.helpTitle).equals(title)) {
      Intent intent = new Intent(activity, GeneBookMoreHelpActivity.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.advice).equals(title)) {
      Intent intent = new Intent(activity, GeneBookMoreAdviceActivity.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.newVersion).equals(title)) {
      // The progress dialog is stored on the activity and passed to checkUpdate.
      // setCancelable(true) lets the back key dismiss it while the check runs.
      UpdateChecker checker = new UpdateChecker(
          activity, null);
      activity.dialog = ProgressDialog.show(
          activity, "", activity.getResources()
              .getString(R.string.checkingupdate));
      activity.dialog.setCancelable(true);
      checker.checkUpdate(activity,
                          activity.dialog);
    }

    else if (activity.getString(R.string.aboutus).equals(title)) {
      Intent intent = new Intent(activity, GeneBookMoreAboutUsActivity.class);
      activity.startActivity(intent);
    }

    else if (activity.getString(R.string.exit).equals(title)) {
      // Opens managed dialog id 5 via showDialog, so the activity's dialog creation must handle
      // that id.
      activity.showDialog(5);
    }
  }
}
