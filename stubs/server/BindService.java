// Stand-in for the GeneBook app's server, written for GeneBook: bindService (the partner family
// account that a customer binds by scanning its QR code).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One bound account per customer and partnerName. bindAccount (familyId, accountId, token,
 * tokenStamp, title from the scanned code) answers "0" when bound; "1" without a family and
 * account id; "4" when the customer has bound an account already; "5" when another customer has
 * bound this account. getBindAccount answers the bound account as JSON (familyId, accountId, name,
 * title), or an empty value when there is none. unbindAccount (accountId) answers "0" when that
 * was the customer's bound account, else "1".
 */
final class BindService extends Service {

    /** partnerName + "/" + customer id -> the bound account */
    private final Map<String, Map<String, Object>> binds = new LinkedHashMap<String, Map<String, Object>>();

    BindService(GeneBookServer server) {
        super(server);
        on("getBindAccount", c -> {
            synchronized (binds) {
                Map<String, Object> bind = binds.get(key(c));
                if (bind == null) {
                    return "";
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                for (String field : new String[] {"familyId", "accountId", "name", "title"}) {
                    out.put(field, bind.get(field));
                }
                return Json.write(out);
            }
        });
        on("bindAccount", this::bind);
        on("unbindAccount", c -> {
            synchronized (binds) {
                Map<String, Object> bind = binds.get(key(c));
                if (bind == null || !bind.get("accountId").equals(c.text("accountId"))) {
                    return "1";
                }
                binds.remove(key(c));
                return "0";
            }
        });
    }

    private String bind(Call c) {
        if (c.text("familyId").length() == 0 || c.text("accountId").length() == 0) {
            return "1";
        }
        synchronized (binds) {
            if (binds.containsKey(key(c))) {
                return "4";
            }
            for (Map.Entry<String, Map<String, Object>> e : binds.entrySet()) {
                if (e.getKey().startsWith(c.text("partnerName") + "/") && e.getValue().get("accountId").equals(c.text("accountId"))
                        && e.getValue().get("familyId").equals(c.text("familyId"))) {
                    return "5";
                }
            }
            Map<String, Object> bind = new LinkedHashMap<String, Object>();
            bind.put("familyId", c.text("familyId"));
            bind.put("accountId", c.text("accountId"));
            bind.put("name", "");
            bind.put("title", c.text("title"));
            bind.put("token", c.text("token"));
            bind.put("tokenStamp", c.text("tokenStamp"));
            binds.put(key(c), bind);
        }
        return "0";
    }

    private static String key(Call c) {
        return c.text("partnerName") + "/" + c.customer().id;
    }
}
