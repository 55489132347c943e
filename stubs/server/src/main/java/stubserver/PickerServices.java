/*
 * Stand-in for the app's backend: the functions behind the pickers that many jobs share
 * (SelectUser2Activity, SelectDepartmentActivity2, SelectSimpleContractsActivity,
 * CommonSelectActivity): Departments, AllDepartments, Users, Constants and SimpleContracts,
 * answered from the Store's departments, users, constants and contracts tables. Services hands
 * these functions on.
 *
 * A department record: id, owner (company), parent (0 at the top), name, type (1 internal, 2 workers,
 * 3 external: the app's OrganizationType; Departments lists the type asked: a department's children, or
 * all the company's when the parent names none of its departments), manager (a user id).
 * A user's department field names its department (0 or none: the company's top level).
 * A constant record: id, owner (0: every company's), type (the app's constant type: 10 worker
 * types, 15 client categories, 24 expense types, 37 vendor categories, 41 workflow catalogs ...),
 * parent (0 at the top) and val, its text.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PickerServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList(
            "Departments", "AllDepartments", "Users", "Constants", "SimpleContracts"));

    private final Store store;

    PickerServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        int owner = Json.integer(caller, "owner", 0);
        switch (f) {
            case "Departments":
                // a department's children; a parent that names none of the company's departments is the
                // company itself (its lists and pickers send 1): all its departments of the type
                int parent = Json.toInt(p.get("parent"), 0);
                JsonObject named = store.find("departments", parent);
                boolean department = parent == 0 || (named != null && Json.integer(named, "owner", 0) == owner);
                return Json.ok(departments(owner, department ? parent : -1, Json.toInt(p.get("type"), 0)));
            case "AllDepartments":
                // topLevel 1: the company's top departments; otherwise all of them.
                return Json.ok(departments(owner, "1".equals(p.get("topLevel")) ? 0 : -1, 0));
            case "Users":
                return users(owner, p);
            case "Constants":
                return constants(owner, p);
            case "SimpleContracts":
                return simpleContracts(owner);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** The company's departments under the parent (-1: all) of the type (0: any), as the app's DepartmentEntity. */
    JsonArray departments(int owner, int parent, int type) {
        JsonArray list = new JsonArray();
        for (JsonObject department : store.table("departments")) {
            if (Json.integer(department, "owner", 0) != owner
                    || (parent >= 0 && Json.integer(department, "parent", 0) != parent)
                    || (type != 0 && Json.integer(department, "type", 0) != type)) {
                continue;
            }
            JsonObject item = department.deepCopy();
            int id = Json.integer(department, "id", 0);
            boolean leaf = true;
            for (JsonObject other : store.table("departments")) {
                leaf &= Json.integer(other, "parent", 0) != id;
            }
            item.addProperty("leaf", leaf ? 1 : 0);
            item.addProperty("managerName", Json.text(store.find("users", Json.integer(department, "manager", 0)), "name", ""));
            list.add(item);
        }
        return list;
    }

    /**
     * Users: the company's users. team -1 (or none): all of them, 0: those at the top level, else
     * those of that department; status -1 (or none): any status; type (but for one department's
     * members, of whatever type) and key (in the name or mobile) narrow further; offset -1 (or
     * none) gives the whole list, else a page.
     */
    private JsonObject users(int owner, Map<String, String> p) {
        int team = Json.toInt(p.get("team"), -1);
        int status = Json.toInt(p.get("status"), -1);
        int type = Json.toInt(p.get("type"), 0);
        String key = Json.isEmpty(p.get("key")) ? null : p.get("key").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            if (owner == 0 || Json.integer(user, "owner", 0) != owner
                    || (team >= 0 && Json.integer(user, "department", 0) != team)
                    || (status >= 0 && Json.integer(user, "status", 0) != status)
                    || (type > 0 && team <= 0 && Json.integer(user, "type", 0) != type)
                    || (key != null && !Json.text(user, "name", "").contains(key) && !Json.text(user, "mobile", "").contains(key))) {
                continue;
            }
            found.add(user);
        }
        if (Json.toInt(p.get("offset"), -1) >= 0) {
            found = Services.page(found, p);
        }
        JsonArray list = new JsonArray();
        for (JsonObject user : found) {
            list.add(userEntity(user));
        }
        return Json.ok(list);
    }

    /** A user as the app's UserEntity. */
    JsonObject userEntity(JsonObject user) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "name", "headurl", "title", "mobile", "status", "type", "department",
                "gender", "imUser", "birthday", "extprops"}) {
            if (user.has(field)) {
                item.add(field, user.get(field));
            }
        }
        item.addProperty("departmentName", Json.text(store.find("departments", Json.integer(user, "department", 0)), "name", ""));
        item.addProperty("ownerName", Json.text(store.find("companies", Json.integer(user, "owner", 0)), "name", ""));
        return item;
    }

    /**
     * Constants of a type, the company's and those common to all: with objects 1, a list of
     * records (under the parent unless it is -1 or not sent); with objects 0, one object mapping
     * each id to its text.
     */
    private JsonObject constants(int owner, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        int parent = Json.toInt(p.get("parent"), -1);
        boolean objects = !"0".equals(p.get("objects"));
        JsonArray list = new JsonArray();
        JsonObject map = new JsonObject();
        for (JsonObject constant : store.table("constants")) {
            int of = Json.integer(constant, "owner", 0);
            if (Json.integer(constant, "type", 0) != type || (of != 0 && of != owner)
                    || (objects && parent >= 0 && Json.integer(constant, "parent", 0) != parent)) {
                continue;
            }
            JsonObject item = constant.deepCopy();
            item.addProperty("cat", type);
            list.add(item);
            map.addProperty(Json.text(constant, "id", ""), Json.text(constant, "val", ""));
        }
        return objects ? Json.ok(list) : Json.ok(map);
    }

    /** SimpleContracts: the company's projects, newest first, as the app's SimpleContractEntity. */
    private JsonObject simpleContracts(int owner) {
        JsonArray list = new JsonArray();
        List<JsonObject> contracts = store.table("contracts");
        for (int i = contracts.size() - 1; i >= 0; i--) {
            JsonObject contract = contracts.get(i);
            if (owner == 0 || Json.integer(contract, "owner", 0) != owner) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", contract.get("id"));
            item.add("owner", contract.get("owner"));
            item.add("name", contract.get("name"));
            item.addProperty("value", Json.integer(contract, "value", 0));
            item.addProperty("bgndate", Json.number(contract, "begindate", 0));
            item.addProperty("duedate", Json.number(contract, "duedate", 0));
            item.addProperty("album", Json.integer(contract, "album", 0));
            list.add(item);
        }
        return Json.ok(list);
    }
}
