package com.obdania.genebook.login;

/**
 * 应用的授权信息。
 */
public interface WeiboAppConfig {
    /**
     * 第三方应用在微博开放平台的应用ID。
     */
    String APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 第三方应用的回调页。
     */
    String REDIRECT_URL = "http://www.app.example";

    /**
     * 应用申请的高级权限。
     */
    String SCOPE =  "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
}
