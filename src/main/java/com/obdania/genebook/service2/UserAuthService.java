/*
 * Client for the authentication SOAP service, which uses its own namespace, covering login,
 * registration and account changes. Signed-in calls send customerIdParam's value as ticket, while
 * the pre-login calls pass null where the customer parameter would go. Passwords leave as MD5 hex
 * (register, updatePassword) or through DesCipher2 keyed by secretKey (login, plus the provider
 * JSON in thirdLogin). Replies that arrive as a Vector of SoapObjects are flattened into string
 * arrays by parseLoginResult and parseFlagAndGuid.
 */
package com.obdania.genebook.service2;

import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.obdania.genebook.util.DesCipher2;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class UserAuthService extends BaseService {
    private static String namespace = "http://service.auth.genebook.bgi/";

    public static String serviceUrl = serverBaseUrl+"/services/authService?wsdl";
    /**
     * Passed through DesCipher2.encode as the key for every DesCipher2.encrypt call in this class,
     * so changing it changes what login and thirdLogin send.
     */
    public static String secretKey = "YOUR_SECRET_KEY";

    /**
     * 用户注销登录
     *
     * @return 服务端返回结果
     */
    public static Object logout() {
        // Sends the customer id as ticket and the inherited stParam's value as st.
        SoapParam p1 = new SoapParam("ticket", customerIdParam.getValue());
        SoapParam p2 = new SoapParam("st", stParam.getValue());
        return request(namespace, "logout", serviceUrl, p1, p2);
    }

    /**
     * 获取用户访问权限列表
     *
     * @param versionCode 版本号
     * @param groupName   分组名
     * @return 用户菜单列表
     */
    public static String getUserMenuList(int versionCode, String groupName) {
        SoapParam p1 = new SoapParam("ticket", customerIdParam.getValue());
        SoapParam p2 = new SoapParam("clientType", "android");
        SoapParam p3 = new SoapParam("groupName", groupName);
        // The version code is sent as a decimal string, and clientType is always "android".
        SoapParam p4 = new SoapParam("versionNo", String.valueOf(versionCode));
        Object object = request(namespace, "getUserMenuList", serviceUrl, p1, p2, p3, p4);
        return object == null ? null : object.toString();
    }

    /**
     * 修改密码
     *
     * @param newpwd 新密码
     * @return 服务端返回结果
     */
    public static String updatePassword(String newpwd) {
        SoapParam p1 = new SoapParam("ticket", customerIdParam.getValue());
        SoapParam p2 = new SoapParam("oldPassword", md5Hex(""));
        // The new password is sent as its 32-character lowercase MD5 hex.
        SoapParam p3 = new SoapParam("newPassword", md5Hex(newpwd));
        Object object = request(namespace, "updatePassword", serviceUrl, p1, p2, p3);
        return object == null ? null : object.toString();
    }

    /**
     * 激活用户
     *
     * @param acc  账号
     * @param code 激活码
     * @return String[]{flag,ticketGrantingTicket,guid}
     */
    public static String[] activeRegister(String acc, String code) {
        SoapParam p1 = new SoapParam("customerId", acc);
        SoapParam p2 = new SoapParam("activeCode", code);
        // No customer parameter is sent before activation. The reply is flattened by
        // parseLoginResult into {flag, ticketGrantingTicket, guid}.
        Vector<SoapObject> myVector = requestSoapList(namespace, "activeRegister", serviceUrl, null, p1, p2);
        return myVector == null ? null : parseLoginResult(myVector);
    }

    /**
     * Each element overwrites both slots, so with several elements only the last one's flag and
     * guid remain. An empty vector gives {null, null}.
     */
    private static String[] parseFlagAndGuid(Vector<SoapObject> myVector) {
        String[] result = new String[2];
        for (SoapObject so : myVector) {
            result[0] = getStringProperty("flag", so);
            result[1] = getStringProperty("guid", so);
        }
        return result;
    }

    /**
     * 提交新手机号
     *
     * @param activeCode 验证码
     * @return 服务端返回结果
     */
    public static String updateMobile(String activeCode) {
        SoapParam p1 = new SoapParam("ticket", customerIdParam.getValue());
        SoapParam p2 = new SoapParam("activeCode", activeCode);
        Object ajson = request(namespace, "updateMobile", serviceUrl, p1, p2);
        return ajson == null ? null : ajson.toString();
    }

    // 结果依次为 flag、ticketGrantingTicket、guid
    private static String[] parseLoginResult(Vector<SoapObject> myVector) {
        // Slot 0 holds the flag. A flag other than "0" stops the loop and leaves the ticket and
        // guid null.
        String[] result = new String[3];
        for (SoapObject so : myVector) {
            result[0] = getStringProperty("flag", so);
            if (!"0".equals(result[0])) {
                break;
            }
            // Expects a nested loginResult holding ticketGrantingTicket and a userInfo map. The
            // guid is the value of the first entry whose key is "guid". If the structure differs,
            // the slots stay null.
            Object o = so.getProperty("loginResult");
            if (o instanceof SoapObject) {
                SoapObject so2 = (SoapObject) o;
                result[1] = getStringProperty("ticketGrantingTicket", so2);

                Object o2 = so2.getProperty("userInfo");

                if (o2 instanceof SoapObject) {
                    Object o3 = ((SoapObject) o2).getProperty("entry");
                    // The cast is unchecked: an element that is not a SoapObject throws
                    // ClassCastException when the loop reaches it.
                    if (o3 instanceof Vector<?>) {
                        for (SoapObject so3 : (Vector<SoapObject>) o3) {
                            if (getStringProperty("key", so3).equals("guid")) {
                                result[2] = getStringProperty("value", so3);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 发送手机激活码
     *
     * @param mobile 要发激活码的手机号
     * @return 服务端返回的状态码
     */
    public static Integer sendRegisterActiveCode(String mobile) {
        SoapParam p1 = new SoapParam("customerId", mobile);
        Object object = request(namespace, "sendRegisterActiveCode", serviceUrl, null, p1);
        // Integer.valueOf throws NumberFormatException if the reply text is not an integer; the
        // same holds for resetPassword.
        return object == null ? null : Integer.valueOf(object.toString());
    }

    /**
     * 重置密码
     *
     * @param username 用户名
     * @param mobile   输入的手机号
     * @return 服务端返回的状态码
     */
    public static Integer resetPassword(String username, String mobile) {
        SoapParam mobileParam = new SoapParam("mobile", mobile);
        SoapParam userName = new SoapParam("userName", mobile);
        Object object = request(namespace, "resetPassword", serviceUrl, null, mobileParam, userName);
        return object == null ? null : Integer.parseInt(object.toString());
    }

    /**
     * 发送修改手机的激活码
     *
     * @param newMobile 新手机号码
     * @return 服务端返回结果
     */
    public static String sendUpdateMobileActiveCode(String newMobile) {
        SoapParam p1 = new SoapParam("ticket", customerIdParam.getValue());
        SoapParam p2 = new SoapParam("newMobile", newMobile);
        Object jsonString = request(namespace, "sendUpdateMobileActiveCode", serviceUrl, p1, p2);
        return jsonString == null ? null : jsonString.toString();
    }

    /**
     * 校验用户名是否可用
     *
     * @param userName 用户名
     * @return 校验结果
     */
    public static Boolean validateUsername(String userName) {
        SoapParam p1 = new SoapParam("userName", userName);
        Object ret = request(namespace, "validateUsername", serviceUrl, null, p1);
        // Returns null when there is no reply, which is distinct from false; otherwise it is true
        // only for "true" ignoring case.
        return ret == null ? null : Boolean.parseBoolean(ret.toString());
    }

    /**
     * 校验手机号是否可用
     *
     * @param mobile 手机号
     * @return 校验结果
     */
    public static Boolean validateMobile(String mobile) {
        SoapParam p1 = new SoapParam("mobile", mobile);
        Object ret = request(namespace, "validateMobile", serviceUrl, null, p1);
        return ret == null ? null : Boolean.parseBoolean(ret.toString());
    }

    /**
     * 计算字符串的MD5十六进制值
     *
     * @return 32位MD5值，算法不可用时返回原字符串
     */
    private static String md5Hex(String src) {
        // BigInteger(1, b) reads the digest as a positive number, and toString(16) drops leading
        // zeros. The loop pads back to 32 digits: a digest starting with byte 0x05 gives 31 digits
        // and gains one "0".
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] b = md.digest(src.getBytes());
            String ret = new BigInteger(1, b).toString(16);
            while (ret.length() < 32) {
                ret = "0" + ret;
            }
            return ret;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and returns the input unchanged.
        return src;
    }

    /**
     * 用户注册
     *
     * @param username 用户名
     * @param password 密码
     * @param mobile   手机号码
     * @return String[]{flag,guid}
     */
    public static String[] register(String username, String password,
                                    String mobile) {
        // Starts with the plain password and authSecurity "0". Once hashing succeeds, both are
        // replaced by the MD5 hex and "1", so authSecurity always matches the form of password
        // sent.
        SoapParam p1 = new SoapParam("password", password);
        SoapParam p4 = new SoapParam("authSecurity", "0");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(password.getBytes());
            String ret = new BigInteger(1, b).toString(16);
            while (ret.length() < 32) {
                ret = "0" + ret;
            }
            p1 = new SoapParam("password", ret);
            p4 = new SoapParam("authSecurity", "1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SoapParam p2 = new SoapParam("mobile", mobile);
        // The reply is flattened by parseFlagAndGuid into {flag, guid}.
        Vector<SoapObject> myVector = requestSoapList(namespace, "register", serviceUrl, null, p1, p2, p4);
        return myVector == null ? null : parseFlagAndGuid(myVector);
    }

    /**
     * 第三方登录
     *
     * @param webAuth        token信息,bean类
     * @param versionCodeStr 版本号
     * @return 服务端返回结果
     */
    public static Object thirdLogin(MyOauth2AccessToken webAuth, String versionCodeStr) {
        // providerJson starts empty. If serialising or encryption throws, the request still goes
        // out with it empty.
        SoapParam p1 = new SoapParam("providerJson", "");

        try {
            // The token's JSON is encrypted with the encoded secretKey, and the resulting bytes
            // are encoded again into the string sent.
            p1 = new SoapParam("providerJson", DesCipher2.encode(
                    DesCipher2.encrypt(webAuth.covertObjectToJson().getBytes(), DesCipher2.encode(secretKey.getBytes()))));

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SoapParam p4 = new SoapParam("clientType", "android");
        SoapParam p5 = new SoapParam("versionNo", versionCodeStr);
        // Uses requestWithTimeout with 30000 instead of the plain request helper.
        return requestWithTimeout(namespace, "authForProvider", serviceUrl, null, 30000, p1, p4, p5);
    }

    /**
     * Unlike the static calls, the caller supplies the endpoint address and all parameters.
     */
    public Object getUserId(String httpRemoteAddress, SoapParam... params) {
        Object userId = request(namespace, "userId", httpRemoteAddress, null, params);
        return userId;
    }

    /**
     * 用户登陆
     *
     * @param userName       用户名
     * @param password       密码
     * @param versionCodeStr 版本号
     * @return 服务端返回结果
     */
    public Object login(String userName, String password, String versionCodeStr) {
        SoapParam p1 = new SoapParam("loginName", userName);
        SoapParam p2 = new SoapParam("password", password);

        // Falls back to the plain password with authSecurity "0" if encryption throws; on success
        // both become the encrypted form and "1".
        SoapParam p5 = new SoapParam("authSecurity", "0");
        try {
            p2 = new SoapParam("password", DesCipher2.encode(DesCipher2.encrypt(password.getBytes(), DesCipher2.encode(secretKey.getBytes()))));
            p5 = new SoapParam("authSecurity", "1");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SoapParam p4 = new SoapParam("clientType", "android");
        SoapParam p6 = new SoapParam("versionNo", versionCodeStr);
        // Sent to the inherited authServiceUrl rather than this class's serviceUrl.
        Object loginJson = request(namespace, "auth", authServiceUrl, null, p1, p2, p4, p6, p5);
        return loginJson;
    }
}
