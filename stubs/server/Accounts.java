// Stand-in for the GeneBook app's server, written for GeneBook: the customer accounts and login sessions it keeps while it runs.
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts by customer id, looked up by mobile, user name (e-mail) or third-party id, and the
 * sessions (_st token to customer) that logins open. Kept in memory only. Callers that change
 * an account's fields synchronize on this object.
 */
public final class Accounts {

    /** One customer. The id is the app's "ticket"/"customerId"/"guid". */
    public static final class Account {
        public final String id;
        /** Mobile number, or "" for a third-party account that has not bound one. */
        public String mobile = "";
        /** Login name other than the mobile (e-mail), or "". */
        public String userName = "";
        /** MD5 hex of the password, or "" when none was set (third-party accounts). */
        public String passwordMd5 = "";
        public boolean activated;
        /** The SMS code waiting for activeRegister, or null. */
        public String activeCode;
        /** "100" for an organisation's members, "-101" QQ, "-102" Weibo, else the normal group. */
        public String group = GeneBookServer.NORMAL_GROUP;
        /** "qq-&lt;account&gt;" or "weibo-&lt;account&gt;" for a third-party account, else "". */
        public String provider = "";
        public String nickName = "";
        /** Real name, shown by the app as the Chinese user name. */
        public String realName = "";
        /** "1" male, "2" female, "" unknown. */
        public String gender = "";
        /** yyyy-MM-dd, or "". */
        public String birthday = "";
        public int height;
        /** kg, 0 when unknown. */
        public double weight;
        /** The head image as the app sent it (Base64), or null. */
        public String imageCenter;
        /** The settings JSON texts the app saved, by kind ("sport", "meal", "mealWater"). */
        public final Map<String, String> settings = new HashMap<String, String>();
        /** A mobile number waiting for updateMobile, and its SMS code. */
        public String newMobile;
        public String newMobileCode;
        /** How often each share type was reported (hmsShare). */
        public final Map<String, Integer> shares = new HashMap<String, Integer>();

        Account(String id) {
            this.id = id;
        }

        /** The name a login or the report folder knows the account by. */
        public String loginName() {
            if (mobile.length() > 0) {
                return mobile;
            }
            if (userName.length() > 0) {
                return userName;
            }
            return provider;
        }

        public boolean profileComplete() {
            return gender.length() > 0 && birthday.length() > 0 && height > 0 && weight > 0;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byId = new LinkedHashMap<String, Account>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private long nextId = 100001;

    public synchronized Account create() {
        Account account = new Account(String.valueOf(nextId++));
        byId.put(account.id, account);
        return account;
    }

    public synchronized Account byId(String id) {
        return id == null ? null : byId.get(id.trim());
    }

    public synchronized Account byMobile(String mobile) {
        if (mobile == null || mobile.trim().length() == 0) {
            return null;
        }
        for (Account a : byId.values()) {
            if (a.mobile.equals(mobile.trim())) {
                return a;
            }
        }
        return null;
    }

    /** By mobile or user name (case ignored), as the login screen accepts both. */
    public synchronized Account byLoginName(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        String n = name.trim();
        for (Account a : byId.values()) {
            if (a.mobile.equals(n) || (a.userName.length() > 0 && a.userName.equalsIgnoreCase(n))) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byProvider(String provider) {
        for (Account a : byId.values()) {
            if (a.provider.length() > 0 && a.provider.equals(provider)) {
                return a;
            }
        }
        return null;
    }

    public synchronized boolean nickNameTaken(String nickName, Account except) {
        if (nickName == null || nickName.trim().length() == 0) {
            return false;
        }
        for (Account a : byId.values()) {
            if (a != except && a.nickName.equals(nickName.trim())) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<Account> all() {
        return new ArrayList<Account>(byId.values());
    }

    /** Opens a session for the account and returns its _st token. */
    public synchronized String openSession(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String st = String.format("%032x", new BigInteger(1, bytes));
        sessions.put(st, account.id);
        return st;
    }

    public synchronized Account bySession(String st) {
        if (st == null) {
            return null;
        }
        String id = sessions.get(st.trim());
        return id == null ? null : byId.get(id);
    }

    public synchronized void closeSession(String st) {
        if (st != null) {
            sessions.remove(st.trim());
        }
    }

    /** A 6-digit code for an SMS. */
    public synchronized String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
