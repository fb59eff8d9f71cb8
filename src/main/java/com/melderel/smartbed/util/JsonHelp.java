/*
 * Wraps one shared Gson instance for turning beans into JSON text and parsing JSON into a plain
 * class or a generic type.
 */
package com.melderel.smartbed.util;

import com.google.gson.Gson;

/**
 * Gson conversions between beans and JSON text.
 */
public class JsonHelp {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T json2Bean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Use this overload for generic targets such as a List of beans, whose Type comes from a Gson
     * TypeToken; a Class would lose the element type.
     */
    public static <T> T json2Bean(String json, java.lang.reflect.Type type) {
        return GSON.fromJson(json, type);
    }
}
