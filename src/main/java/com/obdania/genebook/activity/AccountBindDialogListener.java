/*
 * Click handler that closes the given dialog and then opens GeneBookMoreAccoutBindActivity, with
 * the home activity serving as both the Intent context and the launcher.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class AccountBindDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    final GeneBookHomeActivity homeActivity;
    
    AccountBindDialogListener(GeneBookHomeActivity homeActivity, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent accountBindIntent = new Intent(homeActivity,
                GeneBookMoreAccoutBindActivity.class);
        homeActivity.startActivity(accountBindIntent);
    }
}
