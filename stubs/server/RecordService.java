// Stand-in for the GeneBook app's server, written for GeneBook: what the record services share (one
// kind of dated records per customer: saved, listed, counted and judged).
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A web service over one kind of {@link Records}. A subclass says how a record is answered
 * ({@link #soap}) and judged ({@link #code}, {@link #normal}), and registers its methods with the
 * list helpers below, under the names and parameters its app service sends. Lists are newest
 * first, as the app reads item 0 as the latest; an empty list answers no value.
 * <p>
 * Every record service also answers the BaseService helpers that the app sends to its URL:
 * getDataAllDaysCountOfMouth (mouth "yyyy-MM": JSON of day of month to "true"/"false", whether
 * that day has a record), getHealthIndexNumber (the share in percent of the customer's records
 * judged normal) and countExceedScale (the share in percent of the customers with such records,
 * of the customer's group when it is "100", whose health index is lower than the customer's).
 */
abstract class RecordService extends Service {

    static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final String kind;

    RecordService(GeneBookServer server, String kind) {
        super(server);
        this.kind = kind;
        on("getDataAllDaysCountOfMouth", c -> daysOfMonth(records, c, kind));
        on("getHealthIndexNumber", c -> {
            Integer index = healthIndex(c.customer());
            return index == null ? null : String.valueOf(index);
        });
        on("countExceedScale", this::exceedScale);
    }

    /** The fields of one record as the app's parser reads them. */
    abstract Map<String, Object> soap(Map<String, String> record, Accounts.Account customer);

    /** The record's judgement as the app codes it (isUnusual, state, criterion, bodysize...). */
    String code(Map<String, String> record) {
        return "";
    }

    /** Whether the record lies in the normal band, for the health index. */
    boolean normal(Map<String, String> record) {
        return true;
    }

    // ---- lists

    /** The records of the customer, newest first, as answer elements; null when none. */
    final Object answer(Call c, List<Map<String, String>> records) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : records) {
            out.add(soap(r, c.customer()));
        }
        Collections.reverse(out);
        return out.isEmpty() ? null : out;
    }

    final List<Map<String, String>> all(Accounts.Account customer) {
        return records.list(customer.id, kind, null, null);
    }

    /**
     * date, monthWeekFlag (as the app sends it: 0 month, 1 week from Sunday, 2 day, 3 year, 6 all)
     * and upDownFlag (0 the period of date; 1 the latest earlier period with records; 2 the
     * earliest later one, none giving no value).
     */
    final void onPeriodList(String method) {
        on(method, c -> {
            List<Map<String, String>> list = periodList(c.customer(), day(c.text("date")),
                    Integer.parseInt(c.text("monthWeekFlag")), Integer.parseInt(c.text("upDownFlag")));
            return list == null ? null : answer(c, list);
        });
    }

    final List<Map<String, String>> periodList(Accounts.Account customer, String day, int flag, int upDown) {
        String[] period = period(day, flag);
        if (upDown == 1 || upDown == 2) {
            String found = null;
            for (Map<String, String> r : all(customer)) {
                String d = day(r.get("date"));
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
        return records.list(customer.id, kind, period[0], period[1]);
    }

    /** beginTime and endTime, both days included. */
    final void onRangeList(String method) {
        on(method, c -> answer(c, records.list(c.customer().id, kind, day(c.text("beginTime")),
                day(c.text("endTime")))));
    }

    /** The records of the day that the parameter names. */
    final void onDayList(String method, String param) {
        on(method, c -> {
            String day = day(c.text(param));
            return answer(c, records.list(c.customer().id, kind, day, day));
        });
    }

    /** rowSize records from row rowStart (0 the newest). */
    final void onRowList(String method) {
        on(method, c -> answer(c, rows(c.customer(), number(c.text("rowStart")), number(c.text("rowSize")))));
    }

    /** Records rowStart.. of the newest first list, oldest first (answer turns them round). */
    private List<Map<String, String>> rows(Accounts.Account customer, int start, int size) {
        List<Map<String, String>> list = all(customer);
        Collections.reverse(list);
        List<Map<String, String>> out = new ArrayList<Map<String, String>>(
                list.subList(Math.min(Math.max(start, 0), list.size()), Math.min(Math.max(start, 0) + Math.max(size, 0), list.size())));
        Collections.reverse(out);
        return out;
    }

    /**
     * pageSize and pageIndex (1 the newest page): customerId, pageSize, pageIndex, totalCount and
     * one element named element per record of the page.
     */
    final void onPage(String method, String element) {
        on(method, c -> {
            int size = Math.max(number(c.text("pageSize")), 1);
            int index = Math.max(number(c.text("pageIndex")), 1);
            Map<String, Object> page = new LinkedHashMap<String, Object>();
            page.put("customerId", c.customer().id);
            page.put("pageSize", String.valueOf(size));
            page.put("pageIndex", String.valueOf(index));
            page.put("totalCount", String.valueOf(all(c.customer()).size()));
            Object items = answer(c, rows(c.customer(), (index - 1) * size, size));
            page.put(element, items == null ? new ArrayList<Object>() : items);
            return page;
        });
    }

    /** Deletes the record whose id the parameter names: "true" or "false". */
    final void onDelete(String method, String param) {
        on(method, c -> String.valueOf(records.delete(c.customer().id, kind, c.text(param))));
    }

    /** beginTime and endTime: a JSON object of each code to the number of records judged so. */
    final void onCodeCount(String method) {
        on(method, c -> {
            Map<String, Object> counts = new LinkedHashMap<String, Object>();
            for (Map<String, String> r : records.list(c.customer().id, kind, day(c.text("beginTime")),
                    day(c.text("endTime")))) {
                Object n = counts.get(code(r));
                counts.put(code(r), n == null ? 1L : (Long) n + 1);
            }
            return Json.write(counts);
        });
    }

    // ---- saving

    /** Stores the record under id (a new one when id is empty or unknown); returns its id. */
    final String save(Accounts.Account customer, String id, Map<String, String> record) {
        if (id.trim().length() == 0 || !records.update(customer.id, kind, id.trim(), record)) {
            return records.add(customer.id, kind, record).get("id");
        }
        return id.trim();
    }

    // ---- the BaseService helpers

    /** getDataAllDaysCountOfMouth for a kind of records: also the food service's, for its meals. */
    static Object daysOfMonth(Records records, Call c, String kind) {
        YearMonth month;
        try {
            month = YearMonth.parse(c.text("mouth").length() > 7 ? c.text("mouth").substring(0, 7) : c.text("mouth"));
        } catch (DateTimeParseException e) {
            return null;
        }
        Map<String, Object> days = new LinkedHashMap<String, Object>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String day = month.atDay(d).toString();
            days.put(String.valueOf(d), String.valueOf(!records.list(c.customer().id, kind, day, day).isEmpty()));
        }
        return Json.write(days);
    }

    /** Percent of the customer's records judged normal; null without records. */
    final Integer healthIndex(Accounts.Account customer) {
        List<Map<String, String>> list = all(customer);
        if (list.isEmpty()) {
            return null;
        }
        int normal = 0;
        for (Map<String, String> r : list) {
            if (normal(r)) {
                normal++;
            }
        }
        return Math.round(100f * normal / list.size());
    }

    private Object exceedScale(Call c) {
        Integer mine = healthIndex(c.customer());
        if (mine == null) {
            return null;
        }
        boolean ownGroup = "100".equals(c.customer().group);
        int compared = 0;
        int lower = 0;
        for (Accounts.Account other : accounts.all()) {
            Integer index = healthIndex(other);
            if (index != null && (!ownGroup || "100".equals(other.group))) {
                compared++;
                if (index < mine) {
                    lower++;
                }
            }
        }
        return String.valueOf(Math.round(100f * lower / compared));
    }

    // ---- dates and numbers

    /** First and last day (yyyy-MM-dd) of the period holding day; nulls for all (flag 6). */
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

    /** The first ten characters (yyyy-MM-dd) of a date. */
    static String day(String text) {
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

    /**
     * A record as the app's parsers read it: id, customerId and createTime, then these fields in
     * this order (addTime, a stored date, as createTime is).
     */
    static Map<String, Object> listed(Map<String, String> r, Accounts.Account customer, String... fields) {
        Map<String, Object> so = new LinkedHashMap<String, Object>();
        so.put("id", r.get("id"));
        so.put("customerId", customer.id);
        so.put("createTime", iso(r.get("date")));
        for (String field : fields) {
            so.put(field, "addTime".equals(field) ? iso(r.get(field)) : r.get(field));
        }
        return so;
    }

    /** The addTime of a bean as stored, or the fallback when it has none. */
    static String addTime(Map<String, Object> bean, String fallback) {
        String addTime = localDateTime(Json.text(bean.get("addTime")));
        return addTime.length() > 0 ? addTime : fallback;
    }

    /** A stored date as the app's parsers read it: "yyyy-MM-ddTHH:mm:ss". */
    static String iso(String stored) {
        return stored.replace(' ', 'T');
    }

    /** A stored date as milliseconds since 1970 in this machine's time zone (the app's JSON). */
    static long millis(String stored) {
        return LocalDateTime.parse(iso(stored)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A bean field as a number; NaN when missing or not a number. */
    static double number(Map<String, Object> bean, String field) {
        try {
            return Double.parseDouble(Json.text(bean.get(field)).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as the app's parsers read it: whole numbers without ".0". */
    static String text(double value) {
        return Json.text(value);
    }

    /** Age as the app's data-add screen counts it: days since the birthday / 365, rounded. */
    static int age(String birthday) {
        try {
            return (int) Math.round(ChronoUnit.DAYS.between(LocalDate.parse(birthday), LocalDate.now()) / 365.0);
        } catch (DateTimeParseException e) {
            return 0;
        }
    }
}
