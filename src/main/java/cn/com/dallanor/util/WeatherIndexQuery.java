/*
 * Looks up weather index and AQI descriptions in the local weather_inf.db SQLite database. The
 * database is opened through WeatherDatabaseManager. queryIndexes returns one JSON object per
 * requested index abbreviation that has a value, with its name plus a level and intro pair per
 * pipe-separated code. queryAqi returns the descriptive fields of the AQI band whose minN and maxN
 * contain the given value. Each public method opens the database on entry and closes it before
 * returning.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.dallanor.constants.Constants.Language;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherIndexQuery {
    private static final String DATABASE_NAME = "weather_inf.db";
    /**
     * Both format slots receive the same language suffix, zh or en. The suffix selects the level_
     * and intro_ columns that queryIndexLevel later reads by name.
     */
    private static final String INDEX_QUERY_SQL = "select n.name, l.level_%1$s, it.intro_%2$s from weather_index"
                                                  + " as ind left join weahter_index_name as n on n.abbr=ind.abbr left join weather_index_level"
                                                  + " as l on l.level=ind.level left join weather_index_introduction as it on it.intro=ind.intro"
                                                  + " where ind.abbr=? and ind.number=?";
    private static final String AQI_QUERY_SQL = "select * from weather_AQI where ? between minN and maxN";


    /**
     * Right-pads with zeros to 12 characters; for example, 12 becomes 120000000000. Input of 12 or
     * more characters is returned unchanged.
     */
    private static String padWithZeros(String number) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(number);
        int zeroCount = 12 - number.length();
        if (zeroCount > 0) {
            for (int i = 0; i < zeroCount; i++) {
                buffer.append("0");
            }
        }
        return buffer.toString();
    }

    /**
     * The list positions matter: queryIndex reads index 0 as the name, 1 as the level and 2 as the
     * intro.
     */
    private static ArrayList<String> buildLevelList(String name, String level, String intro) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(name);
        list.add(level);
        list.add(intro);
        return list;
    }

    /**
     * Abbreviations whose value is missing or blank in indexes are skipped. So the returned array
     * can be shorter than indexAbbrs, and it only keeps the input order among the entries present.
     */
    public static JSONArray queryIndexes(Context context, String[] indexAbbrs,
            JSONObject indexes, Language language) {
        JSONArray result = new JSONArray();

        // init runs on every call, before getInstance, so the manager has a context before the
        // database is opened.
        WeatherDatabaseManager.init(context);
        WeatherDatabaseManager manager = WeatherDatabaseManager.getInstance();
        SQLiteDatabase db = manager.openDatabase(DATABASE_NAME);

        for (String i : indexAbbrs) {
            String number = indexes.optString(i);
            if (!DataUtils.isBlank(number)) {
                result.put(queryIndex(db, i, number, language));
            }
        }

        manager.closeDatabase(DATABASE_NAME);
        return result;
    }

    /**
     * Returns an empty JSON object when no AQI band contains the value or when the query fails,
     * since errors are swallowed.
     */
    public static JSONObject queryAqi(Context context, String aqi) {
        JSONObject obj = new JSONObject();

        WeatherDatabaseManager.init(context);
        WeatherDatabaseManager manager = WeatherDatabaseManager.getInstance();
        SQLiteDatabase db = manager.openDatabase(DATABASE_NAME);

        Cursor cursor = null;
        try {
            // The AQI value is bound as a string parameter into the BETWEEN comparison against
            // minN and maxN. Only the first matching row is used.
            cursor = db.rawQuery(AQI_QUERY_SQL, new String[]{aqi});
            if (cursor.moveToFirst()) {
                String level = cursor.getString(cursor.getColumnIndex("level"));
                String levelIn = cursor.getString(cursor.getColumnIndex("level_in"));
                String color = cursor.getString(cursor.getColumnIndex("color"));
                String rgb = cursor.getString(cursor.getColumnIndex("rgb"));
                String effect = cursor.getString(cursor.getColumnIndex("effect"));
                String measure = cursor.getString(cursor.getColumnIndex("measure"));
                obj.put("level", level);
                obj.put("level_in", levelIn);
                obj.put("color", color);
                obj.put("rgb", rgb);
                obj.put("effect", effect);
                obj.put("measure", measure);
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Closed only after the cursor is closed in the finally block above.
        manager.closeDatabase(DATABASE_NAME);
        return obj;
    }

    /**
     * The result always has i1 set to the abbreviation. For a value like 1|3, code 1 is padded to
     * 100000000000 and looked up, filling i4 with its level and i5 with its intro. Code 3 fills i6
     * and i7. The first code that matches also sets i2 to the index name and i3 to an empty
     * string.
     */
    private static JSONObject queryIndex(SQLiteDatabase db, String indexAbbr, String indexNum,
            Language language) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("i1", indexAbbr);
            String[] ogdLevels = indexNum.split("\\|");
            boolean tag = false;
            int index = 4;
            for (String l : ogdLevels) {
                l = padWithZeros(l);
                ArrayList<String> list = queryIndexLevel(db, indexAbbr, l, language);
                if (list != null) {
                    if (!tag) {
                        obj.put("i2", list.get(0));
                        obj.put("i3", "");
                        tag = true;
                    }
                    obj.put("i" + String.valueOf(index), list.get(1));
                    obj.put("i" + String.valueOf(index + 1), list.get(2));
                }
                // The key index advances even when a code has no row, so keys stay tied to the
                // code's position. A miss leaves a gap, such as i4 and i5 absent while i6 and i7
                // are present.
                index = index + 2;
            }
        } catch (JSONException e) {
            // do nothing
        }
        return obj;
    }

    /**
     * Returns a name, level and intro list for the first matching row, or null when nothing
     * matches or the query throws. queryIndex skips null results.
     */
    private static ArrayList<String> queryIndexLevel(SQLiteDatabase db, String indexAbbr,
            String indexNum, Language language) {
        ArrayList<String> list = null;

        String languageStr = null;
        // Maps the language to the column suffix used both in the formatted SQL and in the column
        // names read below.
        switch (language) {
            case ZH_CN:
                languageStr = "zh";
                break;
            case EN:
                languageStr = "en";
                break;
        }

        Cursor cursor = null;
        try {
            String sql = String.format(INDEX_QUERY_SQL, languageStr, languageStr);
            // The abbreviation and the zero-padded code are bound as parameters. Only the language
            // suffix is formatted into the SQL text.
            cursor = db.rawQuery(sql, new String[]{indexAbbr, indexNum});
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String level = cursor.getString(cursor.getColumnIndex("level_" + languageStr));
                String intro = cursor.getString(cursor.getColumnIndex("intro_" + languageStr));
                list = buildLevelList(name, level, intro);
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
