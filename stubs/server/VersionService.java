// Stand-in for the GeneBook app's server, written for GeneBook: the version service (latest app version that the operator publishes).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * getLatestVersion(type, code): version.json of the data folder as a SoapObject (versionCode,
 * versionName, lowestCode, url, description, fileSize), as UpdateInfoParser reads it; no value
 * when the folder has none. A url given as a path (update/genebook.apk) is answered as that file of
 * this server's file host. Needs no login (the app checks before logging in).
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
                String value = Json.text(e.getValue());
                answer.put(e.getKey(), e.getKey().equals("url") && value.length() > 0 && !value.contains("://")
                        ? server.getUrl() + FileHost.ROOT + value : value);
            }
            return answer;
        });
    }
}
