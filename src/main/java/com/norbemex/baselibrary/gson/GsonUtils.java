/*
 * Converts between JSON text and objects with two shared Gson instances, one plain and one limited
 * to @Expose fields. fromJson and GsonToList go through Gson's typed binding. getCheckKvList2 and
 * getKvList instead walk a JsonObject obtained through parseObject, using valueText to turn each
 * key and value into a pair. Gson instances are thread-safe, so the shared ones serve every
 * caller.
 */
package com.norbemex.baselibrary.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norbemex.baselibrary.bean.CheckKvBean;
import com.norbemex.baselibrary.bean.KVEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion through one shared Gson. The parsing methods return null for empty or
 * malformed text instead of throwing.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();
    private static final Gson gsonExpose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * A Gson that only reads and writes fields marked with @Expose.
     */
    public static Gson getGsonExpose() {
        return gsonExpose;
    }

    public static String toJson(Object object) {
        // Null fields are left out of the text, which is Gson's default.
        return gson.toJson(object);
    }

    /**
     * For String the text itself is the value, so a plain (unquoted) reply value comes back as it
     * is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        // The String check comes before the empty check, so an empty reply asked for as String
        // gives "" rather than null.
        if (cls == String.class) {
            return (T) json;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson's syntax errors are JsonParseException subclasses, so malformed text lands in
            // the catch. Valid JSON of the wrong shape for cls, such as a string where an object
            // is expected, ends there too.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For a generic type, such as one made with a TypeToken.
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // List<T> is erased at run time, so the element class is rebuilt into a parameterized
            // type. With List.class alone, the elements would come back as Gson maps rather than
            // instances of cls.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a key/value object such as {"1":"交通费","2":"住宿费"} into unchecked beans, the key
     * as id and the value as name, in the order of the text.
     */
    public static List<CheckKvBean> getCheckKvList2(String json) {
        JsonObject object = parseObject(json);
        if (object == null) {
            return null;
        }
        List<CheckKvBean> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            // The order follows the text because Gson's JsonObject keeps its keys in insertion
            // order.
            list.add(new CheckKvBean(valueText(entry.getValue()), entry.getKey(), false));
        }
        return list;
    }

    /**
     * Reads a key/value object such as {"12":"北门","13":"南门"} into entities, in the order of
     * the text.
     */
    public static List<KVEntity> getKvList(String json) {
        JsonObject object = parseObject(json);
        if (object == null) {
            return null;
        }
        List<KVEntity> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            list.add(new KVEntity(entry.getKey(), valueText(entry.getValue())));
        }
        return list;
    }

    private static JsonObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // A top-level array or primitive is not an object and gives null, just as malformed
            // text does.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String valueText(JsonElement value) {
        // A JSON null becomes "", so every entry gets non-null text: {"1":null} gives an empty
        // name.
        if (value == null || value.isJsonNull()) {
            return "";
        }
        // Strings come back unquoted and numbers as written, so 12 gives "12"; a nested object or
        // array keeps its JSON text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
