// Stand-in for the GeneBook app's server, written for GeneBook: geneService (the whole-genome reports that the operator uploaded).
package server;

import java.util.Map;

/**
 * Reports of kind "gene" in the data folder (see {@link Reports}): id, reportName, reportDate,
 * remark, "report" (the JSON that the app parses: reportUrl, items1 the disease risks, items2
 * the predicted traits) and "images" (image name, e.g. 世界级图, to its file: the ancestry maps
 * that getOriginalImg hands out in full).
 */
final class GeneService extends Service {

    static final String KIND = "gene";

    GeneService(GeneBookServer server) {
        super(server);
        on("getGeneList", c -> ReportServices.list(server, c, KIND, "id", "reportName", "reportDate", "remark"));
        on("getGeneById", c -> {
            Map<String, Object> item = server.reports.find(c.customer(), KIND, c.text("id"));
            return item == null ? null : ReportServices.published(server, c, item.get("report"));
        });
        on("getOriginalImg", c -> {
            Map<String, Object> item = server.reports.find(c.customer(), KIND, c.text("geneId"));
            Object images = item == null ? null : item.get("images");
            Object name = images instanceof Map ? ((Map<?, ?>) images).get(c.text("imageName")) : null;
            return name == null ? null : server.reports.image(c.customer(), name.toString());
        });
        on("updateReportRemark", c -> String.valueOf(ReportServices.remark(server, c, KIND)));
    }
}
