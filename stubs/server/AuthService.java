// Stand-in for the GeneBook app's server, written for GeneBook: authService (accounts, SMS codes,
// logins, third-party logins, passwords, the feature menu).
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Answers the app's UserAuthService. Codes are the ones its screens act on:
 * <ul>
 * <li>register: flag 0 registered (the SMS code is sent), 2 not a mobile number, 6 mobile
 * already registered</li>
 * <li>sendRegisterActiveCode: 0 sent, 1 no such waiting registration</li>
 * <li>activeRegister: flag 0 activated, 1 no such registration, 2 wrong code</li>
 * <li>auth / authForProvider: JSON; loginFlag 0 with ticket and _st, 1 wrong password or
 * unknown token, 2 no such account, 4 registered but not activated</li>
 * <li>resetPassword: 0 new password sent, 1 not a mobile number, 2 no account with it</li>
 * <li>updatePassword: 0 changed, 3 old password wrong</li>
 * <li>sendUpdateMobileActiveCode: 0 sent, 1 not a mobile number, 4 bound to another account</li>
 * <li>updateMobile: 0 bound, 3 wrong code, 5 bound to another account meanwhile</li>
 * </ul>
 * Passwords are kept as MD5 hex; "authSecurity" 1 means the login password came DES-encrypted
 * with server.json's "secretKey", as the app's UserAuthService sends it.
 */
final class AuthService extends Service {

    AuthService(GeneBookServer server) {
        super(server);
        open("register", this::register);
        open("sendRegisterActiveCode", this::sendRegisterActiveCode);
        open("activeRegister", this::activeRegister);
        open("auth", this::auth);
        open("authForProvider", this::authForProvider);
        open("resetPassword", this::resetPassword);
        open("validateUsername", c -> String.valueOf(accounts.byLoginName(c.text("userName")) == null));
        open("validateMobile", c -> String.valueOf(accounts.byMobile(c.text("mobile")) == null));
        on("logout", this::logout);
        on("getUserMenuList", c -> Json.write(server.menuFor(c.customer().group)));
        on("updatePassword", this::updatePassword);
        on("sendUpdateMobileActiveCode", this::sendUpdateMobileActiveCode);
        on("updateMobile", this::updateMobile);
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private Object register(Call c) {
        String mobile = c.text("mobile");
        String password = c.text("password");
        String md5 = "1".equals(c.text("authSecurity")) ? password.toLowerCase() : Accounts.md5Hex(password);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (!isMobile(mobile) || password.length() == 0) {
            answer.put("flag", isMobile(mobile) ? "3" : "2");
            answer.put("guid", "");
            return answer;
        }
        synchronized (accounts) {
            Accounts.Account account = accounts.byMobile(mobile);
            if (account != null && account.activated) {
                answer.put("flag", "6");
                answer.put("guid", "");
                return answer;
            }
            if (account == null) {
                account = accounts.create();
                account.mobile = mobile;
            }
            account.passwordMd5 = md5;
            account.activeCode = accounts.newCode();
            server.sendCode(mobile, account.activeCode);
            answer.put("flag", "0");
            answer.put("guid", account.id);
        }
        return answer;
    }

    private Object sendRegisterActiveCode(Call c) {
        synchronized (accounts) {
            Accounts.Account account = accounts.byId(c.text("customerId"));
            if (account == null || account.activated || account.mobile.length() == 0) {
                return "1";
            }
            account.activeCode = accounts.newCode();
            server.sendCode(account.mobile, account.activeCode);
            return "0";
        }
    }

    private Object activeRegister(Call c) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        synchronized (accounts) {
            Accounts.Account account = accounts.byId(c.text("customerId"));
            if (account == null || account.activated || account.activeCode == null) {
                answer.put("flag", "1");
                return answer;
            }
            if (!account.activeCode.equals(c.text("activeCode"))) {
                answer.put("flag", "2");
                return answer;
            }
            account.activated = true;
            account.activeCode = null;
            Map<String, Object> loginResult = new LinkedHashMap<String, Object>();
            loginResult.put("ticketGrantingTicket", accounts.openSession(account));
            Map<String, Object> userInfo = new LinkedHashMap<String, Object>();
            userInfo.put("entry", userInfoEntries(account));
            loginResult.put("userInfo", userInfo);
            answer.put("flag", "0");
            answer.put("loginResult", loginResult);
        }
        return answer;
    }

