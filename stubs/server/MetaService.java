// Stand-in for the GeneBook app's server, written for GeneBook: metaService (the Meta gut-flora reports: those the operator uploaded and those the customer adds with photos).
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports of kind "meta" in the data folder (see {@link Reports}) have id, createTime, metaTime,
 * remark, chargePerson, dataType and either "record" (dataType 2: the report's sections, read by
 * getMetaRecord; an item's image is found by the item's id for getMetaOriginalImage) or "images"
 * (dataType 1: photos of a paper report). The customer's own reports (addMetaAndReport, dataType
 * 1) are records "meta" of {@link Records}, their photos records "metaFile"; only those can be
 * edited or deleted.
 */
final class MetaService extends Service {

    static final String KIND = "meta";
    static final String FILES = "metaFile";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");

    MetaService(GeneBookServer server) {
        super(server);
        on("getMetaList", this::list);
        on("getMetaRecord", c -> {
            Map<String, Object> item = server.reports.find(c.customer(), KIND, c.text("mateId"));
            return item == null || item.get("record") == null ? null
                    : ReportServices.published(server, c, item.get("record"));
        });
        on("getReportIconList", this::icons);
        on("getMetaReportFileById", c -> photo(c, c.text("id")));
        on("getMetaOriginalImage", c -> sectionImage(c, c.text("valueId")));
        on("addMetaAndReport", this::save);
        on("deleteMeta", c -> {
            String customer = c.customer().id;
            for (Map<String, String> file : records.list(customer, FILES, null, null)) {
                if (file.get("meta").equals(c.text("id"))) {
                    records.delete(customer, FILES, file.get("id"));
                }
            }
            return String.valueOf(records.delete(customer, KIND, c.text("id")));
        });
        on("updateReportRemark", c -> {
            Map<String, String> remark = new LinkedHashMap<String, String>();
            remark.put("remark", c.text("remarkStr"));
            return String.valueOf(records.update(c.customer().id, KIND, c.text("reportId"), remark)
                    || ReportServices.remark(server, c, KIND));
        });
    }

    /** One SoapObject per report (id, createTime, metaTime, remark, chargePerson, dataType, customerId); none gives no value. */
    private Object list(Call c) {
        List<Object> list = new ArrayList<Object>();
        List<Map<String, ?>> all = new ArrayList<Map<String, ?>>(server.reports.list(c.customer(), KIND));
        all.addAll(records.list(c.customer().id, KIND, null, null));
        for (Map<String, ?> item : all) {
            Map<String, Object> so = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"id", "createTime", "metaTime", "remark", "chargePerson", "dataType"}) {
                so.put(key, Json.text(item.get(key)));
            }
            so.put("customerId", c.customer().id);
            list.add(so);
        }
        return list.isEmpty() ? null : list;
    }

    /** getReportIconList (metaId): one SoapObject (id, createTime, reportIcon in Base64) per photo. */
    private Object icons(Call c) {
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> item = server.reports.find(c.customer(), KIND, c.text("metaId"));
        if (item != null && item.get("images") instanceof List) {
            for (Object name : (List<?>) item.get("images")) {
                list.add(icon(name.toString(), Json.text(item.get("metaTime")) + "T00:00",
                        server.reports.image(c.customer(), name.toString())));
            }
        }
        for (Map<String, String> file : records.list(c.customer().id, FILES, null, null)) {
            if (file.get("meta").equals(c.text("metaId"))) {
                list.add(icon(file.get("id"), file.get("date"), file.get("file")));
            }
        }
        return list.isEmpty() ? null : list;
    }

    private static Map<String, Object> icon(String id, String createTime, String image) {
        Map<String, Object> so = new LinkedHashMap<String, Object>();
        so.put("id", id);
        so.put("createTime", createTime);
        so.put("reportIcon", image);
        return so;
    }

    /** A photo of a report in Base64: a customer's by its id, an uploaded one by its file name. */
    private Object photo(Call c, String id) {
        Map<String, String> file = records.get(c.customer().id, FILES, id);
        return file != null ? file.get("file") : server.reports.image(c.customer(), id);
    }

    /** The image (Base64) of the section item with this id of an uploaded report (its item2). */
    @SuppressWarnings("unchecked")
    private Object sectionImage(Call c, String id) {
        for (Map<String, Object> item : server.reports.list(c.customer(), KIND)) {
            for (Object section : item.get("record") instanceof List ? (List<Object>) item.get("record") : new ArrayList<Object>()) {
                Object values = ((Map<String, Object>) section).get("value");
                for (Object value : values instanceof List ? (List<Object>) values : new ArrayList<Object>()) {
                    Map<String, Object> entry = (Map<String, Object>) value;
                    if (id.equals(Json.text(entry.get("id")))) {
                        return server.reports.image(c.customer(), Json.text(entry.get("item2")));
                    }
                }
            }
        }
        return null;
    }

    /**
     * addMetaAndReport (jsonString: chargePerson, metaTime, remark, metaReportDtoList of
     * {reportFile: Base64}, and id when the customer edits a report): keeps the report and adds
     * the photos. "true", or "false" for bad JSON or an id that is not one of the customer's.
     */
    @SuppressWarnings("unchecked")
    private Object save(Call c) {
        Map<String, Object> json = Json.parseObject(c.text("jsonString"));
        String metaTime = json == null ? "" : Json.text(json.get("metaTime"));
        if (!metaTime.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "false";
        }
        String customer = c.customer().id;
        Map<String, String> meta = new LinkedHashMap<String, String>();
        meta.put("date", metaTime);
        meta.put("metaTime", metaTime);
        meta.put("chargePerson", Json.text(json.get("chargePerson")));
        meta.put("remark", Json.text(json.get("remark")));
        String now = LocalDateTime.now().format(MINUTE);
        String id = Json.text(json.get("id"));
        if (id.length() > 0) {
            if (!records.update(customer, KIND, id, meta)) {
                return "false";
            }
        } else {
            meta.put("createTime", now.substring(0, 10));
            meta.put("dataType", "1");
            id = records.add(customer, KIND, meta).get("id");
        }
        Object photos = json.get("metaReportDtoList");
        for (Object photo : photos instanceof List ? (List<Object>) photos : new ArrayList<Object>()) {
            if (!(photo instanceof Map)) {
                continue;
            }
            Map<String, String> file = new LinkedHashMap<String, String>();
            file.put("date", now);
            file.put("meta", id);
            file.put("file", Json.text(((Map<String, Object>) photo).get("reportFile")));
            records.add(customer, FILES, file);
        }
        return "true";
    }
}
