// Stand-in for the GeneBook app's server, written for GeneBook: customerservice (profile, shares, home reminders).
package server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the app's CustomerService: saveCustomerInfo ("0" saved, "6" nickname taken),
 * getCustomerBaseInfo (the profile as a SoapObject), hmsShare (counts a share, "true") and
 * getRemind (the JSON of home card codes that HomeDataRefreshThread reads).
 */
final class CustomerService extends Service {

    /** Computes one getRemind code for a customer. */
    interface Remind {
        String code(Accounts.Account customer);
    }

    /** Judges a customer's latest, recent record of a kind: the card code the app shows for it. */
    interface Classifier {
        String code(Map<String, String> latest, Accounts.Account customer);
    }

    /** A measurement not taken for this many days answers "2" (not measured for long). */
    static final int STALE_DAYS = 30;

    CustomerService(GeneBookServer server) {
        super(server);
        on("saveCustomerInfo", this::saveCustomerInfo);
        on("getCustomerBaseInfo", this::getCustomerBaseInfo);
        on("hmsShare", this::hmsShare);
        on("getRemind", this::getRemind);

        // Report cards: "1" when the operator uploaded such a report for the customer.
        for (String[] k : new String[][] {{"meta", "meta"}, {"hormone", "hormone"},
                {"examination", "examination"}, {"treatment", "treatment"}}) {
            final String kind = k[1];
            server.reminds.put(k[0], c -> server.reports.list(c, kind).isEmpty() ? "0" : "1");
        }
        // Measurement cards; each record service registers its kind's classifier with measured().
        for (String[] k : new String[][] {{"weight", "weight"}, {"bloodpressure", "bloodpressure"},
                {"bloodSugar", "bloodSugar"}, {"lipids", "lipids"}, {"ecg", "ecg"}, {"fat", "fat"},
                {"oxygen", "oxygen"}}) {
            server.reminds.put(k[0], measured(records, k[1], null));
        }
        // Second line of the fat card (3, 4, 5); "0" adds none.
        server.reminds.put("water", c -> "0");
        // "1" when a meal was recorded today.
        server.reminds.put("diet", c -> records.list(c.id, "diet", today(), today()).isEmpty() ? "0" : "1");
        // Days since the last sport record, -1 for never.
        server.reminds.put("sport", c -> {
            Map<String, String> last = records.latest(c.id, "sport");
            return last == null ? "-1" : String.valueOf(daysSince(last.get("date")));
        });
        // Calories of the last sport day ("calorie" of each sport record).
        server.reminds.put("sportCal", c -> {
            Map<String, String> last = records.latest(c.id, "sport");
            if (last == null || last.get("date").length() < 10) {
                return "0";
            }
            double sum = 0;
            String day = last.get("date").substring(0, 10);
            for (Map<String, String> r : records.list(c.id, "sport", day, day)) {
                try {
                    sum += Double.parseDouble(r.get("calorie"));
                } catch (RuntimeException e) {
                    // a record without calories adds none
                }
            }
            return Json.text(sum);
        });
    }

    /**
     * The code of a measured kind: "0" never measured, "2" last measured more than STALE_DAYS
     * ago, else the classifier's code for the latest record ("2" while the kind has none).
     */
    static Remind measured(Records records, String kind, Classifier classifier) {
        return c -> {
            Map<String, String> last = records.latest(c.id, kind);
            if (last == null) {
                return "0";
            }
            if (daysSince(last.get("date")) > STALE_DAYS || classifier == null) {
                return "2";
            }
            return classifier.code(last, c);
        };
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** Whole days from a "yyyy-MM-dd..." date to today; a bad date counts as long ago. */
    static long daysSince(String date) {
        try {
            return ChronoUnit.DAYS.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now());
        } catch (RuntimeException e) {
            return Long.MAX_VALUE / 2;
        }
    }

    private Object getRemind(Call c) {
        Accounts.Account customer = c.customer();
        Map<String, Object> codes = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Remind> e : server.reminds.entrySet()) {
            codes.put(e.getKey(), e.getValue().code(customer));
        }
        return Json.write(codes);
    }

    private Object saveCustomerInfo(Call c) {
        Map<String, Object> info = c.bean("customerBaseInfo");
        if (info == null) {
            return "1";
        }
        synchronized (accounts) {
            Accounts.Account a = c.customer();
            String nickName = Json.text(info.get("nickName")).trim();
            if (accounts.nickNameTaken(nickName, a)) {
                return "6";
            }
            String birthday = localDate(Json.text(info.get("birthday")));
            if (birthday.length() > 0) {
                a.birthday = birthday;
            }
            if (Json.text(info.get("gender")).length() > 0) {
                a.gender = Json.text(info.get("gender"));
            }
            int height = (int) number(info.get("height"));
            if (height > 0) {
                a.height = height;
            }
            double weight = number(info.get("weight"));
            if (weight > 0) {
                a.weight = weight;
            }
            if (nickName.length() > 0) {
                a.nickName = nickName;
            }
            if (info.get("imageCenter") != null && Json.text(info.get("imageCenter")).length() > 0) {
                a.imageCenter = Json.text(info.get("imageCenter"));
            }
            return "0";
        }
    }

    private Object getCustomerBaseInfo(Call c) {
        Accounts.Account a = c.customer();
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        synchronized (accounts) {
            info.put("birthday", a.birthday);
            info.put("gender", a.gender);
            info.put("height", String.valueOf(a.height));
            info.put("weight", Json.text(a.weight));
            if (a.nickName.length() > 0) {
                info.put("nickName", a.nickName);
            }
            if (a.imageCenter != null) {
                info.put("imageCenter", a.imageCenter);
            }
        }
        return info;
    }

    private Object hmsShare(Call c) {
        synchronized (accounts) {
            Accounts.Account a = c.customer();
            String type = c.text("shareType");
            Integer count = a.shares.get(type);
            a.shares.put(type, count == null ? 1 : count + 1);
        }
        return "true";
    }

    /**
     * The app writes dates as UTC instants of the local day (yyyy-MM-ddTHH:mm:ss.SSSZ); the day
     * is taken in this machine's time zone. A plain yyyy-MM-dd is kept.
     */
    static String localDate(String text) {
        if (text.length() == 0) {
            return "";
        }
        try {
            return Instant.parse(text).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        } catch (DateTimeParseException e) {
            return text.length() >= 10 ? text.substring(0, 10) : "";
        }
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(Json.text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** For record services: the reminder of their kind, judged by their classifier. */
    static void registerMeasured(GeneBookServer server, String remindKey, String kind, Classifier classifier) {
        server.reminds.put(remindKey, measured(server.records, kind, classifier));
    }
}
