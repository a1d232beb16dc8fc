// Stand-in for the GeneBook app's server, written for GeneBook: huadaCheckService (the hub of the BGI test reports that the operator uploaded, and the reports' introductions).
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * getReportByType lists the customer's BGI reports (see {@link Reports}) with the app's type
 * names: kind "hormone" by dataFlag (1 horm, 2 amino, 3 vitamin), "gene" and "meta" (the
 * uploaded reports that have their sections, not the photos of paper reports).
 * getCheckReportCount counts them per type, after "all", with "demo" for the demonstration
 * reports (isDemo "1"). getReportIntroduce answers the published file report/introduce.json of
 * the files folder, its reportUrl paths made URLs of the file host.
 */
final class HuadaCheckService extends Service {

    /** type -> the tab's title */
    private static final String[][] TABS = {{"all", "全部"}, {"horm", "荷尔蒙"}, {"amino", "氨基酸"},
            {"vitamin", "维生素"}, {"gene", "基因组"}, {"meta", "Meta"}, {"demo", "演示"}};

    HuadaCheckService(GeneBookServer server) {
        super(server);
        on("getReportByType", c -> Json.write(reports(c)));
        on("getCheckReportCount", c -> {
            List<Map<String, Object>> reports = reports(c);
            List<Object> counts = new ArrayList<Object>();
            for (String[] tab : TABS) {
                int count = 0;
                for (Map<String, Object> r : reports) {
                    boolean demo = "1".equals(r.get("ISDEMO"));
                    count += tab[0].equals("all") || tab[0].equals(r.get("REPORT_TYPE")) || (demo && tab[0].equals("demo")) ? 1 : 0;
                }
                if (count > 0 || tab[0].equals("all")) {
                    Map<String, Object> entry = new LinkedHashMap<String, Object>();
                    entry.put("title", tab[1]);
                    entry.put("count", String.valueOf(count));
                    entry.put("type", tab[0]);
                    counts.add(entry);
                }
            }
            return Json.write(counts);
        });
        on("getReportIntroduce", c -> {
            File file = server.files.published("report/introduce.json");
            if (file == null) {
                return "[]";
            }
            try {
                return ReportServices.published(server, c,
                        Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException | IllegalArgumentException e) {
                throw new Fault("report/introduce.json: " + e.getMessage());
            }
        });
    }

    /** The rows of getReportByType: ID, REPORT_TYPE, REPORT_DATE, TITLE, REMARK, ISDEMO. */
    private List<Map<String, Object>> reports(Call c) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> item : server.reports.list(c.customer(), ReportServices.KIND)) {
            String flag = Json.text(item.get("dataFlag"));
            String type = flag.equals("1") ? "horm" : flag.equals("2") ? "amino" : flag.equals("3") ? "vitamin" : null;
            if (type != null) {
                rows.add(row(item, type, "reportDate", "title"));
            }
        }
        for (Map<String, Object> item : server.reports.list(c.customer(), GeneService.KIND)) {
            rows.add(row(item, "gene", "reportDate", "reportName"));
        }
        for (Map<String, Object> item : server.reports.list(c.customer(), MetaService.KIND)) {
            if (item.get("record") != null) {
                rows.add(row(item, "meta", "metaTime", "title"));
            }
        }
        return rows;
    }

    private static Map<String, Object> row(Map<String, Object> item, String type, String date, String title) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("ID", Json.text(item.get("id")));
        row.put("REPORT_TYPE", type);
        row.put("REPORT_DATE", Json.text(item.get(date)));
        row.put("TITLE", Json.text(item.get(title)));
        row.put("REMARK", Json.text(item.get("remark")));
        row.put("ISDEMO", "1".equals(Json.text(item.get("isDemo"))) ? "1" : "0");
        return row;
    }
}
