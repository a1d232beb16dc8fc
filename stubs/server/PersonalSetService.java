// Stand-in for the GeneBook app's server, written for GeneBook: personalSetService (the sport, meal and water settings a customer saves).
package server;

import java.util.Map;

/**
 * Keeps the settings JSON that the app saves and hands it back: getSportSet / addSportSet,
 * getMealSet / addMealSet, getMealWaterSetByCustomerId / addOrUpdateMealWaterSet. A setting never
 * saved answers no value (the app gets null and keeps its own). The water setting also carries
 * standTotalDaily, the standard daily water of MealWaterService.
 */
final class PersonalSetService extends Service {

    PersonalSetService(GeneBookServer server) {
        super(server);
        on("getSportSet", c -> setting(c, "sport"));
        on("addSportSet", c -> save(c, "sport", c.text("jsonStr")));
        on("getMealSet", c -> setting(c, "meal"));
        on("addMealSet", c -> save(c, "meal", c.text("jsonStr")));
        on("getMealWaterSetByCustomerId", this::mealWater);
        on("addOrUpdateMealWaterSet", this::saveMealWater);
    }

    private String setting(Call c, String kind) {
        synchronized (accounts) {
            String json = c.customer().settings.get(kind);
            return json;
        }
    }

    /** The water setting with the standard daily water (standTotalDaily) the server computes. */
    private String mealWater(Call c) {
        Map<String, Object> set = Json.parseObject(setting(c, "mealWater"));
        if (set == null) {
            return null;
        }
        set.put("standTotalDaily", MealWaterService.standard(server, c.customer()));
        return Json.write(set);
    }

    /** "true" when jsonStr is a JSON object and was kept, else "false". */
    private String save(Call c, String kind, String json) {
        if (Json.parseObject(json) == null) {
            return "false";
        }
        synchronized (accounts) {
            c.customer().settings.put(kind, json);
        }
        return "true";
    }

    /** One water setting per customer; an empty id (a new one) gets the customer's id. */
    private String saveMealWater(Call c) {
        Map<String, Object> set = Json.parseObject(c.text("mealWaterSetJson"));
        if (set == null) {
            return "false";
        }
        synchronized (accounts) {
            Accounts.Account a = c.customer();
            if (Json.text(set.get("id")).length() == 0 || "null".equals(Json.text(set.get("id")))) {
                set.put("id", a.id);
            }
            set.put("customerId", a.id);
            a.settings.put("mealWater", Json.write(set));
        }
        return "true";
    }
}
