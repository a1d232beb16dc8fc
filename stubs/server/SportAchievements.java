// Stand-in for the GeneBook app's server, written for GeneBook: medals, records, rankings and events of vipsportservice.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * What the saved sessions earn. A session scores 10 points plus one per 100 m; the level is
 * 1 + score / 100.
 * <ul>
 * <li>getMedalList: type 1 for 10, 20, 50 and 500 sessions (medalName the count), type 2 for 1,
 * 5, 50 and 100 km in all (the km), type 3 for the first session of walking, running and cycling
 * (the sport type 1 to 3); medalIcon a Base64 PNG, one colour per type</li>
 * <li>getAchieve: {achieve: medals earned, lv, score}</li>
 * <li>getPersonalRecord (sportType): JSON {distance, maxSpeed, seconds}: the session of that
 * type with the longest distance, highest top speed and longest moving time</li>
 * <li>getRanking (rankingType score, distance, seconds or calorie): every customer with sessions
 * this week (Sunday to Saturday), best first, with the head image (a grey disc for none); getSportRanking (dayTime): the share (percent) of
 * the others with sessions that day whose distance was below the caller's</li>
 * <li>events, from sport-activities.json of the data folder (id, activityName, type "city" or
 * "group", endDate): getActivityList (JSON cityList, groupList, doneList of {id, activityName,
 * hot: entrants, friendHot: customers who keep it, isBm, isSc}), addEntry / deleteEntry
 * (activityId, entryType 1 join, 2 keep; "true" or "false"; an ended event takes no new entry),
 * getRankingForActivity (the entrants by the score of their sessions run for the event)</li>
 * </ul>
 */
final class SportAchievements {

    private static final int[] COUNT_MEDALS = {10, 20, 50, 500};
    private static final int[] KM_MEDALS = {1, 5, 50, 100};
    private static final Color[] MEDAL_COLORS = {new Color(230, 160, 20), new Color(60, 140, 220), new Color(90, 170, 80)};

    private final Records records;
    private final Accounts accounts;
    private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
    /** "activityId/entryType" -> customers */
    private final Map<String, Set<String>> entries = new HashMap<String, Set<String>>();

