/*
 * Turns messages from the account-binding work into feedback on the binding activity. A what of 1
 * reports failure, and a what of 2 carries a result code in obj. Both first dismiss the activity's
 * progressDialog. Only code 2 also sets a result and closes the activity through removeActivity.
 * The no-argument Handler constructor ties it to the looper of the thread that creates it, which
 * must be allowed to touch the dialog and show toasts.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;

class BindWebResultHandler extends Handler {
    BindWebResultHandler(GeneBookAcountWebBindActivity activity) {
        this.activity = activity;
    }

    final GeneBookAcountWebBindActivity activity;

    @Override
    public void handleMessage(Message msg) {
        // A what of 1 only shows the failure toast: no result is set and the activity stays open.
        switch (msg.what) {
            case 1:
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.ac_bindfaild), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                activity.progressDialog.dismiss();
                // obj must be non-null, because toString is called on it directly.
                String tokenResult = msg.obj.toString();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // "0" is the only success code. "1" or an empty string gets the generic failure
                // text, and any other value gets ac_binded1. Every non-"0" code returns token
                // false.
                if (tokenResult.equals("0")) {
                    Toast.makeText(activity, activity.getString(R.string.ac_bindsuccess), Toast.LENGTH_SHORT)
                            .show();
                    bundle.putSerializable("token", true);
                } else {
                    if(tokenResult.equals("1") || tokenResult.equals("")){
                        Toast.makeText(activity, activity.getString(R.string.ac_bindfaild), Toast.LENGTH_SHORT)
                        .show(); 
                    }else{
                        Toast.makeText(activity, activity.getString(R.string.ac_binded1), Toast.LENGTH_SHORT)
                        .show(); 
                    }
                    
                    bundle.putSerializable("token", false);
                }

                intent.putExtras(bundle);
                // RESULT_OK is sent on failure too, so the caller has to read the boolean "token"
                // extra rather than rely on the result code.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.removeActivity();
                break;
            default:
                break;
        }
    }
}
