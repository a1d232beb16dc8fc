/*
 * Menu-row click for CommonPopMenuActivity: returns RESULT_OK with extras op = "pop" and this
 * row's title, then finishes the menu.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class PopMenuItemClickListener implements View.OnClickListener {

    final CommonPopMenuActivity activity;
    private final String title;

    PopMenuItemClickListener(CommonPopMenuActivity activity, String title2) {
        this.activity = activity;
        title = title2;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("op", "pop");
        intent.putExtra("title", title);
        activity.setResult(CommonPopMenuActivity.RESULT_OK, intent);
        activity.finish();
    }
}
