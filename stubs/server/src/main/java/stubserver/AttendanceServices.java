/*
 * Stand-in for the app's backend: the attendance functions (SchedulingModel, CheckingModel,
 * SigninPOIModelImpl, FieldworkModelImpl): shifts (Schedules, Schedule, NewSchedule, SetSchedule,
 * RemoveSchedule), attendance places (AllAttendancePlaces, NewAttendancePlace, AttendancePlaces)
 * and clock-ins (Attendance), answered from the Store's schedules, places and attendances tables.
 * Services hands these functions on.
 *
 * A schedule record: id, owner (company) and the fields the shift form sends (seq, shift 1 fixed /
 * 2 flexible, name, workdays as seven 0/1 digits from Monday, place, wperiods as the JSON text of
 * the working periods, latemins, latemins1, leavemins, leavemins1, workhours, wotconfirm), status 1.
 * A place record: id, owner, name, address, coordinate ("lng,lat"), mac, error (its range in metres).
 * A clock-in record: id, owner, user, time (ms), coordinate, place (the first place in range).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AttendanceServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("Schedules", "Schedule", "NewSchedule",
            "SetSchedule", "RemoveSchedule", "AllAttendancePlaces", "NewAttendancePlace", "AttendancePlaces",
            "Attendance"));

    /** The fields of a shift that the shift forms send. */
    private static final String[] SCHEDULE_FIELDS = {"seq", "shift", "name", "workdays", "place", "workhours",
            "wperiods", "latemins", "latemins1", "leavemins", "leavemins1", "wotconfirm"};
    private static final String[] NUMERIC_FIELDS = {"shift", "workhours", "latemins", "latemins1", "leavemins",
            "leavemins1", "wotconfirm"};

    private final Store store;

    AttendanceServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        int owner = Json.integer(caller, "owner", 0);
        switch (f) {
            case "Schedules":
                return Json.ok(Store.copies(mine("schedules", owner, p.get("name"))));
            case "Schedule":
                return schedule(owner, p);
            case "NewSchedule":
                return saveSchedule(owner, new JsonObject(), p);
            case "SetSchedule":
                return saveSchedule(owner, mineById("schedules", owner, p), p);
            case "RemoveSchedule":
                return remove("schedules", owner, p);
            case "AllAttendancePlaces":
                return Json.ok(Store.copies(mine("places", owner, null)));
            case "NewAttendancePlace":
                return newPlace(owner, p);
            case "AttendancePlaces":
                return placesInRange(owner, p);
            case "Attendance":
                return clockIn(caller, owner, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** The company's records of a table, those whose name holds the text when one is sent. */
    private List<JsonObject> mine(String table, int owner, String name) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject record : store.table(table)) {
            if (Json.integer(record, "owner", 0) == owner
                    && (Json.isEmpty(name) || Json.text(record, "name", "").contains(name.trim()))) {
                found.add(record);
            }
        }
        return found;
    }

    private JsonObject mineById(String table, int owner, Map<String, String> p) {
        JsonObject record = store.find(table, Json.toInt(p.get("id"), 0));
        return record != null && Json.integer(record, "owner", 0) == owner ? record : null;
    }

    private JsonObject schedule(int owner, Map<String, String> p) {
        JsonObject schedule = mineById("schedules", owner, p);
        return schedule == null ? Json.fail(1, "班次不存在") : Json.ok(schedule.deepCopy());
    }

    /** NewSchedule and SetSchedule: a shift needs its number, name and working days. */
    private JsonObject saveSchedule(int owner, JsonObject schedule, Map<String, String> p) {
        if (schedule == null) {
            return Json.fail(1, "班次不存在");
        }
        boolean created = !schedule.has("id");
        for (String field : new String[]{"seq", "name", "workdays"}) {
            if (Json.isEmpty(created ? p.get(field) : p.getOrDefault(field, "-"))) {
                return Json.fail(1, "班次的编号、名称和工作日不能为空");
            }
        }
        if (created) {
            schedule.addProperty("owner", owner);
            schedule.addProperty("status", 1);
            for (String field : NUMERIC_FIELDS) {
                schedule.addProperty(field, 0);
            }
        }
        for (String field : SCHEDULE_FIELDS) {
            String value = p.get(field);
            // an empty value leaves a numeric field as it was, so that the app can parse it
            if (value != null && !(value.isEmpty() && Arrays.asList(NUMERIC_FIELDS).contains(field))) {
                Json.put(schedule, field, value);
            }
        }
        if (created) {
            store.insert("schedules", schedule);
        }
        return Json.ok(Json.integer(schedule, "id", 0));
    }

    private JsonObject remove(String table, int owner, Map<String, String> p) {
        for (Iterator<JsonObject> it = store.table(table).iterator(); it.hasNext(); ) {
            JsonObject record = it.next();
            if (Json.integer(record, "id", 0) == Json.toInt(p.get("id"), 0) && Json.integer(record, "owner", 0) == owner) {
                it.remove();
                return Json.ok("");
            }
        }
        return Json.fail(1, "记录不存在");
    }

    /** NewAttendancePlace: a named place with its address, coordinate and range (error, metres). */
    private JsonObject newPlace(int owner, Map<String, String> p) {
        if (Json.isEmpty(p.get("name")) || lngLat(p.get("coordinate")) == null) {
            return Json.fail(1, "考勤地点的名称和坐标不能为空");
        }
        JsonObject place = new JsonObject();
        place.addProperty("owner", owner);
        place.addProperty("error", 0);
        Json.putAll(place, p, "name", "address", "coordinate", "mac", "error");
        store.insert("places", place);
        return Json.ok(Json.integer(place, "id", 0));
    }

    /** AttendancePlaces: the company's places whose range holds the coordinate sent, as {id: name}. */
    private JsonObject placesInRange(int owner, Map<String, String> p) {
        JsonObject places = new JsonObject();
        for (JsonObject place : inRange(owner, lngLat(p.get("coordinate")))) {
            places.addProperty(Json.text(place, "id", ""), Json.text(place, "name", ""));
        }
        return Json.ok(places);
    }

    /** Attendance: a clock-in at the coordinate sent, refused outside every place's range. */
    private JsonObject clockIn(JsonObject caller, int owner, Map<String, String> p) {
        List<JsonObject> places = inRange(owner, lngLat(p.get("coordinate")));
        if (places.isEmpty()) {
            return Json.fail(1, "不在考勤范围内");
        }
        JsonObject record = new JsonObject();
        record.addProperty("owner", owner);
        record.addProperty("user", Json.integer(caller, "id", 0));
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("coordinate", p.get("coordinate"));
        record.addProperty("place", Json.integer(places.get(0), "id", 0));
        store.insert("attendances", record);
        return Json.ok(Json.integer(record, "id", 0));
    }

    private List<JsonObject> inRange(int owner, double[] at) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject place : mine("places", owner, null)) {
            double[] centre = lngLat(Json.text(place, "coordinate", null));
            if (at != null && centre != null && metres(at, centre) <= Json.integer(place, "error", 0)) {
                found.add(place);
            }
        }
        return found;
    }

    /** "lng,lat" as two numbers, or null. */
    private static double[] lngLat(String text) {
        if (Json.isEmpty(text) || !text.contains(",")) {
            return null;
        }
        String[] parts = text.split(",");
        double lng = Json.toDouble(parts[0].trim(), Double.NaN);
        double lat = Json.toDouble(parts[1].trim(), Double.NaN);
        return Double.isNaN(lng) || Double.isNaN(lat) ? null : new double[]{lng, lat};
    }

    /** The great-circle distance between two "lng,lat" points, in metres. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1]))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
