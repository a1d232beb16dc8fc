// Stand-in for the GeneBook app's server, written for GeneBook: a per-customer store of dated records that the record services share.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records by customer and kind (e.g. "weight", "bloodpressure", "bloodSugar", "lipids", "ecg",
 * "fat", "oxygen", "diet", "sport"). A record is a map of texts with an "id" (given by the store
 * when absent) and a "date" ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; dates compare as text).
 * Lists come sorted by date, oldest first. Kept in memory only; copies are handed out.
 */
public final class Records {
    private final Map<String, List<Map<String, String>>> store = new HashMap<String, List<Map<String, String>>>();
    private long nextId = 1;

    private List<Map<String, String>> of(String customer, String kind) {
        String key = customer + "/" + kind;
        List<Map<String, String>> list = store.get(key);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            store.put(key, list);
        }
        return list;
    }

    /** Stores a copy of the record and returns it with its id. */
    public synchronized Map<String, String> add(String customer, String kind, Map<String, String> record) {
        Map<String, String> copy = new LinkedHashMap<String, String>(record);
        String id = copy.get("id");
        if (id == null || id.length() == 0 || find(of(customer, kind), id) != null) {
            copy.put("id", String.valueOf(nextId++));
        }
        if (copy.get("date") == null) {
            copy.put("date", "");
        }
        of(customer, kind).add(copy);
        return new LinkedHashMap<String, String>(copy);
    }

    /** Replaces the given fields of the record with this id; false when there is none. */
    public synchronized boolean update(String customer, String kind, String id, Map<String, String> fields) {
        Map<String, String> record = find(of(customer, kind), id);
        if (record == null) {
            return false;
        }
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!"id".equals(e.getKey())) {
                record.put(e.getKey(), e.getValue());
            }
        }
        return true;
    }

    public synchronized boolean delete(String customer, String kind, String id) {
        List<Map<String, String>> list = of(customer, kind);
        Map<String, String> record = find(list, id);
        return record != null && list.remove(record);
    }

    public synchronized Map<String, String> get(String customer, String kind, String id) {
        Map<String, String> record = find(of(customer, kind), id);
        return record == null ? null : new LinkedHashMap<String, String>(record);
    }

    /**
     * Records whose date lies between from and to, both included and compared on as many
     * characters as they have ("2014-05" takes the whole month); null means no bound.
     */
    public synchronized List<Map<String, String>> list(String customer, String kind, String from, String to) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> record : of(customer, kind)) {
            String date = record.get("date");
            if (from != null && cut(date, from).compareTo(from) < 0) {
                continue;
            }
            if (to != null && cut(date, to).compareTo(to) > 0) {
                continue;
            }
            out.add(new LinkedHashMap<String, String>(record));
        }
        Collections.sort(out, new Comparator<Map<String, String>>() {
            public int compare(Map<String, String> a, Map<String, String> b) {
                return a.get("date").compareTo(b.get("date"));
            }
        });
        return out;
    }

    /** The record with the latest date, or null. */
    public synchronized Map<String, String> latest(String customer, String kind) {
        List<Map<String, String>> all = list(customer, kind, null, null);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String cut(String date, String bound) {
        return date.length() > bound.length() ? date.substring(0, bound.length()) : date;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String id) {
        for (Map<String, String> record : list) {
            if (record.get("id").equals(id)) {
                return record;
            }
        }
        return null;
    }
}
