// Stand-in for the GeneBook app's server, written for GeneBook: vipsportservice (the sport sessions a customer records).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps sport sessions (kind "sport" of {@link Records}) under the app's own id ("moblieId"):
 * addSport (the session as JSON; "true" when kept, a second upload of the same id replaces it),
 * dowloadSportTrackFile (the track file as the app uploaded it in "trackFileStr", no value when
 * there is none) and deleteSport (delMoblieId). A record's date is the session's createTimeStr
 * and its "calorie" feeds the home sport cards.
 */
final class SportService extends Service {

    static final String KIND = "sport";

    SportService(GeneBookServer server) {
        super(server);
        on("addSport", this::addSport);
        on("dowloadSportTrackFile", c -> {
            Map<String, String> sport = records.get(c.customer().id, KIND, c.text("moblieId"));
            return sport == null || sport.get("trackFileStr").length() == 0 ? null : sport.get("trackFileStr");
        });
        on("deleteSport", c -> String.valueOf(records.delete(c.customer().id, KIND, c.text("delMoblieId"))));
    }

    private Object addSport(Call c) {
        Map<String, Object> json = Json.parseObject(c.param("jsonStr"));
        if (json == null || Json.text(json.get("moblieId")).length() == 0) {
            return "false";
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
        String customer = c.customer().id;
        if (!records.update(customer, KIND, id, record)) {
            records.add(customer, KIND, record);
        }
        return "true";
    }
}
