// Stand-in for the GeneBook app's server, written for GeneBook: foodservice (the food library, the
// meals a customer records, their favourite foods, food notes and tags, and the diet analysis).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The food library is data/foods.json: per food its id, name, foodType ("1" ingredient, "2"
 * packaged, "3" dish), dineRoom (the canteen that serves it, or ""), unitType (1 grams, 2 ml),
 * unit and the calories (kcal), protein, fat, cho (g) and na (mg) per unit, its nutrition tags
 * and group tags (comma-separated) and, for packaged foods, a barcode. Every food shows the
 * picture files/food/food.png.
 * <p>
 * Meals are records of kind "diet" of {@link Records} (the home diet card reads them): one per
 * customer, day and meal ("早餐", "午餐", "晚餐", "其他", as the app sends mealFlag), with its
 * foods and grams in "details". addMealRecords adds foods to the day's meal of that flag,
 * updateMealRecords replaces them, deleteDetail removes one (a meal left empty goes). A meal
 * keeps at most 5 photos: a save that would pass that answers the count it holds (one digit, as
 * the app reads it); a save answers "true".
 * <p>
 * Lists of foods (getFoodDataListByRow with the app's search JSON, getChangYongFoodDataListByRow
 * with the foods the customer eats most first, getShiTangFoodDataListByRow for the canteen,
 * getFavoriteFoodDataListByRow) answer JSON arrays of rows rowStart to rowStart + rowSize, both
 * counted from 1 and included, as the app steps its pages. The analysis (getMealsBalanced,
 * getFoodHome, getBaseMetabolic) is computed from the day's meals, the customer's profile and
 * latest weight, and the diet and water settings saved with personalSetService.
 */
final class FoodService extends Service {

    static final String MEALS = "diet";
    /** The older per-meal questionnaire (addUpdate, getDataListByDate). */
    static final String FLAGS = "dietFlags";
    /** The app's meal flags; the first three are breakfast, lunch and dinner. */
    static final List<String> MEAL_FLAGS = Arrays.asList("早餐", "午餐", "晚餐", "其他");
    private static final String[] MEAL_KEYS = {"zao", "zhong", "wan", "other"};
    private static final String[] MEAL_NAMES = {"Breakfast", "Lunch", "Dinner"};
    /** Advised share of the day's energy (%) of breakfast, lunch and dinner. */
    private static final int[][] MEAL_RANGES = {{25, 30}, {30, 40}, {30, 40}};
    /** Nutrient reference values: kcal, protein g, fat g, carbohydrate g, sodium mg. */
    private static final double[] NRV = {2000, 60, 60, 300, 2000};
    static final int MAX_PHOTOS = 5;
    /** Activity factor of the work types 1 to 4, as the app's diet settings use them. */
    private static final double[] WORK_FACTORS = {1.2, 1.3, 1.5, 2.0};

    private final List<Map<String, Object>> foods = new ArrayList<Map<String, Object>>();
    private final Map<String, Map<String, Object>> byId = new HashMap<String, Map<String, Object>>();
    /** customer id -> favourites, notes and tags */
    private final Map<String, Mine> mine = new HashMap<String, Mine>();
    private long nextId = 1;

    /** What one customer keeps about foods. */
    private static final class Mine {
        final Set<String> favourites = new LinkedHashSet<String>();
        final Map<String, String> remarks = new HashMap<String, String>();
        /** tag id -> {foodId, tag} */
        final Map<String, String[]> tags = new LinkedHashMap<String, String[]>();
    }

