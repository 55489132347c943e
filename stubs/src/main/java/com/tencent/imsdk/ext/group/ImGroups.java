// Stand-in for the IM service's group administration, the side the app's backend calls when it
// sets up, changes or disbands a chat group: each group's profile and members, kept in memory.
// The SDK stand-in delivers a group message to the members named here.
package com.tencent.imsdk.ext.group;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ImGroups {
    private static final Map<String, TIMGroupDetailInfo> PROFILES = new HashMap<>();
    private static final Map<String, Set<String>> MEMBERS = new HashMap<>();

    private ImGroups() {
    }

    /** A public group owned by owner, its members the owner and the given identifiers. */
    public static synchronized void create(String groupId, String name, String owner, Collection<String> members) {
        PROFILES.put(groupId, new TIMGroupDetailInfo(groupId, name, "Public", owner, ""));
        Set<String> all = new LinkedHashSet<>();
        all.add(owner);
        all.addAll(members);
        MEMBERS.put(groupId, all);
    }

    public static synchronized void addMembers(String groupId, Collection<String> members) {
        members(groupId).addAll(members);
    }

    public static synchronized void removeMember(String groupId, String member) {
        members(groupId).remove(member);
    }

    public static synchronized void destroy(String groupId) {
        PROFILES.remove(groupId);
        MEMBERS.remove(groupId);
    }

    /** A copy of the group's members; none for a group the service does not hold. */
    public static synchronized Set<String> membersOf(String groupId) {
        return new LinkedHashSet<>(members(groupId));
    }

    /** The group's name, as last set in the service; "" for a group the service does not hold. */
    public static synchronized String nameOf(String groupId) {
        return profile(groupId).getGroupName();
    }

    /** The group's profile; an empty one for a group the service does not hold. */
    static synchronized TIMGroupDetailInfo profile(String groupId) {
        TIMGroupDetailInfo info = PROFILES.get(groupId);
        return info != null ? info : new TIMGroupDetailInfo(groupId, "", "", "", "");
    }

    static synchronized void setProfile(TIMGroupDetailInfo info) {
        PROFILES.put(info.getGroupId(), info);
    }

    private static Set<String> members(String groupId) {
        Set<String> members = MEMBERS.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            MEMBERS.put(groupId, members);
        }
        return members;
    }
}
