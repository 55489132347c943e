/*
 * Stand-in for the app's backend: the functions of the device screens (CpeModel, SimModel,
 * CameraModel, CameraRenameActivity), answered from the Store's routers, cameras and servicePlans
 * tables. Services hands these functions on.
 *
 * A router (the app's CpeEntity): id, owner (company), name, seq, sim, product, productName, vendor,
 * vendorName, status (the app's XConstant.CPE_STATUS: 2 delivered, not signed for, 3 signed for, 4
 * active, 5 stopped, 6 in arrears, 7 scrapped), contract (0: unbound), accDate, actDate, skpDate,
 * remDate, dueDate (ms), the Wi-Fi ssid and wifiToken, the SIM's quota, month, today and alert
 * (GB), and the commands sent to it ({cmd, time}).
 * A camera (CameraEntity): id, owner, name, seq, uuid, token (its login password), status
 * (CAMERA_STATUS: 2 not registered, 3 registered, 4 bound, 5 unbound, 6 in arrears, 7 scrapped),
 * contract, accDate, actDate, remDate. CameraOnline tells the camera SDK stand-in which serials are
 * online: those held and not scrapped; CameraAwaitingWifi hands it a camera waiting for network
 * setup (one not registered yet), which keeps the network it joins (configuration NetWork.Wifi);
 * CameraConfig keeps the configurations (JSON text by name, in config) that the SDK writes and reads.
 * A service plan (FlowInfoEntity) per company: fees, the data package of an active router, the
 * flow pool and its alert contact.
 * A stock-take (inventories): id, owner, type (1 routers, 2 cameras), user, time, status (0 open, 1
 * checked); its details (inventoryDetails): inventory, seq or uuid, status (1 counted: a device
 * of the company that was scanned, 3 missing: one the check found unscanned).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DeviceServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("Routers", "Router", "ActivateRouter",
            "PauseRouter", "CancelRouter", "RebootRouters", "ResetRouter", "RestartWifi", "BindRouter", "RenameRouter",
            "SetWifi", "SimTraffic", "SetAlertTraffic", "PoolTraffic", "ServiceSubscription", "AcceptRouter",
            "DataServiceBill", "Cameras", "Camera", "BindCamera", "UnbindCamera", "CancelCamera", "AcceptCamera",
            "SetCameraToken", "RenameCamera", "VideoServiceBill", "CameraOnline", "CameraConfig",
            "CameraAwaitingWifi", "StartDeviceInventory", "InventoryDetails", "NewInventoryDetails",
            "CheckDeviceInventory"));

    private static final int DELIVERED = 2;
    private static final int SIGNED = 3;
    private static final int ACTIVE = 4;
    private static final int STOPPED = 5;
    private static final int SCRAPPED = 7;

    private static final int UNREGISTERED = 2;
    private static final int REGISTERED = 3;
    private static final int BOUND = 4;
    private static final int UNBOUND = 5;

    private final Store store;

    DeviceServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        if ("CameraOnline".equals(f)) {
            // asked by the camera SDK stand-in, as a device's cloud would be: 1 when the serial is held
            JsonObject camera = store.findBy("cameras", "uuid", p.get("sn"));
            camera = camera != null ? camera : store.findBy("cameras", "seq", p.get("sn"));
            return Json.ok(camera != null && Json.integer(camera, "status", 0) != SCRAPPED ? 1 : 0);
        }
        if ("CameraAwaitingWifi".equals(f)) {
            // a camera not registered yet waits for network setup; it joins the network it is sent
            JsonObject waiting = store.findBy("cameras", "status", String.valueOf(UNREGISTERED));
            if (waiting == null || Json.isEmpty(p.get("ssid"))) {
                return Json.ok("");
            }
            JsonObject wifi = new JsonObject();
            wifi.addProperty("SSID", p.get("ssid").trim());
            config(waiting, "NetWork.Wifi", wifi.toString());
            return Json.ok(Json.text(waiting, "uuid", ""));
        }
        if ("CameraConfig".equals(f)) {
            JsonObject camera = store.findBy("cameras", "uuid", p.get("sn"));
            camera = camera != null ? camera : store.findBy("cameras", "seq", p.get("sn"));
            return camera == null ? Json.fail(1, "设备不存在") : Json.ok(config(camera, p.get("name"), p.get("value")));
        }
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        int owner = Json.integer(caller, "owner", 0);
        if (f.contains("Inventory")) {
            return inventory(f, caller, p);
        }
        if (f.contains("Camera") || f.equals("VideoServiceBill")) {
            return camera(f, owner, p);
        }
        switch (f) {
            case "Routers":
                return Json.ok(replies("routers", list("routers", owner, p)));
            case "Router":
                JsonObject router = Json.isEmpty(p.get("seq")) ? store.findBy("routers", "sim", p.get("sim"))
                        : store.findBy("routers", "seq", p.get("seq"));
                return router == null ? Json.fail(1, "设备不存在") : Json.ok(reply("routers", router));
            case "SimTraffic":
                return simTraffic(store.findBy("routers", "sim", p.get("sim")));
            case "SetAlertTraffic":
                return setAlertTraffic(owner, p);
            case "PoolTraffic":
                return Json.ok(poolTraffic(owner));
            case "ServiceSubscription":
                return Json.ok(plan(owner).deepCopy());
            case "DataServiceBill":
                return Json.ok(bills("routers", owner, Json.toInt(p.get("year"), 0)));
            case "RebootRouters":
                return rebootRouters(owner, p.get("seqs"));
            default:
                break;
        }
        JsonObject router = p.containsKey("seq") ? store.findBy("routers", "seq", p.get("seq"))
                : store.find("routers", Json.toInt(p.get("id"), -1));
        if (router == null || (Json.integer(router, "owner", 0) != owner && !"AcceptRouter".equals(f))) {
            return Json.fail(1, "设备不存在，请检查序列号");
        }
        int status = Json.integer(router, "status", 0);
        long now = System.currentTimeMillis();
        switch (f) {
            case "AcceptRouter":
                if (status != DELIVERED) {
                    return Json.fail(1, "该设备已签收");
                }
                return accept(router, caller, SIGNED);
            case "ActivateRouter":
                if (status != SIGNED && status != STOPPED) {
                    return Json.fail(1, "该设备不能激活");
                }
                router.addProperty("status", ACTIVE);
                router.addProperty("actDate", now);
                router.addProperty("activater", 3);
                router.addProperty("dueDate", Math.max(now, Json.number(router, "dueDate", 0)) + 365L * 24 * 3600 * 1000);
                return Json.ok("");
            case "PauseRouter":
                if (status != SIGNED && status != ACTIVE) {
                    return Json.fail(1, "该设备不能停机");
                }
                router.addProperty("status", STOPPED);
                router.addProperty("skpDate", now);
                return Json.ok("");
            case "CancelRouter":
                router.addProperty("status", SCRAPPED);
                router.addProperty("remDate", now);
                router.addProperty("contract", 0);
                return Json.ok("");
            case "ResetRouter":
                // a factory reset clears what was set on the device
                router.remove("ssid");
                router.remove("wifiToken");
                return command(router, "reset");
            case "RestartWifi":
                return command(router, "restartWifi");
            case "BindRouter":
                return bind(router, owner, Json.toInt(p.get("contract"), 0), status);
            case "RenameRouter":
                return rename(router, p.get("name"));
            case "SetWifi":
                if (Json.isEmpty(p.get("ssid")) || p.get("token") == null || p.get("token").length() < 8) {
                    return Json.fail(1, "WiFi名称或密码不正确");
                }
                router.addProperty("ssid", p.get("ssid"));
                router.addProperty("wifiToken", p.get("token"));
                return Json.ok("");
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    private JsonObject camera(String f, int owner, Map<String, String> p) {
        switch (f) {
            case "Cameras":
                return Json.ok(replies("cameras", list("cameras", owner, p)));
            case "VideoServiceBill":
                return Json.ok(bills("cameras", owner, Json.toInt(p.get("year"), 0)));
            default:
                break;
        }
        JsonObject camera = Json.toInt(p.get("id"), 0) > 0 ? store.find("cameras", Json.toInt(p.get("id"), 0))
                : store.findBy("cameras", "uuid", p.get("uuid"));
        if (camera == null || (Json.integer(camera, "owner", 0) != owner && !"AcceptCamera".equals(f))) {
            return Json.fail(1, "设备不存在，请检查序列号");
        }
        int status = Json.integer(camera, "status", 0);
        switch (f) {
            case "Camera":
                return Json.ok(reply("cameras", camera));
            case "AcceptCamera":
                if (status != UNREGISTERED) {
                    return Json.fail(1, "该摄像头已注册");
                }
                camera.addProperty("actDate", System.currentTimeMillis());
                return accept(camera, store.find("users", Json.toInt(p.get("userId"), 0)), REGISTERED);
            case "BindCamera":
                return bind(camera, owner, Json.toInt(p.get("contract"), 0), status);
            case "UnbindCamera":
                camera.addProperty("contract", 0);
                camera.addProperty("status", UNBOUND);
                return Json.ok("");
            case "CancelCamera":
                camera.addProperty("status", SCRAPPED);
                camera.addProperty("remDate", System.currentTimeMillis());
                camera.addProperty("contract", 0);
                return Json.ok("");
            case "SetCameraToken":
                camera.addProperty("token", p.get("token") == null ? "" : p.get("token"));
                return Json.ok("");
            case "RenameCamera":
                return rename(camera, p.get("name"));
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** Keeps value (when not null) as the camera's configuration of the name; gives the one kept ("{}" for none). */
    private static String config(JsonObject camera, String name, String value) {
        if (!camera.has("config")) {
            camera.add("config", new JsonObject());
        }
        if (value != null) {
            camera.getAsJsonObject("config").addProperty(name, value);
        }
        return Json.text(camera.getAsJsonObject("config"), name, "{}");
    }

    /** The stock-take of the company's routers or cameras: started, scanned into, listed, checked. */
    private JsonObject inventory(String f, JsonObject caller, Map<String, String> p) {
        int owner = Json.integer(caller, "owner", 0);
        if ("StartDeviceInventory".equals(f)) {
            int type = Json.toInt(p.get("type"), 0);
            if (type != 1 && type != 2) {
                return Json.fail(1, "盘点类型不正确");
            }
            for (JsonObject open : store.table("inventories")) {
                if (Json.integer(open, "owner", 0) == owner && Json.integer(open, "type", 0) == type
                        && Json.integer(open, "status", 0) == 0) {
                    return Json.ok(Json.integer(open, "id", 0));
                }
            }
            JsonObject started = new JsonObject();
            started.addProperty("owner", owner);
            started.addProperty("type", type);
            started.addProperty("user", Json.integer(caller, "id", 0));
            started.addProperty("time", System.currentTimeMillis());
            started.addProperty("status", 0);
            return Json.ok(Json.integer(store.insert("inventories", started), "id", 0));
        }
        JsonObject inventory = store.find("inventories", Json.toInt(p.get("inventory"), 0));
        if (inventory == null || Json.integer(inventory, "owner", 0) != owner) {
            return Json.fail(1, "盘点不存在");
        }
        boolean cameras = Json.integer(inventory, "type", 0) == 2;
        String field = cameras ? "uuid" : "seq";
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject detail : store.table("inventoryDetails")) {
            if (Json.integer(detail, "inventory", 0) == Json.integer(inventory, "id", 0)) {
                details.add(detail);
            }
        }
        switch (f) {
            case "InventoryDetails":
                int status = Json.toInt(p.get("status"), 0);
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject detail : details) {
                    if (status == 0 || Json.integer(detail, "status", 0) == status) {
                        shown.add(detail);
                    }
                }
                return Json.ok(Store.copies(Services.page(shown, p)));
            case "NewInventoryDetails":
                JsonObject device = store.findBy(cameras ? "cameras" : "routers", field, p.get(field));
                if (device == null || Json.integer(device, "owner", 0) != owner) {
                    return Json.fail(1, "设备不存在，请检查序列号");
                }
                if (Json.integer(inventory, "status", 0) != 0) {
                    return Json.fail(1, "该盘点已完成");
                }
                for (JsonObject detail : details) {
                    if (p.get(field).equals(Json.text(detail, field, ""))) {
                        return Json.fail(1, "该设备已盘点");
                    }
                }
                return Json.ok(Json.integer(detail(inventory, field, p.get(field), 1), "id", 0));
            default:
                // CheckDeviceInventory: the company's devices that no scan counted are missing
                if (Json.integer(inventory, "status", 0) == 0) {
                    for (JsonObject held : list(cameras ? "cameras" : "routers", owner, Map.of("limit", "100000"))) {
                        boolean counted = false;
                        for (JsonObject detail : details) {
                            counted |= Json.text(held, field, "").equals(Json.text(detail, field, null));
                        }
                        if (!counted && Json.integer(held, "status", 0) != SCRAPPED) {
                            detail(inventory, field, Json.text(held, field, ""), 3);
                        }
                    }
                    inventory.addProperty("status", 1);
                }
                return Json.ok("");
        }
    }

    private JsonObject detail(JsonObject inventory, String field, String serial, int status) {
        JsonObject detail = new JsonObject();
        detail.addProperty("inventory", Json.integer(inventory, "id", 0));
        detail.addProperty(field, serial);
        detail.addProperty("status", status);
        detail.addProperty("time", System.currentTimeMillis());
        return store.insert("inventoryDetails", detail);
    }

    /** The company's devices of a table: of one status and one contract when sent, paged. */
    private List<JsonObject> list(String table, int owner, Map<String, String> p) {
        int status = Json.toInt(p.get("status"), 0);
        int contract = Json.toInt(p.get("contract"), 0);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject device : store.table(table)) {
            if (Json.integer(device, "owner", 0) == owner && (status == 0 || Json.integer(device, "status", 0) == status)
                    && (contract == 0 || Json.integer(device, "contract", 0) == contract)) {
                result.add(device);
            }
        }
        return Services.page(result, p);
    }

    private JsonArray replies(String table, List<JsonObject> devices) {
        JsonArray list = new JsonArray();
        for (JsonObject device : devices) {
            list.add(reply(table, device));
        }
        return list;
    }

    /** A device as the app's entity: with its company's and its project's names. */
    private JsonObject reply(String table, JsonObject device) {
        JsonObject reply = device.deepCopy();
        reply.remove("commands");
        for (String field : new String[]{"name", "seq", "uuid", "sim", "token", "productName", "vendorName"}) {
            reply.addProperty(field, Json.text(device, field, ""));
        }
        reply.addProperty("ownerName", Json.text(store.find("companies", Json.integer(device, "owner", 0)), "name", ""));
        reply.addProperty("targetName", Json.text(store.find("contracts", Json.integer(device, "contract", 0)), "name", ""));
        if ("cameras".equals(table)) {
            reply.addProperty("shop", Json.integer(device, "contract", 0));
        }
        return reply;
    }

    /** Signing for a delivered device: it becomes the caller's company's. */
    private static JsonObject accept(JsonObject device, JsonObject caller, int status) {
        device.addProperty("status", status);
        device.addProperty("owner", Json.integer(caller, "owner", 0));
        device.addProperty("acceptor", Json.integer(caller, "id", 0));
        device.addProperty("accDate", System.currentTimeMillis());
        return Json.ok("");
    }

    /** Binds a device to one of the company's projects (contract 0 unbinds it). */
    private JsonObject bind(JsonObject device, int owner, int contract, int status) {
        boolean camera = device.has("uuid");
        if (status == SCRAPPED || (camera && status == UNREGISTERED)) {
            return Json.fail(1, "该设备不能绑定项目");
        }
        if (contract != 0 && Json.integer(store.find("contracts", contract), "owner", -1) != owner) {
            return Json.fail(1, "项目不存在");
        }
        device.addProperty("contract", contract);
        if (camera) {
            device.addProperty("status", contract == 0 ? UNBOUND : BOUND);
        }
        return Json.ok("");
    }

    private static JsonObject rename(JsonObject device, String name) {
        if (Json.isEmpty(name)) {
            return Json.fail(1, "请输入设备名称");
        }
        device.addProperty("name", name.trim());
        return Json.ok("");
    }

    /** A command to the device, kept with its time as a server that commands devices would. */
    private static JsonObject command(JsonObject device, String cmd) {
        if (!device.has("commands")) {
            device.add("commands", new JsonArray());
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("cmd", cmd);
        sent.addProperty("time", System.currentTimeMillis());
        device.getAsJsonArray("commands").add(sent);
        return Json.ok("");
    }

    /** RebootRouters: the routers of the comma-separated seqs, all of the company's. */
    private JsonObject rebootRouters(int owner, String seqs) {
        List<JsonObject> routers = new ArrayList<>();
        for (String seq : (seqs == null ? "" : seqs).split(",")) {
            JsonObject router = store.findBy("routers", "seq", seq.trim());
            if (router == null || Json.integer(router, "owner", 0) != owner) {
                return Json.fail(1, "设备不存在，请检查序列号");
            }
            routers.add(router);
        }
        for (JsonObject router : routers) {
            command(router, "reboot");
        }
        return Json.ok("");
    }

    private static JsonObject simTraffic(JsonObject router) {
        if (router == null) {
            return Json.fail(1, "SIM卡不存在");
        }
        JsonObject traffic = new JsonObject();
        traffic.addProperty("Quota", Json.toDouble(Json.text(router, "quota", "0"), 0));
        traffic.addProperty("Alert", Json.toDouble(Json.text(router, "alert", "0"), 0));
        traffic.addProperty("Month", Json.toDouble(Json.text(router, "month", "0"), 0));
        traffic.addProperty("Today", Json.toDouble(Json.text(router, "today", "0"), 0));
        return Json.ok(traffic);
    }

    /** SetAlertTraffic: a SIM's alert value (sim, value), or the flow pool's alert contact (alerter, mobile). */
    private JsonObject setAlertTraffic(int owner, Map<String, String> p) {
        if (p.containsKey("sim")) {
            JsonObject router = store.findBy("routers", "sim", p.get("sim"));
            double value = Json.toDouble(p.get("value"), -1);
            if (router == null || Json.integer(router, "owner", 0) != owner) {
                return Json.fail(1, "SIM卡不存在");
            }
            if (value < 0) {
                return Json.fail(1, "预警值不正确");
            }
            router.addProperty("alert", value);
            return Json.ok("");
        }
        if (Json.isEmpty(p.get("alerter")) || !String.valueOf(p.get("mobile")).matches("1\\d{10}")) {
            return Json.fail(1, "请输入正确的姓名和手机号");
        }
        plan(owner).addProperty("alerter", p.get("alerter").trim());
        plan(owner).addProperty("mobile", p.get("mobile"));
        return Json.ok("");
    }

    /** The company's service plan (a plan with no fees when it has none). */
    private JsonObject plan(int owner) {
        JsonObject plan = store.findBy("servicePlans", "owner", String.valueOf(owner));
        if (plan == null) {
            plan = new JsonObject();
            plan.addProperty("owner", owner);
            store.insert("servicePlans", plan);
        }
        return plan;
    }

    /**
     * PoolTraffic: each active router brings the plan's data package; what its SIM used this
     * month is taken from the packages first, then from the recharged pool.
     */
    private JsonObject poolTraffic(int owner) {
        JsonObject plan = plan(owner);
        int datapkg = Json.integer(plan, "datapkg", 0);
        int active = 0;
        double used = 0;
        for (JsonObject router : store.table("routers")) {
            if (Json.integer(router, "owner", 0) == owner && Json.integer(router, "status", 0) == ACTIVE) {
                active++;
                used += Json.toDouble(Json.text(router, "month", "0"), 0);
            }
        }
        int packages = datapkg * active;
        double pkgUsages = Math.min(used, packages);
        double recharged = Json.toDouble(Json.text(plan, "recharged", "0"), 0);
        double poolUsages = Math.min(recharged, used - pkgUsages);
        JsonObject pool = new JsonObject();
        pool.addProperty("owner", owner);
        pool.addProperty("datapkg", datapkg);
        pool.addProperty("actcpes", active);
        pool.addProperty("packages", packages);
        pool.addProperty("pkgUsages", pkgUsages);
        pool.addProperty("pool", recharged - poolUsages);
        pool.addProperty("poolUsages", poolUsages);
        pool.addProperty("usages", used);
        pool.addProperty("balance", packages - pkgUsages + recharged - poolUsages);
        return pool;
    }

    /**
     * The monthly bills of a year for the company's routers (CpeBillEntity) or cameras
     * (CameraBillEntity), newest first: the devices signed for, active, stopped and scrapped by
     * each month's end, with the plan's fees; months that have ended are paid.
     */
    private JsonArray bills(String table, int owner, int year) {
        JsonObject plan = plan(owner);
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (int month = 1; month <= 12; month++) {
            long start = monthStart(year, month);
            long end = monthStart(year, month + 1);
            if (start > now) {
                break;
            }
            int[] c = count(table, owner, end);
            JsonObject bill = new JsonObject();
            bill.addProperty("id", year * 100 + month);
            bill.addProperty("owner", owner);
            bill.addProperty("year", year);
            bill.addProperty("month", year * 100 + month);
            bill.addProperty("paid", end <= now ? 1 : 0);
            if ("routers".equals(table)) {
                bill.addProperty("acccpes", c[0]);
                bill.addProperty("actcpes", c[1]);
                bill.addProperty("skpcpes", c[2]);
                bill.addProperty("remcpes", c[3]);
                for (String fee : new String[]{"pkgfee", "skpfee", "uprice", "datapkg"}) {
                    bill.addProperty(fee, Json.integer(plan, fee, 0));
                }
            } else {
                int[] last = count(table, owner, start);
                int[] before = count(table, owner, monthStart(year, month - 1));
                // opened (activated) and paused (scrapped) in the month and in the month before
                bill.addProperty("actcams", c[4] - last[4]);
                bill.addProperty("stpcams", c[3] - last[3]);
                bill.addProperty("lastActcams", last[4] - before[4]);
                bill.addProperty("lastStpcams", last[3] - before[3]);
                bill.addProperty("lastRemcams", before[4] - before[3]);
                bill.addProperty("remcams", last[4] - before[3] - (c[3] - last[3]));
                bill.addProperty("vsmfee", Json.integer(plan, "vsmfee", 0));
            }
            list.add(bill);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return newestFirst;
    }

    /** Of the company's devices at the time: signed for, active, stopped, scrapped, and activated ever. */
    private int[] count(String table, int owner, long at) {
        int[] c = new int[5];
        for (JsonObject device : store.table(table)) {
            if (Json.integer(device, "owner", 0) != owner) {
                continue;
            }
            boolean signed = before(device, "accDate", at);
            boolean activated = before(device, "actDate", at);
            boolean scrapped = before(device, "remDate", at);
            boolean stopped = !scrapped && Json.integer(device, "status", 0) == STOPPED && before(device, "skpDate", at);
            c[0] += signed ? 1 : 0;
            c[1] += activated && !stopped && !scrapped ? 1 : 0;
            c[2] += stopped ? 1 : 0;
            c[3] += scrapped ? 1 : 0;
            c[4] += activated ? 1 : 0;
        }
        return c;
    }

    private static boolean before(JsonObject device, String date, long at) {
        long time = Json.number(device, date, 0);
        return time > 0 && time < at;
    }

    private static long monthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTimeInMillis();
    }
}
