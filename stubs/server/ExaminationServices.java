// Stand-in for the GeneBook app's server, written for GeneBook: iKangExaminationService and healthClubMedicalService, the physical-exam reports that the operator uploaded.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reports of kind "examination" in the data folder (see {@link Reports}): id, hospitalName,
 * createTime, remark, dataFlag ("1" from the iKang centres, "2" from the health club) and
 * "sections": the section title that the app asks for (typeName) to the JSON array that its
 * parser for that dataFlag reads. A health-club item without a unit holds image files under
 * "item" ({id, fineName, files}); getHealthReportImg hands one out in full by its id.
 */
final class ExaminationServices {

    static final String KIND = "examination";

    private ExaminationServices() {
    }

    /** iKangExaminationService: the list of all exams, an iKang exam's sections, remarks. */
    static final class IKang extends Service {
        IKang(GeneBookServer server) {
            super(server);
            on("getExaminationList", c -> ReportServices.list(server, c, KIND,
                    "id", "hospitalName", "createTime", "remark", "dataFlag"));
            on("getUnderTypeReport", c -> section(server, c, c.text("examinationId")));
            on("updateReportRemark", c -> String.valueOf(ReportServices.remark(server, c, KIND)));
        }
    }

    /** healthClubMedicalService: a health-club exam's sections, its images, remarks. */
    static final class HealthClub extends Service {
        HealthClub(GeneBookServer server) {
            super(server);
            on("getHealthReportValue", c -> section(server, c, c.text("reportId")));
            on("getHealthReportImg", c -> {
                for (Map<String, Object> item : server.reports.list(c.customer(), KIND)) {
                    String name = image(item.get("sections"), c.text("valueId"), "files");
                    if (name != null) {
                        return server.reports.image(c.customer(), name);
                    }
                }
                return null;
            });
            on("updateReportRemark", c -> String.valueOf(ReportServices.remark(server, c, KIND)));
        }
    }

    /** The section typeName of the exam as JSON text, or no value when it has none. */
    static Object section(GeneBookServer server, Call c, String id) {
        Map<String, Object> item = server.reports.find(c.customer(), KIND, id);
        Object sections = item == null ? null : item.get("sections");
        Object section = sections instanceof Map ? ((Map<?, ?>) sections).get(c.text("typeName")) : null;
        return section == null ? null : ReportServices.published(server, c, section);
    }

    /** The image file name (in field) of the entry with this id anywhere under value, or null. */
    static String image(Object value, String id, String field) {
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (id.equals(Json.text(map.get("id"))) && map.get(field) != null) {
                return Json.text(map.get(field));
            }
            value = new ArrayList<Object>(map.values());
        }
        if (value instanceof List) {
            for (Object child : (List<?>) value) {
                String found = image(child, id, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
