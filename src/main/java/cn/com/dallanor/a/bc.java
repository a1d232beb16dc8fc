package cn.com.dallanor.a;

import cn.com.dallanor.constants.Constants.Language;

import java.util.HashMap;
import java.util.Map;

/**
 * Weather phenomenon codes (the national two-digit codes the server sends, e.g. "00" sunny) as
 * text.
 */
public class bc {

    private static final Map<String, String[]> WEATHER = new HashMap<String, String[]>();

    static {
        put("00", "晴", "Sunny");
        put("01", "多云", "Cloudy");
        put("02", "阴", "Overcast");
        put("03", "阵雨", "Shower");
        put("04", "雷阵雨", "Thundershower");
        put("05", "雷阵雨伴有冰雹", "Thundershower with hail");
        put("06", "雨夹雪", "Sleet");
        put("07", "小雨", "Light rain");
        put("08", "中雨", "Moderate rain");
        put("09", "大雨", "Heavy rain");
        put("10", "暴雨", "Storm");
        put("11", "大暴雨", "Heavy storm");
        put("12", "特大暴雨", "Severe storm");
        put("13", "阵雪", "Snow flurry");
        put("14", "小雪", "Light snow");
        put("15", "中雪", "Moderate snow");
        put("16", "大雪", "Heavy snow");
        put("17", "暴雪", "Snowstorm");
        put("18", "雾", "Foggy");
        put("19", "冻雨", "Ice rain");
        put("20", "沙尘暴", "Duststorm");
        put("21", "小到中雨", "Light to moderate rain");
        put("22", "中到大雨", "Moderate to heavy rain");
        put("23", "大到暴雨", "Heavy rain to storm");
        put("24", "暴雨到大暴雨", "Storm to heavy storm");
        put("25", "大暴雨到特大暴雨", "Heavy to severe storm");
        put("26", "小到中雪", "Light to moderate snow");
        put("27", "中到大雪", "Moderate to heavy snow");
        put("28", "大到暴雪", "Heavy snow to snowstorm");
        put("29", "浮尘", "Dust");
        put("30", "扬沙", "Sand");
        put("31", "强沙尘暴", "Sandstorm");
        put("53", "霾", "Haze");
        put("99", "无", "Unknown");
    }

    private static void put(String code, String zh, String en) {
        WEATHER.put(code, new String[] { zh, en });
    }

    /**
     * 天气现象编码转换为文字
     *
     * @param code
     *            one code, or several separated by "|" (one per hour); the text keeps the "|"
     * @return the text in the language; an unknown code is kept as it is, null gives ""
     */
    public static String a(String code, Language language) {
        if (code == null) {
            return "";
        }
        int index = language == Language.EN ? 1 : 0;
        String[] codes = code.split("\\|", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codes.length; i++) {
            if (i > 0) {
                sb.append("|");
            }
            String c = codes[i].trim();
            if (c.length() == 1) {
                c = "0" + c;
            }
            String[] texts = WEATHER.get(c);
            sb.append(texts != null ? texts[index] : codes[i]);
        }
        return sb.toString();
    }
}
