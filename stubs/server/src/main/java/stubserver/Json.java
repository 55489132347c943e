/*
 * Stand-in for the app's backend: small readers for record fields and form values, and the
 * {code, msg, data} reply envelope that the app's DataVerifyUtils decodes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Json {

    private Json() {
    }

    /** A successful reply: code 0 and the given data (an entity, a list or a plain value). */
    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "");
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    static JsonObject ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    static JsonObject ok(Number data) {
        return ok(new JsonPrimitive(data));
    }

    /** A refused request: a non-zero code and the message the app shows. */
    static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The reply to a request whose session is not (or no longer) signed in. */
    static JsonObject signedOut() {
        return fail(401, "登录已失效，请重新登录");
    }

    static String text(JsonObject record, String field, String fallback) {
        JsonElement value = record == null ? null : record.get(field);
        if (value == null || value.isJsonNull()) {
            return fallback;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int integer(JsonObject record, String field, int fallback) {
        return toInt(text(record, field, null), fallback);
    }

    static long number(JsonObject record, String field, long fallback) {
        return toLong(text(record, field, null), fallback);
    }

    static int toInt(String value, int fallback) {
        return (int) toLong(value, fallback);
    }

    static long toLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    static double toDouble(String value, double fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A date the app sends as text ("yyyy-MM-dd", with or without a time) or as milliseconds. */
    static Long date(String value) {
        if (isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        if (text.matches("\\d{9,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Each field name of the seed's records and how the backend keeps it: true a number, false text. */
    private static final Map<String, Boolean> COLUMNS = new ConcurrentHashMap<>();

    /** Learns from a seed record how its fields are kept (text where any record holds text). */
    static void learn(JsonObject record) {
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            if (field.getValue().isJsonPrimitive() && !field.getValue().getAsJsonPrimitive().isBoolean()) {
                COLUMNS.merge(field.getKey(), field.getValue().getAsJsonPrimitive().isNumber(), Boolean::logicalAnd);
            }
        }
    }

    /**
     * Stores a form value in a record as the seed keeps that field (a number, or the text sent), else
     * as the record holds it, else as a number when it is one written without leading zeros. An empty
     * number is left out, as the app's entities read no number from empty text.
     */
    static void put(JsonObject record, String field, String value) {
        JsonElement old = record.get(field);
        Boolean column = COLUMNS.get(field);
        boolean numeric = column != null ? column
                : old != null ? old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() : value.matches("-?(0|[1-9]\\d{0,8})");
        if (numeric && value.trim().isEmpty()) {
            record.remove(field);
            return;
        }
        if (numeric && value.matches("-?\\d{1,18}")) {
            record.addProperty(field, Long.parseLong(value));
            return;
        }
        if (numeric && value.matches("-?\\d+\\.\\d+")) {
            record.addProperty(field, Double.parseDouble(value));
            return;
        }
        record.addProperty(field, value);
    }

    /** Copies the listed form values that were sent into the record. */
    static void putAll(JsonObject record, Map<String, String> params, String... fields) {
        for (String field : fields) {
            String value = params.get(field);
            if (value != null) {
                put(record, field, value);
            }
        }
    }

    /** Stores the listed dates that were sent (see date) in the record, as milliseconds. */
    static void putDates(JsonObject record, Map<String, String> params, String... fields) {
        for (String field : fields) {
            Long date = date(params.get(field));
            if (date != null) {
                record.addProperty(field, date);
            }
        }
    }
}
