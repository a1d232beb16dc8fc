// Stand-in for the GeneBook app's server, written for GeneBook: ecgService (the ECG recordings
// that the operator holds for a customer, with their trace images).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ECG recordings (kind "ecg") come from the data folder: ecg/&lt;login name&gt;.json, an array of
 * records with createTime ("yyyy-MM-dd HH:mm:ss"), heartReate, isUnusual (0 normal), the
 * analysis the app's ECG screen shows (pr, qt, qtc, rr, p, r, t in ms or mV, each with its state
 * "1" low, "2" normal, "3" high, e.g. prState; heartRate, stSegment, waveQuality, heartRhythm,
 * pattern: the self-judgement texts) and image, the trace's PNG file in ecg/. They are added to
 * the records of the accounts that exist when the service starts.
 * <p>
 * Answers the app's EcgService: queryEcgByMonth (all recordings) and queryEcgListByMonth
 * (yearMonth "yyyy-MM": that month's) as JSON array texts of id, createTime, heartReate and
 * isUnusual, newest first; queryOneDayDateByTime (time: that day's, as SoapObjects);
 * getEcgDataById (id: a JSON object text of the recording with ecgFile, the trace as Base64);
 * getEcgImage (id, mark: the trace as Base64); deleteEcg (id: "true"/"false"); and the
 * calendar's getDataAllDaysCountOfMouth. The home card code is "3" for a normal latest recording,
 * "4" otherwise.
 */
final class EcgService extends RecordService {

    private static final String[] LISTED = {"id", "createTime", "heartReate", "isUnusual"};

    private final File folder;

    EcgService(GeneBookServer server, File folder) throws IOException {
        super(server, "ecg");
        this.folder = folder;
        for (Accounts.Account a : accounts.all()) {
            File file = new File(folder, a.loginName() + ".json");
            if (file.isFile()) {
                for (Object item : (List<?>) Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                    Map<String, String> record = new LinkedHashMap<String, String>();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                        record.put(e.getKey().toString(), Json.text(e.getValue()));
                    }
                    record.put("date", record.remove("createTime"));
                    records.add(a.id, kind, record);
                }
            }
        }
        on("queryEcgByMonth", c -> json(c, null));
        on("queryEcgListByMonth", c -> json(c, c.text("yearMonth")));
        on("queryOneDayDateByTime", c -> {
            String day = day(c.text("time"));
            return answer(c, records.list(c.customer().id, kind, day, day));
        });
        on("getEcgDataById", c -> {
            Map<String, String> r = records.get(c.customer().id, kind, c.text("id"));
            if (r == null) {
                return null;
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>(r);
            out.remove("date");
            out.remove("image");
            out.put("createTime", r.get("date"));
            out.put("ecgFile", trace(r));
            return Json.write(out);
        });
        on("getEcgImage", c -> {
            Map<String, String> r = records.get(c.customer().id, kind, c.text("id"));
            return r == null ? null : trace(r);
        });
        on("deleteEcg", c -> String.valueOf(records.delete(c.customer().id, kind, c.text("id"))));
        CustomerService.registerMeasured(server, "ecg", kind, (latest, customer) -> normal(latest) ? "3" : "4");
    }

    private Object json(Call c, String month) {
        List<Map<String, String>> list = records.list(c.customer().id, kind, month, month);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : list) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            for (String field : LISTED) {
                item.put(field, "createTime".equals(field) ? r.get("date") : r.get(field));
            }
            out.add(0, item);
        }
        return Json.write(out);
    }

    private String trace(Map<String, String> record) throws IOException {
        File image = new File(folder, record.get("image") == null ? "" : record.get("image"));
        return image.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(image.toPath())) : "";
    }

    @Override
    boolean normal(Map<String, String> record) {
        return "0".equals(record.get("isUnusual"));
    }

    @Override
    String code(Map<String, String> record) {
        return record.get("isUnusual");
    }

    @Override
    Map<String, Object> soap(Map<String, String> r, Accounts.Account customer) {
        Map<String, Object> so = new LinkedHashMap<String, Object>();
        for (String field : LISTED) {
            so.put(field, "createTime".equals(field) ? iso(r.get("date")) : r.get(field));
        }
        return so;
    }
}
