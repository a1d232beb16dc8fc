// Stand-in for the GeneBook app's server, written for GeneBook: vipDiagnoseService (medical records: the hospitals' reports that the operator uploaded and the visits the customer adds with photos).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Two sources of records, both in the shape of the app's MedicalReport (id, type 1 exam / 2 visit,
 * source, title, hospitalName, hospitalGroup, doctorName, medicalTime yyyy-MM-dd, remark, the
 * customer's name, gender and birthday, subReportList):
 * <ul>
 * <li>reports of kind "treatment" in the data folder (see {@link Reports}), source 1: their
 * "subReports" ({id, name, parts}) hold the parts that querySubReportPartList answers, and the
 * parts' fileList entries name their image in "icon";</li>
 * <li>the customer's visits (saveReport), source 2, type 2: records "visit" of {@link Records}
 * with one sub-report and one part, both of the visit's id (the part id that saveReport and
 * updateReport answer and uploadReportFile takes); their photos are records "visitFile".</li>
 * </ul>
 * Only the customer's visits can be changed or deleted; remarks can be saved on both.
 */
final class VipDiagnoseService extends Service {

    static final String KIND = "treatment";
    static final String VISITS = "visit";
    static final String FILES = "visitFile";

    VipDiagnoseService(GeneBookServer server) {
        super(server);
        on("queryReportStyle2YearMonthList", this::months);
        on("queryReportStyle2ListByMonth", c -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> r : all(c)) {
                if (Json.text(r.get("medicalTime")).startsWith(c.text("yearMonth") + "-")) {
                    list.add(r);
                }
            }
            return Json.write(list);
        });
        on("searchReportBykeyword", c -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> r : all(c)) {
                for (String key : new String[] {"title", "hospitalName", "hospitalGroup", "doctorName", "remark"}) {
                    if (c.text("keyword").length() > 0 && Json.text(r.get(key)).contains(c.text("keyword"))) {
                        list.add(r);
                        break;
                    }
                }
            }
            return Json.write(list);
        });
        on("querySubReportPartList", this::parts);
        on("saveReport", c -> {
            Map<String, String> visit = visit(c.text("reportJsonString"));
            if (visit == null) {
                return null;
            }
            visit.put("createTime", LocalDate.now().toString());
            return records.add(c.customer().id, VISITS, visit).get("id");
        });
        on("updateReport", c -> {
            Map<String, String> visit = visit(c.text("jsonString"));
            return visit != null && records.update(c.customer().id, VISITS, c.text("reportId"), visit)
                    ? c.text("reportId") : null;
        });
        on("uploadReportFile", c -> {
            Map<String, Object> json = Json.parseObject(c.text("jsonString"));
            if (json == null || records.get(c.customer().id, VISITS, c.text("partId")) == null
                    || Json.text(json.get("value")).length() == 0) {
                return null;
            }
            Map<String, String> file = new LinkedHashMap<String, String>();
            file.put("visit", c.text("partId"));
            file.put("remark", Json.text(json.get("remark")));
            file.put("fileIndex", Json.text(json.get("fileIndex")));
            file.put("value", Json.text(json.get("value")));
            return records.add(c.customer().id, FILES, file).get("id");
        });
        on("deleteReportFile", c -> String.valueOf(records.delete(c.customer().id, FILES, c.text("id"))));
        on("updateReportFileRemark", c -> {
            Map<String, String> remark = new LinkedHashMap<String, String>();
            remark.put("remark", c.text("remarkStr"));
            return String.valueOf(records.update(c.customer().id, FILES, c.text("reportId"), remark));
        });
        on("downloadReportFile", c -> {
            Map<String, String> file = records.get(c.customer().id, FILES, c.text("id"));
            if (file != null) {
                return file.get("value");
            }
            for (Map<String, Object> report : server.reports.list(c.customer(), KIND)) {
                String name = ExaminationServices.image(report.get("subReports"), c.text("id"), "icon");
                if (name != null) {
                    return server.reports.image(c.customer(), name);
                }
            }
            return null;
        });
        on("deleteReport", c -> {
            String customer = c.customer().id;
            for (Map<String, String> file : files(customer, c.text("id"))) {
                records.delete(customer, FILES, file.get("id"));
            }
            return String.valueOf(records.delete(customer, VISITS, c.text("id")));
        });
        on("updateReportRemark", c -> {
            Map<String, String> remark = new LinkedHashMap<String, String>();
            remark.put("remark", c.text("remarkStr"));
            return String.valueOf(records.update(c.customer().id, VISITS, c.text("reportId"), remark)
                    || ReportServices.remark(server, c, KIND));
        });
    }

    /** The visit fields of the app's JSON (title, medicalTime, hospitalName, ...), or null when it has no valid date. */
    private static Map<String, String> visit(String jsonText) {
        Map<String, Object> json = Json.parseObject(jsonText);
        String date = json == null ? "" : Json.text(json.get("medicalTime"));
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        Map<String, String> visit = new LinkedHashMap<String, String>();
        visit.put("date", date);
        for (String key : new String[] {"title", "hospitalName", "hospitalGroup", "remark", "customerGender"}) {
            visit.put(key, Json.text(json.get(key)));
        }
        return visit;
    }

    /** All the customer's records as the app's MedicalReport JSON, newest first. */
    private List<Map<String, Object>> all(Call c) {
        Accounts.Account a = c.customer();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> report : server.reports.list(a, KIND)) {
            Map<String, Object> r = new LinkedHashMap<String, Object>(report);
            List<Object> subs = new ArrayList<Object>();
            for (Object sub : report.get("subReports") instanceof List ? (List<?>) report.get("subReports") : subs) {
                Map<String, Object> s = new LinkedHashMap<String, Object>();
                s.put("id", ((Map<?, ?>) sub).get("id"));
                s.put("name", ((Map<?, ?>) sub).get("name"));
                subs.add(s);
            }
            r.remove("subReports");
            r.put("subReportList", subs);
            list.add(r);
        }
        for (Map<String, String> visit : records.list(a.id, VISITS, null, null)) {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", visit.get("id"));
            r.put("createTime", visit.get("createTime"));
            r.put("type", 2);
            r.put("source", 2);
            r.put("customerName", a.realName);
            r.put("customerGender", visit.get("customerGender"));
            r.put("customerBirthday", a.birthday);
            r.put("medicalTime", visit.get("date"));
            for (String key : new String[] {"title", "hospitalName", "hospitalGroup", "remark"}) {
                r.put(key, visit.get(key));
            }
            Map<String, Object> sub = new LinkedHashMap<String, Object>();
            sub.put("id", visit.get("id"));
            sub.put("name", "就诊记录");
            r.put("subReportList", Collections.singletonList(sub));
            list.add(r);
        }
        Collections.sort(list, (x, y) -> Json.text(y.get("medicalTime")).compareTo(Json.text(x.get("medicalTime"))));
        return list;
    }

    /**
     * The months (yyyy-MM) that have records, newest first, as [{dateStr, list}]: the newest
     * month holds its records, the others are fetched by month when the app opens them.
     */
    private Object months(Call c) {
        List<Map<String, Object>> all = all(c);
        TreeSet<String> months = new TreeSet<String>(Collections.reverseOrder());
        for (Map<String, Object> r : all) {
            String date = Json.text(r.get("medicalTime"));
            if (date.length() >= 7) {
                months.add(date.substring(0, 7));
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (String month : months) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("dateStr", month);
            if (out.isEmpty()) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> r : all) {
                    if (Json.text(r.get("medicalTime")).startsWith(month)) {
                        list.add(r);
                    }
                }
                entry.put("list", list);
            }
            out.add(entry);
        }
        return Json.write(out);
    }

    /** querySubReportPartList (subReportId): the parts of an uploaded sub-report, or a visit's one part with its photos. */
    private Object parts(Call c) {
        String id = c.text("subReportId");
        for (Map<String, Object> report : server.reports.list(c.customer(), KIND)) {
            for (Object sub : report.get("subReports") instanceof List ? (List<?>) report.get("subReports") : new ArrayList<Object>()) {
                if (id.equals(Json.text(((Map<?, ?>) sub).get("id")))) {
                    return ReportServices.published(server, c, ((Map<?, ?>) sub).get("parts"));
                }
            }
        }
        if (records.get(c.customer().id, VISITS, id) == null) {
            return null;
        }
        List<Object> fileList = new ArrayList<Object>();
        for (Map<String, String> file : files(c.customer().id, id)) {
            Map<String, Object> f = new LinkedHashMap<String, Object>();
            f.put("id", file.get("id"));
            f.put("icon", file.get("value"));
            f.put("remark", file.get("remark"));
            f.put("fileIndex", file.get("fileIndex"));
            f.put("healthMedicalPartId", id);
            fileList.add(f);
        }
        Map<String, Object> part = new LinkedHashMap<String, Object>();
        part.put("id", id);
        part.put("name", "就诊图片");
        part.put("type", 2);
        part.put("textList", new ArrayList<Object>());
        part.put("fileList", fileList);
        return Json.write(Collections.singletonList(part));
    }

    private List<Map<String, String>> files(String customer, String visit) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> file : records.list(customer, FILES, null, null)) {
            if (file.get("visit").equals(visit)) {
                out.add(file);
            }
        }
        return out;
    }
}
