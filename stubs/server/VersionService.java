// Stand-in for the GeneBook app's server, written for GeneBook: the version service (latest app version that the operator publishes).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getLatestVersion(type, code): version.json of the data folder as a SoapObject (versionCode,
 * versionName, lowestCode, url, description, fileSize), as UpdateInfoParser reads it; no value
 * when the folder has none. Needs no login (the app checks before logging in).
 */
final class VersionService extends Service {

    VersionService(GeneBookServer server) {
        super(server);
        open("getLatestVersion", c -> {
            if (server.version == null) {
                return null;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : server.version.entrySet()) {
                answer.put(e.getKey(), Json.text(e.getValue()));
            }
            return answer;
        });
    }
}
