package com.miretec.webservice.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversions between the server's JSON and the models: a value of a reply's data (converted by key) to a bean,
 * a list of beans, a String, a number or a Date, and JSON text to and from beans.
 */
public class JSONUtils {

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    /** The value at key converted to type; null when there is none. */
    public static <T> T getObject(String key, Class<T> type, Map<String, Object> data) {
        if (data == null || data.get(key) == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(data.get(key)), type);
    }

    public static <T> T getValue(String key, Class<T> type, Map<String, Object> data) {
        return getObject(key, type, data);
    }

    public static <T> T parseObject(String key, Class<T> type, Map<String, Object> data) {
        return getObject(key, type, data);
    }

    public static <T> T parse(String key, Class<T> type, Map<String, Object> data) {
        return getObject(key, type, data);
    }

    /** The list at key, each element converted to type; empty when there is none. */
    public static <T> List<T> getList(String key, Class<T> type, Map<String, Object> data) {
        if (data == null || data.get(key) == null) {
            return new ArrayList<>();
        }
        return GSON.fromJson(GSON.toJsonTree(data.get(key)), TypeToken.getParameterized(List.class, type).getType());
    }

    public static <T> List<T> parseList(String key, Class<T> type, Map<String, Object> data) {
        return getList(key, type, data);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** A JSON object as a map: objects as HashMap, arrays as List, whole numbers as Long, other numbers as Double. */
    @SuppressWarnings("unchecked")
    public static LinkedHashMap<String, Object> parseMap(String json) {
        return (LinkedHashMap<String, Object>) toValue(JsonParser.parseString(json).getAsJsonObject());
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            try {
                return Long.valueOf(number);
            } catch (NumberFormatException e) {
                return primitive.getAsDouble();
            }
        }
        return primitive.getAsString();
    }
}
