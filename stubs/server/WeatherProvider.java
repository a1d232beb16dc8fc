// Stand-in for the weather provider that the app's weather SDK (cn.com.dallanor) calls, written
// for GeneBook from the SDK's requests: area lookup, weather, area search, feedback, device id,
// IP location and warning push. Its areas, weather and warnings come from data/weather.json.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * The SDK's NetworkClient sends JSON (or text) XORed with the key the provider shares with it
 * (weather.json "xorKey") and reads the answer XORed the same way; nothing is gzipped. Paths:
 * <ul>
 * <li>POST /area/geo {longitude, latitude, userId, ...}: the nearest area within 300 km,
 * {status SUCCESS, data {areaId, districtZh, districtEn, provinceZh}}, else status FAIL</li>
 * <li>POST /area/climate {areaId, language}: the area's weather: l (l1 the temperatures and l5 the
 * weather codes of the last 24 hours, "|"-separated, the current hour last), k (k3 the AQI of
 * those hours) and f (the forecast days: fa code, fc high, fd low); 404 for an unknown area</li>
 * <li>POST /area/search {condition {nameZh, nameEn, areaId, postCode, telCode, keyWord},
 * pagination {start, limit}}: {status, data {total, list}} of the areas that match every
 * condition given (names and keyWord as parts of the names)</li>
 * <li>POST /appManage {method "uuid", param {imei, ...}}: a 15-digit user id, the same for the
 * same imei</li>
 * <li>POST /second/feedback/upload {appKey, data {userId, content, email, tel, ...}} (sent with '
 * for "): keeps the feedback, {status SUCCESS, data {id}}</li>
 * <li>GET /g/Locate.php: the area of the caller's address by weather.json "ipAreas" prefixes</li>
 * <li>POST /gpns/msg/get "|userId|lon,lat|activeIds|imei|": {s 1, d [warnings]} of the area
 * nearest the position, less the active ids; each warning has id, t (title), areaId and e (the
 * milliseconds it stays valid); s 0 without a position</li>
 * </ul>
 */
final class WeatherProvider {
    static final List<String> PATHS = Arrays.asList("/area/geo", "/area/climate", "/area/search", "/appManage",
            "/second/feedback/upload", "/g/Locate.php", "/gpns/msg/get");
    private static final double NEAR_KM = 300;

    private final byte[] key;
    private final List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> ipAreas = new ArrayList<Map<String, Object>>();
    private final Map<String, String> userIds = new HashMap<String, String>();
    private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();

    @SuppressWarnings("unchecked")
    WeatherProvider(File data) throws IOException {
        Map<String, Object> json = Json.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        if (json == null) {
            throw new IOException(data + ": a JSON object expected");
        }
        key = Json.text(json.get("xorKey")).getBytes(StandardCharsets.UTF_8);
        for (Object area : (List<Object>) json.get("areas")) {
            areas.add((Map<String, Object>) area);
        }
        for (Object ip : (List<Object>) json.get("ipAreas")) {
            ipAreas.add((Map<String, Object>) ip);
        }
    }

    static boolean serves(String path) {
        return PATHS.contains(path);
    }

    void handle(HttpExchange exchange, String path) throws IOException {
        String request = new String(xor(GeneBookServer.readAll(exchange.getRequestBody())), StandardCharsets.UTF_8);
        Object answer;
        if (path.equals("/gpns/msg/get")) {
            answer = warnings(request);
        } else if (path.equals("/g/Locate.php")) {
            answer = ipArea(exchange.getRemoteAddress().getAddress().getHostAddress());
        } else {
            Map<String, Object> in = Json.parseObject(path.startsWith("/second/") ? request.replace('\'', '"') : request);
            if (in == null) {
                answer = fail("not JSON");
            } else if (path.equals("/area/geo")) {
                answer = geo(in);
            } else if (path.equals("/area/climate")) {
                answer = climate(in);
            } else if (path.equals("/area/search")) {
                answer = search(in);
            } else if (path.equals("/appManage")) {
                answer = appManage(in);
            } else {
                answer = feedback(in);
            }
        }
        System.out.println("provider " + path + " " + request + (answer == null ? " -> 404" : ""));
        if (answer == null) {
            GeneBookServer.send(exchange, 404, "text/plain; charset=utf-8", "no such area".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = xor(Json.write(answer).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("lengthn", String.valueOf(body.length));
        GeneBookServer.send(exchange, 200, "application/octet-stream", body);
    }

    /** XOR with the shared key, repeated: the same call encodes and decodes. */
    private byte[] xor(byte[] bytes) {
        for (int i = 0; i < bytes.length && key.length > 0; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return bytes;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("status", "FAIL");
        out.put("message", message);
        return out;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("status", "SUCCESS");
        out.put("data", data);
        return out;
    }

    private static Map<String, Object> place(Map<String, Object> area) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("areaId", area.get("areaId"));
        out.put("districtZh", area.get("nameZh"));
        out.put("districtEn", area.get("nameEn"));
        out.put("provinceZh", area.get("provinceZh"));
        return out;
    }

    /** The area nearest the position within NEAR_KM, or null. */
    private Map<String, Object> nearest(String lat, String lon) {
        double la;
        double lo;
        try {
            la = Double.parseDouble(lat.trim());
            lo = Double.parseDouble(lon.trim());
        } catch (RuntimeException e) {
            return null;
        }
        Map<String, Object> best = null;
        double bestKm = NEAR_KM;
        for (Map<String, Object> area : areas) {
            double km = km(la, lo, ((Number) area.get("lat")).doubleValue(), ((Number) area.get("lon")).doubleValue());
            if (km <= bestKm) {
                best = area;
                bestKm = km;
            }
        }
        return best;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private Map<String, Object> area(String areaId) {
        for (Map<String, Object> area : areas) {
            if (area.get("areaId").equals(areaId)) {
                return area;
            }
        }
        return null;
    }

    private Object geo(Map<String, Object> in) {
        Map<String, Object> area = nearest(Json.text(in.get("latitude")), Json.text(in.get("longitude")));
        return area == null ? fail("no area near this position") : success(place(area));
    }

    /** Today's weather of the area over the last 24 hours, temperatures following a day's curve. */
    @SuppressWarnings("unchecked")
    private Object climate(Map<String, Object> in) {
        Map<String, Object> area = area(Json.text(in.get("areaId")));
        if (area == null) {
            return null;
        }
        List<Object> days = (List<Object>) area.get("days");
        Map<String, Object> today = (Map<String, Object>) days.get(0);
        double low = ((Number) today.get("low")).doubleValue();
        double high = ((Number) today.get("high")).doubleValue();
        int now = LocalDateTime.now().getHour();
        StringBuilder temps = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        StringBuilder aqis = new StringBuilder();
        for (int i = 23; i >= 0; i--) {
            int hour = (now - i + 24) % 24;
            // warmest at 14:00, coolest at 2:00
            long t = Math.round(low + (high - low) * (1 + Math.cos(2 * Math.PI * (hour - 14) / 24)) / 2);
            String sep = i == 23 ? "" : "|";
            temps.append(sep).append(t);
            codes.append(sep).append(today.get("weather"));
            aqis.append(sep).append(today.get("aqi"));
        }
        Map<String, Object> observed = new LinkedHashMap<String, Object>();
        observed.put("l1", temps.toString());
        observed.put("l5", codes.toString());
        Map<String, Object> air = new LinkedHashMap<String, Object>();
        air.put("k3", aqis.toString());
        List<Object> forecast = new ArrayList<Object>();
        for (Object d : days) {
            Map<String, Object> day = (Map<String, Object>) d;
            Map<String, Object> f = new LinkedHashMap<String, Object>();
            f.put("fa", day.get("weather"));
            f.put("fc", Json.text(day.get("high")));
            f.put("fd", Json.text(day.get("low")));
            forecast.add(f);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("l", observed);
        out.put("k", air);
        out.put("f", forecast);
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object search(Map<String, Object> in) {
        Map<String, Object> condition = in.get("condition") instanceof Map ? (Map<String, Object>) in.get("condition")
                : new HashMap<String, Object>();
        Map<String, Object> page = in.get("pagination") instanceof Map ? (Map<String, Object>) in.get("pagination")
                : new HashMap<String, Object>();
        String nameZh = Json.text(condition.get("nameZh"));
        String nameEn = Json.text(condition.get("nameEn")).toLowerCase();
        String keyWord = Json.text(condition.get("keyWord")).toLowerCase();
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> area : areas) {
            String zh = Json.text(area.get("nameZh")) + Json.text(area.get("provinceZh"));
            String en = Json.text(area.get("nameEn")).toLowerCase();
            if (zh.contains(nameZh) && en.contains(nameEn) && (zh.contains(keyWord) || en.contains(keyWord))
                    && same(condition, area, "areaId") && same(condition, area, "postCode") && same(condition, area, "telCode")) {
                Map<String, Object> item = place(area);
                item.put("postCode", area.get("postCode"));
                item.put("telCode", area.get("telCode"));
                item.put("latitude", area.get("lat"));
                item.put("longitude", area.get("lon"));
                found.add(item);
            }
        }
        int start = Math.min(found.size(), Math.max(0, number(page.get("start"), 0)));
        int limit = Math.max(0, number(page.get("limit"), found.size()));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("total", found.size());
        data.put("list", found.subList(start, Math.min(found.size(), start + limit)));
        return success(data);
    }

    private static boolean same(Map<String, Object> condition, Map<String, Object> area, String name) {
        String wanted = Json.text(condition.get(name));
        return wanted.length() == 0 || wanted.equals(Json.text(area.get(name)));
    }

    private static int number(Object value, int otherwise) {
        try {
            return Integer.parseInt(Json.text(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object appManage(Map<String, Object> in) {
        if (!"uuid".equals(in.get("method"))) {
            return fail("unknown method " + Json.text(in.get("method")));
        }
        Map<String, Object> param = in.get("param") instanceof Map ? (Map<String, Object>) in.get("param")
                : new HashMap<String, Object>();
        String imei = Json.text(param.get("imei"));
        String userId = imei.length() == 0 ? null : userIds.get(imei);
        if (userId == null) {
            userId = String.valueOf(100000000000001L + userIds.size());
            userIds.put(imei.length() == 0 ? "device " + userId : imei, userId);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("userId", userId);
        return success(data);
    }

    @SuppressWarnings("unchecked")
    private synchronized Object feedback(Map<String, Object> in) {
        Map<String, Object> data = in.get("data") instanceof Map ? (Map<String, Object>) in.get("data") : null;
        if (data == null || Json.text(data.get("content")).trim().length() == 0) {
            return fail("no content");
        }
        feedback.add(data);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("id", feedback.size());
        return success(out);
    }

    private Object ipArea(String address) {
        for (Map<String, Object> ip : ipAreas) {
            Map<String, Object> area = area(Json.text(ip.get("areaId")));
            if (address.startsWith(Json.text(ip.get("prefix"))) && area != null) {
                Map<String, Object> data = place(area);
                data.put("ip", address);
                return success(data);
            }
        }
        return fail("unknown address " + address);
    }

    @SuppressWarnings("unchecked")
    private Object warnings(String request) {
        String[] parts = request.split("\\|", -1);
        String[] geo = parts.length > 2 ? parts[2].split(",") : new String[0];
        Map<String, Object> area = geo.length == 2 ? nearest(geo[1], geo[0]) : null;
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (geo.length != 2) {
            out.put("s", 0);
            return out;
        }
        List<String> active = parts.length > 3 ? Arrays.asList(parts[3].split(",")) : new ArrayList<String>();
        List<Object> list = new ArrayList<Object>();
        if (area != null) {
            for (Object w : (List<Object>) area.get("warnings")) {
                Map<String, Object> warning = (Map<String, Object>) w;
                if (!active.contains(Json.text(warning.get("id")))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("id", warning.get("id"));
                    item.put("t", warning.get("title"));
                    item.put("areaId", area.get("areaId"));
                    item.put("e", ((Number) warning.get("hours")).longValue() * 3600000L);
                    list.add(item);
                }
            }
        }
        out.put("s", 1);
        out.put("d", list);
        return out;
    }
}
