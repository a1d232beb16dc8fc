// Stand-in for the GeneBook app's server, written for GeneBook: lipidsservice (the blood lipid
// readings a customer enters).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps blood lipid readings (kind "lipids") and answers the app's LipidsService: add and update
 * (the lipids bean; answer "id_isUnusual"), delete (dataId), charXYDataListAll (all records),
 * getDataListByDate (dayTime: that day), getDataListByRow, getPageDataList (element lipids) and
 * getUnusualCount (range: JSON of isUnusual to count).
 * <p>
 * isUnusual, with the limits of the app's data-add screen (mmol/l): total cholesterol above 5.20,
 * triglyceride above 1.70 or LDL (when given) above 3.12 give "3" high, else "2" normal; the
 * screen sets no lower limits. The home card code is isUnusual + 3.
 */
final class LipidsService extends RecordService {

    private static final String[] VALUES = {"lipidsValue", "triglyceride", "hdl", "ldl"};

    LipidsService(GeneBookServer server) {
        super(server, "lipids");
        on("add", c -> save(c, false));
        on("update", c -> save(c, true));
        onDelete("delete", "dataId");
        on("charXYDataListAll", c -> answer(c, all(c.customer())));
        onDayList("getDataListByDate", "dayTime");
        onRowList("getDataListByRow");
        onPage("getPageDataList", "lipids");
        onCodeCount("getUnusualCount");
        CustomerService.registerMeasured(server, "lipids", kind,
                (latest, customer) -> String.valueOf(Integer.parseInt(code(latest)) + 3));
    }

    /** Saves the bean as a new record, or with update, over the record of its id. */
    private Object save(Call c, boolean update) {
        Map<String, Object> bean = c.bean("lipids");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double[] v = new double[VALUES.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = number(bean, VALUES[i]);
            v[i] = Double.isNaN(v[i]) ? 0 : v[i];
        }
        if (date.length() == 0 || !(v[0] > 0) || !(v[1] > 0)) {
            return "";
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        for (int i = 0; i < v.length; i++) {
            record.put(VALUES[i], text(v[i]));
        }
        record.put("isUnusual", v[0] > 5.2 || v[1] > 1.7 || v[3] > 3.12 ? "3" : "2");
        record.put("remark", Json.text(bean.get("remark")));
        String id = update ? Json.text(bean.get("id")) : "";
        return save(c.customer(), id, record) + "_" + record.get("isUnusual");
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("isUnusual");
    }

    @Override
    boolean normal(Map<String, String> record) {
        return "2".equals(code(record));
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "lipidsValue", "triglyceride", "hdl", "ldl", "isUnusual", "remark");
    }
}
