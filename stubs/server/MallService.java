// Stand-in for the GeneBook app's server, written for GeneBook: mallService (products sold by QR
// code, activation codes that open purchase to an account, orders).
package server;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what the operator publishes in the data folder's mall/: products.json (the products, each
 * with the fields the app's Product reads, plus qrCode: the text of its QR code, onSale, and
 * protocol: its purchase agreement's path under /file/newimages/) and codes.json (activation
 * codes: code, createTime in ms). Answers the app's MallService:
 * <ul>
 * <li>queryItemInfo (qrCodeUrl): the product of that QR code as JSON, with a new qrCodeLogId and
 * its agreement's URL as protocalUrl; "-2" when it is off sale, "-1" for an empty code, "0" when
 * the text is no product's code (the app then opens it as a link or shows it).</li>
 * <li>activationUser (activationCode): "1" and the code is the caller's; a code is used once, so
 * one used before answers "-2", and one that the server doesn't know "-1".</li>
 * <li>queryActivationCode: the codes that the caller used, as the JSON array the app's
 * ActivationCode reads (displayName: who used it); "[]" while the account is not activated.</li>
 * <li>addOrder (jsonString: the Product with the amount bought): "0" once the order is kept, "-3"
 * while the account is not activated, "-2" for a product not on sale, "-1" for a bad order.</li>
 * </ul>
 * Uses and orders are kept in memory.
 */
final class MallService extends Service {

    private final List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
    /** code -> the code's record: code, createTime, and once used useCustomerId, useTime, displayName */
    private final Map<String, Map<String, Object>> codes = new LinkedHashMap<String, Map<String, Object>>();
    private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    private long scans;

    @SuppressWarnings("unchecked")
    MallService(GeneBookServer server, File folder) throws IOException {
        super(server);
        for (Object item : list(new File(folder, "products.json"))) {
            products.add((Map<String, Object>) item);
        }
        for (Object item : list(new File(folder, "codes.json"))) {
            Map<String, Object> code = new LinkedHashMap<String, Object>((Map<String, Object>) item);
            codes.put(Json.text(code.get("code")).toUpperCase(), code);
        }
        on("queryItemInfo", this::queryItemInfo);
        on("activationUser", this::activationUser);
        on("queryActivationCode", this::queryActivationCode);
        on("addOrder", this::addOrder);
    }

    private static List<?> list(File file) throws IOException {
        if (!file.isFile()) {
            return new ArrayList<Object>();
        }
        Object value = Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (!(value instanceof List)) {
            throw new IOException(file + ": a JSON array expected");
        }
        return (List<?>) value;
    }

    private Map<String, Object> product(String key, String value) {
        for (Map<String, Object> p : products) {
            if (value.length() > 0 && value.equals(Json.text(p.get(key)))) {
                return p;
            }
        }
        return null;
    }

    private synchronized Object queryItemInfo(Call c) {
        String qr = c.text("qrCodeUrl");
        if (qr.length() == 0) {
            return "-1";
        }
        Map<String, Object> p = product("qrCode", qr);
        if (p == null) {
            return "0";
        }
        if (!Boolean.TRUE.equals(p.get("onSale"))) {
            return "-2";
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>(p);
        answer.remove("qrCode");
        answer.remove("onSale");
        Object protocol = answer.remove("protocol");
        answer.put("protocalUrl", protocol == null ? "" : server.getUrl() + FileHost.ROOT + protocol);
        answer.put("qrCodeLogId", String.valueOf(++scans));
        return Json.write(answer);
    }

    private synchronized Object activationUser(Call c) {
        Map<String, Object> code = codes.get(c.text("activationCode").toUpperCase());
        if (code == null) {
            return "-1";
        }
        if (code.containsKey("useCustomerId")) {
            return "-2";
        }
        Accounts.Account customer = c.customer();
        code.put("useCustomerId", customer.id);
        code.put("useTime", System.currentTimeMillis());
        code.put("displayName", customer.nickName.length() > 0 ? customer.nickName : customer.loginName());
        return "1";
    }

    private synchronized List<Map<String, Object>> usedBy(String customer) {
        List<Map<String, Object>> used = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> code : codes.values()) {
            if (customer.equals(code.get("useCustomerId"))) {
                used.add(new LinkedHashMap<String, Object>(code));
            }
        }
        return used;
    }

    private Object queryActivationCode(Call c) {
        return Json.write(usedBy(c.customer().id));
    }

    private Object addOrder(Call c) {
        Map<String, Object> order = Json.parseObject(c.text("jsonString"));
        if (order == null) {
            return "-1";
        }
        if (usedBy(c.customer().id).isEmpty()) {
            return "-3";
        }
        Map<String, Object> p = product("itemId", Json.text(order.get("itemId")));
        if (p == null || !Boolean.TRUE.equals(p.get("onSale"))) {
            return "-2";
        }
        int amount;
        try {
            amount = Integer.parseInt(Json.text(order.get("amount")));
        } catch (NumberFormatException e) {
            return "-1";
        }
        if (amount < 1) {
            return "-1";
        }
        Map<String, Object> kept = new LinkedHashMap<String, Object>();
        kept.put("customerId", c.customer().id);
        kept.put("itemId", p.get("itemId"));
        kept.put("amount", amount);
        kept.put("total", new BigDecimal(Json.text(p.get("price"))).multiply(BigDecimal.valueOf(amount)));
        kept.put("qrCodeLogId", Json.text(order.get("qrCodeLogId")));
        kept.put("time", LocalDateTime.now().toString());
        synchronized (this) {
            orders.add(kept);
        }
        System.out.println("order " + Json.write(kept));
        return "0";
    }
}
