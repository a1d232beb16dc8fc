/*
 * Static weather helpers. locateCity starts the CityWeatherLocator and WeatherLoaderCallback
 * chain, which fills a WeatherBean, broadcasts it and saves it through saveWeather.
 * startCityCodeFetch and saveWeather each start a background worker. Other helpers map weather
 * text to large or small drawable ids by keyword, load UTF-8 property assets, fetch an AQI over
 * HTTP, parse a year-month-day text into a Calendar, and pick values out of '|'-separated strings.
 */
package com.obdania.genebook.util;

import android.content.Context;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.WeatherBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 区域天气信息查询
 */
public class WeatherIconMapper {

    private final static String BASE_URL = "http://www.dallanor.com.cn/data/cityinfo/";


    public static void startCityCodeFetch(Context context) {
        CityCodeFetcher fetcher = new CityCodeFetcher(context);
        fetcher.start();
    }

    /**
     * Latitude is passed before longitude, the reverse of this method's parameter order, and the
     * same context is used for both constructor arguments.
     */
    public static void locateCity(Context context, String lon, String lat) {
        CityWeatherLocator weatherLocator = new CityWeatherLocator(context,
                context);
        weatherLocator.a(lat, lon, null, null);
    }

    /**
     * The first matching check wins. A text containing both "雷" and "雨" gets thunder_icon, and the
     * heavy keywords must stay ahead of the plain "雨"/"雪" check because "大雨" also contains "雨".
     * Null or unmatched text gets sunshine_icon.
     */
    public static int getIcon(String weather) {
        int id = R.drawable.sunshine_icon;
        if (weather != null) {
            if (weather.contains("雷")) {
                id = R.drawable.thunder_icon;
            } else if (weather.contains("暴雨") || weather.contains("大雨")
                    || weather.contains("大雪") || weather.contains("暴雪")) {
                id = R.drawable.bigrainy_icon;
            } else if (weather.contains("雨") || weather.contains("雪")) {
                id = R.drawable.rainy_icon;
            } else if (weather.contains("雾") || weather.contains("霾")) {
                id = R.drawable.fog_icon;
            } else if (weather.contains("尘") || weather.contains("沙")) {
                id = R.drawable.cloud_icon;
            } else if (weather.contains("多云")) {
                id = R.drawable.cloudy_icon;
            }
        }

        return id;
    }

    /**
     * Uses the same keyword order as getIcon, with the small drawables; a change to one list
     * should be mirrored in the other.
     */
    public static int getSmallIcon(String weather) {
        int id = R.drawable.sunshine_samll_icon;
        if (weather != null) {
            if (weather.contains("雷")) {
                id = R.drawable.thunder_small_icon;
            } else if (weather.contains("暴雨") || weather.contains("大雨")
                    || weather.contains("大雪") || weather.contains("暴雪")) {
                id = R.drawable.bigrainy_samll_icon;
            } else if (weather.contains("雨") || weather.contains("雪")) {
                id = R.drawable.rainy_samll_icon;
            } else if (weather.contains("雾") || weather.contains("霾")) {
                id = R.drawable.fog_small_icon;
            } else if (weather.contains("尘") || weather.contains("沙")) {
                id = R.drawable.cloud_samll_icon;
            } else if (weather.contains("多云")) {
                id = R.drawable.cloudy_samll_icon;
            }
        }
        return id;

    }


    /**
     * Properties.load on an InputStream would read ISO-8859-1, so reading through a UTF-8 reader
     * keeps non-Latin text intact. Returns null when the asset cannot be opened or read.
     */
    public static Properties loadPinyinProperties(Context context) {
        Properties properties = null;
        long start = System.currentTimeMillis();
        try {
            InputStream input = context.getAssets()
                    .open("pinyin.txt");
            InputStreamReader reader = new InputStreamReader(input, "utf-8");
            properties = new Properties();
            properties.load(reader);
            long end = System.currentTimeMillis();
            System.out.println("load txt time = " + (end - start));
        } catch (IOException e) {
            e.printStackTrace();
            properties = null;
        }
        return properties;
    }

