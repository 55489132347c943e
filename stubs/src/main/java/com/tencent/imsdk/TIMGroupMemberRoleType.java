// Stand-in for the Tencent IM SDK (TIM v4 API): a member's role in a group.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    Owner,
    Admin,
    Normal,
    NotMember
}
