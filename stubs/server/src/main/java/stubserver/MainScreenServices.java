/*
 * Stand-in for the app's backend: the functions of the main screen's notification centre and
 * company announcements (NotificationModel): MyEvents, EventFlows, ReadEvent and Message,
 * answered from the Store's events and messages tables. Services hands these functions on.
 *
 * An event record: id, owner (company), receiver (user), catalog (1 a to-do, 2 a notice), type
 * (the app's NOTIFICATION_TYPE), target (the record it is about), formType, contract, content,
 * occtime (ms) and read (0/1). A reply gives it as the app's NotificationEntity, with status 1
 * unread and 2 read.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MainScreenServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("MyEvents", "EventFlows", "ReadEvent", "Message"));

    /** Page size of the lists when the app sends no limit. */

    private static final int UNREAD = 1;
    private static final int READ = 2;

    private final Store store;

    MainScreenServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        if ("ReadEvent".equals(f)) {
            // The app sends only the event's id with ReadEvent, no session.
            return readEvent(p);
        }
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "MyEvents":
                return myEvents(caller, p);
            case "EventFlows":
                return eventFlows(caller, p);
            case "Message":
                return message(caller, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** The user of the userId and session the app sends, or null. */
    /** MyEvents: the caller's events of a catalog (0 or none: all), whose content holds the search text. */
    private JsonObject myEvents(JsonObject caller, Map<String, String> p) {
        int user = Json.integer(caller, "id", 0);
        int catalog = Json.toInt(p.get("catalog"), 0);
        String content = p.get("content") == null ? "" : p.get("content").trim();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject event : store.table("events")) {
            if (Json.integer(event, "receiver", 0) != user) {
                continue;
            }
            if (catalog > 0 && Json.integer(event, "catalog", 0) != catalog) {
                continue;
            }
            if (!content.isEmpty() && !Json.text(event, "content", "").contains(content)) {
                continue;
            }
            result.add(event);
        }
        return Json.ok(replies(Services.page(newestFirst(result), p)));
    }

    /** EventFlows: the events of the caller's company, of one contract when it is sent. */
    private JsonObject eventFlows(JsonObject caller, Map<String, String> p) {
        int owner = Json.integer(caller, "owner", 0);
        int contract = Json.toInt(p.get("contract"), 0);
        int catalog = Json.toInt(p.get("catalog"), 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject event : store.table("events")) {
            if (owner == 0 || Json.integer(event, "owner", 0) != owner) {
                continue;
            }
            if (contract > 0 && Json.integer(event, "contract", 0) != contract) {
                continue;
            }
            if (catalog > 0 && Json.integer(event, "catalog", 0) != catalog) {
                continue;
            }
            result.add(event);
        }
        return Json.ok(replies(Services.page(newestFirst(result), p)));
    }

    private JsonObject readEvent(Map<String, String> p) {
        JsonObject event = store.find("events", Json.toInt(p.get("id"), -1));
        if (event == null) {
            return Json.fail(1, "该通知不存在");
        }
        event.addProperty("read", 1);
        return Json.ok("");
    }

    /**
     * Message: one announcement of the caller's company, with its applier's name; with step 1
     * also its approval steps (the steps map, keyed by step number).
     */
    private JsonObject message(JsonObject caller, Map<String, String> p) {
        JsonObject message = store.find("messages", Json.toInt(p.get("id"), -1));
        int owner = Json.integer(caller, "owner", 0);
        if (message == null || owner == 0 || Json.integer(message, "owner", 0) != owner) {
            return Json.fail(1, "该公告不存在");
        }
        JsonObject reply = message.deepCopy();
        reply.addProperty("applierName", Json.text(store.find("users", Json.integer(message, "applier", 0)), "name", ""));
        if (Json.toInt(p.get("step"), 0) == 1) {
            // an announcement applied for in the app carries the steps of its approval
            JsonObject approval = new ApprovalServices(store).approvalOf(ApplicationServices.ANNOUNCEMENT, Json.integer(message, "id", 0));
            if (approval != null) {
                reply.add("steps", approval.getAsJsonObject("steps").deepCopy());
            } else if (!reply.has("steps")) {
                reply.add("steps", new JsonObject());
            }
        } else {
            reply.remove("steps");
            reply.remove("cc");
        }
        return Json.ok(reply);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> events) {
        Collections.sort(events, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = Long.compare(Json.number(b, "occtime", 0), Json.number(a, "occtime", 0));
                return byTime != 0 ? byTime : Integer.compare(Json.integer(b, "id", 0), Json.integer(a, "id", 0));
            }
        });
        return events;
    }

    /** The events as the app's NotificationEntity. */
    static JsonArray replies(List<JsonObject> events) {
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.integer(event, "id", 0));
            item.addProperty("type", Json.integer(event, "type", 0));
            item.addProperty("target", Json.integer(event, "target", 0));
            item.addProperty("formType", Json.integer(event, "formType", 0));
            item.addProperty("contract", Json.integer(event, "contract", 0));
            item.addProperty("catalog", Json.integer(event, "catalog", 0));
            item.addProperty("content", Json.text(event, "content", ""));
            item.addProperty("occtime", Json.number(event, "occtime", 0));
            item.addProperty("status", Json.integer(event, "read", 0) == 1 ? READ : UNREAD);
            list.add(item);
        }
        return list;
    }
}