    /**
     * Works like loadPinyinProperties, for the city.txt asset.
     */
    public static Properties loadCityProperties(Context context) {
        Properties properties = null;
        long start = System.currentTimeMillis();
        try {
            InputStream input = context.getAssets()
                    .open("city.txt");
            InputStreamReader reader = new InputStreamReader(input, "utf-8");
            properties = new Properties();
            properties.load(reader);
            long end = System.currentTimeMillis();
            System.out.println("load txt time = " + (end - start));
        } catch (IOException e) {
            e.printStackTrace();
            properties = null;
        }
        return properties;
    }


    /**
     * Returns the aqi field of the first element of the JSON array in the response. Any exception,
     * including a null city, a network failure, an empty array or a missing field, returns "-1".
     * Only the connect timeout is set, so a stalled read can block the calling thread.
     */
    public static String fetchAqi(String city, WeatherBean bean) {
        try {
            String address = new String(
                    "http://www.pm25.in/api/querys/pm2_5.json?city="
                            + city.toLowerCase()
                            + "&token=YOUR_PM25_TOKEN&stations=no");
            // the address carries the service token, so only the city is printed
            System.out.println("address=======" + city);
            URL url = new URL(address);
            URLConnection conn;
            conn = url.openConnection();
            conn.setConnectTimeout(20000);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "UTF-8"));
            String line = "";
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators before the JSON is parsed.
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
            JSONArray array = JSONArray.fromString(builder.toString());
            JSONObject json = array.getJSONObject(0);
            return json.getString("aqi");
        } catch (Exception e) {
            e.printStackTrace();
            return "-1";
        }
    }

    static void saveWeather(WeatherBean weatherBean) {
        WeatherSaveTask saveTask = new WeatherSaveTask(weatherBean);
        saveTask.start();
    }

    /**
     * Expects a four-digit year, one separator character, the month digits, '月', the day digits
     * and one final character. The month is collected up to '月', and the day starts at index 5 +
     * month length + 1, which is 8 for a two-digit month. GregorianCalendar counts months from 0,
     * hence m2 - 1. Malformed text throws from substring or parseInt.
     */
    public static Calendar parseChineseDate(String date) {
        String part = date.substring(5, date.length() - 1);
        StringBuilder m = new StringBuilder();
        for (int i = 0; i < part.toCharArray().length - 1; i++) {
            char c = part.toCharArray()[i];
            if (c == '月') {
                break;
            } else {
                m.append(c);
            }
        }
        String month = m.toString();
        String day = date.substring(month.length() + 5 + 1, date.length() - 1);
        int y = Integer.parseInt(date.substring(0, 4));
        int m2 = Integer.parseInt(month);
        int d = Integer.parseInt(day);
        Calendar calendar = new GregorianCalendar(y, m2 - 1, d);
        return calendar;
    }

	/**
	 * Splits on a literal '|', escaped because split takes a regex, and returns the last piece, so
	 * "a|b|c" gives "c". split drops trailing empty pieces, so "a|b|" gives "b"; null or an
	 * all-separator string comes back unchanged.
	 */
	static String lastSegment(String s) {
        if (s != null) {
            String[] ss = s.split("\\|");
            if (ss.length > 0) {
                return ss[ss.length - 1];
            }
        }
        return s;
    }

	/**
	 * With 12 or fewer '|' pieces the input comes back unchanged. Otherwise the largest integer
	 * among pieces 6 onward is returned as text; pieces 6 to 12 of 3, 9, 5, 1, 2, 4, 7 give "9". A
	 * non-integer piece there is caught, and the input is returned.
	 */
	static String parseMaxValue(String s) {
        if (s != null) {
            String[] ss = s.split("\\|");
            try {
                if (ss.length <= 12) {
                	return s;
                }
                String maxString="";
                int max = Integer.parseInt(ss[6]);
                for (int i = 6; i < ss.length; i++) {
                    int local =Integer.parseInt(ss[i]);
                    if (local>max) {
                    	max=local;
					}
                }
                maxString=max+"";
                return maxString;
            } catch (Exception e) {
            }
        }
        return s;
    }
}
