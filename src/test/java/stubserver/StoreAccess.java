/*
 * Test access to the in-memory store of a running stand-in backend (stubs/server): the app's
 * tests read what the app's requests left there, and set up records a job starts from.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.lang.reflect.Field;

/**
 * Reaches StubServer's private services field, and that object's private store field, by
 * reflection. It holds the Services object's monitor around each store access, so these reads and
 * writes don't interleave with other code that locks the same object.
 */
public final class StoreAccess {

    private StoreAccess() {
    }

    /** The record of the table with the given field text (see Store.findBy), or null. */
    public static JsonObject find(StubServer server, String table, String field, String value) {
        Store store = store(server);
        synchronized (services(server)) {
            return store.findBy(table, field, value);
        }
    }

    /** The number of records of a table. */
    public static int count(StubServer server, String table) {
        Store store = store(server);
        synchronized (services(server)) {
            return store.table(table).size();
        }
    }

    /** The last record of a table, or null. */
    public static JsonObject last(StubServer server, String table) {
        Store store = store(server);
        synchronized (services(server)) {
            int n = store.table(table).size();
            // An empty table gives null; otherwise this is the element at the last index.
            return n == 0 ? null : store.table(table).get(n - 1);
        }
    }

    /** Sets a field of the record with the given id, as an administrator of the backend would. */
    public static void set(StubServer server, String table, int id, String field, Number value) {
        Store store = store(server);
        synchronized (services(server)) {
            // addProperty replaces any field of that name that is already there.
            store.find(table, id).addProperty(field, value);
        }
    }

    private static Services services(StubServer server) {
        return (Services) read(server, StubServer.class, "services");
    }

    private static Store store(StubServer server) {
        return (Store) read(services(server), Services.class, "store");
    }

    /**
     * getDeclaredField finds only fields declared on type itself, so type must be the declaring
     * class. setAccessible lets private fields be read, and any reflective failure becomes an
     * unchecked IllegalStateException.
     */
    private static Object read(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a form to a function of the stand-in, as the app's HttpManager does. */
    public static JsonObject post(StubServer server, String f, String... pairs) throws Exception {
        // pairs must alternate name and value, and an odd count fails at the missing value. Only
        // values are URL-encoded as UTF-8, so post(server, "Login", "user", "a b") sends
        // f=Login&user=a+b.
        StringBuilder form = new StringBuilder("f=").append(f);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // The function name goes both into the path and into the f field of the form.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + StubServer.SERVICES + "/" + f).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws an IOException here for an error status, so such a reply
        // reaches the caller as an exception, not as parsed JSON.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        // A reply that is not a JSON object makes getAsJsonObject throw.
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }
}
