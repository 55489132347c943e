/*
 * Stand-in for the app's backend: the functions of projects (contracts), their templates, teams,
 * expenses, albums and process stages (ProjectModel, ContractModel, CreateModelImpl, ProcessTemplateModel,
 * TemplateModelImpl, ProcessModel, NewProcessModel, ExpenseModel, AlbumModel), answered from the Store's
 * contracts, teamMembers (contract, account, role), contractTemplates, processNodes, expenses and files tables,
 * and OrderModel's ConvertOid2Cid from the project an order (subcontracts) became. Services hands these functions on.
 *
 * A contract's status: 1 not started, 2 under way, 3 overdue, 4 finished. A destroyed contract
 * leaves the table.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers project requests from the Store's shared tables, once the caller is signed in. The
 * caller comes first, then the function name. Templates, expenses, albums, order lookups and
 * requests about a single stage by its id are routed before any contract is loaded. Every other
 * function loads the contract by "id", or by "contract" when there is no "id", and it must belong
 * to the caller's company. A vendor on the contract may only read it with Contract. NewContract
 * inserts the contract before copying the template's stages, so that each copy can take the new
 * id. Replies are built from deep copies enriched with names, so the stored rows stay as they
 * were.
 */
final class ProjectServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("Contract", "NewContract", "SetContract",
            "FinishContract", "ReopenContract", "DestroyContract", "ContractTemplates", "SaveContractAsTemplate",
            "Participants", "JoinTeam", "SetMemberRoles", "ContractProcess", "ProcessNode", "NewProcessNode", "SetProcessNode", "RemoveProcessNode",
            "ProcessTemplates", "NewProcessTemplate", "UseProcessTemplate", "GenTaskTreeMode", "Expenses", "Album", "ConvertOid2Cid"));

    /** The project role of a contract's manager (the app's XConstant.PROJECT_ROLES). */
    private static final int ROLE_MANAGER = 2;

    private static final int NOT_STARTED = 1;
    private static final int UNDER_WAY = 2;
    private static final int FINISHED = 4;

    /** The form fields of NewContract and SetContract and the contract fields they are kept in. */
    private static final String[][] CONTRACT_FIELDS = {{"name", "name"}, {"pm", "manager"}, {"client", "client"},
            {"area", "area"}, {"addr", "address"}, {"tel", "telephone"}, {"contactor", "contactor"},
            {"coordinate", "coordinate"}, {"summary", "summary"}, {"type", "type"}, {"province", "province"},
            {"city", "city"}, {"district", "district"}};

    private final Store store;
    private final Services services;

    ProjectServices(Store store, Services services) {
        this.store = store;
        this.services = services;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        if ("NewContract".equals(f)) {
            return newContract(caller, p);
        }
        if ("ContractTemplates".equals(f) || "ProcessTemplates".equals(f)) {
            return contractTemplates(caller, p);
        }
        if ("Expenses".equals(f)) {
            return expenses(caller, p);
        }
        if ("Album".equals(f)) {
            return album(caller, p);
        }
        if ("ConvertOid2Cid".equals(f)) {
            return convertOid2Cid(caller, store.find("subcontracts", Json.toInt(p.get("order"), -1)));
        }
        if (f.endsWith("ProcessNode") && !"NewProcessNode".equals(f)) {
            return processNode(caller, f, p);
        }
        JsonObject contract = store.find("contracts", Json.toInt(p.get(p.containsKey("id") ? "id" : "contract"), -1));
        if (contract == null || (Json.integer(contract, "owner", 0) != Json.integer(caller, "owner", 0)
                && !("Contract".equals(f) && OrderServices.vendorOn(store, caller, contract)))) {
            return Json.fail(1, "该项目不存在");
        }
        switch (f) {
            case "Contract":
                return Json.ok(services.described(contract.deepCopy()));
            case "SetContract":
                return setContract(contract, p);
            case "FinishContract":
                return changeStatus(contract, FINISHED, p.get("date"));
            case "ReopenContract":
                return changeStatus(contract, UNDER_WAY, p.get("date"));
            case "DestroyContract":
                store.table("contracts").remove(contract);
                return Json.ok("");
            case "SaveContractAsTemplate":
            case "NewProcessTemplate":
                return saveAsTemplate(caller, contract, p);
            case "UseProcessTemplate":
                return useTemplate(contract, store.find("contractTemplates", Json.toInt(p.get("template"), 0)));
            case "GenTaskTreeMode":
                return Json.ok(taskTree(nodes(Json.integer(contract, "id", 0))));
            case "Participants":
                return participants(contract);
            case "JoinTeam":
                for (String id : String.valueOf(p.get("members")).split(",")) {
                    int account = Json.toInt(id.trim(), 0);
                    if (member(contract, account) == null && store.find("users", account) != null) {
                        setRole(contract, account, Json.toInt(p.get("role"), 0));
                    }
                }
                return Json.ok("");
            case "SetMemberRoles":
                setRole(contract, Json.toInt(p.get("member"), 0), Json.toInt(String.valueOf(p.get("roles")).split(",")[0].trim(), 0));
                return Json.ok("");
            case "ContractProcess":
                return Json.ok(nodeReplies(nodes(Json.integer(contract, "id", 0))));
            case "NewProcessNode":
                return newProcessNode(caller, contract, p);
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** NewContract: a project of the caller's company, numbered after the company's prefix. */
    private JsonObject newContract(JsonObject caller, Map<String, String> p) {
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "项目名称不能为空");
        }
        int owner = Json.integer(caller, "owner", 0);
        JsonObject contract = new JsonObject();
        contract.addProperty("owner", owner);
        contract.addProperty("status", NOT_STARTED);
        contract.addProperty("signdate", System.currentTimeMillis());
        contract.addProperty("coverurl", "");
        contract.addProperty("template", Json.toInt(p.get("template"), 0));
        if (setFields(contract, p) == null) {
            return Json.fail(1, "时间格式不正确");
        }
        store.insert("contracts", contract);
        useTemplate(contract, store.find("contractTemplates", Json.toInt(p.get("template"), 0)));
        new OrderServices(store).turnedIntoProject(caller, p, contract);
        JsonObject company = store.find("companies", owner);
        contract.addProperty("seq", Json.text(company, "prefix", "") + "-" + Json.integer(contract, "id", 0));
        return Json.ok(Json.integer(contract, "id", 0));
    }

    /** ConvertOid2Cid: the project that an order the caller's company gave out or took over became, 0 when none. */
    private JsonObject convertOid2Cid(JsonObject caller, JsonObject order) {
        int owner = Json.integer(caller, "owner", -1);
        if (order == null || (Json.integer(order, "owner", 0) != owner && Json.integer(order, "vendor", 0) != owner)) {
            return Json.fail(1, "该订单不存在");
        }
        return Json.ok(Json.integer(order, "project", 0));
    }

    private JsonObject setContract(JsonObject contract, Map<String, String> p) {
        if (p.containsKey("name") && Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "项目名称不能为空");
        }
        return setFields(contract, p) == null ? Json.fail(1, "时间格式不正确") : Json.ok("");
    }

    /** Copies the sent form fields into the contract; null when a date cannot be read. */
    private JsonObject setFields(JsonObject contract, Map<String, String> p) {
        for (String[] field : CONTRACT_FIELDS) {
            if (p.get(field[0]) != null) {
                Json.put(contract, field[1], p.get(field[0]));
            }
        }
        Long bgn = Json.date(p.get("bgn"));
        Long due = Json.date(p.get("due"));
        if ((bgn == null && !Json.isEmpty(p.get("bgn"))) || (due == null && !Json.isEmpty(p.get("due")))) {
            return null;
        }
        if (bgn != null) {
            contract.addProperty("begindate", bgn);
        }
        if (due != null) {
            contract.addProperty("compdate", due);
            contract.addProperty("duedate", due);
        }
        return contract;
    }

    /** FinishContract and ReopenContract: the new status, and the finishing or new due date sent. */
    private JsonObject changeStatus(JsonObject contract, int status, String date) {
        Long when = Json.date(date);
        if (when == null) {
            return Json.fail(1, "请选择时间");
        }
        contract.addProperty("status", status);
        contract.addProperty(status == FINISHED ? "acompdate" : "compdate", when);
        return Json.ok("");
    }

    /** ContractTemplates: the company's templates (type 1 the caller's own, 2 shared, 0 all) by name, paged. */
    private JsonObject contractTemplates(JsonObject caller, Map<String, String> p) {
        int type = Json.toInt(p.get("type"), 0);
        String name = p.get("name") == null ? "" : p.get("name").trim();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject template : store.table("contractTemplates")) {
            if (Json.integer(template, "owner", 0) != Json.integer(caller, "owner", 0)
                    || (type == 1 && Json.integer(template, "creator", 0) != Json.integer(caller, "id", 0))
                    || (type == 2 && Json.integer(template, "type", 0) != 2)
                    || !Json.text(template, "name", "").contains(name)) {
                continue;
            }
            result.add(template);
        }
        JsonArray list = Store.copies(Services.page(result, p));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getAsJsonObject().addProperty("title", Json.text(list.get(i).getAsJsonObject(), "name", ""));
        }
        return Json.ok(list);
    }

    /** SaveContractAsTemplate: a template of the caller named as sent, made from the contract. */
    private JsonObject saveAsTemplate(JsonObject caller, JsonObject contract, Map<String, String> p) {
        if (Json.isEmpty(p.get("name"))) {
            return Json.fail(1, "模板名称不能为空");
        }
        JsonObject template = new JsonObject();
        template.addProperty("owner", Json.integer(caller, "owner", 0));
        template.addProperty("name", p.get("name").trim());
        template.addProperty("summary", p.get("summary") == null ? "" : p.get("summary"));
        template.addProperty("contract", Json.integer(contract, "id", 0));
        template.addProperty("creator", Json.integer(caller, "id", 0));
        template.addProperty("type", 1);
        template.addProperty("status", 1);
        return Json.ok(Json.integer(store.insert("contractTemplates", template), "id", 0));
    }

    /** NewContract's template and UseProcessTemplate: the template's contract's stages, copied to the contract. */
    private JsonObject useTemplate(JsonObject contract, JsonObject template) {
        if (template == null) {
            return Json.fail(1, "该模板不存在");
        }
        for (JsonObject node : nodes(Json.integer(template, "contract", 0))) {
            JsonObject copy = node.deepCopy();
            copy.addProperty("contract", Json.integer(contract, "id", 0));
            store.insert("processNodes", copy);
        }
        return Json.ok("");
    }

    /** Participants: the contract's manager and the members who joined, as the app's TeamBean. */
    private JsonObject participants(JsonObject contract) {
        JsonArray team = new JsonArray();
        int manager = Json.integer(contract, "manager", 0);
        List<JsonObject> members = new ArrayList<>();
        if (member(contract, manager) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("account", manager);
            row.addProperty("role", ROLE_MANAGER);
            members.add(row);
        }
        for (JsonObject row : store.table("teamMembers")) {
            if (Json.integer(row, "contract", 0) == Json.integer(contract, "id", 0)) {
                members.add(row);
            }
        }
        for (JsonObject row : members) {
            JsonObject user = store.find("users", Json.integer(row, "account", 0));
            if (user != null) {
                JsonObject member = new JsonObject();
                member.addProperty("account", Json.integer(user, "id", 0));
                member.addProperty("owner", Json.integer(user, "owner", 0));
                member.addProperty("name", Json.text(user, "name", ""));
                member.addProperty("department", "");
                member.addProperty("mobile", Json.text(user, "mobile", ""));
                member.addProperty("headurl", Json.text(user, "headurl", ""));
                member.addProperty("role", Json.integer(row, "role", 0));
                team.add(member);
            }
        }
        return Json.ok(team);
    }

    /** The team row of a user in the contract, or null. */
    private JsonObject member(JsonObject contract, int account) {
        for (JsonObject row : store.table("teamMembers")) {
            if (Json.integer(row, "contract", 0) == Json.integer(contract, "id", 0) && Json.integer(row, "account", 0) == account) {
                return row;
            }
        }
        return null;
    }

    /** JoinTeam and SetMemberRoles: the user's project role in the contract, a team row made when missing. */
    private void setRole(JsonObject contract, int account, int role) {
        JsonObject row = member(contract, account);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("contract", Json.integer(contract, "id", 0));
            row.addProperty("account", account);
            store.insert("teamMembers", row);
        }
        row.addProperty("role", role);
    }

    /** The process stages of a contract, in the order of their begin dates. */
    private List<JsonObject> nodes(int contract) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject node : store.table("processNodes")) {
            if (Json.integer(node, "contract", 0) == contract) {
                result.add(node);
            }
        }
        result.sort((a, b) -> Long.compare(Json.number(a, "bgndate", 0), Json.number(b, "bgndate", 0)));
        return result;
    }

    /** Stages as the app's ProcessDetailEntity: with their manager's and contract's names. */
    private JsonArray nodeReplies(List<JsonObject> nodes) {
        JsonArray list = Store.copies(nodes);
        for (int i = 0; i < list.size(); i++) {
            JsonObject node = list.get(i).getAsJsonObject();
            node.addProperty("managerName", Json.text(store.find("users", Json.integer(node, "manager", 0)), "name", ""));
            node.addProperty("contractName", Json.text(store.find("contracts", Json.integer(node, "contract", 0)), "name", ""));
            JsonArray files = new JsonArray();
            for (String id : Json.text(node, "files", "").split(",")) {
                JsonObject file = store.find("files", Json.toInt(id.trim(), -1));
                if (file != null) {
                    files.add(file.deepCopy());
                }
            }
            node.add("files", files);
        }
        return list;
    }

    /** The stages, each followed by its tasks as the tree reads a stage's rows: under their stage (pronode) as their parent. */
    private JsonArray taskTree(List<JsonObject> nodes) {
        JsonArray tree = new JsonArray();
        for (JsonElement node : nodeReplies(nodes)) {
            tree.add(node);
            for (JsonObject task : store.table("tasks")) {
                if (Json.integer(task, "pronode", 0) == Json.integer(node.getAsJsonObject(), "id", -1)) {
                    JsonObject row = task.deepCopy();
                    row.addProperty("parent", Json.integer(task, "pronode", 0));
                    tree.add(row);
                }
            }
        }
        return tree;
    }

    /** NewProcessNode: a stage of the contract, by the caller. */
    private JsonObject newProcessNode(JsonObject caller, JsonObject contract, Map<String, String> p) {
        JsonObject node = new JsonObject();
        node.addProperty("owner", Json.integer(contract, "owner", 0));
        node.addProperty("contract", Json.integer(contract, "id", 0));
        node.addProperty("creator", Json.integer(caller, "id", 0));
        node.addProperty("status", 1);
        String refused = setNode(node, p);
        return refused != null ? Json.fail(1, refused) : Json.ok(Json.integer(store.insert("processNodes", node), "id", 0));
    }

    /** The sent stage fields into the node; the refusal's message when one is missing or wrong. */
    private static String setNode(JsonObject node, Map<String, String> p) {
        Long bgn = Json.date(p.get("bgndate"));
        Long due = Json.date(p.get("duedate"));
        if (Json.isEmpty(p.get("name"))) {
            return "流程名称不能为空";
        }
        if (bgn == null || due == null || bgn > due) {
            return "时间格式不正确";
        }
        Json.putAll(node, p, "name", "manager", "summary", "files");
        node.addProperty("bgndate", bgn);
        node.addProperty("duedate", due);
        return null;
    }

    /** ProcessNode, SetProcessNode and RemoveProcessNode: one stage of the caller's company. */
    private JsonObject processNode(JsonObject caller, String f, Map<String, String> p) {
        JsonObject node = store.find("processNodes", Json.toInt(p.get("id"), -1));
        if (node == null || Json.integer(node, "owner", 0) != Json.integer(caller, "owner", 0)) {
            return Json.fail(1, "该流程不存在");
        }
        if ("RemoveProcessNode".equals(f)) {
            store.table("processNodes").remove(node);
            return Json.ok("");
        }
        if ("SetProcessNode".equals(f)) {
            String refused = setNode(node, p);
            return refused != null ? Json.fail(1, refused) : Json.ok("");
        }
        return Json.ok(nodeReplies(java.util.Collections.singletonList(node)).get(0));
    }

    /**
     * Expenses: the company's expense claims of an applier, a contract, a payment status and the applier's
     * department (0 or -1: any), newest first, paged.
     */
    private JsonObject expenses(JsonObject caller, Map<String, String> p) {
        List<JsonObject> result = new ArrayList<>();
        int applier = Json.toInt(p.get("applier"), 0);
        int contract = Json.toInt(p.get("contract"), 0);
        int status = Json.toInt(p.get("status"), 0);
        int department = Json.toInt(p.get("department"), 0);
        for (JsonObject expense : store.table("expenses")) {
            if (Json.integer(expense, "owner", 0) == Json.integer(caller, "owner", 0)
                    && (applier <= 0 || Json.integer(expense, "applier", 0) == applier)
                    && (contract <= 0 || Json.integer(expense, "contract", 0) == contract)
                    && (status <= 0 || Json.integer(expense, "status", 0) == status)
                    && (department <= 0 || Json.integer(store.find("users", Json.integer(expense, "applier", 0)), "department", 0) == department)) {
                result.add(0, expense);
            }
        }
        JsonArray list = Store.copies(Services.page(result, p));
        for (int i = 0; i < list.size(); i++) {
            JsonObject expense = list.get(i).getAsJsonObject();
            expense.addProperty("applierName", Json.text(store.find("users", Json.integer(expense, "applier", 0)), "name", ""));
            expense.addProperty("contractName", Json.text(store.find("contracts", Json.integer(expense, "contract", 0)), "name", ""));
        }
        return Json.ok(list);
    }

    /**
     * Album: the photos uploaded into a project's album folder, newest first, paged: with all 1 or a
     * date each photo (of that day), else the first photo of each day.
     */
    private JsonObject album(JsonObject caller, Map<String, String> p) {
        String date = p.get("date") == null ? "" : p.get("date").trim();
        boolean each = Json.toInt(p.get("all"), 0) == 1 || !date.isEmpty();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Set<String> days = new HashSet<>();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject file : store.table("files")) {
            String taken = day.format(new Date(Json.number(file, "created", 0)));
            if (Json.integer(file, "folder", 0) == Json.toInt(p.get("id"), -1)
                    && Json.integer(file, "owner", 0) == Json.integer(caller, "owner", 0)
                    && taken.startsWith(date) && (each || days.add(taken))) {
                result.add(0, file);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject file : Services.page(result, p)) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", Json.integer(file, "id", 0));
            photo.addProperty("owner", Json.integer(file, "owner", 0));
            photo.addProperty("folder", Json.integer(file, "folder", 0));
            photo.addProperty("name", Json.text(file, "name", ""));
            photo.addProperty("postfix", Json.text(file, "postfix", ""));
            photo.addProperty("key", Json.text(file, "url", ""));
            photo.addProperty("mkdate", Json.number(file, "created", 0));
            photo.addProperty("creator", Json.integer(file, "creator", 0));
            photo.addProperty("creatorName", Json.text(store.find("users", Json.integer(file, "creator", 0)), "name", ""));
            list.add(photo);
        }
        return Json.ok(list);
    }
}