    private Object auth(Call c) throws Exception {
        String password = c.text("password");
        if ("1".equals(c.text("authSecurity"))) {
            password = decrypt(password);
        }
        synchronized (accounts) {
            Accounts.Account account = accounts.byLoginName(c.text("loginName"));
            if (account == null) {
                return failed("2");
            }
            if (!account.activated) {
                return failed("4");
            }
            if (password == null || account.passwordMd5.length() == 0
                    || !account.passwordMd5.equals(Accounts.md5Hex(password))) {
                return failed("1");
            }
            return loginJson(account);
        }
    }

    /**
     * providerJson is the app's DES-encrypted {"accessToken", "providerType" (QQ or WeiBo),
     * "appId"}. The sign-in stand-ins make the token "qq-token-&lt;account&gt;" or
     * "weibo-token-&lt;account&gt;"; its account is the QQ openid "qq-&lt;account&gt;" or the
     * Weibo uid "weibo-&lt;account&gt;", made on its first login.
     */
    private Object authForProvider(Call c) throws Exception {
        String json = decrypt(c.text("providerJson"));
        Map<String, Object> provider = json == null ? null : Json.parseObject(json);
        if (provider == null) {
            return failed("1");
        }
        String token = Json.text(provider.get("accessToken"));
        String type = Json.text(provider.get("providerType"));
        String prefix = "QQ".equalsIgnoreCase(type) ? "qq-" : "WeiBo".equalsIgnoreCase(type) ? "weibo-" : null;
        if (prefix == null || !token.startsWith(prefix + "token-") || token.length() == (prefix + "token-").length()) {
            return failed("1");
        }
        String name = token.substring((prefix + "token-").length());
        synchronized (accounts) {
            Accounts.Account account = accounts.byProvider(prefix + name);
            if (account == null) {
                account = accounts.create();
                account.provider = prefix + name;
                account.group = "qq-".equals(prefix) ? "-101" : "-102";
                account.activated = true;
                if (!accounts.nickNameTaken(name, account)) {
                    account.nickName = name;
                }
            }
            return loginJson(account);
        }
    }

    private Object resetPassword(Call c) {
        String mobile = c.text("mobile");
        if (!isMobile(mobile)) {
            return "1";
        }
        synchronized (accounts) {
            Accounts.Account account = accounts.byMobile(mobile);
            if (account == null || !account.activated) {
                return "2";
            }
            String password = accounts.newCode();
            account.passwordMd5 = Accounts.md5Hex(password);
            System.out.println("new password for " + mobile + ": " + password);
            return "0";
        }
    }

    private Object logout(Call c) {
        accounts.closeSession(c.st);
        return "true";
    }

    private Object updatePassword(Call c) {
        synchronized (accounts) {
            Accounts.Account account = c.customer();
            String old = account.passwordMd5.length() == 0 ? Accounts.md5Hex("") : account.passwordMd5;
            String newPassword = c.text("newPassword").toLowerCase();
            if (!old.equalsIgnoreCase(c.text("oldPassword")) || newPassword.length() == 0) {
                return "3";
            }
            account.passwordMd5 = newPassword;
            return "0";
        }
    }

