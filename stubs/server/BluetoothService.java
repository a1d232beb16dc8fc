// Stand-in for the GeneBook app's server, written for GeneBook: bluetoothService (the devices a
// customer adds, measures with and deletes, as the app logs them).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * addBluetoothLog (jsonStr: the app's DeviceInfo as JSON, name, address, createTime, remark,
 * status) keeps the latest entry of each device name, since the app tells its devices apart by
 * name; it answers "true", or "false" for text without a name. getBluetoothLog answers the
 * customer's devices as a JSON array, in the order they were first logged, each as last logged
 * (a deleted one with its status "2", which the app leaves out).
 */
final class BluetoothService extends Service {

    /** customer id -> device name -> latest entry */
    private final Map<String, Map<String, Map<String, Object>>> devices = new LinkedHashMap<String, Map<String, Map<String, Object>>>();

    BluetoothService(GeneBookServer server) {
        super(server);
        on("addBluetoothLog", this::add);
        on("getBluetoothLog", c -> {
            synchronized (devices) {
                Map<String, Map<String, Object>> mine = devices.get(c.customer().id);
                return Json.write(new ArrayList<Object>(mine == null ? new ArrayList<Object>() : mine.values()));
            }
        });
    }

    private String add(Call c) {
        Map<String, Object> entry = Json.parseObject(c.text("jsonStr"));
        if (entry == null || Json.text(entry.get("name")).length() == 0) {
            return "false";
        }
        synchronized (devices) {
            Map<String, Map<String, Object>> mine = devices.get(c.customer().id);
            if (mine == null) {
                mine = new LinkedHashMap<String, Map<String, Object>>();
                devices.put(c.customer().id, mine);
            }
            mine.put(Json.text(entry.get("name")), entry);
        }
        return "true";
    }
}
