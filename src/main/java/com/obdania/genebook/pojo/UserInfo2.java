/*
 * Holds the logged-in customer's identity and session data and converts it to and from a flat JSON
 * object. fromJson reads every field as a string through JsonUtils and fills a new instance with
 * the setters, and toJson writes the fields back under the same keys. The is...Empty helpers let
 * callers test fields without separate null checks. Two fields use JSON keys that differ from
 * their names: sessionState is stored under "_st" and loginType under "logintype".
 */
package com.obdania.genebook.pojo;

import java.util.HashMap;
import java.util.Map;

import com.obdania.genebook.util.JsonUtils;

import net.sf.json.JSONObject;

public class UserInfo2 {
    // 客户记录的ID
    private String customerId;
    // 会话状态
    private String sessionState;
    /**
     * 中文名称
     */
    private String usernameCH;
    // 客户的userName
    private String username;
    // 昵称
    private String nickName;
    // 用户组
    private String groupName;
    
    // GeneBook - ID
    private String gbid;
    // 登陆类型
    private String loginType;
    
    // 手机
    private String mobilePhone;

    
    /**
     * Returns null only for a null or empty string. Any other input, including text that does not
     * start with '{', is passed straight to JSONObject.fromString.
     */
    public static UserInfo2 fromJson(String jsonString)
    {
        if (null == jsonString || "".equals(jsonString))
            return null;
        
        JSONObject jsonObject = JSONObject.fromString(jsonString);
        String customerId = JsonUtils.getStringOrEmpty(jsonObject, "customerId");
        // The session state travels under the key "_st", not "sessionState", and toJson writes it
        // under the same key.
        String sessionState = JsonUtils.getStringOrEmpty(jsonObject, "_st");
        String usernameCH = JsonUtils.getStringOrEmpty(jsonObject, "usernameCH");
        String username = JsonUtils.getStringOrEmpty(jsonObject, "username");
        String nickName = JsonUtils.getStringOrEmpty(jsonObject, "nickName");
        String groupName = JsonUtils.getStringOrEmpty(jsonObject, "groupName");
        String gbid = JsonUtils.getStringOrEmpty(jsonObject, "gbid");
        // Lower-case "logintype" is the JSON key for loginType in both directions.
        String loginType = JsonUtils.getStringOrEmpty(jsonObject, "logintype");
        String mobilePhone = JsonUtils.getStringOrEmpty(jsonObject, "mobilePhone");
        
        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCustomerId(customerId);
        userInfo.setSessionState(sessionState);
        userInfo.setUsername(username);
        userInfo.setUsernameCH(usernameCH);
        userInfo.setNickName(nickName);
        userInfo.setGroupName(groupName);
        userInfo.setGbid(gbid);
        userInfo.setLoginType(loginType);
        userInfo.setMobilePhone(mobilePhone);

        return userInfo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSessionState() {
        return sessionState;
    }

    public void setSessionState(String sessionState) {
        this.sessionState = sessionState;
    }

    public String getUsernameCH() {
        return usernameCH;
    }

    public void setUsernameCH(String usernameCH) {
        this.usernameCH = usernameCH;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGbid() {
        return gbid;
    }

    public void setGbid(String gbid) {
        this.gbid = gbid;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
    
    /**
     * Treats null and the empty string alike, so a field that was never set and one set to "" both
     * count as empty. The three checks below follow the same rule for their own fields.
     */
    public boolean isUsernameEmpty()
    {
        return null == username || "".equals(username);
    }

    public boolean isUsernameCHEmpty()
    {
        return null == usernameCH || "".equals(usernameCH);
    }
    
    public boolean isNickNameEmpty()
    {
        return null == nickName || "".equals(nickName);
    }
    
    public boolean isMobilePhoneEmpty()
    {
        return null == mobilePhone || "".equals(mobilePhone);
    }
    
    /**
     * True only when groupName exactly equals "-101" or "-102"; a null groupName does not count as
     * invalid.
     */
    public boolean isInvalidGroup(){
    	return "-101".equals(groupName)||"-102".equals(groupName);
    }
    
    public String toJson()
    {
    	// Null fields are still put into the map. The keys mirror those fromJson reads, so the
    	// resulting string can be fed back into it.
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("customerId", customerId);
        params.put("_st", sessionState);
        params.put("usernameCH", usernameCH);
        params.put("username", username);
        params.put("nickName", nickName);
        params.put("groupName", groupName);
        params.put("gbid", gbid);
        params.put("logintype", loginType);
        params.put("mobilePhone", mobilePhone);
        
        JSONObject jsonObject = JSONObject.fromMap(params);
        return jsonObject.toString();
    }
}
