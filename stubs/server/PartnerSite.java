// Stand-in for the partner sport site whose accounts the app binds (GeneBookAcountWebBindActivity's
// authorize page, PartnerTokenFetcher's token endpoint) and whose sleep the GeneBook server relays,
// written for GeneBook from the app's calls. Its accounts come from data/partner.json.
package server;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * OAuth's code flow and the sleep that the account's band syncs:
 * <ul>
 * <li>GET /authorize?redirect_uri=...: a sign-in page whose form posts the account, the password
 * and the query's other parameters to /authorize</li>
 * <li>POST /authorize: for a known account and its password, a redirect to redirect_uri with
 * ?code=&lt;code&gt;; else the page again with its error</li>
 * <li>GET /token?grant_type=authorization_code&amp;code=...: for a code given once and not used
 * before, {access_token, refresh_token, expire_in, user_id}; else 400 {error invalid_grant}</li>
 * <li>POST /band/sleep {user_id, date yyyy-MM-dd, levels}: the night that ends on the morning of
 * date, as the band syncs it: one level per 10 minutes, 0 awake, 1 light, 2 deep sleep</li>
 * </ul>
 * Codes, tokens and nights are kept in memory.
 */
final class PartnerSite {
    static final int MINUTES_PER_LEVEL = 10;
    static final long EXPIRES_SECONDS = 30L * 24 * 3600;

    private final SecureRandom random = new SecureRandom();
    /** account -> {password, userId} */
    private final Map<String, Map<String, Object>> accounts = new HashMap<String, Map<String, Object>>();
    /** code -> user id, until the token endpoint takes it */
    private final Map<String, String> codes = new HashMap<String, String>();
    /** access token -> user id */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** user id -> date -> levels */
    private final Map<String, Map<String, List<Object>>> nights = new HashMap<String, Map<String, List<Object>>>();

    @SuppressWarnings("unchecked")
    PartnerSite(File data) throws IOException {
        if (!data.isFile()) {
            return;
        }
        Map<String, Object> json = Json.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        if (json == null) {
            throw new IOException(data + ": a JSON object expected");
        }
        for (Object a : (List<Object>) json.get("accounts")) {
            accounts.put(Json.text(((Map<String, Object>) a).get("account")), (Map<String, Object>) a);
        }
    }

    static boolean serves(String path) {
        return path.equals("/authorize") || path.equals("/token") || path.equals("/band/sleep");
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        String body = new String(GeneBookServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        boolean post = "POST".equals(exchange.getRequestMethod());
        System.out.println("partner " + exchange.getRequestMethod() + " " + path);
        if (path.equals("/band/sleep")) {
            sync(exchange, Json.parseObject(body));
            return;
        }
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        if (post) {
            in.putAll(form(body));
        }
        if (path.equals("/token")) {
            token(exchange, in);
        } else if (!post) {
            page(exchange, in, "");
        } else {
            Map<String, Object> account = accounts.get(in.get("account"));
            if (account == null || !Json.text(account.get("password")).equals(in.get("password"))
                    || !in.containsKey("redirect_uri")) {
                page(exchange, in, "Wrong account or password.");
                return;
            }
            String code = secret();
            synchronized (this) {
                codes.put(code, Json.text(account.get("userId")));
            }
            String redirect = in.get("redirect_uri");
            exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
            GeneBookServer.send(exchange, 302, "text/plain; charset=utf-8", new byte[0]);
        }
    }

    /** The sign-in page; its form carries the request's other parameters on. */
    private void page(HttpExchange exchange, Map<String, String> in, String error) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>\n")
                .append("<p>Sign in to let the app read your sport and sleep data.</p>\n")
                .append("<p class=\"error\">").append(Soap.escape(error)).append("</p>\n")
                .append("<form method=\"post\" action=\"/authorize\">\n");
        for (Map.Entry<String, String> e : in.entrySet()) {
            if (!e.getKey().equals("account") && !e.getKey().equals("password")) {
                html.append("<input type=\"hidden\" name=\"").append(Soap.escape(e.getKey())).append("\" value=\"")
                        .append(Soap.escape(e.getValue())).append("\">\n");
            }
        }
        html.append("Account <input name=\"account\"> Password <input type=\"password\" name=\"password\">\n")
                .append("<input type=\"submit\" value=\"Authorize\">\n</form></body></html>\n");
        GeneBookServer.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void token(HttpExchange exchange, Map<String, String> in) throws IOException {
        String user;
        synchronized (this) {
            user = "authorization_code".equals(in.get("grant_type")) ? codes.remove(in.get("code")) : null;
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (user == null) {
            out.put("error", "invalid_grant");
            GeneBookServer.send(exchange, 400, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = secret();
        synchronized (this) {
            tokens.put(token, user);
        }
        out.put("access_token", token);
        out.put("refresh_token", secret());
        out.put("expire_in", EXPIRES_SECONDS);
        out.put("token_type", "bearer");
        out.put("user_id", user);
        GeneBookServer.send(exchange, 200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
    }

    private void sync(HttpExchange exchange, Map<String, Object> night) throws IOException {
        String user = night == null ? "" : Json.text(night.get("user_id"));
        boolean known = false;
        for (Map<String, Object> a : accounts.values()) {
            known |= Json.text(a.get("userId")).equals(user);
        }
        if (!known || !(night.get("levels") instanceof List)) {
            GeneBookServer.send(exchange, 404, "text/plain; charset=utf-8", "no such user".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            if (!nights.containsKey(user)) {
                nights.put(user, new HashMap<String, List<Object>>());
            }
            nights.get(user).put(Json.text(night.get("date")), new ArrayList<Object>((List<?>) night.get("levels")));
        }
        GeneBookServer.send(exchange, 200, "application/json; charset=utf-8", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** The user id that this access token was given for, or null. */
    synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /**
     * The night of the token's user that ends on date: totalMinutes (the night's length),
     * deepMinutes, lightMinutes and detail (the levels as a JSON array); null when there is none.
     */
    synchronized Map<String, Object> sleep(String token, String date) {
        Map<String, List<Object>> mine = nights.get(userOf(token));
        List<Object> levels = mine == null ? null : mine.get(date);
        if (levels == null) {
            return null;
        }
        long deep = 0;
        long light = 0;
        for (Object level : levels) {
            deep += "2".equals(Json.text(level)) ? 1 : 0;
            light += "1".equals(Json.text(level)) ? 1 : 0;
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("date", date);
        out.put("totalMinutes", (long) levels.size() * MINUTES_PER_LEVEL);
        out.put("deepMinutes", deep * MINUTES_PER_LEVEL);
        out.put("lightMinutes", light * MINUTES_PER_LEVEL);
        out.put("detail", Json.write(levels));
        return out;
    }

    private String secret() {
        return new BigInteger(96, random).toString(16);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (text == null) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.length() > 0) {
                out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
