// Stand-in for the GeneBook app's server, written for GeneBook: vipbloodpressureservice (the blood
// pressure readings a customer enters or a BP monitor sends).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps blood pressure readings (kind "bloodpressure") and answers the app's
 * VipBloodpressureService: addOrUpdate (the vipBloodpressure bean; answers "id_isUnusual", "" when
 * the reading is incomplete), delete (dataId), getBpData (period), charXYDataList (range),
 * getBpDataList (createTime: that day) and getUnusualCount (range: JSON of isUnusual to count).
 * <p>
 * isUnusual is the higher of the systolic and diastolic grades that the app's SBPStatus and
 * DBPStatus use: 0 low, 1 ideal, 2 normal, 3 high normal, 4 to 6 mild to severe hypertension
 * (systolic limits 90, 120, 130, 140, 160, 180; diastolic 60, 80, 85, 90, 100, 110). 1 to 3
 * count as normal. The home card code is isUnusual + 3.
 */
final class BloodPressureService extends RecordService {

    private static final int[] SYSTOLIC = {90, 120, 130, 140, 160, 180};
    private static final int[] DIASTOLIC = {60, 80, 85, 90, 100, 110};

    BloodPressureService(GeneBookServer server) {
        super(server, "bloodpressure");
        on("addOrUpdate", this::addOrUpdate);
        onDelete("delete", "dataId");
        onPeriodList("getBpData");
        onRangeList("charXYDataList");
        onDayList("getBpDataList", "createTime");
        onCodeCount("getUnusualCount");
        CustomerService.registerMeasured(server, "bloodpressure", kind,
                (latest, customer) -> String.valueOf(Integer.parseInt(code(latest)) + 3));
    }

    private Object addOrUpdate(Call c) {
        Map<String, Object> bean = c.bean("vipBloodpressure");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double systolic = number(bean, "systolic");
        double diastolic = number(bean, "diastolic");
        if (date.length() == 0 || !(systolic > 0) || !(diastolic > 0)) {
            return "";
        }
        double pulse = number(bean, "pulse");
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("systolic", text(Math.round(systolic)));
        record.put("diastolic", text(Math.round(diastolic)));
        record.put("pulse", text(Double.isNaN(pulse) ? 0 : Math.round(pulse)));
        record.put("remark", Json.text(bean.get("remark")));
        record.put("isUnusual", String.valueOf(Math.max(grade((int) Math.round(systolic), SYSTOLIC),
                grade((int) Math.round(diastolic), DIASTOLIC))));
        return save(c.customer(), Json.text(bean.get("id")), record) + "_" + record.get("isUnusual");
    }

    private static int grade(int value, int[] limits) {
        for (int i = 0; i < limits.length; i++) {
            if (value < limits[i]) {
                return i;
            }
        }
        return limits.length;
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("isUnusual");
    }

    @Override
    boolean normal(Map<String, String> record) {
        int grade = Integer.parseInt(code(record));
        return grade >= 1 && grade <= 3;
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "systolic", "diastolic", "pulse", "isUnusual", "remark");
    }
}
