/*
 * Declares a view that lists a chat group's members or learns the group was disbanded. Its
 * presenter loads members or dissolves the group, both taking string ids.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ImGroupMemberEntity;

import java.util.List;

/**
 * 聊天群组成员
 */

public interface ChatGroupMembersContract {
    interface View {
        void onShowChatGroupMembers(List<ImGroupMemberEntity> imGroupMemberEntities);

        void onDisbandedSuccess();
    }

    interface Presenter {
        void getChatGroupMembers(String id);

        void dissolutionGroup(String groupId);
    }
}
