/*
 * Starts the login activity and then calls the person-data activity's removeActivity. The start
 * comes first, so the login screen is launched before removal.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class LoginRedirectListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    LoginRedirectListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, GeneBookLoginActivity.class));
        activity.removeActivity();
    }
}
