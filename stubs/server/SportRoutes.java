// Stand-in for the GeneBook app's server, written for GeneBook: the route plans of vipsportservice.
package server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Route plans (kind "route" of {@link Records}): a record holds the route as the app sends it
 * (RoutePlan.covertToString, in "route") and its points (in "points"). saveRoutePlan answers the
 * route's id; queryRoutePlan (rowStart from 1, rowSize, isFindAll: also the routes others made
 * public, param: a word of the description, name or addresses) answers a JSON array of routes,
 * newest first, without points; queryRoutePlanPoint (pathPointId) the route with its points;
 * getRecommendRoute (latitude, longitude) the public routes and the caller's own that start
 * within {@value #NEAR} m, nearest first, with minDistance and points; syncSportPathData keeps a
 * JSON array of routes with points.
 */
final class SportRoutes {

    static final String KIND = "route";
    static final int NEAR = 5000;

    private final Records records;
    private final Accounts accounts;

    SportRoutes(SportService service) {
        records = service.records;
        accounts = service.accounts;
        service.on("saveRoutePlan", c -> keep(service, c.customer().id,
                Json.parseObject(c.param("sportPathJson")), Json.parse(c.text("sportPathPointsJosn"))));
        service.on("syncSportPathData", c -> String.valueOf(keepAll(service, c.customer().id, c.text("healthSportPathJsons"))));
        service.on("queryRoutePlan", this::query);
        service.on("queryRoutePlanPoint", c -> {
            Map<String, Object> route = find(c.customer().id, c.text("pathPointId"));
            return route == null ? null : Json.write(route);
        });
        service.on("getRecommendRoute", this::recommend);
    }

    /** Keeps a route and its points; an id of the caller's answers the same route updated. */
    static String keep(Service service, String customer, Map<String, Object> route, Object points) {
        if (route == null) {
            return null;
        }
        route.remove("points");
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", LocalDateTime.now().toString().replace('T', ' '));
        record.put("points", Json.write(points instanceof List ? points : new ArrayList<Object>()));
        String id = Json.text(route.get("id"));
        if (id.length() > 0 && service.records.get(customer, KIND, id) != null) {
            route.put("createrId", customer);
            record.put("route", Json.write(route));
            service.records.update(customer, KIND, id, record);
            return id;
        }
        id = service.records.add(customer, KIND, record).get("id");
        route.put("id", id);
        route.put("createrId", customer);
        record.put("route", Json.write(route));
        service.records.update(customer, KIND, id, record);
        return id;
    }

    /** Keeps each route (with its "points") of a JSON array; the count kept. */
    static int keepAll(Service service, String customer, String json) {
        int kept = 0;
        Object routes = json.length() == 0 ? null : Json.parse(json);
        if (routes instanceof List) {
            for (Object r : (List<?>) routes) {
                if (r instanceof Map) {
                    Map<String, Object> route = Json.parseObject(Json.write(r));
                    if (keep(service, customer, route, route.get("points")) != null) {
                        kept++;
                    }
                }
            }
        }
        return kept;
    }

    /** The routes the caller may see: own ones, then (all) public ones of others, newest first. */
    private List<Map<String, Object>> visible(String customer, boolean others, boolean withPoints) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Accounts.Account a : accounts.all()) {
            if (!a.id.equals(customer) && !others) {
                continue;
            }
            for (Map<String, String> r : records.list(a.id, KIND, null, null)) {
                Map<String, Object> route = Json.parseObject(r.get("route"));
                if (a.id.equals(customer) || "1".equals(Json.text(route.get("isBroadcast")))) {
                    route.put("date", r.get("date"));
                    if (withPoints) {
                        route.put("points", Json.parse(r.get("points")));
                    }
                    out.add(route);
                }
            }
        }
        Collections.sort(out, (x, y) -> ((String) y.get("date")).compareTo((String) x.get("date")));
        for (Map<String, Object> route : out) {
            route.remove("date");
        }
        return out;
    }

    private Map<String, Object> find(String customer, String id) {
        for (Map<String, Object> route : visible(customer, true, true)) {
            if (id.equals(Json.text(route.get("id")))) {
                return route;
            }
        }
        return null;
    }

    private Object query(Call c) {
        String word = c.text("param");
        List<Object> page = new ArrayList<Object>();
        int skip = Math.max(0, Integer.parseInt(c.text("rowStart")) - 1);
        int size = Integer.parseInt(c.text("rowSize"));
        for (Map<String, Object> route : visible(c.customer().id, Boolean.parseBoolean(c.text("isFindAll")), false)) {
            String words = Json.text(route.get("description")) + " " + Json.text(route.get("routeName")) + " "
                    + Json.text(route.get("startAddress")) + " " + Json.text(route.get("endAddress"));
            if (words.contains(word) && skip-- <= 0 && page.size() < size) {
                page.add(route);
            }
        }
        return Json.write(page);
    }

    private Object recommend(Call c) {
        double lat = Double.parseDouble(c.text("latitude"));
        double lng = Double.parseDouble(c.text("longitude"));
        List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> route : visible(c.customer().id, true, true)) {
            List<?> points = (List<?>) route.get("points");
            if (points.isEmpty()) {
                continue;
            }
            Map<?, ?> first = (Map<?, ?>) points.get(0);
            double d = meters(lat, lng, ((Number) first.get("latitude")).doubleValue(),
                    ((Number) first.get("longitude")).doubleValue());
            if (d <= NEAR) {
                route.put("minDistance", Math.round(d));
                near.add(route);
            }
        }
        Collections.sort(near, (x, y) -> Long.compare((Long) x.get("minDistance"), (Long) y.get("minDistance")));
        return Json.write(near.subList(0, Math.min(10, near.size())));
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
