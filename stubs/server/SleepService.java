// Stand-in for the GeneBook app's server, written for GeneBook: sleepService (the sleep that the
// customer's bound partner site account holds, relayed to the app).
package server;

import java.util.Map;

/**
 * getSleep (date yyyy-MM-dd): the night ending on that date that the partner site holds for the
 * customer's partner token of type "1" (see PartnerSite.sleep), as JSON; no value when the
 * customer has bound no partner account or the partner holds no such night.
 */
final class SleepService extends Service {

    SleepService(GeneBookServer server) {
        super(server);
        on("getSleep", c -> {
            PartnerTokenService partner = (PartnerTokenService) server.service("partnerTokenService");
            for (Map<String, Object> token : partner.of(c.customer().id)) {
                Map<String, Object> night = "1".equals(Json.text(token.get("type")))
                        ? server.partnerSite.sleep(Json.text(token.get("accessToken")), c.text("date")) : null;
                if (night != null) {
                    return Json.write(night);
                }
            }
            return null;
        });
    }
}
