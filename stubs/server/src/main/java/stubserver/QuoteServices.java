/*
 * Stand-in for the app's backend: the quote (agreement) functions of QuoteModel and the quote
 * approval functions of ApplyModel, answered from the Store's agreements table; the approvals
 * themselves go through ApprovalServices. Services hands these functions on.
 *
 * An agreement record: id, owner (the quoting company), name, seq, contract, type (XConstant
 * QUOTE_TYPE), status (XConstant QUOTE_STATUS: 1 new, 2 in the quoter's approval, 3 with party A,
 * 4 in party A's approval, 5 rejected, 6 confirmed), approval (0 none, 1 under way, 2 passed,
 * 3 rejected), creator (the quoter), manager, director (party A's director, 0 none), general (for a
 * subcontractor's quote, the general contractor's project it is for), area, drawdate, files
 * and quotations (each with name, ratio (tax rate) and quotas {name, unit, quantity, cprice}).
 * Its amount (camount) is worked out from the quotas. A comment record (agreementComments):
 * id, owner, agreement, quotation, commenter, comment, files (uploaded file ids) and postdate.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class QuoteServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("Agreements", "MyAgreements",
            "ApprovalAgreements", "Agreement", "AgreementFiles", "SubmitAgreement", "ApplyPriceConfirm",
            "CommitAgreement", "ConfirmAgreement", "AgreementComments", "CommentAgreement",
            "OrderAgreements", "ContractsIncome"));

    /** The form type of a quote in approvals and events (the app's quote approval source). */
    static final int FORM_TYPE = 20;

    private final Store store;
    private final ApprovalServices approvals;

    QuoteServices(Store store) {
        this.store = store;
        this.approvals = new ApprovalServices(store);
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        switch (f) {
            case "Agreements":
                return Json.ok(replies(Services.page(agreements(caller, p), p), false));
            case "MyAgreements":
                return myAgreements(caller, p);
            case "ApprovalAgreements":
                return approvalAgreements(caller, p);
            case "Agreement":
                return agreement(caller, p);
            case "AgreementFiles":
                return agreementFiles(caller, p);
            case "SubmitAgreement":
                return submit(caller, Json.toInt(p.get("id"), -1), p, 1, 2);
            case "ApplyPriceConfirm":
                return submit(caller, Json.toInt(p.get("agreement"), -1), p, 3, 4);
            case "CommitAgreement":
                return commit(caller, p);
            case "OrderAgreements":
                return orderAgreements(caller, p);
            case "ContractsIncome":
                return income(caller);
            case "AgreementComments":
                return comments(caller, p);
            case "CommentAgreement":
                return comment(caller, p);
            default:
                return confirm(caller, p);
        }
    }

    /** A quote the caller may see: one of the caller's company, one the caller directs, or a subcontractor's for a project of the caller's company. */
    private JsonObject visible(JsonObject caller, int id) {
        JsonObject quote = store.find("agreements", id);
        if (quote == null || (Json.integer(quote, "owner", 0) != Json.integer(caller, "owner", -1)
                && Json.integer(quote, "director", 0) != Json.integer(caller, "id", -1)
                && Json.integer(store.find("contracts", Json.integer(quote, "general", 0)), "owner", 0) != Json.integer(caller, "owner", -1))) {
            return null;
        }
        return quote;
    }

    /**
     * The quotes of a project, newest first: with contract, the caller's company quotes of it;
     * with general, the quotes its subcontractors made for a project of the caller's company;
     * with neither, all the caller's company quotes. Of the status, type and genre sent, whose
     * name holds the name sent.
     */
    private List<JsonObject> agreements(JsonObject caller, Map<String, String> p) {
        int contract = Json.toInt(p.get("contract"), 0);
        int general = Json.toInt(p.get("general"), 0);
        JsonObject project = store.find("contracts", general);
        if (general > 0 && (project == null || Json.integer(project, "owner", 0) != Json.integer(caller, "owner", -1))) {
            return new ArrayList<>();
        }
        String name = p.get("name") == null ? "" : p.get("name").trim();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject quote : store.table("agreements")) {
            boolean ofProject = general > 0 ? Json.integer(quote, "general", 0) == general
                    : Json.integer(quote, "owner", 0) == Json.integer(caller, "owner", -1)
                    && (contract == 0 || Json.integer(quote, "contract", 0) == contract);
            if (ofProject && matches(quote, "status", p.get("status")) && matches(quote, "type", p.get("type"))
                    && matches(quote, "genre", p.get("genre")) && Json.text(quote, "name", "").contains(name)) {
                result.add(0, quote);
            }
        }
        return result;
    }

    private static boolean matches(JsonObject record, String field, String filter) {
        int value = Json.toInt(filter, 0);
        return value <= 0 || Json.integer(record, field, 0) == value;
    }

    /** MyAgreements: the quotes the caller made or directs, newest first. */
    private JsonObject myAgreements(JsonObject caller, Map<String, String> p) {
        int id = Json.integer(caller, "id", -1);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject quote : store.table("agreements")) {
            if (Json.integer(quote, "creator", 0) == id || Json.integer(quote, "director", 0) == id) {
                result.add(0, quote);
            }
        }
        return Json.ok(replies(Services.page(result, p), false));
    }

    /** ApprovalAgreements: the quote approvals the caller has answered, newest first, as ApprovalEntity. */
    private JsonObject approvalAgreements(JsonObject caller, Map<String, String> p) {
        int id = Json.integer(caller, "id", -1);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject approval : store.table("approvals")) {
            if (Json.integer(approval, "formType", 0) != FORM_TYPE) {
                continue;
            }
            JsonObject steps = approval.getAsJsonObject("steps");
            for (String key : steps.keySet()) {
                JsonObject step = steps.getAsJsonObject(key);
                if (Json.integer(step, "acceptor", 0) == id && Json.integer(step, "status", 0) >= 2) {
                    JsonObject item = approval.deepCopy();
                    item.remove("steps");
                    item.addProperty("applierName", Json.text(store.find("users", Json.integer(approval, "applier", 0)), "name", ""));
                    item.addProperty("comment", Json.text(step, "comment", ""));
                    item.addProperty("reviewDate", Json.number(step, "reviewDate", 0));
                    result.add(0, item);
                    break;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : Services.page(result, p)) {
            list.add(item);
        }
        return Json.ok(list);
    }

    /** Agreement: one quote; with step 1 its latest approval's steps, with simple 1 no quotations. */
    private JsonObject agreement(JsonObject caller, Map<String, String> p) {
        JsonObject quote = visible(caller, Json.toInt(p.get("id"), -1));
        if (quote == null) {
            return Json.fail(1, "该报价不存在");
        }
        JsonObject reply = reply(quote, Json.toInt(p.get("simple"), 0) == 1);
        JsonObject approval = approvals.approvalOf(FORM_TYPE, Json.integer(quote, "id", 0));
        if (approval != null) {
            reply.addProperty("applier", Json.integer(approval, "applier", 0));
            reply.addProperty("applierName", Json.text(store.find("users", Json.integer(approval, "applier", 0)), "name", ""));
            reply.addProperty("applyDate", Json.number(approval, "applyDate", 0));
            reply.addProperty("workflow", Json.integer(approval, "workflow", 0));
            if (Json.toInt(p.get("step"), 0) == 1) {
                reply.add("steps", approval.getAsJsonObject("steps").deepCopy());
            }
        }
        return Json.ok(reply);
    }

    private JsonObject agreementFiles(JsonObject caller, Map<String, String> p) {
        JsonObject quote = visible(caller, Json.toInt(p.get("id"), -1));
        if (quote == null) {
            return Json.fail(1, "该报价不存在");
        }
        return Json.ok(quote.has("files") ? quote.getAsJsonArray("files").deepCopy() : new JsonArray());
    }

    /**
     * SubmitAgreement (the quoter, from status 1, or after a rejection) and ApplyPriceConfirm
     * (party A's director, from status 3): the quote goes into approval along the workflow sent.
     */
    private JsonObject submit(JsonObject caller, int id, Map<String, String> p, int from, int to) {
        JsonObject quote = visible(caller, id);
        if (quote == null) {
            return Json.fail(1, "该报价不存在");
        }
        int status = Json.integer(quote, "status", 0);
        boolean again = from == 1 && (status == 5 || (status == 2 && Json.integer(quote, "approval", 0) == ApprovalServices.REJECTED));
        String role = from == 1 ? "creator" : "director";
        if (Json.integer(quote, role, 0) != Json.integer(caller, "id", -1) || (status != from && !again)) {
            return Json.fail(1, "该报价当前不能提交审批");
        }
        if (approvals.submit(caller, FORM_TYPE, quote, Json.toInt(p.get("workflow"), 0), Json.text(quote, "name", "")) == null) {
            return Json.fail(1, "请选择审批流程");
        }
        quote.addProperty("status", to);
        return Json.ok("");
    }

    /**
     * CommitAgreement: the quoter hands a quote that passed its approval on to party A's director,
     * or, with no director, saves it as confirmed.
     */
    private JsonObject commit(JsonObject caller, Map<String, String> p) {
        JsonObject quote = visible(caller, Json.toInt(p.get("id"), -1));
        if (quote == null || Json.integer(quote, "creator", 0) != Json.integer(caller, "id", -1)
                || Json.integer(quote, "status", 0) != 2 || Json.integer(quote, "approval", 0) != ApprovalServices.PASSED) {
            return Json.fail(1, "该报价当前不能提交");
        }
        boolean director = Json.integer(quote, "director", 0) > 0;
        quote.addProperty("status", director ? 3 : 6);
        quote.addProperty("approval", 0);
        return Json.ok("");
    }

    /** ConfirmAgreement: party A's director closes its approval: passed confirms the quote, rejected rejects it. */
    private JsonObject confirm(JsonObject caller, Map<String, String> p) {
        JsonObject quote = visible(caller, Json.toInt(p.get("id"), -1));
        int approval = quote == null ? 0 : Json.integer(quote, "approval", 0);
        if (quote == null || Json.integer(quote, "director", 0) != Json.integer(caller, "id", -1)
                || Json.integer(quote, "status", 0) != 4 || approval < ApprovalServices.PASSED) {
            return Json.fail(1, "该报价当前不能确认");
        }
        quote.addProperty("status", approval == ApprovalServices.PASSED ? 6 : 5);
        return Json.ok("");
    }

    /** AgreementComments: the comments of one quotation of a quote (quotation 0: of all its quotations), newest first. */
    private JsonObject comments(JsonObject caller, Map<String, String> p) {
        JsonObject quote = visible(caller, Json.toInt(p.get("agreement"), -1));
        if (quote == null) {
            return Json.fail(1, "该报价不存在");
        }
        int quotation = Json.toInt(p.get("quotation"), 0);
        WorkLogServices files = new WorkLogServices(store);
        JsonArray list = new JsonArray();
        for (JsonObject comment : store.table("agreementComments")) {
            if (Json.integer(comment, "agreement", 0) == Json.integer(quote, "id", 0)
                    && (quotation == 0 || Json.integer(comment, "quotation", 0) == quotation)) {
                JsonObject item = comment.deepCopy();
                item.addProperty("commenterName", Json.text(store.find("users", Json.integer(comment, "commenter", 0)), "name", ""));
                item.add("files", files.files(comment.getAsJsonArray("files")));
                list.add(item);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return Json.ok(newestFirst);
    }

    /**
     * CommentAgreement: a comment on one quotation of a quote, with the uploaded files; the
     * quotation is marked as commented (1 by the quoting company, 2 by party A).
     */
    private JsonObject comment(JsonObject caller, Map<String, String> p) {
        JsonObject quote = visible(caller, Json.toInt(p.get("agreement"), -1));
        JsonObject quotation = null;
        for (JsonElement item : quote == null ? new JsonArray() : quote.getAsJsonArray("quotations")) {
            if (Json.integer(item.getAsJsonObject(), "id", 0) == Json.toInt(p.get("quotation"), -1)) {
                quotation = item.getAsJsonObject();
            }
        }
        if (quotation == null) {
            return Json.fail(1, "该报价不存在");
        }
        String text = p.get("comment") == null ? "" : p.get("comment").trim();
        if (text.isEmpty()) {
            return Json.fail(1, "请填写批注");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("owner", Json.integer(caller, "owner", 0));
        comment.addProperty("agreement", Json.integer(quote, "id", 0));
        comment.addProperty("quotation", Json.integer(quotation, "id", 0));
        comment.addProperty("commenter", Json.integer(caller, "id", 0));
        comment.addProperty("comment", text);
        comment.add("files", WorkLogServices.ids(p.get("files")));
        comment.addProperty("postdate", System.currentTimeMillis());
        store.insert("agreementComments", comment);
        boolean quoter = Json.integer(quote, "owner", 0) == Json.integer(caller, "owner", -1);
        quotation.addProperty("comment", quoter ? Math.max(1, Json.integer(quotation, "comment", 0)) : 2);
        return Json.ok(Json.integer(comment, "id", 0));
    }

    /**
     * OrderAgreements: the quotes of subcontract orders, newest first: those the caller's company
     * made for its orders and those its subcontractors made for its projects, of the status sent.
     */
    private JsonObject orderAgreements(JsonObject caller, Map<String, String> p) {
        int owner = Json.integer(caller, "owner", -1);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject quote : store.table("agreements")) {
            int general = Json.integer(quote, "general", 0);
            boolean order = general > 0 && (Json.integer(quote, "owner", 0) == owner
                    || Json.integer(store.find("contracts", general), "owner", 0) == owner);
            if (order && matches(quote, "status", p.get("status"))) {
                result.add(0, quote);
            }
        }
        return Json.ok(replies(Services.page(result, p), false));
    }

    /**
     * ContractsIncome: the amounts of the caller's company quotes: predicted (new, not yet
     * submitted), unconfirm (under approval or with party A) and confirmed.
     */
    private JsonObject income(JsonObject caller) {
        double[] amounts = new double[3];
        for (JsonObject quote : store.table("agreements")) {
            if (Json.integer(quote, "owner", 0) == Json.integer(caller, "owner", -1)) {
                int status = Json.integer(quote, "status", 0);
                amounts[status <= 1 ? 0 : status >= 6 ? 2 : 1] += amount(quote);
            }
        }
        JsonObject income = new JsonObject();
        income.addProperty("predicted", amounts[0]);
        income.addProperty("unconfirm", amounts[1]);
        income.addProperty("confirmed", amounts[2]);
        return Json.ok(income);
    }

    /** The quote as the app's QuoteEntity: names, the amount of its quotas, without quotations if simple. */
    private JsonObject reply(JsonObject quote, boolean simple) {
        JsonObject reply = quote.deepCopy();
        reply.addProperty("contractName", Json.text(store.find("contracts", Json.integer(quote, "contract", 0)), "name", ""));
        reply.addProperty("creatorName", Json.text(store.find("users", Json.integer(quote, "creator", 0)), "name", ""));
        reply.addProperty("directorName", Json.text(store.find("users", Json.integer(quote, "director", 0)), "name", ""));
        reply.addProperty("ownerName", Json.text(store.find("companies", Json.integer(quote, "owner", 0)), "name", ""));
        reply.addProperty("camount", amount(quote));
        if (simple) {
            reply.remove("quotations");
        }
        return reply;
    }

    private JsonArray replies(List<JsonObject> quotes, boolean simple) {
        JsonArray list = new JsonArray();
        for (JsonObject quote : quotes) {
            list.add(reply(quote, simple));
        }
        return list;
    }

    /** The amount of a quote before tax: each quota's price times its quantity. */
    static double amount(JsonObject quote) {
        double total = 0;
        if (quote.has("quotations")) {
            for (JsonElement quotation : quote.getAsJsonArray("quotations")) {
                for (JsonElement quota : quotation.getAsJsonObject().getAsJsonArray("quotas")) {
                    JsonObject q = quota.getAsJsonObject();
                    total += Json.toDouble(Json.text(q, "cprice", "0"), 0) * Json.integer(q, "quantity", 0);
                }
            }
        }
        return total;
    }
}
