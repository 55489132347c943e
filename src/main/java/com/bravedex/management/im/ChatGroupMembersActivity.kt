package com.bravedex.management.im

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.IMMemberEntity
import com.bravedex.management.entity.ImGroupMemberEntity
import com.bravedex.management.im.adapter.GroupMembersAdapter
import com.bravedex.management.im.model.GroupInfo
import com.bravedex.management.mvp.contract.ChatGroupMembersContract
import com.bravedex.management.mvp.model.IM_Model
import com.bravedex.management.mvp.presenter.ChatGroupMembersPresenter
import com.bravedex.management.widget.SlideRecyclerView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupMemberRoleType
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.qcloud.presentation.presenter.GroupInfoPresenter
import com.tencent.qcloud.presentation.viewfeatures.GroupInfoView

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatGroupMembersActivity : BaseActivity<ChatGroupMembersContract.View, ChatGroupMembersPresenter>(),
    ChatGroupMembersContract.View, View.OnClickListener, GroupInfoView {

    private var groupId: String? = null
    private var memberAdapter: GroupMembersAdapter? = null
    internal var isEditStatus = false
    /**
     * Group name read from the local GroupInfo cache in setGroupInfo and passed on to
     * UpdateGroupNameActivity.
     */
    private var nameStr: String? = null
    /**
     * Created in initPresenter and used here only to remove a member.
     */
    private var imModel: IM_Model? = null
    /**
     * The latest list delivered by the presenter; it is the list handed to the adapter, and row
     * taps index into it by position.
     */
    private var memberBeans: List<ImGroupMemberEntity>? = null
    private var groupInfoPresenter: GroupInfoPresenter? = null
    private var info: TIMGroupDetailInfo? = null
    /**
     * Shared by the two buttons of the second toolbar, attached in initBarTwo. Cancel just leaves
     * edit mode; fix needs at least two checked members, so with one checked a toast appears and
     * edit mode stays on, while with two or more they are sent as the "Members" extra and edit
     * mode ends.
     */
    private val actionBarTwoClickListener = View.OnClickListener { v ->
        when (v.id) {
            com.tencent.qcloud.R.id.cancel -> setEditStatus(false)
            R.id.fix -> {
                val data = getSelectData()
                if (data.size < 2) {
                    ToastUtils.showShort(R.string.please_select_at_least_two_people)
                } else {
                    val intent = Intent(this@ChatGroupMembersActivity, EditGroupNameActivity::class.java)
                    // The cast holds at runtime because getSelectData always returns an ArrayList.
                    intent.putExtra("Members", data as Serializable)
                    startActivity(intent)
                    setEditStatus(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Builds new MembersEntity copies of the rows whose isP_checke flag is set, in adapter order;
     * gives an empty list before the adapter exists or when nothing is checked.
     */
    private fun getSelectData(): List<IMMemberEntity.MembersEntity> {
        if (memberAdapter == null) return ArrayList()
        val selectList = ArrayList<IMMemberEntity.MembersEntity>()
        for (e in memberAdapter!!.data) {
            if (e.isP_checke) {
                selectList.add(IMMemberEntity.MembersEntity(e.id, e.headurl, e.name, e.title, e.imUser))
            }
        }
        return selectList
    }

    /**
     * Views and bar listeners are wired before the id is read, so the screen still responds when
     * no group id was passed; without one nothing is loaded.
     */
    override fun todo() {
        initBar()
        initView()
        initOnClick()
        groupId = intent.getStringExtra("identify")
        if (TextUtils.isEmpty(groupId)) return
        setGroupInfo()
        getGroupMembers()
    }

    private fun initBar() {
        setToolbarTitle(getString(R.string.Group_Members))
        setRightText(getString(R.string.copyGroup))
        // The main bar's right text is the only shown way into edit mode.
        setRightTextClickListener(View.OnClickListener { setEditStatus(true) })
        initBarTwo()
    }

    /**
     * The notification arrives later through showGroupInfo, while the name is shown at once from
     * the local cache. This runs again on IM_GROUP_INFO_REFRESH and creates a fresh
     * GroupInfoPresenter each time.
     */
    private fun setGroupInfo() {
        if (groupId != null) {
            groupInfoPresenter = GroupInfoPresenter(this, listOf(groupId), true)
            groupInfoPresenter!!.getGroupDetailInfo()
            nameStr = GroupInfo.getInstance().getGroupName(groupId)
            findViewById<ItemViewGroup>(R.id.item_name).setRightText(nameStr)
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_name).setOnClickListener(this)
        findViewById<TextView>(R.id.item_summary).setOnClickListener(this)
    }

    private fun getGroupMembers() {
        if (null == presenter) return
        if (TextUtils.isEmpty(groupId)) return
        presenter.getChatGroupMembers(groupId!!)
    }

    /**
     * imModel is created here, while the presenter is built, so it already exists when a delete
     * tap uses it.
     */
    override fun initPresenter(): ChatGroupMembersPresenter {
        imModel = IM_Model()
        return ChatGroupMembersPresenter()
    }

    /**
     * Runs on every load or reload; a new adapter and fresh listeners replace any earlier ones,
     * and selection lives in the isP_checke flags of the new list.
     */
    override fun onShowChatGroupMembers(memberBeans: MutableList<ImGroupMemberEntity>) {
        this.memberBeans = memberBeans
        memberAdapter = GroupMembersAdapter(memberBeans)
        findViewById<SlideRecyclerView>(R.id.rv_member)
            .apply {
                layoutManager = LinearLayoutManager(this@ChatGroupMembersActivity)
                adapter = memberAdapter
            }

        if(memberAdapter!=null){
            // In edit mode a tap toggles that row's check flag and redraws the whole list;
            // otherwise it opens a C2C chat with the member's imUser.
            memberAdapter!!.setOnItemClickListener { adapter, view, position ->
                if(memberAdapter!!.isEdit) {
                    val p=memberBeans[position]
                    p.isP_checke=!p.isP_checke
                    memberAdapter!!.notifyDataSetChanged()
                }else {
                    ChatActivity.navToChat(
                        this@ChatGroupMembersActivity,
                        (adapter.data[position] as ImGroupMemberEntity).imUser, TIMConversationType.C2C)
                }
            }
        }

        // Deleting a member does not touch the adapter; the list is only refreshed when event
        // EventCode.IM_GROUP_REFRESH comes back through onReceiver and the members are fetched again.
        memberAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // The member is removed by the imUser of the row at the tapped position, through
                // imModel rather than the presenter.
                com.tencent.qcloud.R.id.delete ->
                    imModel!!.removeChatGroupMember(
                        groupId, memberBeans[position].imUser,
                        object : OnHttpSuccessListener() {
                            override fun onSuccess(tag: Any?, data: String) {
                                ToastUtils.showShort(R.string.successfully_deleted)
                                // ask the member list to reload
                                EventBusUtils.post(EventMessage<Any?>(EventCode.IM_GROUP_REFRESH))
                            }
                        })
            }
        }
    }

    /**
     * Broadcasts IM_GROUP_DISBANDED_SUCCESS, returns result code 600 to the caller, then closes
     * this screen.
     */
    override fun onDisbandedSuccess() {
        ToastUtils.showShort("解散成功")
        EventBusUtils.post(EventMessage<Any?>(EventCode.IM_GROUP_DISBANDED_SUCCESS))
        setResult(600, Intent(this, ChatActivity::class.java))
        finish()

    }

    /**
     * Opts this activity into EventBus registration, which onReceiver relies on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_add_member).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_disband).setOnClickListener(this)
        // item_name also gets this listener in initOnClick; setting it twice leaves the same
        // handler in place.
        findViewById<ItemViewGroup>(R.id.item_name).setOnClickListener(this)
    }

    override fun setLayID(): Int {
        return R.layout.activity_im_group_member_details
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_add_member -> {
                val intent = Intent(this@ChatGroupMembersActivity, ImContactsActivity::class.java)
                // The contacts screen is opened with TYPE 3 and the group id, and started for a
                // result under MEMBER_REQUESTCODE.
                intent.putExtra("TYPE", 3)
                intent.putExtra("Group", groupId)
                startActivityForResult(intent, IntentConstant.MEMBER_REQUESTCODE)
            }
            R.id.item_name -> {
                if (TextUtils.isEmpty(groupId)) return
                val nameIntent = Intent(this, UpdateGroupNameActivity::class.java)
                nameIntent.putExtra("identify", groupId)
                // An empty string is sent in place of a null or empty name.
                nameIntent.putExtra("name", if (TextUtils.isEmpty(nameStr)) "" else nameStr)
                startActivity(nameIntent)
            }
            R.id.item_summary -> {
                if (TextUtils.isEmpty(groupId)) return
                val notificationIntent = Intent(this, UpdateGroupNotificationActivity::class.java)
                notificationIntent.putExtra("identify", groupId)
                // The current notification is taken from the text on screen, trimmed of leading
                // and trailing characters at or below a space.
                notificationIntent.putExtra(
                    "notification", findViewById<TextView>(R.id.item_summary).text.toString().trim { it <= ' ' }
                )
                startActivity(notificationIntent)
            }
            R.id.tv_disband -> {
                if (TextUtils.isEmpty(groupId)) return
                // A tap on the disband view checks the role and group type; when they match it asks
                // the presenter to dissolve the group.
                val groupType = GroupInfo.getInstance().getGroupType(groupId)
                // only the owner of a public group may disband it
                if (GroupInfo.getInstance().getRole(groupId) == TIMGroupMemberRoleType.Owner
                    && "Public" == groupType
                ) {
                    findViewById<TextView>(R.id.tv_disband).visibility = View.VISIBLE
                    presenter.dissolutionGroup(
                        groupId!!
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<*>) {
        if (msg.code == EventCode.IM_GROUP_REFRESH) {
            getGroupMembers()
        }
        // EventCode.IM_GROUP_INFO_REFRESH is posted by UpdateGroupNameActivity after a rename, so the name and
        // notification are read again.
        if (msg.code == EventCode.IM_GROUP_INFO_REFRESH) {
            setGroupInfo()
        }
    }

    override fun showGroupInfo(groupInfos: List<TIMGroupDetailInfo>?) {
        // Only the first detail is used, since setGroupInfo asks for a single group id.
        if (null == groupInfos || groupInfos.size == 0) return
        info = groupInfos[0]
        findViewById<TextView>(R.id.item_summary).text = info!!.groupNotification
    }

    /**
     * Swaps which bar is visible; the adapter flag changes only if members have loaded, so
     * entering edit mode earlier just swaps the bars.
     */
    fun setEditStatus(editStatus: Boolean) {
        val bar = findViewById<View>(R.id.actionbar_layout)
        val toolbar_two = findViewById<View>(R.id.toobar_two)
        if (editStatus) {
            toolbar_two.visibility = View.VISIBLE
            bar.visibility = View.GONE
            if (memberAdapter != null) {
                memberAdapter!!.setIsEditStatus(true)
            }
        } else {
            toolbar_two.visibility = View.GONE
            bar.visibility = View.VISIBLE
            if (memberAdapter != null) {
                memberAdapter!!.setIsEditStatus(false)
            }
        }
    }

    /**
     * Both buttons share one listener that tells them apart by view id.
     */
    private fun initBarTwo() {
        val cancel = findViewById<View>(com.tencent.qcloud.R.id.cancel)
        val fix = findViewById<View>(R.id.fix)
        cancel.setOnClickListener(actionBarTwoClickListener)
        fix.setOnClickListener(actionBarTwoClickListener)
    }


}
