// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.net.AsyncWeiboRunner, written for
// GeneBook. Not the vendor's code: it makes no network call. It answers from the test account
// (see com.sina.weibo.sdk.utils.WeiboTestAccount, system property "genebook.weibo.account"):
//
//   .../users/show...           -> {"id":<uid>,"idstr":<uid>,"screen_name":<account>,"name":<account>}
//   .../oauth2/revokeoauth2     -> {"result":"true"}
//   any other URL               -> an error reply {"error":...,"error_code":10000,"request":<path>}
//
// The account is the one the "access_token" parameter was made for, else the one the "uid"
// parameter was made for, else the system property. With none, the reply is an error
// {"error":"no test account","error_code":21327}. The synchronous call returns the reply text;
// the asynchronous call gives a success reply to onComplete and an error reply to
// onWeiboException (with the reply text as message), on the main thread.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.WeiboTestAccount;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs Weibo open API calls. */
public class AsyncWeiboRunner {
    private AsyncWeiboRunner() {
    }

    /** Runs the call and returns the reply body. Never throws. */
    public static String request(String url, WeiboParameters params, String httpMethod) {
        // httpMethod is ignored here; the SDK sends the request with that method.
        return answer(url, params).body;
    }

    /** Runs the call and reports to the listener on the main thread. */
    public static void requestAsync(String url, WeiboParameters params, String httpMethod,
            final RequestListener listener) {
        final Reply reply = answer(url, params);
        WeiboTestAccount.postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (reply.ok) {
                    listener.onComplete(reply.body);
                } else {
                    listener.onWeiboException(new WeiboException(reply.body));
                }
            }
        });
    }

    private static final class Reply {
        final boolean ok;
        final String body;

        Reply(boolean ok, String body) {
            this.ok = ok;
            this.body = body;
        }
    }

    private static Reply answer(String url, WeiboParameters params) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String account = null;
        if (params != null) {
            account = WeiboTestAccount.accountOfToken(params.get("access_token"));
            if (account == null) {
                account = WeiboTestAccount.accountOfUid(params.get("uid"));
            }
        }
        if (account == null) {
            account = WeiboTestAccount.account();
        }
        try {
            if (account == null) {
                return error("no test account", 21327, path);
            }
            if (path.contains("/users/show")) {
                String uid = WeiboTestAccount.uidFor(account);
                JSONObject user = new JSONObject();
                user.put("id", uid);
                user.put("idstr", uid);
                user.put("screen_name", account);
                user.put("name", account);
                return new Reply(true, user.toString());
            }
            if (path.contains("/oauth2/revokeoauth2")) {
                JSONObject result = new JSONObject();
                result.put("result", "true");
                return new Reply(true, result.toString());
            }
            return error("the stand-in has no reply for this API", 10000, path);
        } catch (JSONException e) {
            return new Reply(false, "{\"error\":\"internal\",\"error_code\":10001}");
        }
    }

    private static Reply error(String message, int code, String path) throws JSONException {
        JSONObject error = new JSONObject();
        error.put("error", message);
        error.put("error_code", code);
        error.put("request", path);
        return new Reply(false, error.toString());
    }
}
