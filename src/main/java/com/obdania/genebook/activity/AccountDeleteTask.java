/*
 * Deletes a partner account off the UI thread and then removes its row from the on-screen list.
 * params[0] is the token passed to PartnerTokenService and params[1] is the row position as text;
 * the position reaches onPostExecute only when deletion succeeded. removeAccount then dismisses
 * the activity's progress dialog and updates the activity's shared accounts list and adapter.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.PartnerTokenService;

/**
 * 删除账号的任务。
 */
class AccountDeleteTask extends AsyncTask<String, Void, String>
{
    final GeneBookAcountsActivity accountsActivity;

    AccountDeleteTask(GeneBookAcountsActivity activity)
    {
        accountsActivity = activity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        return deleteAccount(params);
    }

    protected String deleteAccount(String... params)
    {
        // Stays null when the task was cancelled or deletion failed, which makes removeAccount
        // leave the list unchanged.
        String position = null;

        // 成功执行删除操作。
        if (!isCancelled() && PartnerTokenService.deletePartnerToken(params[0]))
        {
            // 进行数据同步操作(2表示删除本地数据)。
            accountsActivity.syncAccounts("2");

            // 获取列表中待删除账号的位置。
            position = params[1];
        }

        return position;
    }

    @Override
    protected void onPostExecute(String position)
    {
        removeAccount(position);
    }

    protected void removeAccount(String position)
    {
        // A cancelled task still leaves the dialog showing and the list untouched.
        if (!isCancelled())
        {
            // 退出删除进度框。
            accountsActivity.dialog.dismiss();
            if (position != null)
            {
                // The position text is parsed back into an index, so "3" removes the fourth entry;
                // non-numeric text would throw NumberFormatException.
                accountsActivity.accounts.remove(Integer.parseInt(position));
                accountsActivity.accountAdapter.notifyDataSetChanged();
            }
        }
    }
}
