// Stand-in for the GeneBook app's server, written for GeneBook: vipsportservice (the sport sessions a customer records).
package server;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps sport sessions (kind "sport" of {@link Records}) under the app's own id ("moblieId"):
 * addSport (the session as JSON; "true" when kept, a second upload of the same id replaces it),
 * dowloadSportTrackFile (the track file as the app uploaded it in "trackFileStr", no value when
 * there is none), changeTrackFile (replaces it), deleteSport (delMoblieId) and syncData. A
 * record's date is the session's createTimeStr and its "calorie" feeds the home sport cards.
 * <p>
 * Lists: getSportListByCustomer (per month: dateStr, sportCount, distance, calorie),
 * getSportListByYearMonth (yearMonth) and getSportData (date, monthWeekFlag, upDownFlag as
 * WeightService.getWeightData reads them). The health page: getHealthNutList and addSportPlan
 * (see {@link #health}). Routes are {@link SportRoutes}; medals, records, ranking and events
 * {@link SportAchievements}.
 */
final class SportService extends Service {

    static final String KIND = "sport";
    /** The kcal/day a plan asks for at each intensity (0 keep, 1 to 4: -0.2, -0.5, -0.7, -0.9 kg a week). */
    static final int[] PLAN_KCAL = {300, 520, 850, 1070, 1290};
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** customer -> ids of sessions deleted here, for the syncData of the customer's other devices. */
    private final Map<String, Set<String>> deleted = new LinkedHashMap<String, Set<String>>();

    SportService(GeneBookServer server, File data) {
        super(server);
        on("addSport", c -> String.valueOf(keep(c.customer().id, Json.parseObject(c.param("jsonStr")))));
        on("dowloadSportTrackFile", c -> {
            Map<String, String> sport = records.get(c.customer().id, KIND, c.text("moblieId"));
            return sport == null || sport.get("trackFileStr").length() == 0 ? null : sport.get("trackFileStr");
        });
        on("changeTrackFile", c -> {
            Map<String, String> track = new LinkedHashMap<String, String>();
            track.put("trackFileStr", c.text("trackFile"));
            return records.update(c.customer().id, KIND, c.text("moblieId"), track) ? "true" : null;
        });
        on("deleteSport", c -> String.valueOf(delete(c.customer().id, c.text("delMoblieId"))));
        on("syncData", this::syncData);
        on("getSportListByCustomer", this::monthly);
        on("getSportListByYearMonth", c -> soapList(c, records.list(c.customer().id, KIND,
                cut(c.text("yearMonth"), 7), cut(c.text("yearMonth"), 7))));
        on("getSportData", this::getSportData);
        on("getHealthNutList", c -> Json.write(health(c.customer(), day(c.text("dateTime")))));
        on("addSportPlan", this::addSportPlan);
        new SportRoutes(this);
        new SportAchievements(this, data);
    }

    /** Keeps a session sent as the app's JSON (VipSport.getMapObject); false without a moblieId. */
    boolean keep(String customer, Map<String, Object> json) {
        if (json == null || Json.text(json.get("moblieId")).length() == 0) {
            return false;
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> e : json.entrySet()) {
            record.put(e.getKey(), Json.text(e.getValue()));
        }
        String id = record.get("moblieId");
        record.put("id", id);
        record.put("date", record.get("createTimeStr") == null ? "" : record.get("createTimeStr"));
        if (record.get("trackFileStr") == null || "null".equals(record.get("trackFileStr"))) {
            record.put("trackFileStr", "");
        }
        if (!records.update(customer, KIND, id, record)) {
            records.add(customer, KIND, record);
        }
        return true;
    }

    private boolean delete(String customer, String id) {
        synchronized (deleted) {
            if (!deleted.containsKey(customer)) {
                deleted.put(customer, new HashSet<String>());
            }
            deleted.get(customer).add(id);
        }
        return records.delete(customer, KIND, id);
    }

    /**
     * Keeps the sessions of jsonData, deletes those of delMoblieIds, keeps the routes of
     * healthSportPathJsons and answers {deletedList: the ids of allMoblieIds deleted here,
     * syncList: the sessions the app lacks, as JSON}.
     */
    private Object syncData(Call c) {
        String customer = c.customer().id;
        Object sent = c.text("jsonData").length() == 0 ? null : Json.parse(c.text("jsonData"));
        if (sent instanceof List) {
            for (Object sport : (List<?>) sent) {
                if (sport instanceof Map) {
                    keep(customer, Json.parseObject(Json.write(sport)));
                }
            }
        }
        for (String id : c.text("delMoblieIds").split(",")) {
            if (id.trim().length() > 0) {
                delete(customer, id.trim());
            }
        }
        SportRoutes.keepAll(this, customer, c.text("healthSportPathJsons"));
        Set<String> known = new HashSet<String>();
        List<String> gone = new ArrayList<String>();
        for (String id : c.text("allMoblieIds").split(",")) {
            known.add(id.trim());
            synchronized (deleted) {
                if (deleted.containsKey(customer) && deleted.get(customer).contains(id.trim())) {
                    gone.add(id.trim());
                }
            }
        }
        List<Object> missing = new ArrayList<Object>();
        for (Map<String, String> sport : records.list(customer, KIND, null, null)) {
            if (!known.contains(sport.get("id"))) {
                missing.add(json(sport));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("deletedList", String.join(",", gone));
        answer.put("syncList", Json.write(missing));
        return Json.write(answer);
    }

    /** Per month, newest first: dateStr (yyyy-MM), sportCount, distance (m) and calorie. */
    private Object monthly(Call c) {
        Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
        List<Map<String, String>> all = records.list(c.customer().id, KIND, null, null);
        Collections.reverse(all);
        for (Map<String, String> sport : all) {
            String month = cut(sport.get("date"), 7);
            Map<String, Object> m = months.get(month);
            if (m == null) {
                m = new LinkedHashMap<String, Object>();
                m.put("dateStr", month);
                m.put("sportCount", 0L);
                m.put("distance", 0L);
                m.put("calorie", 0.0);
                months.put(month, m);
            }
            m.put("sportCount", (Long) m.get("sportCount") + 1);
            m.put("distance", (Long) m.get("distance") + (long) num(sport, "distance"));
            m.put("calorie", (Double) m.get("calorie") + num(sport, "calorie"));
        }
        return months.isEmpty() ? null : new ArrayList<Object>(months.values());
    }

    private Object getSportData(Call c) {
        String customer = c.customer().id;
        int flag = Integer.parseInt(c.text("monthWeekFlag"));
        int upDown = Integer.parseInt(c.text("upDownFlag"));
        String[] period = WeightService.period(day(c.text("date")), flag);
        if (upDown == 1 || upDown == 2) {
            String found = null;
            for (Map<String, String> r : records.list(customer, KIND, null, null)) {
                String d = cut(r.get("date"), 10);
                if (upDown == 1 && d.compareTo(period[0]) < 0) {
                    found = d;
                } else if (upDown == 2 && d.compareTo(period[1]) > 0 && found == null) {
                    found = d;
                }
            }
            if (found == null) {
                return null;
            }
            period = WeightService.period(found, flag);
        }
        return soapList(c, records.list(customer, KIND, period[0], period[1]));
    }

    /**
     * The health page of a day: the plan (the one saved with addSportPlan, else one made from the
     * profile: target the healthy weight nearest to the current one), baseP (BMR, Mifflin-St
     * Jeor), needTakeCal (PLAN_KCAL of the plan's intensity), haveTakeCal (the calories of the
     * day's sessions) and doneDays (days in a row, up to the day, whose sessions met needTakeCal).
     */
    Map<String, Object> health(Accounts.Account a, String day) {
        Map<String, String> latest = records.latest(a.id, WeightService.KIND);
        double weight = latest != null ? Double.parseDouble(latest.get("weight")) : a.weight;
        double h = a.height / 100.0;
        Map<String, Object> saved;
        synchronized (accounts) {
            saved = Json.parseObject(a.settings.get("sportPlan"));
        }
        Map<String, Object> plan = new LinkedHashMap<String, Object>();
        int intensity = 0;
        if (weight > 0 && h > 0) {
            double min = round1(18.5 * h * h);
            double max = round1(23.9 * h * h);
            plan.put("id", saved == null ? "" : Json.text(saved.get("id")));
            plan.put("bmi", Json.text(round1(weight / (h * h))));
            plan.put("weight", Json.text(weight));
            plan.put("beginWeight", saved == null ? Json.text(weight) : Json.text(saved.get("beginWeight")));
            plan.put("target", saved == null ? Json.text(Math.min(Math.max(weight, min), max)) : Json.text(saved.get("target")));
            plan.put("minTarget", Json.text(min));
            plan.put("maxTarget", Json.text(max));
            plan.put("sportIntensity", saved == null ? "" : Json.text(saved.get("sportIntensity")));
            try {
                intensity = Math.max(0, Math.min(4, Integer.parseInt((String) plan.get("sportIntensity"))));
            } catch (NumberFormatException e) {
                intensity = Double.parseDouble((String) plan.get("target")) < weight ? 1 : 0;
            }
        }
        int need = PLAN_KCAL[intensity];
        LocalDate d = LocalDate.parse(day);
        int done = 0;
        for (LocalDate at = burnt(a.id, d) >= need ? d : d.minusDays(1); burnt(a.id, at) >= need; at = at.minusDays(1)) {
            done++;
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("doneDays", done);
        out.put("baseP", a.height > 0 && weight > 0 ? String.valueOf(Math.round(bmr(a, weight))) : "");
        out.put("haveTakeCal", burnt(a.id, d));
        out.put("needTakeCal", need);
        out.put("plan", plan.isEmpty() ? "null" : Json.write(plan));
        return out;
    }

    private static double bmr(Accounts.Account a, double weight) {
        int age = a.birthday.length() >= 10 ? LocalDate.parse(a.birthday.substring(0, 10)).until(LocalDate.now()).getYears() : 30;
        return 10 * weight + 6.25 * a.height - 5 * age + ("2".equals(a.gender) ? -161 : 5);
    }

    private double burnt(String customer, LocalDate day) {
        double sum = 0;
        for (Map<String, String> sport : records.list(customer, KIND, day.toString(), day.toString())) {
            sum += num(sport, "calorie");
        }
        return sum;
    }

    /** Keeps the plan JSON (target, beginWeight, sportIntensity, minTarget, maxTarget, etTime, id). */
    private Object addSportPlan(Call c) {
        Map<String, Object> plan = Json.parseObject(c.param("jsonStr"));
        if (plan == null || Json.text(plan.get("target")).length() == 0) {
            return "false";
        }
        synchronized (accounts) {
            Accounts.Account a = c.customer();
            String id = Json.text(plan.get("id"));
            plan.put("id", id.length() == 0 || "null".equals(id) ? a.id + "-" + System.currentTimeMillis() : id);
            a.settings.put("sportPlan", Json.write(plan));
        }
        return "true";
    }

    /** Sessions as the SoapObjects that VipSportWebService.toSportList reads; null for none. */
    private Object soapList(Call c, List<Map<String, String>> list) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> sport : list) {
            Map<String, Object> so = fields(sport);
            so.put("createTime", sport.get("date").replace(' ', 'T'));
            so.put("beginTime", text(sport, "beginTimeStr").replace(' ', 'T'));
            out.add(so);
        }
        Collections.reverse(out);
        return out.isEmpty() ? null : out;
    }

    /** A session as the JSON that VipSport.coverJSONObjectToObject reads (times in ms). */
    static Map<String, Object> json(Map<String, String> sport) {
        Map<String, Object> out = fields(sport);
        out.put("createTime", millis(sport.get("date")));
        out.put("beginTime", millis(text(sport, "beginTimeStr")));
        return out;
    }

    private static Map<String, Object> fields(Map<String, String> sport) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"moblieId", "sportName", "distance", "steps", "seconds", "moveSecond",
                "maxSpeed", "calorie", "altitude", "minElevation", "maxElevation", "minGradient", "maxGradient",
                "activityId", "customerId", "sportType"}) {
            out.put(k, text(sport, k));
        }
        out.put("sportCount", "1");
        out.put("dateStr", cut(sport.get("date"), 10));
        return out;
    }

    private static String millis(String date) {
        String local = WeightService.localDateTime(date);
        return local.length() == 0 ? "" : String.valueOf(LocalDateTime.parse(local, STORED)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    static String text(Map<String, String> r, String key) {
        String v = r.get(key);
        return v == null || "null".equals(v) ? "" : v;
    }

    static double num(Map<String, String> r, String key) {
        try {
            return Double.parseDouble(text(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String cut(String s, int n) {
        return s.length() > n ? s.substring(0, n) : s;
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** yyyy-MM-dd from yyyy-MM-dd... or yyyyMMdd. */
    static String day(String text) {
        if (text.length() == 8 && text.indexOf('-') < 0) {
            return text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6);
        }
        return cut(text, 10);
    }
}
