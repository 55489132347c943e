package com.bravedex.management.view.organization.client

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.mvp.model.ContactsModel
import com.bravedex.management.utils.AppAuthorityUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_client_members.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

@Route(path = "/Organization/ClientMembers")
class ClientMembersActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    /**
     * Filled from the intent extra "proprietor" by the injector class; 0 means not given.
     */
    @JvmField
    @Autowired(name = "proprietor")
    var param_proprietor: Int = 0

    @JvmField
    @Autowired(name = "vendorship")
    var param_vendorship: Int = 0

    override fun todo() {
        setToolbarTitle("公司人员")
        getMembers()
        initView()
    }

    private fun getMembers() {
        // The proprietor id wins when both ids are non-zero; when both are 0 no request is sent,
        // and the list gets neither data nor an empty view.
        if (param_proprietor != 0) {
            ContactsModel().getExternalProprietorUsersSimple2(0, param_proprietor, httpCall)
        } else if (param_vendorship != 0) {
            ContactsModel().getExternalVendorshipUsersSimple2(0, param_vendorship, httpCall)
        }
    }

    //获取部门会员回调
    private val httpCall = object : OnHttpEntitysListener<UserEntity>() {
        override fun onSucceed(tag: Any?, list: MutableList<UserEntity>) {
            mUserAdapter.setNewInstance(list)
            mUserAdapter.setEmptyView(getEmptyView())
        }
    }

    private var mUserAdapter = object : BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.child_department_member_layout) {
        override fun convert(holder: BaseViewHolder, item: UserEntity) {
            ImageloadUtils.loadImageCircleCropTrans(context, holder.getView(R.id.iv_headimg), item.headurl, 1)
            // Example: a member with name A, title B and mobile C shows as "A  B/C".
            holder.setText(R.id.tv_name, item.name + "  " + item.title + "/" + item.mobile)
            // The check box in the row layout is hidden in every row, since members are only
            // listed here.
            holder.getView<View>(R.id.check_box).visibility = View.GONE
        }
    }

    private fun initView() {
        rv_member.adapter = mUserAdapter
        // The button is shown only with external-organization authority, but the click listener is
        // set either way.
        if (AppAuthorityUtils.canExternalOrganizationAuthority()) {
            fab_new.setVisible(true)
        } else {
            fab_new.setVisible(false)
        }
        fab_new.setOnClickListener {
            // Both ids are forwarded as they are, so the add screen receives the same pair this
            // screen was opened with, including a 0 for the unused one.
            ARouter.getInstance().build("/App/AddClientMember")
                .withInt("proprietor", param_proprietor)
                .withInt("vendorship", param_vendorship)
                .navigation()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_CLIENT_MEMBER_LIST -> {
                getMembers()
            }
        }
    }

    /**
     * Returns true, so this screen subscribes to REFRESH_CLIENT_MEMBER_LIST.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int = R.layout.activity_client_members

}
