/*
 * Stand-in for the app's backend: the functions of the organisation screens (departments, members,
 * clients, vendors and external staff), answered from the Store. Services hands these functions on.
 *
 * Departments and users are the records that PickerServices lists: a department has an owner
 * (company), name, parent (0 at the top), type and manager (a user id, 0 for none); a user belongs
 * to one department by its "department" field (0: none). A member's status in its company: 1 on the staff, 2 added but not invited, 3 invited,
 * 5 resigned (the app's EMPLOYEE_STATUS).
 *
 * A client record: id, owner (the company whose client it is), proprietor (the registered company
 * it is, 0 for one the company entered), catalog (1 entered by the company, 2 a registered company,
 * else the client category it is filed under: a constant of type 15), status (the app's
 * CLIENT_STATUS: 0 removed, 1 accepted, 2 invited, 3 applied), name, alias, contactor, telephone,
 * province, city, district, address, bgndate, duedate, summary, props. A user's proprietor or
 * vendorship field names the client company or vendorship whose account it is.
 *
 * A vendorship (the "vendorships" table, listed by OrderServices' Vendorships): id, owner (the
 * company), vendor (the vendor company), catalog (its vendor group), catalogName, status (1 in
 * force), bgndate, duedate, summary, props, and the name, alias, address, contactor and telephone
 * an edit gave it (else the vendor company's).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the organisation functions for a signed-in caller. call first resolves the caller from
 * the parameters through the Store, then requires a nonzero owner and member status 1, and only
 * then dispatches by function name, passing the caller's company id to each handler. Handlers find
 * records through own, which returns a record only when its owner equals that company, so another
 * company's ids fail as not found. Edits are made in place on the found records, with no further
 * store call. Handlers that take several ids ("3,7") check every id before changing any record, so
 * a single bad id changes nothing. Replies are deep copies, and member replies also drop the
 * password.
 */
