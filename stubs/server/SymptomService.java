// Stand-in for the GeneBook app's server, written for GeneBook: symptomservice (the body symptoms a
// customer marks for a day).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps symptom records (kind "symptom": symptomFlag, the app's ten ";"-separated groups of
 * "0"/"1", and parts) and answers the app's SymptomService: addOrUpdate (the symptom bean;
 * answers its id, "" without a date) and getDataByDate (dayTime: the records of that day), plus
 * the calendar's getDataAllDaysCountOfMouth.
 */
final class SymptomService extends RecordService {

    SymptomService(GeneBookServer server) {
        super(server, "symptom");
        on("addOrUpdate", this::addOrUpdate);
        onDayList("getDataByDate", "dayTime");
    }

    private Object addOrUpdate(Call c) {
        Map<String, Object> bean = c.bean("symptom");
        String date = bean == null ? "" : localDateTime(Json.text(bean.get("createTime")));
        if (date.length() == 0) {
            return "";
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("symptomFlag", Json.text(bean.get("symptomFlag")));
        record.put("parts", Json.text(bean.get("parts")));
        return save(c.customer(), Json.text(bean.get("id")), record);
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "symptomFlag", "parts");
    }
}
