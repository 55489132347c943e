/*
 * Stand-in for the app's backend: the in-memory store behind StubServer. It holds named tables of
 * JSON records (companies, users, districts, contracts, messages, events, files, trials), seeded
 * from stubserver/seed.json, plus the sessions, verification codes, upload tokens and uploaded
 * file contents of one run.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    /** session -> user id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** mobile -> the last verification code sent to it */
    final Map<String, String> verCodes = new HashMap<>();
    /** upload token -> user id it was issued to */
    final Map<String, Integer> uploadTokens = new HashMap<>();
    /** file id -> uploaded bytes */
    final Map<Integer, byte[]> fileBytes = new HashMap<>();

    /** A store holding the records of the seed file. */
    static Store seeded() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("stubserver/seed.json not found on the class path");
        }
        Store store = new Store();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                if (table.getKey().startsWith("_")) {
                    continue; // a comment
                }
                List<JsonObject> records = store.table(table.getKey());
                for (JsonElement record : table.getValue().getAsJsonArray()) {
                    records.add(record.getAsJsonObject());
                    Json.learn(record.getAsJsonObject());
                }
            }
        }
        return store;
    }

    /** The user of the userId and session the app sends with every signed-in call, or null. */
    JsonObject caller(Map<String, String> p) {
        Integer id = sessions.get(p.get("session"));
        if (id == null || id != Json.toInt(p.get("userId"), -1)) {
            return null;
        }
        return find("users", id);
    }

    List<JsonObject> table(String name) {
        List<JsonObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    JsonObject find(String table, int id) {
        for (JsonObject record : table(table)) {
            if (Json.integer(record, "id", 0) == id) {
                return record;
            }
        }
        return null;
    }

    /** The first record whose field has the given text (numbers compare by their text). */
    JsonObject findBy(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : table(table)) {
            if (value.equals(Json.text(record, field, null))) {
                return record;
            }
        }
        return null;
    }

    /** Adds the record under the next free id of its table and returns it. */
    JsonObject insert(String table, JsonObject record) {
        int id = 0;
        for (JsonObject existing : table(table)) {
            id = Math.max(id, Json.integer(existing, "id", 0));
        }
        record.addProperty("id", id + 1);
        table(table).add(record);
        return record;
    }

    /** Copies of the records, so that a reply can be decorated without touching the store. */
    /** The uploaded files of a comma-separated id list, as the app's FileEntity. */
    JsonArray files(String ids) {
        JsonArray files = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject file = Json.isEmpty(id) ? null : find("files", Json.toInt(id.trim(), -1));
            if (file != null) {
                files.add(file.deepCopy());
            }
        }
        return files;
    }

    static JsonArray copies(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record.deepCopy());
        }
        return array;
    }
}
