// Stand-in for the GeneBook app's server, written for GeneBook: hormoneService, aminoService and vitaminService, the metabolomics reports that the operator uploaded.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reports of kind "hormone" in the data folder (see {@link Reports}): each item has id,
 * dataFlag (1 hormone, 2 amino acids, 3 vitamins), reportDate, remark, title and "report", the
 * JSON that the app's report screen parses (name, sampleAge, hospitalName, ..., the items with
 * value and reference range "min-max"). The three services share them: hormoneService lists all
 * (the app's metabolomics list), and each service answers its own flag's reports by id.
 */
final class ReportServices {

    static final String KIND = "hormone";

    private ReportServices() {
    }

    /** hormoneService: getHormoneList (JSON array of {id, dataFlag, reportDate, remark}), getHormoneById. */
    static final class Hormone extends Service {
        Hormone(GeneBookServer server) {
            super(server);
            on("getHormoneList", c -> list(server, c, KIND, "id", "dataFlag", "reportDate", "remark"));
            on("getHormoneById", c -> report(server, c, "1"));
            on("updateReportRemark", c -> String.valueOf(remark(server, c, KIND)));
        }
    }

    /** aminoService: getAminoById. */
    static final class Amino extends Service {
        Amino(GeneBookServer server) {
            super(server);
            on("getAminoById", c -> report(server, c, "2"));
            on("updateReportRemark", c -> String.valueOf(remark(server, c, KIND)));
        }
    }

    /** vitaminService: getVitaminById. */
    static final class Vitamin extends Service {
        Vitamin(GeneBookServer server) {
            super(server);
            on("getVitaminById", c -> report(server, c, "3"));
            on("updateReportRemark", c -> String.valueOf(remark(server, c, KIND)));
        }
    }

    /** The report JSON (images in Base64) of the id if it has this dataFlag; else no value. */
    static Object report(GeneBookServer server, Call c, String dataFlag) {
        Map<String, Object> item = server.reports.find(c.customer(), KIND, c.text("id"));
        if (item == null || !dataFlag.equals(Json.text(item.get("dataFlag")))) {
            return null;
        }
        return published(server, c, item.get("report"));
    }

    /** value as JSON text, with the images and report pages it names resolved (see Reports.resolve). */
    static String published(GeneBookServer server, Call c, Object value) {
        return Json.write(server.reports.resolve(c.customer, value, server.getUrl() + FileHost.ROOT));
    }

    /** The customer's reports of this kind as a JSON array of these fields, each as text. */
    static String list(GeneBookServer server, Call c, String kind, String... keys) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> item : server.reports.list(c.customer(), kind)) {
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            for (String key : keys) {
                entry.put(key, Json.text(item.get(key)));
            }
            list.add(entry);
        }
        return Json.write(list);
    }

    /** updateReportRemark (reportId, remarkStr) on a report of this kind: whether the customer has it. */
    static boolean remark(GeneBookServer server, Call c, String kind) {
        return server.reports.remark(c.customer(), kind, c.text("reportId"), c.text("remarkStr"));
    }
}
