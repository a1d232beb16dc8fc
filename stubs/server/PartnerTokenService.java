// Stand-in for the GeneBook app's server, written for GeneBook: partnerTokenService (the partner
// site accounts a customer binds, with the tokens the partner gave for them).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * addPartnerToken (jsonStr: the app's PartnerToken, type, account, accessToken, refreshToken,
 * validity, enable) keeps the token with an id of its own, in place of the customer's token of the
 * same type: "0"; "1" when the partner site did not give that access token for that account; "2"
 * when another customer has bound the account. getPartnerTokenList answers the customer's tokens as
 * a JSON array; deletePartnerToken (partnerTokenId) removes one: "true" or "false".
 */
final class PartnerTokenService extends Service {

    /** customer id -> tokens */
    private final Map<String, List<Map<String, Object>>> tokens = new LinkedHashMap<String, List<Map<String, Object>>>();
    private long nextId = 1;

    PartnerTokenService(GeneBookServer server) {
        super(server);
        on("addPartnerToken", this::add);
        on("getPartnerTokenList", c -> Json.write(of(c.customer().id)));
        on("deletePartnerToken", c -> {
            synchronized (tokens) {
                List<Map<String, Object>> mine = tokens.get(c.customer().id);
                return String.valueOf(mine != null && mine.remove(find(mine, c.text("partnerTokenId"))));
            }
        });
    }

    private String add(Call c) {
        Map<String, Object> token = Json.parseObject(c.text("jsonStr"));
        String account = token == null ? "" : Json.text(token.get("account"));
        if (account.length() == 0 || !account.equals(server.partnerSite.userOf(Json.text(token.get("accessToken"))))) {
            return "1";
        }
        synchronized (tokens) {
            for (Map.Entry<String, List<Map<String, Object>>> e : tokens.entrySet()) {
                for (Map<String, Object> t : e.getValue()) {
                    if (!e.getKey().equals(c.customer().id) && account.equals(t.get("account"))
                            && Json.text(t.get("type")).equals(Json.text(token.get("type")))) {
                        return "2";
                    }
                }
            }
            List<Map<String, Object>> mine = tokens.get(c.customer().id);
            if (mine == null) {
                mine = new ArrayList<Map<String, Object>>();
                tokens.put(c.customer().id, mine);
            }
            for (Map<String, Object> t : new ArrayList<Map<String, Object>>(mine)) {
                if (Json.text(t.get("type")).equals(Json.text(token.get("type")))) {
                    mine.remove(t);
                }
            }
            token.put("id", String.valueOf(nextId++));
            token.put("customerId", c.customer().id);
            token.put("enable", "1");
            mine.add(token);
        }
        return "0";
    }

    /** Copies of the customer's tokens. */
    List<Map<String, Object>> of(String customer) {
        synchronized (tokens) {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : tokens.containsKey(customer) ? tokens.get(customer) : new ArrayList<Map<String, Object>>()) {
                out.add(new LinkedHashMap<String, Object>(t));
            }
            return out;
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> t : list) {
            if (Json.text(t.get("id")).equals(id)) {
                return t;
            }
        }
        return null;
    }
}
