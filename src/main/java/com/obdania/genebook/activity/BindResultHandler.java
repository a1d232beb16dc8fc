/*
 * Turns background results for the bind-result screen into UI changes, branching first on msg.what
 * for three kinds of result and then on msg.arg1 for success or failure. Kind 1 comes from
 * BindResultThread. With arg1 1 it carries a "result" string in its data bundle, with arg1 2 it
 * opens the bind screen, and any other arg1 shows a timeout state with a refresh control. Kinds 2
 * and 3 first clear the activity's initialized flag and close its progress dialog before they read
 * their result.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BindResultHandler extends Handler
{

    final GeneBookMorePersonalBindResultActivity activity;

    BindResultHandler(GeneBookMorePersonalBindResultActivity activity)
    {
        // The no-argument Handler constructor binds to the looper of the creating thread, so the
        // handler must be built on the main thread for the view updates below to be allowed.
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            if (msg.arg1 == 1)
            {
                // 8 is View.GONE, so the loading layout is hidden before the result is shown.
                activity.loadingLayout.setVisibility(8);
                String bindResult = msg.getData().getString("result");
                activity.showBindResult(bindResult);
            }
            else
            if (msg.arg1 == 2)
            {
                // arg1 2 is what BindResultThread sends for the "anyType{}" reply, and it opens
                // the bind activity with request code 1.
                activity.startActivityForResult(new Intent(activity, GeneBookMorePersonalBindActivity.class), 1);
            } else
            {
                // Any other arg1, such as the 3 that BindResultThread sends on a null result,
                // keeps the loading layout up. It then changes its text, shows the refresh text (0
                // is View.VISIBLE) and hides the loading image.
                activity.loadingText.setText("\u6570\u636E\u52A0\u8F7D\u8D85\u65F6\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC");
                activity.refreshText.setVisibility(0);
                activity.loadingImage.setVisibility(8);
            }
        }
        else
        if (msg.what == 2)
        {
            // The flag is cleared and the dialog dismissed before any branch runs, so the screen
            // is released on success and failure alike.
            activity.initialized = false;
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            if (msg.arg1 == 1)
            {
                String result = msg.getData().getString("result");
                // Only the exact string "0" finishes the activity; any other value, including a
                // null result, shows a short toast.
                if ("0".equals(result))
                    activity.finish();
                else
                    Toast.makeText(activity, "\u89E3\u7ED1\u5931\u8D25", 0).show();
            } else
            {
                Toast.makeText(activity, "\u89E3\u7ED1\u5931\u8D25", 0).show();
            }
        }
        else
        if (msg.what == 3)
        {
            activity.initialized = false;
            if (activity.progressDialog != null)
                activity.progressDialog.dismiss();
            if (msg.arg1 == 1)
            {
                String result = msg.getData().getString("result");
                if ("0".equals(result))
                    activity.showBindResult(result);
                else
                {
                    // Results "4", "5" and "6" each get their own toast, and any other non-"0"
                    // result gets a generic one, each with the code appended. In every one of
                    // these cases the bind activity is then reopened with request code 1.
                    if ("4".equals(result))
                        Toast.makeText(activity, (new StringBuilder("\u8BE5\u7528\u6237\u5DF2\u7ED1\u5B9A")).append(result).toString(), 0).show();
                    else
                    if ("5".equals(result))
                        Toast.makeText(activity, (new StringBuilder("\u8BE5\u7528\u6237\u5DF2\u548C\u8BE5\u8BBE\u5907\u7ED1\u5B9A")).append(result).toString(), 0).show();
                    else
                    if ("6".equals(result))
                    {
                        Toast.makeText(activity, (new StringBuilder("\u8BE5\u7528\u6237\u5DF2\u548C\u8D26\u53F7\u8BBE\u5907\u7ED1\u5B9A")).append(result).toString(), 0).show();
                    } else
                    {
                    	Toast.makeText(activity, (new StringBuilder("绑定失败，请重试或联系客服")).append(result).toString(), 0).show();
                    }
                    activity.startActivityForResult(new Intent(activity, GeneBookMorePersonalBindActivity.class), 1);
                }
            } else
            {
                Toast.makeText(activity, "\u7ED1\u5B9A\u5931\u8D25", 0).show();
            }
        }
    }
}
