// Stand-in for the GeneBook app's server, written for GeneBook: vipWeightService (the weight records a customer enters).
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps weight records (kind "weight" of {@link Records}) and answers the app's VipWeightService:
 * addOrUpdate (the vipWeight bean; answers "id_bodysize"), delete (id; "true"/"false"),
 * getWeightData (date, monthWeekFlag, upDownFlag) and charXYDataList (beginTime, endTime). Lists
 * are SoapObjects of the record's fields, newest first, as the app reads item 0 as the latest.
 * <p>
 * bodysize is judged from the BMI the app sends, with the bands of the app's detail view: up to
 * 18.5 "1" (underweight), up to 23.9 "2" (normal), up to 30 "3" (overweight), above "4" (obese).
 * The home card code is bodysize + 3 (4 to 7).
 */
final class WeightService extends Service {

    static final String KIND = "weight";
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    WeightService(GeneBookServer server) {
        super(server);
        on("addOrUpdate", this::addOrUpdate);
        on("delete", c -> String.valueOf(records.delete(c.customer().id, KIND, c.text("id"))));
        on("getWeightData", this::getWeightData);
        on("charXYDataList", c -> answer(c, records.list(c.customer().id, KIND,
                day(c.text("beginTime")), day(c.text("endTime")))));
        CustomerService.registerMeasured(server, "weight", KIND,
                (latest, customer) -> String.valueOf(Integer.parseInt(latest.get("bodysize")) + 3));
    }

    private Object addOrUpdate(Call c) {
        Map<String, Object> bean = c.bean("vipWeight");
        if (bean == null) {
            return "";
        }
        String date = localDateTime(Json.text(bean.get("createTime")));
        double weight;
        double bmi;
        try {
            weight = Double.parseDouble(Json.text(bean.get("weight")));
            bmi = Double.parseDouble(Json.text(bean.get("bmi")));
        } catch (NumberFormatException e) {
            return "";
        }
        if (date.length() == 0 || weight <= 0) {
            return "";
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("weight", Json.text(weight));
        record.put("bmi", Json.text(bmi));
        record.put("bodysize", bodysize(bmi));
        record.put("remark", Json.text(bean.get("remark")));
        record.put("season", Json.text(bean.get("season")));
        String addTime = localDateTime(Json.text(bean.get("addTime")));
        record.put("addTime", addTime.length() > 0 ? addTime : LocalDateTime.now().format(STORED));
        String customer = c.customer().id;
        String id = Json.text(bean.get("id")).trim();
        if (id.length() == 0 || !records.update(customer, KIND, id, record)) {
            id = records.add(customer, KIND, record).get("id");
        }
        return id + "_" + record.get("bodysize");
    }

    static String bodysize(double bmi) {
        return bmi <= 18.5 ? "1" : bmi <= 23.9 ? "2" : bmi <= 30 ? "3" : "4";
    }

    /**
     * monthWeekFlag (as the app sends it): 0 month, 1 week (Sunday to Saturday), 2 day, 3 year,
     * 6 all. upDownFlag 0: the period of date; 1: the latest earlier period that has records; 2:
     * the earliest later one. None gives no value.
     */
    private Object getWeightData(Call c) {
        String customer = c.customer().id;
        int flag = Integer.parseInt(c.text("monthWeekFlag"));
        int upDown = Integer.parseInt(c.text("upDownFlag"));
        String[] period = period(day(c.text("date")), flag);
        if (upDown == 1 || upDown == 2) {
            List<Map<String, String>> all = records.list(customer, KIND, null, null);
            String found = null;
            for (Map<String, String> r : all) {
                String d = r.get("date").substring(0, 10);
                if (upDown == 1 && period[0] != null && d.compareTo(period[0]) < 0) {
                    found = d;
                } else if (upDown == 2 && period[1] != null && d.compareTo(period[1]) > 0 && found == null) {
                    found = d;
                }
            }
            if (found == null) {
                return null;
            }
            period = period(found, flag);
        }
        return answer(c, records.list(customer, KIND, period[0], period[1]));
    }

    /** First and last day (yyyy-MM-dd) of the period holding day; nulls for all. */
    static String[] period(String day, int flag) {
        if (flag == 6) {
            return new String[] {null, null};
        }
        LocalDate d = LocalDate.parse(day);
        LocalDate from;
        LocalDate to;
        if (flag == 0) {
            from = d.withDayOfMonth(1);
            to = d.withDayOfMonth(d.lengthOfMonth());
        } else if (flag == 1) {
            from = d.minusDays(d.getDayOfWeek().getValue() % 7);
            to = from.plusDays(6);
        } else if (flag == 3) {
            from = d.withDayOfYear(1);
            to = d.withDayOfYear(d.lengthOfYear());
        } else {
            from = d;
            to = d;
        }
        return new String[] {from.toString(), to.toString()};
    }

    private Object answer(Call c, List<Map<String, String>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : list) {
            Map<String, Object> so = new LinkedHashMap<String, Object>();
            so.put("id", r.get("id"));
            so.put("customerId", c.customer().id);
            so.put("createTime", r.get("date").replace(' ', 'T'));
            so.put("addTime", r.get("addTime").replace(' ', 'T'));
            so.put("weight", r.get("weight"));
            so.put("bmi", r.get("bmi"));
            so.put("bodysize", r.get("bodysize"));
            so.put("remark", r.get("remark"));
            so.put("season", r.get("season"));
            out.add(so);
        }
        Collections.reverse(out);
        return out.isEmpty() ? null : out;
    }

    /** The first ten characters (yyyy-MM-dd) of a date the app sends. */
    private static String day(String text) {
        return text.length() > 10 ? text.substring(0, 10) : text;
    }

    /**
     * A date the app writes as a UTC instant (MarshalDate) in this machine's time zone, as
     * "yyyy-MM-dd HH:mm:ss"; a local "yyyy-MM-ddTHH:mm[:ss]" is kept as it is; "" when neither.
     */
    static String localDateTime(String text) {
        try {
            return Instant.parse(text).atZone(ZoneId.systemDefault()).toLocalDateTime().format(STORED);
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text.replace(' ', 'T')).format(STORED);
            } catch (DateTimeParseException e2) {
                return "";
            }
        }
    }
}
