/*
 * Keeps IM group profiles in a thread-safe map keyed by group id. The map is filled in two ways:
 * by fetch results delivered through refresh, and by the GroupEvent observer registered when the
 * single instance is built. Every getter goes through profileOf, which answers only from the map
 * and starts refresh on a miss so that a later call can answer. Nothing is ever removed, so a
 * profile stays until a newer one with the same id replaces it.
 */
package com.bravedex.management.im.model

import com.tencent.imsdk.TIMGroupMemberRoleType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import com.tencent.qcloud.presentation.event.GroupEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache of the IM group profiles this app has seen. Lookups answer from the cache at once; a
 * group not cached yet answers empty values and is fetched in the background, so a later lookup
 * (or the callback of [refresh]) sees it.
 */
class GroupInfo private constructor() {
    /**
     * Writes come from SDK callbacks and event observers while reads come from UI code, hence a
     * concurrent map; it rejects null keys and values, which update keeps out by returning early.
     */
    private val groups = ConcurrentHashMap<String, TIMGroupDetailInfo>()

    init {
        // A profile the IM service reports changed (a new name or notification) replaces the cached one.
        GroupEvent.getInstance().addObserver { _, changed -> update(changed as? TIMGroupDetailInfo) }
    }

    fun getGroupName(groupId: String?): String = profileOf(groupId)?.groupName ?: ""

    /** "Public", "Private", ... or "" when not known. */
    fun getGroupType(groupId: String?): String = profileOf(groupId)?.groupType ?: ""

    /**
     * The signed-in user's role in the group: Owner when the profile names the user as owner,
     * Normal otherwise, NotMember while the group is not known.
     */
    fun getRole(groupId: String?): TIMGroupMemberRoleType {
        val info = profileOf(groupId) ?: return TIMGroupMemberRoleType.NotMember
        val me = TIMManager.getInstance().loginUser
        // An empty login user never matches, so before sign-in a known group yields Normal even if
        // its owner field is empty too.
        return if (!me.isNullOrEmpty() && me == info.groupOwner) TIMGroupMemberRoleType.Owner
        else TIMGroupMemberRoleType.Normal
    }

    /**
     * Fetches the group's profile again; onDone runs on the main thread once it is cached (not
     * on failure).
     */
    @JvmOverloads
    fun refresh(groupId: String?, onDone: Runnable? = null) {
        if (groupId.isNullOrEmpty()) return
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(listOf(groupId),
            object : TIMValueCallBack<List<TIMGroupDetailInfo>> {
                override fun onError(code: Int, desc: String?) {}

                override fun onSuccess(infos: List<TIMGroupDetailInfo>?) {
                    // Each profile in the answer is stored under its own groupId; a null list
                    // still runs onDone.
                    infos?.forEach { update(it) }
                    onDone?.run()
                }
            })
    }

    /** Stores a profile, e.g. one handed over by a group change event. */
    fun update(info: TIMGroupDetailInfo?) {
        val id = info?.groupId ?: return
        groups[id] = info
    }

    private fun profileOf(groupId: String?): TIMGroupDetailInfo? {
        if (groupId.isNullOrEmpty()) return null
        val info = groups[groupId]
        // A miss returns null at once, and every miss starts its own fetch, so repeated lookups
        // before the answer arrives request the same group again.
        if (info == null) refresh(groupId)
        return info
    }

    companion object {
        /**
         * Created when the companion is first used, which also registers the GroupEvent observer
         * once for the app's lifetime.
         */
        private val INSTANCE = GroupInfo()

        @JvmStatic
        fun getInstance(): GroupInfo = INSTANCE
    }
}
