// Stand-in for the GeneBook app's server, written for GeneBook: the reports that the operator uploads, read from the data folder at start.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * reports/&lt;login name&gt;/&lt;kind&gt;.json in the data folder: a JSON array of report items for
 * the account with that mobile, user name or third-party id. Kinds: "examination" (exam reports),
 * "treatment" (hospital visit records), "hormone" (hormone, amino acid and vitamin reports),
 * "meta", "gene"; each item holds an "id" and the fields that the app reads. Images are files of
 * reports/&lt;login name&gt;/images/, named in the items (see {@link #resolve}). The remarks the
 * customer saves on these reports are kept in memory beside them.
 */
public final class Reports {
    /** login name -> kind -> items */
    private final Map<String, Map<String, List<Map<String, Object>>>> byLogin =
            new HashMap<String, Map<String, List<Map<String, Object>>>>();
    /** login name -> its images folder */
    private final Map<String, File> images = new HashMap<String, File>();
    /** customer id/kind/report id -> the remark the customer saved */
    private final Map<String, String> remarks = new ConcurrentHashMap<String, String>();

    @SuppressWarnings("unchecked")
    Reports(File folder) throws IOException {
        File[] logins = folder.listFiles();
        if (logins == null) {
            return;
        }
        for (File login : logins) {
            File[] files = login.listFiles();
            if (!login.isDirectory() || files == null) {
                continue;
            }
            Map<String, List<Map<String, Object>>> kinds = new HashMap<String, List<Map<String, Object>>>();
            for (File file : files) {
                if (!file.getName().endsWith(".json")) {
                    continue;
                }
                String kind = file.getName().substring(0, file.getName().length() - 5);
                Object items;
                try {
                    items = Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    throw new IOException(file + ": " + e.getMessage(), e);
                }
                if (!(items instanceof List)) {
                    throw new IOException(file + ": a JSON array of reports expected");
                }
                kinds.put(kind, (List<Map<String, Object>>) items);
            }
            byLogin.put(login.getName(), kinds);
            images.put(login.getName(), new File(login, "images"));
        }
    }

    /** The login name whose folder holds the account's reports, or null. */
    private String login(Accounts.Account account) {
        for (String name : account == null ? new String[0] : new String[] {account.mobile, account.userName, account.provider}) {
            if (name.length() > 0 && byLogin.containsKey(name)) {
                return name;
            }
        }
        return null;
    }

    /** Copies of the account's reports of this kind, with the remarks it saved (never null). */
    public List<Map<String, Object>> list(Accounts.Account account, String kind) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String login = login(account);
        List<Map<String, Object>> items = login == null ? null : byLogin.get(login).get(kind);
        for (Map<String, Object> item : items == null ? out : items) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
            String remark = remarks.get(account.id + "/" + kind + "/" + Json.text(item.get("id")));
            if (remark != null) {
                copy.put("remark", remark);
            }
            out.add(copy);
        }
        return out;
    }

    /** The account's report of this kind with this id, or null. */
    public Map<String, Object> find(Accounts.Account account, String kind, String id) {
        for (Map<String, Object> item : list(account, kind)) {
            if (Json.text(item.get("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** Keeps the customer's remark on a report; false when the account has no such report. */
    public boolean remark(Accounts.Account account, String kind, String id, String remark) {
        if (find(account, kind, id) == null) {
            return false;
        }
        remarks.put(account.id + "/" + kind + "/" + id, remark);
        return true;
    }

    /** The Base64 of the image file of the account's reports with this name, or null. */
    public String image(Accounts.Account account, String name) {
        String login = login(account);
        File file = login == null ? null : new File(images.get(login), name);
        if (file == null || name.contains("/") || name.contains("\\") || !file.isFile()) {
            return null;
        }
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A copy of value (JSON as Java) in the form the app reads: each text that names an image file
     * of the account ("xray.png") becomes that image in Base64, and each "reportUrl" that is a
     * path of the published files ("report/bgi.html") becomes its URL under fileRoot.
     */
    @SuppressWarnings("unchecked")
    public Object resolve(Accounts.Account account, Object value, String fileRoot) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                Object v = e.getValue();
                boolean page = e.getKey().equals("reportUrl") && v instanceof String
                        && ((String) v).length() > 0 && !((String) v).contains("://");
                copy.put(e.getKey(), page ? fileRoot + v : resolve(account, v, fileRoot));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<Object>();
            for (Object item : (List<Object>) value) {
                copy.add(resolve(account, item, fileRoot));
            }
            return copy;
        }
        if (value instanceof String && ((String) value).endsWith(".png")) {
            String image = image(account, (String) value);
            return image == null ? value : image;
        }
        return value;
    }
}