    @SuppressWarnings("unchecked")
    FoodService(GeneBookServer server, File library) throws IOException {
        super(server);
        if (library.isFile()) {
            for (Object food : (List<Object>) Json.parse(new String(Files.readAllBytes(library.toPath()), StandardCharsets.UTF_8))) {
                foods.add((Map<String, Object>) food);
                byId.put(Json.text(((Map<String, Object>) food).get("id")), (Map<String, Object>) food);
            }
        }
        on("getFoodDataListByRow", c -> page(c, search(c.customer().id, Json.parseObject(c.text("searchStr")))));
        on("getChangYongFoodDataListByRow", c -> page(c, common(c.customer().id)));
        on("getShiTangFoodDataListByRow", c -> {
            Map<String, Object> canteen = new HashMap<String, Object>();
            canteen.put("dineRoom", "BGI canteen");
            return page(c, search(c.customer().id, canteen));
        });
        on("getFavoriteFoodDataListByRow", c -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            synchronized (this) {
                for (String id : mine(c.customer().id).favourites) {
                    list.add(byId.get(id));
                }
            }
            return page(c, list);
        });
        on("getFoodDetail", this::foodDetail);
        on("updateFavoriteFood", this::updateFavourites);
        on("updateCustomerFoodRemark", this::updateRemark);
        on("addFoodGroupTag", this::addTag);
        on("deleteFoodGroupTag", c -> {
            synchronized (this) {
                return String.valueOf(mine(c.customer().id).tags.remove(c.text("foodGroupTagId")) != null);
            }
        });
        on("addMealRecords", c -> saveMeal(c, false));
        on("updateMealRecords", c -> saveMeal(c, true));
        on("deleteDetail", this::deleteDetail);
        on("getMealData", this::mealData);
        on("getMealsBalanced", c -> Json.write(balance(c.customer(), day(c.text("date")))));
        on("getFoodHome", this::foodHome);
        on("getBaseMetabolic", this::baseMetabolic);
        on("addUpdate", this::addFlags);
        on("getDataListByDate", this::flagsOfDay);
        on("getDataAllDaysCountOfMouth", c -> RecordService.daysOfMonth(records, c, MEALS));
    }

    private synchronized Mine mine(String customer) {
        Mine m = mine.get(customer);
        if (m == null) {
            m = new Mine();
            mine.put(customer, m);
        }
        return m;
    }

    // ---- the food library

    /** Foods matching the app's search JSON: searchStr (in the name or the customer's note),
     *  foodType, dineRoom and nutritionTag ("A, B": every one of them). */
    private List<Map<String, Object>> search(String customer, Map<String, Object> query) {
        Map<String, Object> q = query == null ? new HashMap<String, Object>() : query;
        String text = Json.text(q.get("searchStr")).trim().toLowerCase();
        String type = Json.text(q.get("foodType")).trim();
        String room = Json.text(q.get("dineRoom")).trim();
        List<String> tags = split(Json.text(q.get("nutritionTag")));
        Mine m = mine(customer);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> f : foods) {
            String remark;
            synchronized (this) {
                remark = m.remarks.get(Json.text(f.get("id")));
            }
            boolean named = Json.text(f.get("name")).toLowerCase().contains(text)
                    || (remark != null && remark.toLowerCase().contains(text));
            if (named && (type.length() == 0 || type.equals(Json.text(f.get("foodType"))))
                    && (room.length() == 0 || room.equals(Json.text(f.get("dineRoom"))))
                    && split(Json.text(f.get("nutritionTag"))).containsAll(tags)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The library, the foods this customer has eaten most often first. */
    private List<Map<String, Object>> common(String customer) {
        final Map<String, Integer> eaten = new HashMap<String, Integer>();
        for (Map<String, String> meal : records.list(customer, MEALS, null, null)) {
            for (Map<String, Object> d : details(meal)) {
                String id = Json.text(d.get("foodId"));
                eaten.put(id, eaten.containsKey(id) ? eaten.get(id) + 1 : 1);
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(foods);
        Collections.sort(list, (a, b) -> count(eaten, b) - count(eaten, a));
        return list;
    }

    private static int count(Map<String, Integer> eaten, Map<String, Object> food) {
        Integer n = eaten.get(Json.text(food.get("id")));
        return n == null ? 0 : n;
    }

    /** Rows rowStart to rowStart + rowSize (from 1, both included) as the app's list rows. */
    private Object page(Call c, List<Map<String, Object>> list) {
        int start = Math.max(1, number(c.text("rowStart"), 1));
        int size = Math.max(0, number(c.text("rowSize"), 20));
        String customer = c.customer().id;
        List<Object> rows = new ArrayList<Object>();
        for (int i = start - 1; i < list.size() && i < start + size; i++) {
            Map<String, Object> f = list.get(i);
            if (f == null) {
                continue;
            }
            String id = Json.text(f.get("id"));
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", id);
            row.put("name", f.get("name"));
            row.put("calories", f.get("calories"));
            row.put("imgIcon", icon());
            synchronized (this) {
                row.put("favoriteFlag", mine(customer).favourites.contains(id) ? "1" : "0");
                row.put("remarkName", mine(customer).remarks.get(id));
            }
            row.put("unitType", f.get("unitType"));
            row.put("unit", Json.text(f.get("unit")));
            row.put("nutritionTag", Json.text(f.get("nutritionTag")));
            rows.add(row);
        }
        return Json.write(rows);
    }

    /** One food as the detail screens read it: upper-case nutrients, units and % of the NRV. */
    private Object foodDetail(Call c) {
        Map<String, Object> f = byId.get(c.text("foodId"));
        if (f == null) {
            return null;
        }
        String customer = c.customer().id;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("ID", f.get("id"));
        d.put("NAME", f.get("name"));
        d.put("UNIT", f.get("unit"));
        d.put("UNIT_TYPE", f.get("unitType"));
        String[][] nutrients = {{"CALORIES", "calories", "kcal", "caloriesNrv"}, {"PROTEIN", "protein", "g", "proteinNrv"},
                {"FAT", "fat", "g", "fatNrv"}, {"CHO", "cho", "g", "choNrv"}, {"NA", "na", "mg", "naNrv"}};
        String[] units = {"CALORIES_UNIT", "PROTEIN_UNIT", "FA_UNIT", "CHO_UNIT", "NA_UNIT"};
        for (int i = 0; i < nutrients.length; i++) {
            double value = decimal(f.get(nutrients[i][1]));
            d.put(nutrients[i][0], value);
            d.put(units[i], nutrients[i][2]);
            d.put(nutrients[i][3], Math.round(value / NRV[i] * 1000) / 10.0);
        }
        String tags = Json.text(f.get("nutritionTag"));
        d.put("NUTRITION_TAG", tags.length() == 0 ? null : tags);
        String groups = Json.text(f.get("groupTag"));
        d.put("GROUP_TAG", groups.length() == 0 ? null : groups);
        StringBuilder own = new StringBuilder();
        synchronized (this) {
            Mine m = mine(customer);
            d.put("FAVORITE_FLAG", m.favourites.contains(Json.text(f.get("id"))) ? "1" : null);
            for (Map.Entry<String, String[]> t : m.tags.entrySet()) {
                if (t.getValue()[0].equals(Json.text(f.get("id")))) {
                    own.append(own.length() == 0 ? "" : ",").append(t.getKey()).append('_').append(t.getValue()[1]);
                }
            }
            d.put("REMARK_NAME", m.remarks.get(Json.text(f.get("id"))));
        }
        d.put("foodTagForCustomer", own.toString());
        d.put("foodIconImageUrl", icon());
        d.put("BARCODE", f.get("barcode"));
        return Json.write(d);
    }

    /** addFoodIds and deleteFoodIds as the app sends them: "a,b", "a, b" or "[a, b]". */
    private Object updateFavourites(Call c) {
        synchronized (this) {
            Mine m = mine(c.customer().id);
            for (String id : split(c.text("addFoodIds").replace("[", "").replace("]", ""))) {
                if (byId.containsKey(id)) {
                    m.favourites.add(id);
                }
            }
            m.favourites.removeAll(split(c.text("deleteFoodIds").replace("[", "").replace("]", "")));
        }
        return "true";
    }

    /** An empty remark drops the customer's note on the food. */
    private Object updateRemark(Call c) {
        String food = c.text("foodId");
        if (!byId.containsKey(food)) {
            return "false";
        }
        synchronized (this) {
            if (c.text("remark").length() == 0) {
                mine(c.customer().id).remarks.remove(food);
            } else {
                mine(c.customer().id).remarks.put(food, c.text("remark"));
            }
        }
        return "true";
    }

    /** jsonValue {foodId, tag}: answers {"result":"true","id":tag id}, or "false" as result. */
    private Object addTag(Call c) {
        Map<String, Object> json = Json.parseObject(c.text("jsonValue"));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        String food = json == null ? "" : Json.text(json.get("foodId"));
        String tag = json == null ? "" : Json.text(json.get("tag")).trim();
        if (!byId.containsKey(food) || tag.length() == 0 || tag.contains(",") || tag.contains("_")) {
            answer.put("result", "false");
            return Json.write(answer);
        }
        synchronized (this) {
            String id = String.valueOf(nextId++);
            mine(c.customer().id).tags.put(id, new String[] {food, tag});
            answer.put("result", "true");
            answer.put("id", id);
        }
        return Json.write(answer);
    }

    // ---- meals

    /** jsonString: {id, mealFlag, mealTime (ms), mealDetaiList [{foodId, amount}], mealPhotoList}. */
    private Object saveMeal(Call c, boolean replace) {
        Map<String, Object> json = Json.parseObject(c.text("jsonString"));
        String flag = json == null ? "" : Json.text(json.get("mealFlag"));
        long time = json == null ? 0 : (long) decimal(json.get("mealTime"));
        if (!MEAL_FLAGS.contains(flag) || time <= 0 || !(json.get("mealDetaiList") instanceof List)) {
            return "";
        }
        List<Object> details = new ArrayList<Object>();
        for (Object item : (List<?>) json.get("mealDetaiList")) {
            Map<?, ?> d = item instanceof Map ? (Map<?, ?>) item : new HashMap<Object, Object>();
            long amount = Math.round(decimal(d.get("amount")));
            if (!byId.containsKey(Json.text(d.get("foodId"))) || amount <= 0) {
                return "";
            }
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            synchronized (this) {
                detail.put("id", String.valueOf(nextId++));
            }
            detail.put("foodId", Json.text(d.get("foodId")));
            detail.put("amount", amount);
            details.add(detail);
        }
        int photos = json.get("mealPhotoList") instanceof List ? ((List<?>) json.get("mealPhotoList")).size() : 0;
        String customer = c.customer().id;
        String date = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        synchronized (records) {
            Map<String, String> meal = records.get(customer, MEALS, Json.text(json.get("id")));
            if (meal == null) {
                for (Map<String, String> m : records.list(customer, MEALS, date, date)) {
                    if (m.get("mealFlag").equals(flag)) {
                        meal = m;
                    }
                }
            }
            int held = meal == null ? 0 : Integer.parseInt(meal.get("photos"));
            if (replace) {
                held = Math.max(0, held - split(c.text("deleteImgIds")).size());
            }
            if (held + photos > MAX_PHOTOS) {
                return String.valueOf(held);
            }
            if (meal == null) {
                meal = new LinkedHashMap<String, String>();
                meal.put("date", date);
                meal.put("mealFlag", flag);
                meal.put("mealTime", String.valueOf(time));
                meal.put("details", "[]");
                meal = records.add(customer, MEALS, meal);
            } else if (!replace) {
                details.addAll(0, details(meal));
            }
            meal.put("details", Json.write(details));
            meal.put("photos", String.valueOf(held + photos));
            records.update(customer, MEALS, meal.get("id"), meal);
        }
        return "true";
    }

    private Object deleteDetail(Call c) {
        String customer = c.customer().id;
        synchronized (records) {
            Map<String, String> meal = records.get(customer, MEALS, c.text("mealId"));
            if (meal == null) {
                return "false";
            }
            List<Map<String, Object>> details = details(meal);
            boolean removed = details.removeIf(d -> Json.text(d.get("id")).equals(c.text("detailId")));
            if (details.isEmpty()) {
                records.delete(customer, MEALS, meal.get("id"));
            } else {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("details", Json.write(details));
                records.update(customer, MEALS, meal.get("id"), fields);
            }
            return String.valueOf(removed);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> details(Map<String, String> meal) {
        String text = meal.get("details");
        return text == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) Json.parse(text);
    }

    /**
     * The meals of date (upDownFlag 0), of the latest earlier day with meals (1) or of the
     * earliest later one (2), as the diet list reads them; "[]" when there are none.
     */
    private Object mealData(Call c) {
        String customer = c.customer().id;
        String date = day(c.text("date"));
        String upDown = c.text("upDownFlag");
        if (upDown.equals("1") || upDown.equals("2")) {
            String found = null;
            for (Map<String, String> m : records.list(customer, MEALS, null, null)) {
                String d = m.get("date");
                if (upDown.equals("1") ? d.compareTo(date) < 0 : d.compareTo(date) > 0 && found == null) {
                    found = d;
                }
            }
            if (found == null) {
                return "[]";
            }
            date = found;
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> meal : meals(customer, date)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", meal.get("id"));
            m.put("customerId", customer);
            m.put("mealFlag", meal.get("mealFlag"));
            m.put("mealTime", Long.parseLong(meal.get("mealTime")));
            List<Object> list = new ArrayList<Object>();
            long total = 0;
            for (Map<String, Object> d : details(meal)) {
                Map<String, Object> f = byId.get(Json.text(d.get("foodId")));
                long amount = (long) decimal(d.get("amount"));
                long calories = Math.round(amount / decimal(f.get("unit")) * decimal(f.get("calories")));
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", d.get("id"));
                item.put("mealId", meal.get("id"));
                item.put("foodId", f.get("id"));
                item.put("foodName", f.get("name"));
                item.put("amount", amount);
                item.put("calories", calories);
                item.put("funit", f.get("unit"));
                item.put("fcalories", f.get("calories"));
                item.put("imgIconStr", icon());
                String tags = Json.text(f.get("nutritionTag"));
                item.put("nutritionTag", tags.length() == 0 ? null : tags);
                list.add(item);
                total += calories;
            }
            m.put("calories", total);
            m.put("mealDetaiList", list);
            m.put("mealPhotoList", new ArrayList<Object>());
            out.add(m);
        }
        return Json.write(out);
    }

    /** The meals of a day, breakfast first. */
    private List<Map<String, String>> meals(String customer, String date) {
        List<Map<String, String>> list = records.list(customer, MEALS, date, date);
        Collections.sort(list, (a, b) -> MEAL_FLAGS.indexOf(a.get("mealFlag")) - MEAL_FLAGS.indexOf(b.get("mealFlag")));
        return list;
    }

    /** kcal of each meal flag, then protein, fat and carbohydrate grams, for one day. */
    private double[] intake(String customer, String date) {
        double[] sums = new double[MEAL_FLAGS.size() + 3];
        for (Map<String, String> meal : meals(customer, date)) {
            int flag = MEAL_FLAGS.indexOf(meal.get("mealFlag"));
            for (Map<String, Object> d : details(meal)) {
                Map<String, Object> f = byId.get(Json.text(d.get("foodId")));
                double units = decimal(d.get("amount")) / decimal(f.get("unit"));
                sums[flag] += units * decimal(f.get("calories"));
                sums[4] += units * decimal(f.get("protein"));
                sums[5] += units * decimal(f.get("fat"));
                sums[6] += units * decimal(f.get("cho"));
            }
        }
        return sums;
    }

    private static double eaten(double[] intake) {
        return intake[0] + intake[1] + intake[2] + intake[3];
    }

    /**
     * The day's meal balance: each main meal's share of the day's energy against its advised
     * range, and the energy shares of carbohydrate (55-65%), protein (10-15%) and fat (20-30%).
     * A meal not recorded has flag and messageType "none".
     */
    private Map<String, Object> balance(Accounts.Account customer, String date) {
        double[] in = intake(customer.id, date);
        double total = eaten(in);
        Map<String, Object> balance = new LinkedHashMap<String, Object>();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        boolean allRight = true;
        for (int i = 0; i < MEAL_KEYS.length; i++) {
            double share = total > 0 ? Math.round(in[i] / total * 1000) / 10.0 : 0;
            balance.put(MEAL_KEYS[i] + "Percent", share);
            answer.put(MEAL_KEYS[i] + "Cal", Math.round(in[i]));
            if (i < 3) {
                Map<String, Object> message = mealMessage(i, in[i] > 0, share);
                balance.put(MEAL_KEYS[i] + "Message", message);
                allRight &= message.get("flag").equals("appropriate");
            }
        }
        if (allRight) {
            Map<String, Object> message = new LinkedHashMap<String, Object>();
            message.put("message", "Your three meals are well balanced.");
            balance.put("balanceMessage", message);
        }
        double energy = in[4] * 4 + in[5] * 9 + in[6] * 4;
        Map<String, Object> nutriment = new LinkedHashMap<String, Object>();
        String[][] parts = {{"cho", "55", "65"}, {"protein", "10", "15"}, {"fat", "20", "30"}};
        double[] kcal = {in[6] * 4, in[4] * 4, in[5] * 9};
        for (int i = 0; i < parts.length; i++) {
            double share = energy > 0 ? Math.round(kcal[i] / energy * 1000) / 10.0 : 0;
            Map<String, Object> message = new LinkedHashMap<String, Object>();
            message.put("flag", energy <= 0 ? "none" : share < Integer.parseInt(parts[i][1]) ? "low"
                    : share > Integer.parseInt(parts[i][2]) ? "high" : "appropriate");
            nutriment.put(parts[i][0] + "Percent", share);
            nutriment.put(parts[i][0] + "Message", message);
        }
        answer.put("mealNutriment", nutriment);
        answer.put("mealBalance", balance);
        return answer;
    }

    private static Map<String, Object> mealMessage(int meal, boolean recorded, double share) {
        int low = MEAL_RANGES[meal][0];
        int high = MEAL_RANGES[meal][1];
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        String flag = !recorded ? "none" : share < low - 10 ? "toolow" : share < low ? "low"
                : share > high + 10 ? "toohigh" : share > high ? "high" : "appropriate";
        message.put("flag", flag);
        message.put("messageType", !recorded ? "none" : flag.startsWith("too") ? "runaway"
                : flag.equals("appropriate") ? "normal" : "deviation");
        message.put("message", !recorded ? MEAL_NAMES[meal] + " was not recorded."
                : String.format("%s gave %s%% of the day's energy; %d-%d%% is advised.", MEAL_NAMES[meal],
                        Json.text(share), low, high));
        return message;
    }

    /** The diet home: kcal eaten and needed, the intake range, and the day's water and target. */
    private Object foodHome(Call c) {
        Accounts.Account customer = c.customer();
        String date = day(c.text("date"));
        double eaten = eaten(intake(customer.id, date));
        long need = need(customer);
        Map<String, Object> home = new LinkedHashMap<String, Object>();
        home.put("haveTakeCal", Math.round(eaten));
        home.put("needTakeCal", need);
        home.put("foodCal", Math.round(eaten));
        home.put("minFoodCal", Math.round(need * 0.9));
        home.put("maxFoodCal", Math.round(need * 1.1));
        home.put("todayWater", MealWaterService.dayTotal(records, customer.id, date));
        home.put("referWater", MealWaterService.target(server, customer));
        return Json.write(home);
    }

    private Object baseMetabolic(Call c) {
        Accounts.Account customer = c.customer();
        Map<String, Object> health = new LinkedHashMap<String, Object>();
        health.put("haveTakeCal", Math.round(eaten(intake(customer.id, day(c.text("date"))))));
        health.put("needTakeCal", need(customer));
        health.put("baseMetabolic", Math.round(baseMetabolic(customer)));
        double height = customer.height / 100.0;
        if (height > 0 && weight(server, customer) > 0) {
            health.put("bmi", Math.round(weight(server, customer) / (height * height) * 10) / 10.0);
        }
        return Json.write(health);
    }

    /** The day's energy need: the diet settings' totalDaily, else the base times the work factor. */
    long need(Accounts.Account customer) {
        Map<String, Object> set = saved(server, customer, "meal");
        long daily = Math.round(decimal(set.get("totalDaily")));
        if (daily > 0) {
            return daily;
        }
        return Math.round(baseMetabolic(customer) * WORK_FACTORS[workType(server, customer) - 1]);
    }

    /** The work type (1 to 4) of the diet settings, 2 when none was saved. */
    static int workType(GeneBookServer server, Accounts.Account customer) {
        int type = (int) decimal(saved(server, customer, "meal").get("workType"));
        return type >= 1 && type <= 4 ? type : 2;
    }

    /** A settings JSON that personalSetService keeps, or an empty map. */
    static Map<String, Object> saved(GeneBookServer server, Accounts.Account customer, String kind) {
        String json;
        synchronized (server.accounts) {
            json = customer.settings.get(kind);
        }
        Map<String, Object> set = Json.parseObject(json);
        return set == null ? new HashMap<String, Object>() : set;
    }

    /** Harris-Benedict, from the profile's gender, height and birthday and the latest weight. */
    private double baseMetabolic(Accounts.Account c) {
        int age = 30;
        try {
            age = Period.between(LocalDate.parse(c.birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            // no birthday: a grown-up's base
        }
        double height = c.height > 0 ? c.height : 170;
        double weight = weight(server, c) > 0 ? weight(server, c) : 60;
        return "2".equals(c.gender) ? 655.1 + 9.563 * weight + 1.850 * height - 4.676 * age
                : 66.5 + 13.75 * weight + 5.003 * height - 6.755 * age;
    }

    /** The latest weight record's weight, else the profile's (kg, 0 when unknown). */
    static double weight(GeneBookServer server, Accounts.Account customer) {
        Map<String, String> latest = server.records.latest(customer.id, WeightService.KIND);
        return latest == null ? customer.weight : decimal(latest.get("weight"));
    }

    // ---- the per-meal questionnaire of the Diet bean

    private Object addFlags(Call c) {
        Map<String, Object> bean = c.bean("diet");
        if (bean == null) {
            return "";
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> e : bean.entrySet()) {
            record.put(e.getKey(), Json.text(e.getValue()));
        }
        String date = WeightService.localDateTime(Json.text(bean.get("recordingTime")));
        if (date.length() == 0) {
            return "";
        }
        record.put("date", date);
        record.put("recordingTime", date.replace(' ', 'T'));
        record.put("customerId", c.customer().id);
        String id = Json.text(bean.get("id")).trim();
        if (id.length() == 0 || !records.update(c.customer().id, FLAGS, id, record)) {
            record.remove("id");
            id = records.add(c.customer().id, FLAGS, record).get("id");
        }
        return id;
    }

    private Object flagsOfDay(Call c) {
        String date = day(c.text("dayTime"));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : records.list(c.customer().id, FLAGS, date, date)) {
            Map<String, Object> so = new LinkedHashMap<String, Object>(r);
            so.remove("date");
            out.add(so);
        }
        return out.isEmpty() ? null : out;
    }

    // ---- helpers

    /** The picture of a food: the one placeholder of the data folder, files/food/food.png. */
    private String icon() {
        return server.getUrl() + FileHost.ROOT + "food/food.png";
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<String>();
        for (String s : list.split(",")) {
            if (s.trim().length() > 0) {
                out.add(s.trim());
            }
        }
        return out;
    }

    static double decimal(Object value) {
        try {
            return Double.parseDouble(Json.text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The first ten characters (yyyy-MM-dd) of a date the app sends. */
    static String day(String text) {
        return text.length() > 10 ? text.substring(0, 10) : text;
    }
}
