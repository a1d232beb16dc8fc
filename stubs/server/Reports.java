// Stand-in for the GeneBook app's server, written for GeneBook: the reports that the operator uploads, read from the data folder at start.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * reports/&lt;login name&gt;/&lt;kind&gt;.json in the data folder: a JSON array of report items for
 * the account with that mobile, user name or third-party id. Kinds so far: "meta", "hormone",
 * "examination", "treatment"; each item holds the fields that the app's list parser reads.
 */
public final class Reports {
    /** login name -> kind -> items */
    private final Map<String, Map<String, List<Map<String, Object>>>> byLogin =
            new HashMap<String, Map<String, List<Map<String, Object>>>>();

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
        }
    }

    /** The account's reports of this kind (never null). */
    public List<Map<String, Object>> list(Accounts.Account account, String kind) {
        for (String name : new String[] {account.mobile, account.userName, account.provider}) {
            Map<String, List<Map<String, Object>>> kinds = name.length() == 0 ? null : byLogin.get(name);
            if (kinds != null && kinds.get(kind) != null) {
                return Collections.unmodifiableList(kinds.get(kind));
            }
        }
        return new ArrayList<Map<String, Object>>();
    }
}
