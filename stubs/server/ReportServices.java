// Stand-in for the GeneBook app's server, written for GeneBook: the report list methods, answered from the reports the operator uploaded.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists of the reports in the data folder (see {@link Reports}); the detail methods come with
 * the report issues.
 */
final class ReportServices {

    private ReportServices() {
    }

    /** hormoneService.getHormoneList: JSON array of {id, dataFlag, reportDate, remark}. */
    static final class Hormone extends Service {
        Hormone(GeneBookServer server) {
            super(server);
            on("getHormoneList", c -> Json.write(server.reports.list(c.customer(), "hormone")));
        }
    }

    /**
     * metaService.getMetaList: one SoapObject per report (id, createTime, metaTime, remark,
     * chargePerson, dataType, customerId); none gives no value, which the app takes as an empty list.
     */
    static final class Meta extends Service {
        Meta(GeneBookServer server) {
            super(server);
            on("getMetaList", c -> {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> item : server.reports.list(c.customer(), "meta")) {
                    Map<String, Object> so = new LinkedHashMap<String, Object>();
                    for (Map.Entry<String, Object> e : item.entrySet()) {
                        so.put(e.getKey(), Json.text(e.getValue()));
                    }
                    so.put("customerId", c.customer().id);
                    list.add(so);
                }
                return list.isEmpty() ? null : list;
            });
        }
    }
}
