// Stand-in for the GeneBook app's server, written for GeneBook: vipOxygenService (the blood oxygen
// readings a customer enters).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps blood oxygen readings (kind "oxygen") and answers the app's VipOxygenService, which names
 * its customer "ticket": addOrUpdate (the vipOxygen bean; answers "id_criterion"), delete (id),
 * getOxygenData (period), charXYDataList (range), getOxygenDataList (createTime: that day),
 * getDataListByRow and getCriterionCount (range: JSON of criterion to count).
 * <p>
 * criterion, with the band of the app's data-add screen: SpO2 below 90 % "1" low, else "2"
 * normal. The home card code is criterion + 3.
 */
final class OxygenService extends RecordService {

    OxygenService(GeneBookServer server) {
        super(server, "oxygen");
        on("addOrUpdate", this::addOrUpdate);
        onDelete("delete", "id");
        onPeriodList("getOxygenData");
        onRangeList("charXYDataList");
        onDayList("getOxygenDataList", "createTime");
        onRowList("getDataListByRow");
        onCodeCount("getCriterionCount");
        CustomerService.registerMeasured(server, "oxygen", kind,
                (latest, customer) -> String.valueOf(Integer.parseInt(code(latest)) + 3));
    }

    private Object addOrUpdate(Call c) {
        Map<String, Object> bean = c.bean("vipOxygen");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double spo = number(bean, "spo");
        if (date.length() == 0 || !(spo > 0)) {
            return "";
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("spo", text(Math.round(spo)));
        for (String field : new String[] {"pulse", "cubage"}) {
            double value = number(bean, field);
            record.put(field, text(Double.isNaN(value) ? 0 : Math.round(value)));
        }
        record.put("criterion", spo < 90 ? "1" : "2");
        record.put("remark", Json.text(bean.get("remark")));
        record.put("addTime", addTime(bean, date));
        return save(c.customer(), Json.text(bean.get("id")), record) + "_" + record.get("criterion");
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("criterion");
    }

    @Override
    boolean normal(Map<String, String> record) {
        return "2".equals(code(record));
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "addTime", "spo", "pulse", "cubage", "criterion", "remark");
    }
}
