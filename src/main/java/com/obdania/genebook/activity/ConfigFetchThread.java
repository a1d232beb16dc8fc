/*
 * Background thread that asks UserAuthService for the menu list for a given version and params. If
 * the reply is neither null nor the empty array text "[]", it saves the new version in prefs when
 * it differs from the current one, then sends the reply to the activity's handler in a Bundle
 * under "result". A null or "[]" reply writes nothing and sends no message.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

/**
 * 获取首页菜单配置
 */
class ConfigFetchThread extends Thread {

    final GeneBookAppStartActivity activity;
    private final int version;
    private final String params;
    private final int currentVersion;

    ConfigFetchThread(GeneBookAppStartActivity geneBookAppStartActivity, int newVersion, String menuParams, int nowVersion) {
        activity = geneBookAppStartActivity;
        version = newVersion;
        params = menuParams;
        currentVersion = nowVersion;
    }

    @Override
    public void run() {
        String menuList = UserAuthService.getUserMenuList(version, params);
        if (null != menuList && !"[]".equals(menuList)) {
            // Example: version 5 with currentVersion 4 stores the string "5"; equal versions skip
            // the write but still send the menu.
            if (version != currentVersion) {
                activity.prefs.edit().putString("version", String.valueOf(version)).commit();
            }
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", menuList);
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
    }
}