    private Object sendUpdateMobileActiveCode(Call c) {
        String mobile = c.text("newMobile");
        if (!isMobile(mobile)) {
            return "1";
        }
        synchronized (accounts) {
            Accounts.Account account = c.customer();
            Accounts.Account owner = accounts.byMobile(mobile);
            if (owner != null && owner != account && owner.activated) {
                return "4";
            }
            account.newMobile = mobile;
            account.newMobileCode = accounts.newCode();
            server.sendCode(mobile, account.newMobileCode);
            return "0";
        }
    }

    private Object updateMobile(Call c) {
        synchronized (accounts) {
            Accounts.Account account = c.customer();
            if (account.newMobileCode == null || !account.newMobileCode.equals(c.text("activeCode"))) {
                return "3";
            }
            Accounts.Account owner = accounts.byMobile(account.newMobile);
            if (owner != null && owner != account && owner.activated) {
                return "5";
            }
            account.mobile = account.newMobile;
            account.newMobile = null;
            account.newMobileCode = null;
            return "0";
        }
    }

    private static String failed(String loginFlag) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("loginFlag", loginFlag);
        return Json.write(answer);
    }

    /** The login answer that GeneBookLoadingActivity.handleLoginResponse reads; opens a session. */
    private String loginJson(Accounts.Account account) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("loginFlag", "0");
        answer.put("ticket", account.id);
        answer.put("_st", accounts.openSession(account));
        answer.put("username", account.loginName());
        answer.put("groupusername", account.userName.length() > 0 ? account.userName : account.loginName());
        answer.put("nickName", account.nickName);
        answer.put("mobilePhone", account.mobile);
        answer.put("name", account.realName);
        answer.put("groupName", account.group);
        answer.put("userMenuList", server.menuFor(account.group));
        Map<String, Object> userInfo = new LinkedHashMap<String, Object>();
        userInfo.put("entry", userInfoEntries(account));
        answer.put("userInfo", userInfo);
        // Empty profile fields make the app ask for them (GeneBookCheckPersonDataActivity).
        answer.put("weight", account.weight > 0 ? Json.text(account.weight) : "");
        answer.put("height", account.height > 0 ? String.valueOf(account.height) : "");
        answer.put("birthday", account.birthday);
        answer.put("gender", account.gender);
        return Json.write(answer);
    }

    /** key/value entries; always more than one, so the app's parser gets them as a list. */
    private static List<Object> userInfoEntries(Accounts.Account account) {
        List<Object> entries = new ArrayList<Object>();
        entries.add(entry("guid", account.id));
        entries.add(entry("gbid", account.id));
        entries.add(entry("logintype", account.provider.length() > 0 ? account.group : "0"));
        return entries;
    }

    private static Map<String, Object> entry(String key, String value) {
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("key", key);
        entry.put("value", value);
        return entry;
    }

    /** Base64 of DES/ECB/PKCS5 with the first 8 bytes of Base64(secretKey) as key; null when bad. */
    private String decrypt(String base64) {
        try {
            String key = Base64.getEncoder().encodeToString(server.setting("secretKey").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** An account of accounts.json: mobile, userName, password (plain), profile fields, group, provider. */
    static void preload(GeneBookServer server, Map<?, ?> item) {
        Accounts.Account a = server.accounts.create();
        a.mobile = Json.text(item.get("mobile"));
        a.userName = Json.text(item.get("userName"));
        a.provider = Json.text(item.get("provider"));
        String password = Json.text(item.get("password"));
        a.passwordMd5 = password.length() == 0 ? "" : Accounts.md5Hex(password);
        a.activated = true;
        if (item.get("group") != null) {
            a.group = Json.text(item.get("group"));
        }
        a.nickName = Json.text(item.get("nickName"));
        a.realName = Json.text(item.get("realName"));
        a.gender = Json.text(item.get("gender"));
        a.birthday = Json.text(item.get("birthday"));
        a.height = item.get("height") == null ? 0 : ((Number) item.get("height")).intValue();
        a.weight = item.get("weight") == null ? 0 : ((Number) item.get("weight")).doubleValue();
    }
}
