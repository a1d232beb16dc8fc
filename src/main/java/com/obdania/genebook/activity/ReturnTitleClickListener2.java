/*
 * Click handler that ends the pop-up menu activity with RESULT_OK and an Intent carrying this
 * listener's title as the "title" extra. The activity that started it for a result receives that
 * title in onActivityResult.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 返回对应标题
 */
class ReturnTitleClickListener2 implements View.OnClickListener {

    final PopMenuActivity activity;
    private final String title;

    ReturnTitleClickListener2(PopMenuActivity popMenuActivity, String strTitle) {
        activity = popMenuActivity;
        title = strTitle;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
