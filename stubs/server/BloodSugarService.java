// Stand-in for the GeneBook app's server, written for GeneBook: vipbloodsugarservice (the blood
// sugar readings a customer enters).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps blood sugar readings (kind "bloodSugar") and answers the app's VipBloodSugarService:
 * addOrUpdate (the vipBloodSugar bean; answers "id_state"), delete (dataId), getBsData (period),
 * charXYDataList (range), getBsDataList (createTime: that day), getDataListByRow, getPageDataList
 * (element vipBloodSugar) and getStateCount (range: JSON of state to count).
 * <p>
 * state, with the bands of the app's data-add screen (mmol/l): below 3.9 "1" low, above 6.0
 * fasting (flag "1") or 7.8 after a meal (flag "2") "3" high, else "2" normal. The home card
 * code is state + 3.
 */
final class BloodSugarService extends RecordService {

    BloodSugarService(GeneBookServer server) {
        super(server, "bloodSugar");
        on("addOrUpdate", this::addOrUpdate);
        onDelete("delete", "dataId");
        onPeriodList("getBsData");
        onRangeList("charXYDataList");
        onDayList("getBsDataList", "createTime");
        onRowList("getDataListByRow");
        onPage("getPageDataList", "vipBloodSugar");
        onCodeCount("getStateCount");
        CustomerService.registerMeasured(server, "bloodSugar", kind,
                (latest, customer) -> String.valueOf(Integer.parseInt(code(latest)) + 3));
    }

    private Object addOrUpdate(Call c) {
        Map<String, Object> bean = c.bean("vipBloodSugar");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double bg = number(bean, "bg");
        if (date.length() == 0 || !(bg > 0)) {
            return "";
        }
        String flag = "2".equals(Json.text(bean.get("flag"))) ? "2" : "1";
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("bg", text(bg));
        record.put("flag", flag);
        record.put("state", bg < 3.9 ? "1" : bg > ("2".equals(flag) ? 7.8 : 6.0) ? "3" : "2");
        record.put("remark", Json.text(bean.get("remark")));
        record.put("addTime", addTime(bean, date));
        return save(c.customer(), Json.text(bean.get("id")), record) + "_" + record.get("state");
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("state");
    }

    @Override
    boolean normal(Map<String, String> record) {
        return "2".equals(code(record));
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "addTime", "bg", "flag", "state", "remark");
    }
}
