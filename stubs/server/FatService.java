// Stand-in for the GeneBook app's server, written for GeneBook: vipfatservice (the body fat and
// water readings a customer enters or a scale sends).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps body fat readings (kind "fat") and answers the app's VipFatService: add and update (the
 * vipFat bean; answer "id_criterion_water"), delete (dataId), getFatDataList (period),
 * charXYDataList (range), getFatData (createTime: that day), getDataListByRow, getPageDataList
 * (element vipFat) and getCriterionCount (range: JSON of criterion to count).
 * <p>
 * criterion (fat %) and water (body water %) are judged with the bands of the app's data-add
 * screen for the customer's gender ("1" male when unknown) and age: fat of men up to 30 years
 * 14.0 to 19.9, older 17.0 to 22.9, of women 17.0 to 23.9 and 20.0 to 26.9, criterion "1" below,
 * "2" within, "3" above; water of men 55.0 to 67.9, of women 48.0 to 57.9, water 0 below, 1
 * within, 2 above. The home card codes are criterion + 3 ("fat") and water + 3 ("water").
 */
final class FatService extends RecordService {

    FatService(GeneBookServer server) {
        super(server, "fat");
        on("add", c -> save(c, false));
        on("update", c -> save(c, true));
        onDelete("delete", "dataId");
        onPeriodList("getFatDataList");
        onRangeList("charXYDataList");
        onDayList("getFatData", "createTime");
        onRowList("getDataListByRow");
        onPage("getPageDataList", "vipFat");
        onCodeCount("getCriterionCount");
        CustomerService.registerMeasured(server, "fat", kind,
                (latest, customer) -> String.valueOf(Integer.parseInt(code(latest)) + 3));
        CustomerService.registerMeasured(server, "water", kind,
                (latest, customer) -> String.valueOf(Integer.parseInt(latest.get("water")) + 3));
    }

    /** Saves the bean as a new record, or with update, over the record of its id. */
    private Object save(Call c, boolean update) {
        Map<String, Object> bean = c.bean("vipFat");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double fat = number(bean, "fat");
        double bw = number(bean, "bw");
        if (date.length() == 0 || !(fat > 0) || !(bw > 0)) {
            return "";
        }
        Accounts.Account a = c.customer();
        boolean male = !"2".equals(a.gender);
        boolean older = age(a.birthday.length() > 0 ? a.birthday : "1970-01-01") > 30;
        double low = male ? (older ? 17 : 14) : (older ? 20 : 17);
        double high = male ? (older ? 22.9 : 19.9) : (older ? 26.9 : 23.9);
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("fat", text(fat));
        record.put("bw", text(bw));
        record.put("criterion", fat < low ? "1" : fat > high ? "3" : "2");
        record.put("water", bw < (male ? 55 : 48) ? "0" : bw > (male ? 67.9 : 57.9) ? "2" : "1");
        for (String field : new String[] {"bmi", "bmr", "build", "health"}) {
            double value = number(bean, field);
            record.put(field, text(Double.isNaN(value) ? 0 : "bmi".equals(field) ? value : Math.round(value)));
        }
        record.put("remark", Json.text(bean.get("remark")));
        record.put("addTime", addTime(bean, date));
        String id = update ? Json.text(bean.get("id")) : "";
        return save(a, id, record) + "_" + record.get("criterion") + "_" + record.get("water");
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("criterion");
    }

    @Override
    boolean normal(Map<String, String> record) {
        return "2".equals(code(record)) && "1".equals(record.get("water"));
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "addTime", "fat", "bw", "bmi", "bmr", "build", "health", "water", "criterion", "remark");
    }
}
