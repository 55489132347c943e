/*
 * Stand-in for the app's backend: the chat groups of the IM screens (IM_Model), kept in the Store's
 * chatGroups table and set up in the IM service's stand-in (ImGroups) as the backend sets them up
 * there, so that a group message reaches the group's members. Services hands these functions on.
 *
 * A chat group: id (its IM group id too), owner (company), name, creator (the imUser of the user who
 * set it up, its IM owner) and members (imUsers, the creator first).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.ext.group.ImGroups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatServices {

    static final Set<String> FUNCTIONS = new HashSet<>(Arrays.asList("ChatGroups", "NewChatGroup",
            "AddChatGroupMember", "ChatGroupMembers", "RemoveChatGroupMember", "DisbandChatGroup"));

    private final Store store;

    ChatServices(Store store) {
        this.store = store;
    }

    JsonObject call(String f, Map<String, String> p) {
        JsonObject caller = store.caller(p);
        if (caller == null) {
            return Json.signedOut();
        }
        String me = Json.text(caller, "imUser", "");
        if ("ChatGroups".equals(f)) {
            return groups(me, p);
        }
        if ("NewChatGroup".equals(f)) {
            return newGroup(caller, p);
        }
        JsonObject group = store.findBy("chatGroups", "id", p.get("group"));
        if (group == null || !members(group).contains(me)) {
            return Json.fail(1, "群组不存在");
        }
        String id = Json.text(group, "id", "");
        switch (f) {
            case "ChatGroupMembers":
                return groupMembers(group);
            case "AddChatGroupMember": {
                List<String> added = colleagues(caller, p.get("members"));
                added.removeAll(members(group));
                if (added.isEmpty()) {
                    return Json.fail(1, "请选择要添加的成员");
                }
                for (String member : added) {
                    group.getAsJsonArray("members").add(member);
                }
                ImGroups.addMembers(id, added);
                return Json.ok("");
            }
            case "RemoveChatGroupMember": {
                String member = p.get("imuser");
                if (!me.equals(Json.text(group, "creator", "")) || me.equals(member)) {
                    return Json.fail(1, "只有群主可以移除其他成员");
                }
                group.getAsJsonArray("members").remove(new JsonPrimitive(member));
                ImGroups.removeMember(id, member);
                return Json.ok("");
            }
            case "DisbandChatGroup":
                if (!me.equals(Json.text(group, "creator", ""))) {
                    return Json.fail(1, "只有群主可以解散群组");
                }
                store.table("chatGroups").remove(group);
                ImGroups.destroy(id);
                return Json.ok("");
            default:
                return Json.fail(404, "The stand-in does not answer " + f);
        }
    }

    /** ChatGroups: the groups the user is in, as the app's IMGroupEntity, from offset, psize of them. */
    private JsonObject groups(String me, Map<String, String> p) {
        int offset = Math.max(0, Json.toInt(p.get("offset"), 0));
        int size = Json.toInt(p.get("psize"), 20);
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject group : store.table("chatGroups")) {
            if (!members(group).contains(me) || index++ < offset || list.size() >= size) {
                continue;
            }
            JsonObject item = new JsonObject();
            String id = Json.text(group, "id", "");
            String renamed = ImGroups.nameOf(id);
            item.addProperty("id", id);
            // the app renames a group in the IM service only
            item.addProperty("name", renamed.isEmpty() ? Json.text(group, "name", "") : renamed);
            item.addProperty("members", members(group).size());
            list.add(item);
        }
        return Json.ok(list);
    }

    /** NewChatGroup: the caller and the chosen colleagues; answers the group's id. */
    private JsonObject newGroup(JsonObject caller, Map<String, String> p) {
        String name = p.get("name");
        List<String> chosen = colleagues(caller, p.get("members"));
        if (Json.isEmpty(name) || chosen.isEmpty()) {
            return Json.fail(1, "请输入群名称并选择成员");
        }
        String me = Json.text(caller, "imUser", "");
        JsonArray members = new JsonArray();
        members.add(me);
        for (String member : chosen) {
            if (!member.equals(me)) {
                members.add(member);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("owner", Json.integer(caller, "owner", 0));
        group.addProperty("name", name);
        group.addProperty("creator", me);
        group.add("members", members);
        String id = String.valueOf(Json.integer(store.insert("chatGroups", group), "id", 0));
        ImGroups.create(id, name, me, chosen);
        return Json.ok(id);
    }

    /** ChatGroupMembers: the members as the app's ImGroupMemberEntity. */
    private JsonObject groupMembers(JsonObject group) {
        JsonArray list = new JsonArray();
        for (String imUser : members(group)) {
            JsonObject user = store.findBy("users", "imUser", imUser);
            JsonObject item = new JsonObject();
            item.addProperty("id", Json.integer(user, "id", 0));
            item.addProperty("imUser", imUser);
            item.addProperty("name", Json.text(user, "name", imUser));
            item.addProperty("title", Json.text(user, "title", ""));
            item.addProperty("headurl", Json.text(user, "headurl", ""));
            list.add(item);
        }
        return Json.ok(list);
    }

    /** The imUsers of the comma (or semicolon) separated list that are members of the caller's company. */
    private List<String> colleagues(JsonObject caller, String imUsers) {
        List<String> found = new ArrayList<>();
        for (String imUser : (imUsers == null ? "" : imUsers).split("[,;]")) {
            JsonObject user = store.findBy("users", "imUser", imUser.trim());
            if (user != null && Json.integer(user, "owner", 0) == Json.integer(caller, "owner", -1)
                    && !found.contains(imUser.trim())) {
                found.add(imUser.trim());
            }
        }
        return found;
    }

    private static List<String> members(JsonObject group) {
        List<String> members = new ArrayList<>();
        for (JsonElement member : group.getAsJsonArray("members")) {
            members.add(member.getAsString());
        }
        return members;
    }
}