final class OrganisationServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("NewDepartment",
            "SetDepartment", "SetUserDepartment", "CancelUsers", "User", "SendInvitation", "Resign", "SetAccount",
            "Clients", "Client", "NewClient", "SetClient", "SetClientStatus", "Vendorship", "NewVendorship",
            "SetVendorship", "ImportContacts", "ImportExternalUser", "NewConst", "SetConst", "ChangeClientCatalog",
            "ImportClient", "ExternalUsers", "SetUsersSchedules"));

    private static final int MEMBER = 1;
    private static final int INVITED = 3;
    private static final int RESIGNED = 5;

    private final Store store;
    private final Services services;

    OrganisationServices(Store store, Services services) {
        this.store = store;
        this.services = services;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        int owner = Json.integer(caller, "owner", 0);
        if (owner == 0 || Json.integer(caller, "status", 0) != MEMBER) {
            return Json.fail(1, "您还未加入公司");
        }
        switch (f) {
            case "NewDepartment":
                return newDepartment(owner, p);
            case "SetDepartment":
                return setDepartment(owner, p);
            case "SetUserDepartment":
                return setUserDepartment(owner, p);
            case "CancelUsers":
                return setStatus(owner, p.get("users"), RESIGNED);
            case "User":
                return user(owner, p);
            case "SendInvitation":
                return setStatus(owner, p.get("user"), INVITED);
            case "Resign":
                return setStatus(owner, p.get("user"), RESIGNED);
            case "SetAccount":
                return setAccount(owner, p);
            case "Clients":
                return clients(owner, p);
            case "Client":
                return client(owner, p);
            case "NewClient":
                return newClient(owner, p);
            case "SetClient":
                return setClient(owner, p);
            case "SetClientStatus":
                return setClientStatus(owner, p);
            case "Vendorship":
                return vendorship(owner, p);
            case "NewVendorship":
                return newVendorship(owner, p);
            case "SetVendorship":
                return setVendorship(owner, p);
            case "ImportContacts":
                return importContacts(owner, p);
            case "ImportExternalUser":
                return importExternalUser(owner, p);
            case "NewConst":
                return newConst(owner, p);
            case "SetConst":
                return setConst(owner, p);
            case "ChangeClientCatalog":
                return changeClientCatalog(owner, p);
            case "ImportClient":
                return importClient(owner, p);
            case "ExternalUsers":
                return externalUsers(p);
            case "SetUsersSchedules":
                return setUsersSchedules(owner, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    // ---- departments ----

    /** The record of the table with the id, when it is the company's. */
    private JsonObject own(String table, int owner, int id) {
        JsonObject record = store.find(table, id);
        return record != null && Json.integer(record, "owner", 0) == owner ? record : null;
    }

    private JsonObject ownDepartment(int owner, int id) {
        return own("departments", owner, id);
    }

    private JsonObject newDepartment(int owner, Map<String, String> p) {
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "部门名称不能为空");
        }
        int parent = Json.toInt(p.get("parent"), 0);
        if (parent != 0 && ownDepartment(owner, parent) == null) {
            return Json.fail(1, "上级部门不存在");
        }
        JsonObject department = new JsonObject();
        department.addProperty("owner", owner);
        department.addProperty("name", p.get("name").trim());
        department.addProperty("parent", parent);
        department.addProperty("type", Json.toInt(p.get("type"), 1));
        department.addProperty("manager", Json.toInt(p.get("manager"), 0));
        store.insert("departments", department);
        return Json.ok(Json.integer(department, "id", 0));
    }

    /** SetDepartment: a new name, and a new manager when one is sent. */
    private JsonObject setDepartment(int owner, Map<String, String> p) {
        JsonObject department = ownDepartment(owner, Json.toInt(p.get("id"), -1));
        if (department == null) {
            return Json.fail(1, "部门不存在");
        }
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "部门名称不能为空");
        }
        department.addProperty("name", p.get("name").trim());
        if (!Json.isEmpty(p.get("manager"))) {
            department.addProperty("manager", Json.toInt(p.get("manager"), 0));
        }
        return Json.ok("");
    }

    // ---- members ----

    /** A user as the app's UserEntity, without its password. */
    private JsonObject member(JsonObject user) {
        JsonObject item = user.deepCopy();
        item.remove("password");
        item.addProperty("departmentName", Json.text(store.find("departments", Json.integer(user, "department", 0)), "name", ""));
        item.addProperty("ownerName", Json.text(store.find("companies", Json.integer(user, "owner", 0)), "name", ""));
        return item;
    }

    /** The users of the company among the ids ("3,7"), or null when one is not of it. */
    private List<JsonObject> ownUsers(int owner, String ids) {
        List<JsonObject> users = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject user = store.find("users", Json.toInt(id, -1));
            if (user == null || Json.integer(user, "owner", 0) != owner) {
                return null;
            }
            users.add(user);
        }
        return users;
    }

    private JsonObject setUserDepartment(int owner, Map<String, String> p) {
        int department = Math.max(0, Json.toInt(p.get("department"), 0));
        List<JsonObject> users = ownUsers(owner, p.get("users"));
        if (users == null || (department != 0 && ownDepartment(owner, department) == null)) {
            return Json.fail(1, "未找到该部门或人员");
        }
        for (JsonObject user : users) {
            user.addProperty("department", department);
        }
        return Json.ok("");
    }

    private JsonObject setStatus(int owner, String ids, int status) {
        List<JsonObject> users = ownUsers(owner, ids);
        if (users == null) {
            return Json.fail(1, "未找到该人员");
        }
        for (JsonObject user : users) {
            user.addProperty("status", status);
        }
        return Json.ok("");
    }

    private JsonObject user(int owner, Map<String, String> p) {
        JsonObject user = store.find("users", Json.toInt(p.get("id"), -1));
        if (user == null || Json.integer(user, "owner", 0) != owner) {
            return Json.fail(1, "未找到该人员");
        }
        return Json.ok(member(user));
    }

    /** SetAccount: a member's profile (team is its department), or with propsOnly 1 its props alone. */
    private JsonObject setAccount(int owner, Map<String, String> p) {
        JsonObject user = store.find("users", Json.toInt(p.get("id"), -1));
        if (user == null || Json.integer(user, "owner", 0) != owner) {
            return Json.fail(1, "未找到该人员");
        }
        Json.putAll(user, p, "props");
        if (Json.toInt(p.get("propsOnly"), 0) == 1) {
            return Json.ok("");
        }
        if (Json.isEmpty(p.get("name")) || Json.isEmpty(p.get("mobile"))) {
            return Json.fail(1, "姓名和手机号不能为空");
        }
        JsonObject other = store.findBy("users", "mobile", p.get("mobile"));
        if (other != null && other != user) {
            return Json.fail(1, "手机号已注册过");
        }
        Json.putAll(user, p, "name", "mobile", "gender", "idnum", "title", "contactor", "schedules", "skill");
        if (p.containsKey("team")) {
            user.addProperty("department", Math.max(0, Json.toInt(p.get("team"), 0)));
        }
        Json.putDates(user, p, "birthday", "bgndate");
        return Json.ok("");
    }

    /** SetUsersSchedules: the members ("3,7") work the shifts schedules ("1,2"). */
    private JsonObject setUsersSchedules(int owner, Map<String, String> p) {
        List<JsonObject> users = ownUsers(owner, p.get("users"));
        if (users == null || Json.isEmpty(p.get("schedules"))) {
            return Json.fail(1, "未找到该人员");
        }
        for (JsonObject user : users) {
            user.addProperty("schedules", p.get("schedules"));
        }
        return Json.ok("");
    }

    // ---- clients ----

    /**
     * Clients: the company's clients, removed ones left out, of a catalog: 0 or less all, 1 those
     * the company entered, 2 the registered companies, else those filed under that category; key
     * searches the names.
     */
    private JsonObject clients(int owner, Map<String, String> p) {
        int catalog = Json.toInt(p.get("catalog"), 0);
        String key = p.get("key") == null ? "" : p.get("key").trim();
        JsonArray list = new JsonArray();
        for (JsonObject client : store.table("clients")) {
            boolean registered = Json.integer(client, "proprietor", 0) != 0 || Json.integer(client, "catalog", 0) == 2;
            if (Json.integer(client, "owner", 0) == owner && Json.integer(client, "status", 0) != 0
                    && (catalog <= 0 || (catalog == 1 ? !registered : catalog == 2 ? registered
                    : Json.integer(client, "catalog", 0) == catalog))
                    && Json.text(client, "name", "").contains(key)) {
                list.add(clientReply(client));
            }
        }
        return Json.ok(list);
    }

    private JsonObject clientReply(JsonObject client) {
        JsonObject item = client.deepCopy();
        services.addDistrictNames(item);
        item.addProperty("catalogName", Json.text(ownConstant(Json.integer(client, "owner", 0), Json.integer(client, "catalog", 0), 15), "val", ""));
        return item;
    }

    private JsonObject ownClient(int owner, Map<String, String> p) {
        return own("clients", owner, Json.toInt(p.get("id"), -1));
    }

    private JsonObject client(int owner, Map<String, String> p) {
        JsonObject client = ownClient(owner, p);
        return client == null ? Json.fail(1, "未找到该客户") : Json.ok(clientReply(client));
    }

    private JsonObject newClient(int owner, Map<String, String> p) {
        JsonObject client = new JsonObject();
        client.addProperty("owner", owner);
        client.addProperty("catalog", 1);
        client.addProperty("status", 1);
        client.addProperty("regdate", System.currentTimeMillis());
        return fillClient(client, p) ? Json.ok(Json.integer(store.insert("clients", client), "id", 0))
                : Json.fail(1, "客户名称不能为空");
    }

    private JsonObject setClient(int owner, Map<String, String> p) {
        JsonObject client = ownClient(owner, p);
        if (client == null) {
            return Json.fail(1, "未找到该客户");
        }
        return fillClient(client, p) ? Json.ok("") : Json.fail(1, "客户名称不能为空");
    }

    /** The client's fields from the form (addr is its address); false when the name is empty. */
    private static boolean fillClient(JsonObject client, Map<String, String> p) {
        if (Json.isEmpty(p.get("name")) && Json.isEmpty(Json.text(client, "name", null))) {
            return false;
        }
        Json.putAll(client, p, "name", "alias", "contactor", "telephone", "province", "city", "district", "catalog",
                "summary", "props");
        if (p.get("addr") != null) {
            client.addProperty("address", p.get("addr"));
        }
        Json.putDates(client, p, "bgndate", "duedate");
        return true;
    }

    /** SetClientStatus: accepted 1 accepts the client, 0 removes it. */
    private JsonObject setClientStatus(int owner, Map<String, String> p) {
        JsonObject client = ownClient(owner, p);
        if (client == null) {
            return Json.fail(1, "未找到该客户");
        }
        client.addProperty("status", Json.toInt(p.get("accepted"), 0) == 1 ? 1 : 0);
        return Json.ok("");
    }

    /** ChangeClientCatalog: the clients ("3,7") are filed under the category catalog. */
    private JsonObject changeClientCatalog(int owner, Map<String, String> p) {
        JsonObject category = ownConstant(owner, Json.toInt(p.get("catalog"), -1), 15);
        List<JsonObject> clients = new ArrayList<>();
        for (String id : (p.get("clients") == null ? "" : p.get("clients")).split(",")) {
            clients.add(own("clients", owner, Json.toInt(id, -1)));
        }
        if (category == null || clients.contains(null)) {
            return Json.fail(1, "未找到该分类或客户");
        }
        for (JsonObject client : clients) {
            client.addProperty("catalog", Json.integer(category, "id", 0));
        }
        return Json.ok("");
    }

    /**
     * ImportClient: a registered company (proprietor) becomes a client of the company, filed under
     * the category catalog, with its names and address and the contact, dates and notes sent.
     */
    private JsonObject importClient(int owner, Map<String, String> p) {
        JsonObject company = store.find("companies", Json.toInt(p.get("proprietor"), -1));
        if (company == null || Json.integer(company, "id", 0) == owner) {
            return Json.fail(1, "未找到该客户");
        }
        for (JsonObject existing : store.table("clients")) {
            if (Json.integer(existing, "owner", 0) == owner && Json.integer(existing, "status", 0) != 0
                    && existing.get("proprietor") != null && existing.get("proprietor").equals(company.get("id"))) {
                return Json.fail(1, "该客户已添加");
            }
        }
        JsonObject client = new JsonObject();
        client.addProperty("owner", owner);
        client.add("proprietor", company.get("id"));
        client.addProperty("status", Json.toInt(p.get("status"), 2));
        client.addProperty("regdate", System.currentTimeMillis());
        for (String field : new String[]{"name", "alias", "contactor", "telephone", "province", "city", "district", "address"}) {
            if (company.has(field)) {
                client.add(field, company.get(field).deepCopy());
            }
        }
        fillClient(client, p);
        return Json.ok(Json.integer(store.insert("clients", client), "id", 0));
    }

    // ---- vendors ----

    private JsonObject ownVendorship(int owner, Map<String, String> p) {
        return own("vendorships", owner, Json.toInt(p.get("id"), -1));
    }

    /** Vendorship: one vendor of the company as the app's VendorEntity. */
    private JsonObject vendorship(int owner, Map<String, String> p) {
        JsonObject vendorship = ownVendorship(owner, p);
        if (vendorship == null) {
            return Json.fail(1, "未找到该分包商");
        }
        JsonObject reply = OrderServices.vendorEntity(vendorship, store.find("companies", Json.integer(vendorship, "vendor", 0)));
        reply.addProperty("vendorship", Json.integer(vendorship, "id", 0));
        return Json.ok(reply);
    }

    /** NewVendorship: a registered company (vendor, found by its EID) becomes a vendor of the company. */
    private JsonObject newVendorship(int owner, Map<String, String> p) {
        JsonObject company = store.find("companies", Json.toInt(p.get("vendor"), -1));
        if (company == null || Json.integer(company, "id", 0) == owner) {
            return Json.fail(1, "未找到该分包商");
        }
        for (JsonObject existing : store.table("vendorships")) {
            if (Json.integer(existing, "owner", 0) == owner && existing.get("vendor").equals(company.get("id"))) {
                return Json.fail(1, "该分包商已添加");
            }
        }
        JsonObject vendorship = new JsonObject();
        vendorship.addProperty("owner", owner);
        vendorship.addProperty("vendor", Json.integer(company, "id", 0));
        vendorship.addProperty("status", 1);
        fillVendorship(vendorship, p);
        return Json.ok(Json.integer(store.insert("vendorships", vendorship), "id", 0));
    }

    private JsonObject setVendorship(int owner, Map<String, String> p) {
        JsonObject vendorship = ownVendorship(owner, p);
        if (vendorship == null) {
            return Json.fail(1, "未找到该分包商");
        }
        if (p.containsKey("name") && Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "名称不能为空");
        }
        Json.putAll(vendorship, p, "name", "alias");
        if (p.get("addr") != null) {
            vendorship.addProperty("address", p.get("addr"));
        }
        fillVendorship(vendorship, p);
        return Json.ok("");
    }

    private void fillVendorship(JsonObject vendorship, Map<String, String> p) {
        Json.putAll(vendorship, p, "contactor", "telephone", "catalog", "summary", "props");
        Json.putDates(vendorship, p, "bgndate", "duedate");
        vendorship.addProperty("catalogName", Json.text(ownConstant(Json.integer(vendorship, "owner", 0), Json.integer(vendorship, "catalog", 0), 37), "val", ""));
    }

    // ---- constants (client and vendor categories) ----

    private JsonObject ownConstant(int owner, int id, int type) {
        JsonObject constant = own("constants", owner, id);
        return constant != null && Json.integer(constant, "type", 0) == type ? constant : null;
    }

    /** NewConst: a constant of the type (a client or vendor category) of the company, under the parent. */
    private JsonObject newConst(int owner, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        int parent = Math.max(0, Json.toInt(p.get("parent"), 0));
        if (Json.isEmpty(p.get("value")) || type <= 0 || (parent != 0 && ownConstant(owner, parent, type) == null)) {
            return Json.fail(1, "请输入内容");
        }
        JsonObject constant = new JsonObject();
        constant.addProperty("owner", owner);
        constant.addProperty("type", type);
        constant.addProperty("parent", parent);
        constant.addProperty("val", p.get("value").trim());
        return Json.ok(Json.integer(store.insert("constants", constant), "id", 0));
    }

    private JsonObject setConst(int owner, Map<String, String> p) {
        JsonObject constant = ownConstant(owner, Json.toInt(p.get("id"), -1), Json.toInt(p.get("type"), 0));
        if (constant == null || Json.isEmpty(p.get("value"))) {
            return Json.fail(1, constant == null ? "未找到该分类" : "请输入内容");
        }
        constant.addProperty("val", p.get("value").trim());
        return Json.ok("");
    }

    // ---- external staff ----

    /** ExternalUsers: the accounts of a client company (proprietor) or of a vendorship, as UserEntity. */
    private JsonObject externalUsers(Map<String, String> p) {
        String link = p.containsKey("proprietor") ? "proprietor" : "vendorship";
        int id = Json.toInt(p.get(link), 0);
        JsonArray list = new JsonArray();
        for (JsonObject user : store.table("users")) {
            if (id != 0 && Json.integer(user, link, 0) == id) {
                list.add(new PickerServices(store).userEntity(user));
            }
        }
        return Json.ok(list);
    }

    /**
     * ImportContacts: users, a JSON object of mobile -> name from the phone book; each mobile not
     * yet registered becomes an external member (type 3) of the company, not invited. Answers how
     * many were added.
     */
    private JsonObject importContacts(int owner, Map<String, String> p) {
        JsonObject contacts;
        try {
            contacts = JsonParser.parseString(p.get("users") == null ? "" : p.get("users")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.fail(1, "没有要导入的联系人");
        }
        int added = 0;
        for (Map.Entry<String, JsonElement> contact : contacts.entrySet()) {
            if (store.findBy("users", "mobile", contact.getKey()) == null) {
                externalMember(owner, contact.getKey(), contact.getValue().getAsString(), 0);
                added++;
            }
        }
        return Json.ok(added);
    }

    /**
     * ImportExternalUser: with a department, a new external member of the company (name, mobile);
     * with a client's proprietor or a vendorship, the registered user of the mobile becomes one of
     * that client's or vendor's people.
     */
    private JsonObject importExternalUser(int owner, Map<String, String> p) {
        String mobile = p.get("mobile");
        if (Json.isEmpty(mobile)) {
            return Json.fail(1, "手机号码不能为空");
        }
        JsonObject user = store.findBy("users", "mobile", mobile.trim());
        for (String link : new String[]{"proprietor", "vendorship"}) {
            if (p.containsKey(link)) {
                if (user == null) {
                    return Json.fail(1, "该手机号未注册");
                }
                user.addProperty(link, Json.toInt(p.get(link), 0));
                return Json.ok("");
            }
        }
        if (user != null) {
            return Json.fail(1, "手机号已注册过");
        }
        int department = Math.max(0, Json.toInt(p.get("department"), 0));
        if (Json.isEmpty(p.get("name")) || (department != 0 && ownDepartment(owner, department) == null)) {
            return Json.fail(1, "请填写姓名和部门");
        }
        return Json.ok(Json.integer(externalMember(owner, mobile.trim(), p.get("name").trim(), department), "id", 0));
    }

    /** A new external member (type 3) of the company, not invited. */
    private JsonObject externalMember(int owner, String mobile, String name, int department) {
        JsonObject user = services.newUser(mobile, name, null);
        user.addProperty("owner", owner);
        user.addProperty("type", 3);
        user.addProperty("department", department);
        return user;
    }
}
