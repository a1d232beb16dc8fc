// Stand-in for the GeneBook app's server, written for GeneBook: vipWeightService (the weight records a customer enters, and the weight challenge).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps weight records (kind "weight" of {@link Records}) and answers the app's VipWeightService:
 * addOrUpdate (the vipWeight bean; answers "id_bodysize"), delete (id; "true"/"false"),
 * getWeightData (date, monthWeekFlag, upDownFlag) and charXYDataList (beginTime, endTime). Lists
 * are SoapObjects of the record's fields, newest first, as the app reads item 0 as the latest.
 * <p>
 * A weight sent with BMI 0 (the device path sends none) gets the BMI of the customer's height
 * kept here, when one is kept. bodysize is judged from the BMI, with the bands of the app's detail
 * view: up to 18.5 "1" (underweight), up to 23.9 "2" (normal), up to 30 "3" (overweight), above
 * "4" (obese).
 * The home card code is bodysize + 3 (4 to 7). getBodySiseCount (beginTime, endTime) answers a
 * JSON object of bodysize to count.
 * <p>
 * The weight challenge: addWeightActivity and deleteWeightActivity join and quit it ("true", or
 * "false" when already in or out), getActivityInfo answers "joined;number of participants". The
 * rankings list the participants (rownum from 1, name: nick name, customerId, imageHeader: head
 * image) with weight records: getRankingForToday those who weighed today, by scores, the change
 * from their reading before today to today's latest in 0.1 kg lost (a gain is negative);
 * getRankingForLoss and getRankingForAdd those whose latest reading is below, or above, their
 * first one, by weight, the kg lost or gained, with firstCreateDate, firstWeight, lastCreateDate
 * and lastWeight. getBgiStatistics: for the members of group "100" with weight records, each
 * bodysize of their latest reading with statistics, its share in percent.
 */
final class WeightService extends RecordService {

    static final String KIND = "weight";

    /** Customer ids of the challenge's participants, in order of joining. */
    private final Set<String> participants = new LinkedHashSet<String>();

    WeightService(GeneBookServer server) {
        super(server, KIND);
        on("addOrUpdate", this::addOrUpdate);
        onDelete("delete", "id");
        onPeriodList("getWeightData");
        onRangeList("charXYDataList");
        onCodeCount("getBodySiseCount");
        on("addWeightActivity", c -> {
            synchronized (participants) {
                return String.valueOf(participants.add(c.customer().id));
            }
        });
        on("deleteWeightActivity", c -> {
            synchronized (participants) {
                return String.valueOf(participants.remove(c.customer().id));
            }
        });
        on("getActivityInfo", c -> {
            synchronized (participants) {
                return participants.contains(c.customer().id) + ";" + participants.size();
            }
        });
        on("getRankingForToday", c -> ranking(0));
        on("getRankingForLoss", c -> ranking(1));
        on("getRankingForAdd", c -> ranking(-1));
        on("getBgiStatistics", c -> statistics());
        CustomerService.registerMeasured(server, "weight", KIND,
                (latest, customer) -> String.valueOf(Integer.parseInt(latest.get("bodysize")) + 3));
    }

    private Object addOrUpdate(Call c) {
        Map<String, Object> bean = c.bean("vipWeight");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double weight = number(bean, "weight");
        double bmi = number(bean, "bmi");
        if (date.length() == 0 || !(weight > 0) || Double.isNaN(bmi)) {
            return "";
        }
        if (bmi == 0 && c.customer().height > 0) {
            bmi = bmi((float) weight, c.customer().height);
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("weight", Json.text(weight));
        record.put("bmi", Json.text(bmi));
        record.put("bodysize", bodysize(bmi));
        record.put("remark", Json.text(bean.get("remark")));
        record.put("season", Json.text(bean.get("season")));
        record.put("addTime", addTime(bean, LocalDateTime.now().format(STORED)));
        return save(c.customer(), Json.text(bean.get("id")), record) + "_" + record.get("bodysize");
    }

    /**
     * The BMI of a weight that came without one (the device path sends 0), from the height kept
     * for the customer, worked out as the app's GeneBookWeightActivity.calcBmi does: the height in
     * metres to two decimals, the BMI to one.
     */
    static double bmi(float weight, int height) {
        float h = new BigDecimal(height).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).floatValue();
        return new BigDecimal(weight).divide(new BigDecimal(h).pow(2), 1, RoundingMode.HALF_UP).floatValue();
    }

    static String bodysize(double bmi) {
        return bmi <= 18.5 ? "1" : bmi <= 23.9 ? "2" : bmi <= 30 ? "3" : "4";
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("bodysize");
    }

    @Override
    boolean normal(Map<String, String> record) {
        return "2".equals(code(record));
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        return listed(r, customer, "addTime", "weight", "bmi", "bodysize", "remark", "season");
    }

    /** direction 0: today's change, 1: loss since the first reading, -1: gain. */
    private Object ranking(int direction) {
        List<String> ids;
        synchronized (participants) {
            ids = new ArrayList<String>(participants);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        String today = CustomerService.today();
        for (String id : ids) {
            Accounts.Account a = accounts.byId(id);
            List<Map<String, String>> list = a == null ? null : all(a);
            if (list == null || list.isEmpty()) {
                continue;
            }
            Map<String, String> first = list.get(0);
            Map<String, String> last = list.get(list.size() - 1);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            double value;
            if (direction == 0) {
                if (!day(last.get("date")).equals(today)) {
                    continue;
                }
                Map<String, String> before = first;
                for (Map<String, String> r : list) {
                    if (day(r.get("date")).compareTo(today) < 0) {
                        before = r;
                    }
                }
                value = Math.round((weight(before) - weight(last)) * 10);
                row.put("scores", Json.text(value));
            } else {
                value = Math.round((weight(first) - weight(last)) * direction * 10) / 10.0;
                if (value <= 0) {
                    continue;
                }
                row.put("weight", Json.text(value));
                row.put("firstCreateDate", iso(first.get("date")));
                row.put("firstWeight", first.get("weight"));
                row.put("lastCreateDate", iso(last.get("date")));
                row.put("lastWeight", last.get("weight"));
            }
            row.put("customerId", a.id);
            row.put("name", a.nickName.length() > 0 ? a.nickName : a.loginName());
            row.put("imageHeader", a.imageCenter == null ? "" : a.imageCenter);
            row.put("value", value);
            rows.add(row);
        }
        Collections.sort(rows, (x, y) -> Double.compare((Double) y.get("value"), (Double) x.get("value")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : rows) {
            row.remove("value");
            row.put("rownum", String.valueOf(out.size() + 1));
            out.add(row);
        }
        return out.isEmpty() ? null : out;
    }

    private static double weight(Map<String, String> record) {
        return Double.parseDouble(record.get("weight"));
    }

    private Object statistics() {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        int total = 0;
        for (Accounts.Account a : accounts.all()) {
            Map<String, String> latest = "100".equals(a.group) ? records.latest(a.id, KIND) : null;
            if (latest != null) {
                Integer n = counts.get(latest.get("bodysize"));
                counts.put(latest.get("bodysize"), n == null ? 1 : n + 1);
                total++;
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> so = new LinkedHashMap<String, Object>();
            so.put("bodysize", e.getKey());
            so.put("statistics", Json.text(Math.round(1000.0 * e.getValue() / total) / 10.0));
            out.add(so);
        }
        return out.isEmpty() ? null : out;
    }
}
