package unnamed;

import com.google.gson.annotations.SerializedName;
import com.melderel.smartbed.entity.v2.SleepDayV5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 睡眠详情解析: builds a SleepDayV5 from the day-report JSON the server sends (and that is cached
 * in the "daysleep" preference). Each field is read from the key named by its @SerializedName
 * (the date from "date"). Keys that are missing, null or of the wrong kind leave the field at its
 * default. The ten-day lists and other arrays arrive as JSON arrays; they are kept as their text
 * with the double quotes removed, as SleepPeriodParser does for the period stages.
 */
public class SleepDayParser {

    /**
     * Never returns null: text that is not a JSON object gives an empty SleepDayV5.
     */
    public static SleepDayV5 parse(String json) {
        SleepDayV5 sleepDay = new SleepDayV5();
        if (json == null || json.trim().isEmpty()) {
            return sleepDay;
        }
        JSONObject jObj;
        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return sleepDay;
        }
        for (Field field : SleepDayV5.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            SerializedName name = field.getAnnotation(SerializedName.class);
            String key = name != null ? name.value() : field.getName();
            if (!jObj.has(key) || jObj.isNull(key)) {
                continue;
            }
            try {
                setField(sleepDay, field, jObj, key);
            } catch (JSONException | NumberFormatException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sleepDay;
    }

    private static void setField(SleepDayV5 sleepDay, Field field, JSONObject jObj, String key)
            throws JSONException, IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        if (type == String.class) {
            Object value = jObj.get(key);
            String text = value instanceof JSONArray || value instanceof JSONObject
                    ? SleepPeriodParser.stripQuotes(value.toString()) : String.valueOf(value);
            field.set(sleepDay, text);
        } else if (type == int.class || type == Integer.class) {
            field.set(sleepDay, (int) Math.round(Double.parseDouble(jObj.getString(key))));
        } else if (type == long.class || type == Long.class) {
            field.set(sleepDay, Long.parseLong(jObj.getString(key)));
        } else if (type == double.class || type == Double.class) {
            field.set(sleepDay, Double.parseDouble(jObj.getString(key)));
        } else if (type == float.class || type == Float.class) {
            field.set(sleepDay, Float.parseFloat(jObj.getString(key)));
        } else if (type == boolean.class || type == Boolean.class) {
            Object value = jObj.get(key);
            field.set(sleepDay, value instanceof Boolean ? (Boolean) value
                    : "1".equals(String.valueOf(value)) || "true".equalsIgnoreCase(String.valueOf(value)));
        }
    }
}
