/*
 * Stand-in for the app's backend: the functions of orders and subcontracts (OrderModel,
 * SubContractModel, VendorModel): Subcontracts, SubcontractsByOwner, Subcontract, NewSubcontract,
 * SetSubcontract, PauseSubcontract, RestartSubcontract, AcceptSubcontract, Vendorships, and the
 * order square's BiddingTasks, BiddingTask, NewBidder and AssignedLxsquares, answered from the
 * Store's subcontracts, vendorships, lxsquares and bidders tables. Services hands these on.
 *
 * A subcontract (order) record: id, owner (the company that gives it out), general and contract
 * (its project), modules, summary, area, bgndate, duedate (ms), files (uploaded file ids), vendor
 * (the company it is given to), director (its founder), assigner, assigndate, and status (0
 * cancelled, 1 planned, 3 given to a vendor, 4 accepted, 5 rejected, 6 under way, 7 finished,
 * 8 overdue; a paused order keeps its status negated). A reply gives it as the app's
 * OrderedTaskEntity, with the names of its project, companies and people.
 *
 * A vendorship: id, owner (the company), vendor (the vendor's company), catalog, catalogName,
 * status (1 in force), bgndate, duedate. A square posting (lxsquares): id, owner, poster,
 * contract, modules, amount, quoters (how many bidders it takes), vtype, mtype, deadline,
 * bgndate, duedate, summary, files, status; its bids (bidders): lxorder, bidder (a company),
 * vtype, amount, status.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("Subcontracts", "SubcontractsByOwner",
            "Subcontract", "NewSubcontract", "SetSubcontract", "PauseSubcontract", "RestartSubcontract",
            "AcceptSubcontract", "Vendorships", "BiddingTasks", "BiddingTask", "NewBidder", "AssignedLxsquares"));

    private static final int CANCELLED = 0;
    private static final int PLANNED = 1;
    private static final int ASSIGNED = 3;
    private static final int ACCEPTED = 4;
    private static final int REJECTED = 5;
    private static final int UNDER_WAY = 6;
    private static final int FINISHED = 7;

    private final Store store;

    OrderServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "Subcontracts":
                return subcontracts(caller, p);
            case "SubcontractsByOwner":
                return subcontractsByOwner(caller, p);
            case "Subcontract":
                return subcontract(caller, p);
            case "NewSubcontract":
                return newSubcontract(caller, p);
            case "SetSubcontract":
                return setSubcontract(caller, p);
            case "PauseSubcontract":
                return pause(caller, p);
            case "RestartSubcontract":
                return restart(caller, p);
            case "AcceptSubcontract":
                return accept(caller, p);
            case "Vendorships":
                return vendorships(caller, p);
            case "BiddingTasks":
                return biddingTasks(caller, p);
            case "BiddingTask":
                return biddingTask(caller, p);
            case "NewBidder":
                return newBidder(caller, p);
            default:
                return assignedSquares(caller, p);
        }
    }

    private static int company(JsonObject user) {
        return Json.integer(user, "owner", 0);
    }

    /** Whether the caller's company is the vendor of an accepted order on the project: it sees the project and its tasks. */
    static boolean vendorOn(Store store, JsonObject caller, JsonObject project) {
        for (JsonObject order : store.table("subcontracts")) {
            int plain = Math.abs(Json.integer(order, "status", 0));
            if (Json.integer(order, "vendor", -1) == company(caller) && Json.integer(order, "contract", 0) == Json.integer(project, "id", -1)
                    && plain >= ACCEPTED && plain != REJECTED) {
                return true;
            }
        }
        return false;
    }

    /** Whether the status (a paused one by its magnitude) falls in the group a vendor's tab asks for. */
    private static boolean inVendorTab(int tab, int status) {
        int plain = Math.abs(status);
        switch (tab) {
            case ASSIGNED:
                return status == ASSIGNED;
            case 1: // 进行中
                return status < 0 || plain == ACCEPTED || plain == UNDER_WAY || plain == 8;
            case 2: // 已完成
                return status == FINISHED || status == REJECTED || status == CANCELLED;
            default:
                return true;
        }
    }

    /**
     * Subcontracts: with contractor 1 the orders the caller's company gives out (of one project
     * when general is sent; status -1 all), with contractor 0 those given to it, by the tab's
     * status group (3 to answer, 1 under way, 2 done). Newest first, paged by offset.
     */
    private JsonObject subcontracts(JsonObject caller, Map<String, String> p) {
        boolean given = Json.toInt(p.get("contractor"), 0) == 1;
        int general = Json.toInt(p.get("general"), 0);
        int status = Json.toInt(p.get("status"), -1);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : store.table("subcontracts")) {
            if (given) {
                if (Json.integer(order, "owner", -1) != company(caller)
                        || (general > 0 && Json.integer(order, "general", 0) != general)
                        || (status != -1 && Json.integer(order, "status", 0) != status)) {
                    continue;
                }
            } else if (Json.integer(order, "vendor", -1) != company(caller)
                    || !inVendorTab(status, Json.integer(order, "status", 0))) {
                continue;
            }
            result.add(0, order);
        }
        return Json.ok(replies(Services.page(result, p)));
    }

    /** SubcontractsByOwner: the orders the caller's company gives out for one project (contract; 0 all). */
    private JsonObject subcontractsByOwner(JsonObject caller, Map<String, String> p) {
        int contract = Json.toInt(p.get("contract"), 0);
        int status = Json.toInt(p.get("status"), 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : store.table("subcontracts")) {
            if (Json.integer(order, "owner", -1) == company(caller)
                    && (contract == 0 || Json.integer(order, "contract", 0) == contract)
                    && (status <= 0 || Json.integer(order, "status", 0) == status)) {
                result.add(0, order);
            }
        }
        return Json.ok(replies(Services.page(result, p)));
    }

    /** The order of the id, when the caller's company gives it out or is its vendor; else null. */
    private JsonObject visibleOrder(JsonObject caller, Map<String, String> p) {
        JsonObject order = store.find("subcontracts", Json.toInt(p.get("id"), -1));
        if (order == null || (Json.integer(order, "owner", -1) != company(caller)
                && Json.integer(order, "vendor", -1) != company(caller))) {
            return null;
        }
        return order;
    }

    /** The order of the id, when the caller's company gives it out; else null. */
    private JsonObject ownOrder(JsonObject caller, Map<String, String> p) {
        JsonObject order = visibleOrder(caller, p);
        return order != null && Json.integer(order, "owner", -1) == company(caller) ? order : null;
    }

    private JsonObject subcontract(JsonObject caller, Map<String, String> p) {
        JsonObject order = visibleOrder(caller, p);
        if (order == null) {
            return Json.fail(1, "该订单不存在");
        }
        return Json.ok(reply(order));
    }

    /**
     * NewSubcontract: an order of one of the caller's company's projects (general, or project from
     * the subcontract form). Given to a vendor (one of the company's vendorships; with mtype 1, an
     * internal contract, one of its members) it waits for the vendor's answer, unless planned is 1;
     * without one it is a plan.
     */
    private JsonObject newSubcontract(JsonObject caller, Map<String, String> p) {
        String general = p.containsKey("general") ? p.get("general") : p.get("project");
        JsonObject project = store.find("contracts", Json.toInt(general, -1));
        if (project == null || Json.integer(project, "owner", -1) != company(caller)) {
            return Json.fail(1, "请选择项目");
        }
        if (Json.isEmpty(p.get("modules"))) {
            return Json.fail(1, "请填写施工内容");
        }
        if (Json.toInt(p.get("way"), 1) == 2) {
            return newSquarePost(caller, project, p);
        }
        int vendor = Json.toInt(p.get("vendor"), 0);
        if (Json.toInt(p.get("mtype"), 0) == 2) { // the subcontract form sends the vendorship's id
            JsonObject ship = store.find("vendorships", vendor);
            vendor = ship == null || Json.integer(ship, "owner", -1) != company(caller) ? -1 : Json.integer(ship, "vendor", 0);
        }
        JsonObject member = store.find("users", vendor);
        boolean internal = Json.toInt(p.get("mtype"), 0) == 1;
        if (vendor != 0 && (internal ? member == null || company(member) != company(caller)
                : vendorship(company(caller), vendor) == null)) {
            return Json.fail(1, "该承包方不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("owner", company(caller));
        order.addProperty("general", Json.integer(project, "id", 0));
        order.addProperty("contract", Json.integer(project, "id", 0));
        order.addProperty("modules", "");
        order.addProperty("summary", "");
        order.addProperty("area", 0.0);
        order.addProperty("files", "");
        order.addProperty("director", Json.integer(caller, "id", 0));
        order.addProperty("vendor", vendor);
        for (String field : new String[]{"mtype", "paymode", "quantity"}) {
            order.addProperty(field, 0);
        }
        order.addProperty("price", 0.0);
        order.addProperty("amount", 0.0);
        Json.putAll(order, p, "mtype", "paymode", "vtype", "price", "quantity", "unit", "amount");
        boolean given = vendor != 0 && Json.toInt(p.get("planned"), 0) != 1;
        order.addProperty("status", given ? ASSIGNED : PLANNED);
        if (given) {
            order.addProperty("assigner", Json.integer(caller, "id", 0));
            order.addProperty("assigndate", System.currentTimeMillis());
        }
        String failed = setFields(order, p);
        if (failed != null) {
            return Json.fail(1, failed);
        }
        store.insert("subcontracts", order);
        return Json.ok(Json.integer(order, "id", 0));
    }

    /** NewSubcontract with way 2: a posting in the order square (in it once planned is not 1), for quoters bidders. */
    private JsonObject newSquarePost(JsonObject caller, JsonObject project, Map<String, String> p) {
        JsonObject square = new JsonObject();
        square.addProperty("owner", company(caller));
        square.addProperty("poster", Json.integer(caller, "id", 0));
        square.addProperty("contract", Json.integer(project, "id", 0));
        square.addProperty("amount", Json.toDouble(p.get("amount"), 0));
        square.addProperty("quoters", Json.toInt(p.get("quoters"), 1));
        square.addProperty("vtype", Json.toInt(p.get("vtype"), 0));
        square.addProperty("mtype", Json.toInt(p.get("mtype"), 3));
        square.addProperty("summary", p.get("detail") == null ? "" : p.get("detail"));
        square.addProperty("files", "");
        Long deadline = Json.date(p.get("deadline"));
        square.addProperty("deadline", deadline == null ? 0 : deadline);
        String failed = setFields(square, p);
        if (failed != null) {
            return Json.fail(1, failed);
        }
        square.addProperty("status", Json.toInt(p.get("planned"), 0) == 1 ? 0 : 1);
        store.insert("lxsquares", square);
        return Json.ok(Json.integer(square, "id", 0));
    }

    /** The sent fields of an order form; the error text, or null. */
    private static String setFields(JsonObject order, Map<String, String> p) {
        Json.putAll(order, p, "modules", "summary", "files");
        if (!Json.isEmpty(p.get("area"))) {
            order.addProperty("area", Json.toDouble(p.get("area"), 0));
        }
        Long bgn = Json.date(p.get("bgn"));
        Long due = Json.date(p.get("due"));
        if (bgn != null) {
            order.addProperty("bgndate", bgn);
        }
        if (due != null) {
            order.addProperty("duedate", due);
        }
        if (Json.number(order, "bgndate", 0) == 0 || Json.number(order, "duedate", 0) == 0) {
            return "开始时间不能为空";
        }
        return Json.number(order, "bgndate", 0) > Json.number(order, "duedate", 0) ? "开始时间不能晚于结束时间" : null;
    }

    /** SetSubcontract: the form fields, or the dates alone, of an order the caller's company gives out (files sent add to its own). */
    private JsonObject setSubcontract(JsonObject caller, Map<String, String> p) {
        JsonObject order = ownOrder(caller, p);
        if (order == null) {
            return Json.fail(1, "该订单不存在");
        }
        JsonObject changed = order.deepCopy();
        String failed = setFields(changed, p);
        if (failed != null) {
            return Json.fail(1, failed);
        }
        Set<String> files = new LinkedHashSet<>(Arrays.asList(
                (Json.text(order, "files", "") + "," + Json.text(changed, "files", "")).split("[,;]")));
        files.remove("");
        changed.addProperty("files", String.join(",", files));
        for (String field : changed.keySet()) {
            order.add(field, changed.get(field));
        }
        return Json.ok("");
    }

    /** PauseSubcontract: stopped 1 pauses an order (its status negated), stopped 0 cancels it. */
    private JsonObject pause(JsonObject caller, Map<String, String> p) {
        JsonObject order = ownOrder(caller, p);
        if (order == null) {
            return Json.fail(1, "该订单不存在");
        }
        int status = Json.integer(order, "status", 0);
        if (status == CANCELLED || status == FINISHED) {
            return Json.fail(1, "该订单已结束");
        }
        boolean stop = Json.toInt(p.get("stopped"), 0) == 1;
        if (stop && status < 0) {
            return Json.fail(1, "该订单已暂停");
        }
        order.addProperty("status", stop ? -status : CANCELLED);
        return Json.ok("");
    }

    private JsonObject restart(JsonObject caller, Map<String, String> p) {
        JsonObject order = ownOrder(caller, p);
        if (order == null || Json.integer(order, "status", 0) >= 0) {
            return Json.fail(1, "该订单未暂停");
        }
        order.addProperty("status", -Json.integer(order, "status", 0));
        return Json.ok("");
    }

    /** AcceptSubcontract: the vendor's answer to an order given to it, accepted 1 or 0 (rejected). */
    private JsonObject accept(JsonObject caller, Map<String, String> p) {
        JsonObject order = visibleOrder(caller, p);
        if (order == null || Json.integer(order, "vendor", -1) != company(caller)) {
            return Json.fail(1, "该订单不存在");
        }
        if (Json.integer(order, "status", 0) != ASSIGNED) {
            return Json.fail(1, "该订单已处理");
        }
        order.addProperty("status", Json.toInt(p.get("accepted"), 0) == 1 ? ACCEPTED : REJECTED);
        order.addProperty("applier", Json.integer(caller, "id", 0));
        order.addProperty("applyDate", System.currentTimeMillis());
        return Json.ok("");
    }

    // ---- vendors ----

    private JsonObject vendorship(int owner, int vendor) {
        for (JsonObject ship : store.table("vendorships")) {
            if (Json.integer(ship, "owner", -1) == owner && Json.integer(ship, "vendor", -1) == vendor
                    && Json.integer(ship, "status", 0) == 1) {
                return ship;
            }
        }
        return null;
    }

    /**
     * Vendorships: the vendors of the caller's company, of a catalog (0 all), a status (0 or -1
     * all) and a name; offset -1 gives them all. With simple 1 as the app's VendorSimpleEntity
     * (id the vendor's company), else as its VendorEntity (id the vendorship).
     */
    private JsonObject vendorships(JsonObject caller, Map<String, String> p) {
        int catalog = Json.toInt(p.get("catalog"), 0);
        int status = Json.toInt(p.get("status"), 0);
        String name = p.get("name") == null ? "" : p.get("name").trim();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject ship : store.table("vendorships")) {
            JsonObject vendor = store.find("companies", Json.integer(ship, "vendor", 0));
            if (Json.integer(ship, "owner", -1) != company(caller) || vendor == null
                    || (catalog > 0 && Json.integer(ship, "catalog", 0) != catalog)
                    || (status > 0 && Json.integer(ship, "status", 0) != status)
                    || !Json.text(vendor, "name", "").contains(name)) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (Json.toInt(p.get("simple"), 0) == 1) {
                item.addProperty("id", Json.integer(vendor, "id", 0));
                item.addProperty("owner", company(caller));
                item.addProperty("name", Json.text(vendor, "name", ""));
                item.addProperty("type", Json.integer(vendor, "type", 0));
                item.addProperty("mobile", Json.text(vendor, "telephone", ""));
                item.addProperty("headurl", Json.text(vendor, "logourl", ""));
            } else {
                item = vendorEntity(ship, vendor);
            }
            result.add(item);
        }
        return Json.ok(Store.copies(Json.toInt(p.get("offset"), 0) < 0 ? result : Services.page(result, p)));
    }

    /**
     * A vendorship as the app's VendorEntity: its record, with the vendor company's name, address
     * and contacts where the record has none of its own.
     */
    static JsonObject vendorEntity(JsonObject ship, JsonObject vendor) {
        JsonObject item = ship.deepCopy();
        for (String field : new String[]{"name", "alias", "contactor", "telephone", "address", "logourl"}) {
            item.addProperty(field, Json.text(ship, field, Json.text(vendor, field, "")));
        }
        return item;
    }

    // ---- the order square ----

    /** BiddingTasks: the open postings of other companies in the square, of a region when one is sent. */
    private JsonObject biddingTasks(JsonObject caller, Map<String, String> p) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject square : store.table("lxsquares")) {
            if (Json.integer(square, "owner", -1) == company(caller) || Json.integer(square, "status", 0) != 1) {
                continue;
            }
            boolean outside = false;
            for (String region : new String[]{"province", "city", "district"}) {
                int wanted = Json.toInt(p.get(region), 0);
                outside |= wanted > 0 && Json.integer(square, region, 0) != wanted;
            }
            if (!outside) {
                result.add(0, square);
            }
        }
        List<JsonObject> page = Json.toInt(p.get("offset"), 0) < 0 ? result : Services.page(result, p);
        JsonArray list = new JsonArray();
        for (JsonObject square : page) {
            list.add(squareReply(square));
        }
        return Json.ok(list);
    }

    private JsonObject biddingTask(JsonObject caller, Map<String, String> p) {
        JsonObject square = store.find("lxsquares", Json.toInt(p.get("id"), -1));
        if (square == null) {
            return Json.fail(1, "该任务不存在");
        }
        return Json.ok(squareReply(square));
    }

    /** NewBidder: the caller's company bids for a posting, once, while it takes more bidders. */
    private JsonObject newBidder(JsonObject caller, Map<String, String> p) {
        JsonObject square = store.find("lxsquares", Json.toInt(p.get("squareId"), -1));
        if (square == null || Json.integer(square, "status", 0) != 1) {
            return Json.fail(1, "该任务不存在");
        }
        if (Json.integer(square, "owner", -1) == company(caller)) {
            return Json.fail(1, "不能抢自己公司的单");
        }
        List<JsonObject> bids = bids(square);
        if (bids.size() >= Json.integer(square, "quoters", 0)) {
            return Json.fail(1, "抢单已结束");
        }
        for (JsonObject bid : bids) {
            if (Json.integer(bid, "bidder", -1) == company(caller)) {
                return Json.fail(1, "您已抢过该单");
            }
        }
        JsonObject bid = new JsonObject();
        bid.addProperty("lxorder", Json.integer(square, "id", 0));
        bid.addProperty("bidder", company(caller));
        bid.addProperty("vtype", Json.toInt(p.get("vtype"), Json.integer(caller, "type", 0)));
        bid.addProperty("price", Json.toDouble(Json.text(square, "amount", "0"), 0));
        bid.addProperty("quantity", 1);
        bid.addProperty("amount", Json.toDouble(Json.text(square, "amount", "0"), 0));
        bid.addProperty("status", 1);
        bid.addProperty("user", Json.integer(caller, "id", 0));
        store.insert("bidders", bid);
        return Json.ok(Json.integer(bid, "id", 0));
    }

    /** AssignedLxsquares: the caller's company's postings in the square, of one project (contract; 0 all). */
    private JsonObject assignedSquares(JsonObject caller, Map<String, String> p) {
        int contract = Json.toInt(p.get("contract"), 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject square : store.table("lxsquares")) {
            if (Json.integer(square, "owner", -1) == company(caller)
                    && (contract == 0 || Json.integer(square, "contract", 0) == contract)) {
                result.add(0, square);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject square : Services.page(result, p)) {
            list.add(squareReply(square));
        }
        return Json.ok(list);
    }

    private List<JsonObject> bids(JsonObject square) {
        List<JsonObject> bids = new ArrayList<>();
        for (JsonObject bid : store.table("bidders")) {
            if (Json.integer(bid, "lxorder", -1) == Json.integer(square, "id", 0)) {
                bids.add(bid);
            }
        }
        return bids;
    }

    /** A posting as the app's OrderSquareEntity: its project's place and name, its bids with the bidders' names. */
    private JsonObject squareReply(JsonObject square) {
        JsonObject reply = square.deepCopy();
        addProject(reply, store.find("contracts", Json.integer(square, "contract", 0)));
        reply.addProperty("ownerName", Json.text(store.find("companies", Json.integer(square, "owner", 0)), "name", ""));
        reply.add("files", files(Json.text(square, "files", "")));
        JsonArray records = new JsonArray();
        for (JsonObject bid : bids(square)) {
            JsonObject record = bid.deepCopy();
            record.addProperty("bidderName", Json.text(store.find("companies", Json.integer(bid, "bidder", 0)), "name", ""));
            records.add(record);
        }
        reply.addProperty("bidders", records.size());
        reply.add("bidRecord", records);
        return reply;
    }

    // ---- replies ----

    private JsonArray replies(List<JsonObject> orders) {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            list.add(reply(order));
        }
        return list;
    }

    /** The project's name and place, into a reply. */
    private void addProject(JsonObject reply, JsonObject project) {
        reply.addProperty("contractName", Json.text(project, "name", ""));
        reply.addProperty("address", Json.text(project, "address", ""));
        for (String region : new String[]{"province", "city", "district"}) {
            int id = Json.integer(project, region, 0);
            reply.addProperty(region, id);
            reply.addProperty(region + "Name", Json.text(store.find("districts", id), "name", ""));
        }
    }

    private void addUser(JsonObject reply, String role, int id) {
        JsonObject user = store.find("users", id);
        reply.addProperty(role + "Name", Json.text(user, "name", ""));
        reply.addProperty(role + "Mobile", Json.text(user, "mobile", ""));
    }

    /** An order as the app's OrderedTaskEntity. */
    private JsonObject reply(JsonObject order) {
        JsonObject reply = order.deepCopy();
        JsonObject project = store.find("contracts", Json.integer(order, "general", 0));
        addProject(reply, project);
        reply.addProperty("name", Json.text(project, "name", ""));
        JsonObject owner = store.find("companies", Json.integer(order, "owner", 0));
        reply.addProperty("ownerName", Json.text(owner, "name", ""));
        reply.addProperty("ownerMobile", Json.text(owner, "telephone", ""));
        if (Json.integer(order, "mtype", 0) == 1) { // an internal contract: the vendor is a member
            addUser(reply, "vendor", Json.integer(order, "vendor", 0));
        } else {
            JsonObject vendor = store.find("companies", Json.integer(order, "vendor", 0));
            reply.addProperty("vendorName", Json.text(vendor, "name", ""));
            reply.addProperty("vendorMobile", Json.text(vendor, "telephone", ""));
        }
        addUser(reply, "director", Json.integer(order, "director", 0));
        addUser(reply, "assigner", Json.integer(order, "assigner", 0));
        addUser(reply, "contractManager", Json.integer(project, "manager", 0));
        reply.add("files", files(Json.text(order, "files", "")));
        return reply;
    }

    /**
     * NewContract with an order: the vendor turned an order given to it (waiting or accepted) into
     * the project, which the order is now under way as.
     */
    void turnedIntoProject(JsonObject caller, Map<String, String> p, JsonObject project) {
        JsonObject order = store.find("subcontracts", Json.toInt(p.get("order"), -1));
        int status = Json.integer(order, "status", 0);
        if (order != null && Json.integer(order, "vendor", -1) == company(caller) && (status == ASSIGNED || status == ACCEPTED)) {
            order.addProperty("status", UNDER_WAY);
            order.addProperty("project", Json.integer(project, "id", 0));
        }
    }

    /** The uploaded files of ids sent as one text (joined by commas or semicolons). */
    private JsonArray files(String ids) {
        JsonArray files = new JsonArray();
        for (String id : ids.split("[,;]")) {
            JsonObject file = store.find("files", Json.toInt(id, -1));
            if (file != null) {
                files.add(file.deepCopy());
            }
        }
        return files;
    }
}
