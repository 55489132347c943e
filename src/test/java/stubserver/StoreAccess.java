/*
 * Test access to the in-memory store of a running stand-in backend (stubs/server): the app's
 * tests read what the app's requests left there, and set up records a job starts from.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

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
            return n == 0 ? null : store.table(table).get(n - 1);
        }
    }

    /** Sets a field of the record with the given id, as an administrator of the backend would. */
    public static void set(StubServer server, String table, int id, String field, Number value) {
        Store store = store(server);
        synchronized (services(server)) {
            store.find(table, id).addProperty(field, value);
        }
    }

    private static Services services(StubServer server) {
        return (Services) read(server, StubServer.class, "services");
    }

    private static Store store(StubServer server) {
        return (Store) read(services(server), Services.class, "store");
    }

    private static Object read(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
