// Stand-in for the GeneBook app's server, written for GeneBook: weatherService (the weather records of a customer's days).
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the weather the app uploads for its customer (kind "weather" of {@link Records}) and
 * answers the app's WeatherService: addWeather (jsonStr: the WeatherBean's name, weather, aqi,
 * temp "low℃~high℃" and date "yyyy-MM-dd HH:mm:ss"; answers "true"/"false") and getWeatherList
 * (date, flag, upDownFlag), a JSON array text of the week's records, oldest first, with the
 * fields the app's Weather reads: addTime (ms), address, aqi, temperatureMin, temperatureMax,
 * status.
 */
final class WeatherService extends Service {

    static final String KIND = "weather";

    WeatherService(GeneBookServer server) {
        super(server);
        on("addWeather", this::addWeather);
        on("getWeatherList", this::getWeatherList);
    }

    private Object addWeather(Call c) {
        Map<String, Object> bean;
        try {
            bean = Json.parseObject(c.text("jsonStr"));
        } catch (IllegalArgumentException e) {
            return "false";
        }
        String date = WeightService.localDateTime(Json.text(bean.get("date")));
        String[] temps = Json.text(bean.get("temp")).replace("℃", "").split("~");
        if (date.length() == 0 || temps.length != 2) {
            return "false";
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        record.put("date", date);
        record.put("address", Json.text(bean.get("name")));
        record.put("status", Json.text(bean.get("weather")));
        record.put("aqi", Json.text(bean.get("aqi")));
        record.put("temperatureMin", temps[0].trim());
        record.put("temperatureMax", temps[1].trim());
        records.add(c.customer().id, KIND, record);
        return "true";
    }

    /**
     * flag 1: the week (Sunday to Saturday) holding date, as the weather screen shows it; other
     * flags as WeightService.period. upDownFlag 1: the period before it, 2: the one after.
     */
    private Object getWeatherList(Call c) {
        int flag = Integer.parseInt(c.text("flag"));
        int upDown = Integer.parseInt(c.text("upDownFlag"));
        String day = c.text("date");
        day = day.length() > 10 ? day.substring(0, 10) : day;
        String[] period = WeightService.period(day, flag);
        if (period[0] != null && upDown == 1) {
            period = WeightService.period(LocalDate.parse(period[0]).minusDays(1).toString(), flag);
        } else if (period[1] != null && upDown == 2) {
            period = WeightService.period(LocalDate.parse(period[1]).plusDays(1).toString(), flag);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, String> r : records.list(c.customer().id, KIND, period[0], period[1])) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("addTime", LocalDateTime.parse(r.get("date").replace(' ', 'T'))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            item.put("address", r.get("address"));
            item.put("aqi", r.get("aqi"));
            item.put("temperatureMin", r.get("temperatureMin"));
            item.put("temperatureMax", r.get("temperatureMax"));
            item.put("status", r.get("status"));
            out.add(item);
        }
        return Json.write(out);
    }
}