    @SuppressWarnings("unchecked")
    SportAchievements(SportService service, File data) {
        records = service.records;
        accounts = service.accounts;
        File file = new File(data, "sport-activities.json");
        if (file.isFile()) {
            try {
                for (Object e : (List<Object>) Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                    events.add((Map<String, Object>) e);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        service.on("getMedalList", c -> medals(c.customer().id));
        service.on("getAchieve", c -> {
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            int score = score(sports(c.customer().id));
            List<Object> medals = medals(c.customer().id);
            a.put("achieve", medals == null ? 0 : medals.size());
            a.put("lv", 1 + score / 100);
            a.put("score", score);
            return a;
        });
        service.on("getPersonalRecord", c -> personalRecord(c.customer().id, c.text("sportType")));
        service.on("getRanking", c -> ranking(c.text("rankingType"), null));
        service.on("getSportRanking", c -> shareBelow(c.customer().id, SportService.day(c.text("dayTime"))));
        service.on("getActivityList", c -> activityList(c.customer().id));
        service.on("addEntry", c -> String.valueOf(entry(c, true)));
        service.on("deleteEntry", c -> String.valueOf(entry(c, false)));
        service.on("getRankingForActivity", c -> ranking("score", c.text("activityId")));
    }

    private List<Map<String, String>> sports(String customer) {
        return records.list(customer, SportService.KIND, null, null);
    }

    private static int score(List<Map<String, String>> sports) {
        int score = 0;
        for (Map<String, String> s : sports) {
            score += 10 + (int) (SportService.num(s, "distance") / 100);
        }
        return score;
    }

    private List<Object> medals(String customer) {
        List<Map<String, String>> sports = sports(customer);
        double km = 0;
        Set<String> types = new HashSet<String>();
        for (Map<String, String> s : sports) {
            km += SportService.num(s, "distance") / 1000;
            types.add(String.valueOf((int) SportService.num(s, "sportType")));
        }
        List<Object> out = new ArrayList<Object>();
        for (int n : COUNT_MEDALS) {
            if (sports.size() >= n) {
                out.add(medal("1", String.valueOf(n)));
            }
        }
        for (int n : KM_MEDALS) {
            if (km >= n) {
                out.add(medal("2", String.valueOf(n)));
            }
        }
        for (String type : new String[] {"1", "2", "3"}) {
            if (types.contains(type)) {
                out.add(medal("3", type));
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static Map<String, Object> medal(String type, String name) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("medalType", type);
        m.put("medalName", name);
        m.put("medalIcon", icon(MEDAL_COLORS[Integer.parseInt(type) - 1]));
        return m;
    }

    /** A 64 px disc of the colour on a clear ground, as Base64 PNG. */
    private static String icon(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private Object personalRecord(String customer, String type) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"distance", "maxSpeed", "moveSecond"}) {
            Map<String, String> best = null;
            for (Map<String, String> s : sports(customer)) {
                if (type.equals(String.valueOf((int) SportService.num(s, "sportType")))
                        && (best == null || SportService.num(s, key) > SportService.num(best, key))) {
                    best = s;
                }
            }
            if (best != null) {
                out.put("moveSecond".equals(key) ? "seconds" : key, SportService.json(best));
            }
        }
        return Json.write(out);
    }

    /** Customers ranked by the sum of one field of their sessions this week, or run for an event. */
    private Object ranking(String field, String activityId) {
        String[] week = WeightService.period(LocalDate.now().toString(), 1);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Accounts.Account a : accounts.all()) {
            if (activityId != null && !entries(activityId + "/1").contains(a.id)) {
                continue;
            }
            List<Map<String, String>> sports = new ArrayList<Map<String, String>>();
            for (Map<String, String> s : records.list(a.id, SportService.KIND, activityId == null ? week[0] : null,
                    activityId == null ? week[1] : null)) {
                if (activityId == null || activityId.equals(SportService.text(s, "activityId"))) {
                    sports.add(s);
                }
            }
            if (sports.isEmpty() && activityId == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("customerId", a.id);
            row.put("name", a.nickName.length() > 0 ? a.nickName : a.loginName());
            double[] sums = new double[3];
            for (Map<String, String> s : sports) {
                sums[0] += SportService.num(s, "distance");
                sums[1] += SportService.num(s, "seconds");
                sums[2] += SportService.num(s, "calorie");
            }
            row.put("score", String.valueOf(score(sports)));
            row.put("distance", Json.text(Math.round(sums[0])));
            row.put("seconds", Json.text(Math.round(sums[1])));
            row.put("calorie", Json.text(Math.round(sums[2] * 10) / 10.0));
            row.put("imageHeader", a.imageCenter != null && a.imageCenter.length() > 0 ? a.imageCenter : icon(Color.GRAY));
            rows.add(row);
        }
        final String key = field.length() == 0 ? "score" : field;
        Collections.sort(rows, (x, y) -> Double.compare(Double.parseDouble((String) y.get(key)),
                Double.parseDouble((String) x.get(key))));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : rows) {
            row.put("rownum", String.valueOf(out.size() + 1));
            out.add(row);
        }
        return out.isEmpty() ? null : out;
    }

    private Object shareBelow(String caller, String day) {
        double mine;
        int others = 0;
        int below = 0;
        Map<String, Double> distances = new HashMap<String, Double>();
        for (Accounts.Account a : accounts.all()) {
            double d = 0;
            for (Map<String, String> s : records.list(a.id, SportService.KIND, day, day)) {
                d += SportService.num(s, "distance");
            }
            distances.put(a.id, d);
        }
        mine = distances.get(caller);
        for (Map.Entry<String, Double> e : distances.entrySet()) {
            if (!e.getKey().equals(caller) && e.getValue() > 0) {
                others++;
                below += e.getValue() < mine ? 1 : 0;
            }
        }
        return String.valueOf(others == 0 ? 0 : below * 100 / others);
    }

    private Set<String> entries(String key) {
        synchronized (entries) {
            if (!entries.containsKey(key)) {
                entries.put(key, new HashSet<String>());
            }
            return entries.get(key);
        }
    }

    private static boolean ended(Map<String, Object> event) {
        return Json.text(event.get("endDate")).compareTo(LocalDate.now().toString()) < 0;
    }

    private Object activityList(String customer) {
        Map<String, List<Object>> lists = new LinkedHashMap<String, List<Object>>();
        for (Map<String, Object> e : events) {
            String id = Json.text(e.get("id"));
            String list = ended(e) ? "doneList" : "group".equals(e.get("type")) ? "groupList" : "cityList";
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", id);
            item.put("activityName", e.get("activityName"));
            synchronized (entries) {
                item.put("hot", entries(id + "/1").size());
                item.put("friendHot", entries(id + "/2").size());
                item.put("isBm", entries(id + "/1").contains(customer) ? "1" : "0");
                item.put("isSc", entries(id + "/2").contains(customer) ? "1" : "0");
            }
            if (!lists.containsKey(list)) {
                lists.put(list, new ArrayList<Object>());
            }
            lists.get(list).add(item);
        }
        return Json.write(lists);
    }

    private boolean entry(Call c, boolean add) {
        String id = c.text("activityId");
        String type = c.text("entryType");
        for (Map<String, Object> e : events) {
            if (id.equals(Json.text(e.get("id"))) && ("1".equals(type) || "2".equals(type)) && !(add && ended(e))) {
                synchronized (entries) {
                    return add ? entries(id + "/" + type).add(c.customer().id) : entries(id + "/" + type).remove(c.customer().id);
                }
            }
        }
        return false;
    }
}
