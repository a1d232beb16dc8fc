// Stand-in for the GeneBook app's server, written for GeneBook: mealWaterService (the cups of water a customer records).
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Water records are kind "water" of {@link Records}: cupType (1 small, 2 medium, 3 big),
 * waterAmount (ml) and timeStamp (ms). addMealWater (one cup now) and synchronBatchInsert (the
 * app's pending cups, a JSON array; answers their new ids, comma-separated, in the order sent)
 * add them; deleteWaterById and synchronDelByIds ("a,b") delete them. getMealWaterByCustomerId
 * answers today's cups and totals, getWeekWater each day's total from beginDate to endDate.
 * <p>
 * The daily target is the totalDaily of the water settings saved with personalSetService, else
 * the standard: the latest weight times 30, 35, 40 or 45 ml for the diet settings' work type 1
 * to 4 (the app's own suggestion).
 */
final class MealWaterService extends Service {

    static final String KIND = "water";
    private static final int[] ML_PER_KG = {30, 35, 40, 45};
    private static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    MealWaterService(GeneBookServer server) {
        super(server);
        on("addMealWater", c -> {
            Map<String, Object> cup = Json.parseObject(c.text("mealWaterJson"));
            return cup == null ? "" : add(c.customer().id, cup);
        });
        on("synchronBatchInsert", this::batchInsert);
        on("deleteWaterById", c -> String.valueOf(records.delete(c.customer().id, KIND, c.text("id"))));
        on("synchronDelByIds", c -> {
            for (String id : FoodService.split(c.text("ids"))) {
                records.delete(c.customer().id, KIND, id);
            }
            return "true";
        });
        on("getMealWaterByCustomerId", this::today);
        on("getWeekWater", this::week);
    }

    /** One cup {cupSize, waterAmount, createTime (ms, now when missing)}; its id, or "" when unusable. */
    private String add(String customer, Map<String, Object> cup) {
        long amount = Math.round(FoodService.decimal(cup.get("waterAmount")));
        long time = Math.round(FoodService.decimal(cup.get("createTime")));
        if (amount <= 0) {
            return "";
        }
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).format(STORED));
        record.put("cupType", Json.text(Math.round(FoodService.decimal(cup.get("cupSize")))));
        record.put("waterAmount", String.valueOf(amount));
        record.put("timeStamp", String.valueOf(time));
        return records.add(customer, KIND, record).get("id");
    }

    private Object batchInsert(Call c) {
        Object json;
        try {
            json = Json.parse(c.text("jsons"));
        } catch (IllegalArgumentException e) {
            return "";
        }
        if (!(json instanceof List)) {
            return "";
        }
        List<String> ids = new ArrayList<String>();
        for (Object cup : (List<?>) json) {
            @SuppressWarnings("unchecked")
            String id = cup instanceof Map ? add(c.customer().id, (Map<String, Object>) cup) : "";
            if (id.length() == 0) {
                return "";
            }
            ids.add(id);
        }
        return String.join(",", ids);
    }

    private Object today(Call c) {
        Accounts.Account customer = c.customer();
        String today = LocalDate.now().toString();
        List<Object> cups = new ArrayList<Object>();
        for (Map<String, String> r : records.list(customer.id, KIND, today, today)) {
            Map<String, Object> cup = new LinkedHashMap<String, Object>();
            cup.put("id", r.get("id"));
            cup.put("cupType", Long.parseLong(r.get("cupType")));
            cup.put("waterAmount", Long.parseLong(r.get("waterAmount")));
            cup.put("timeStamp", Long.parseLong(r.get("timeStamp")));
            cups.add(cup);
        }
        Map<String, Object> water = new LinkedHashMap<String, Object>();
        water.put("dayWaterDetail", cups);
        water.put("toDaySum", dayTotal(records, customer.id, today));
        water.put("toDaySumUpper", target(server, customer));
        water.put("standTotalDaily", standard(server, customer));
        return Json.write(water);
    }

    /** {standardLine: the target, values: [{DATEVALUE "MM-dd", WATER_AMOUNT_VAL ml}] per day}. */
    private Object week(Call c) {
        Accounts.Account customer = c.customer();
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(FoodService.day(c.text("beginDate")));
            to = LocalDate.parse(FoodService.day(c.text("endDate")));
        } catch (RuntimeException e) {
            return null;
        }
        List<Object> values = new ArrayList<Object>();
        for (LocalDate d = from; !d.isAfter(to) && values.size() < 31; d = d.plusDays(1)) {
            Map<String, Object> value = new LinkedHashMap<String, Object>();
            value.put("DATEVALUE", d.format(DateTimeFormatter.ofPattern("MM-dd")));
            value.put("WATER_AMOUNT_VAL", dayTotal(records, customer.id, d.toString()));
            values.add(value);
        }
        Map<String, Object> week = new LinkedHashMap<String, Object>();
        week.put("standardLine", target(server, customer));
        week.put("values", values);
        return Json.write(week);
    }

    /** ml recorded on a day (yyyy-MM-dd). */
    static long dayTotal(Records records, String customer, String day) {
        long sum = 0;
        for (Map<String, String> r : records.list(customer, KIND, day, day)) {
            sum += Long.parseLong(r.get("waterAmount"));
        }
        return sum;
    }

    /** The daily water target in ml. */
    static long target(GeneBookServer server, Accounts.Account customer) {
        long daily = Math.round(FoodService.decimal(FoodService.saved(server, customer, "mealWater").get("totalDaily")));
        return daily > 0 ? daily : standard(server, customer);
    }

    static long standard(GeneBookServer server, Accounts.Account customer) {
        double weight = FoodService.weight(server, customer) > 0 ? FoodService.weight(server, customer) : 60;
        return Math.round(weight * ML_PER_KG[FoodService.workType(server, customer) - 1]);
    }
}
