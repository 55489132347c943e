// Stand-in for the Tencent IM SDK (TIM v4 API): a snapshot of a group's profile.
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final String groupOwner;
    private final String groupNotification;

    TIMGroupDetailInfo(String groupId, String groupName, String groupType, String groupOwner,
                       String groupNotification) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.groupOwner = groupOwner;
        this.groupNotification = groupNotification;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * "Public", "Private", ... as the group was set up; "" when not known to this process.
     */
    public String getGroupType() {
        return groupType;
    }

    /**
     * Identifier of the owner; "" when not known to this process.
     */
    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupNotification() {
        return groupNotification;
    }
}
