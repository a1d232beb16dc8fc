// Stand-in for the GeneBook app's server, written for GeneBook: dataViewerService (the data
// browser's view of the customer's measurements).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's DataViewerService.getDataViewer (type: comma-separated keys of the data
 * browser, date, flag: 0 week from Sunday, 1 month, 2 day, 3 year, 4 all) with a JSON object
 * text: each key that names a measurement holds the customer's records of that period from its
 * record service, newest first (so the browser's rows show the latest), with the fields of that
 * service's answers and createTime and addTime in milliseconds. The keys: bloodpressures and
 * pulse (vipbloodpressureservice), weight (vipWeightService), fat and water (vipfatservice),
 * oxygen (vipOxygenService), bloodsugar (vipbloodsugarservice), lipids, hdl and ldl
 * (lipidsservice). Other keys are left out, which the app shows as no data.
 */
final class DataViewerService extends Service {

    private static final String[][] KEYS = {{"bloodpressures", "vipbloodpressureservice"},
            {"pulse", "vipbloodpressureservice"}, {"weight", "vipWeightService"}, {"fat", "vipfatservice"},
            {"water", "vipfatservice"}, {"oxygen", "vipOxygenService"}, {"bloodsugar", "vipbloodsugarservice"},
            {"lipids", "lipidsservice"}, {"hdl", "lipidsservice"}, {"ldl", "lipidsservice"}};
    /** The browser's flag as the period flag of {@link RecordService#period}. */
    private static final int[] PERIOD = {1, 0, 2, 3, 6};

    DataViewerService(GeneBookServer server) {
        super(server);
        on("getDataViewer", this::getDataViewer);
    }

    private Object getDataViewer(Call c) {
        int flag;
        try {
            flag = PERIOD[Integer.parseInt(c.text("flag"))];
        } catch (RuntimeException e) {
            return null;
        }
        String day = RecordService.day(c.text("date"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : c.text("type").split(",")) {
            for (String[] k : KEYS) {
                if (k[0].equals(key.trim())) {
                    RecordService service = (RecordService) server.service(k[1]);
                    List<Object> items = new ArrayList<Object>();
                    for (Map<String, String> r : service.periodList(c.customer(), day, flag, 0)) {
                        Map<String, Object> item = service.soap(r, c.customer());
                        for (String time : new String[] {"createTime", "addTime"}) {
                            if (item.get(time) != null) {
                                item.put(time, RecordService.millis(item.get(time).toString()));
                            }
                        }
                        items.add(0, item);
                    }
                    out.put(key.trim(), items);
                }
            }
        }
        return Json.write(out);
    }
}
