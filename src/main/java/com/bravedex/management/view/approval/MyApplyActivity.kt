/*
 * Lists the current user's applications, approvals or copied (CC) items in one paged,
 * pull-to-refresh list, choosing which of the three from the int "type" extra. The chosen type
 * sets the adapter, the toolbar title and the presenter request. The presenter answers through one
 * of the onShow callbacks, each of which replaces or appends the page and advances the shared
 * offset page counter. A pull or a REFRESH_APPLYS event resets offset to 0 before requesting
 * again, and tapping a row opens a detail screen picked by navToDetail from its form type.
 */
package com.bravedex.management.view.approval

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.adpter.ApplyAdapter
import com.bravedex.management.adpter.ApprovalsAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.entity.ApprovalEntity
import com.bravedex.management.entity.WorkFlowEntity
import com.bravedex.management.entity.base.CcApplyBean
import com.bravedex.management.mvp.contract.MyApplyContract
import com.bravedex.management.mvp.presenter.MyApplyPresenterImpl
import com.bravedex.management.view.apply.RoutineAppDetailsActivity
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import android.content.Intent
import kotlinx.android.synthetic.main.activity_my_apply.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 我的申请
 */
@Route(path = "/App/MyApply")
class MyApplyActivity : BaseActivity<MyApplyContract.View, MyApplyPresenterImpl>(), MyApplyContract.View, View.OnClickListener {
    /**
     * Opting in to the event bus is what lets onReceiver get REFRESH_APPLYS events.
     */
    override fun isRegisterEventBus() = true

    override fun setLayID(): Int {
        return R.layout.activity_my_apply
    }


    override fun todo() {
        setToolbarTitle(getString(R.string.my_application))
        // A missing extra falls back to APPLY; any value other than 1, 2 or 3 leaves the list
        // without an adapter, and no request is sent.
        currentType = intent.getIntExtra("type", APPLY)
        initView()
        refreshView.setOnLoadMoreListener {
            getMyApplys()
        }
        refreshView.setOnRefreshListener {
            // Resetting offset makes the next onShow callback replace the list instead of
            // appending to it.
            offset = 0
            getMyApplys()
        }
    }

    /**
     * Counts pages received so far, not items; it is multiplied by 20 when a request is made and
     * goes up once per non-null page.
     */
    private var offset: Int = 0
    override fun initPresenter(): MyApplyPresenterImpl {
        return MyApplyPresenterImpl()
    }

    private var applyAdapter = ApplyAdapter(arrayListOf())
    private var approvalAdapter = ApprovalsAdapter(arrayListOf())
    var currentType: Int = APPLY
    /**
     * Attaches the one adapter that matches currentType and then makes the first request; the CC
     * branch uses ccApplyAdapter, declared further down.
     */
    private fun initView() {
        when (currentType) {
            APPLY -> {
                setToolbarTitle("我的申请")
                rv_apply.layoutManager = LinearLayoutManager(this)
                rv_apply.adapter = applyAdapter
                applyAdapter.setOnItemClickListener { adapter, view, position ->
                    applyAdapter.getItem(position)?.let {
                        navToDetail(it.formType, currentType, it.form)
                    }
                }
            }


            APPROVAL -> {
                setToolbarTitle("我的审批")
                rv_apply.layoutManager = LinearLayoutManager(this)
                rv_apply.adapter = approvalAdapter
                approvalAdapter.setOnItemClickListener { adapter, view, position ->
                    approvalAdapter.getItem(position)?.let {
                        navToDetail(it.formType, currentType, it.form)
                    }
                }

            }
            CC -> {
                setToolbarTitle("抄送我的")
                rv_apply.layoutManager = LinearLayoutManager(this)
                rv_apply.adapter = ccApplyAdapter
                ccApplyAdapter.setOnItemClickListener { adapter, view, position ->
                    ccApplyAdapter.getItem(position)?.let {
                        // CC rows carry their form type in catalog and the form id in target,
                        // while the other two lists use formType and form.
                        navToDetail(it.catalog, currentType, it.target)
                    }
                }
            }
        }
        getMyApplys()
    }

    /**
     * The page size is fixed at 20, so with offset 2 the presenter is asked for items starting at
     * 40.
     */
    private fun getMyApplys() {
        when (currentType) {
            APPLY -> {
                presenter.getMyApplys(offset * 20)

            }

            APPROVAL -> {
                presenter.getApproveds(offset * 20)
            }
            CC -> {
                presenter.getApprovalCopies(offset * 20)
            }
        }
    }


    /**
     * Reuses an approval message row layout, hiding the comment views and the state label and
     * relabelling the fields for sender and copy time.
     */
    private val ccApplyAdapter = object : BaseQuickAdapter<CcApplyBean, BaseViewHolder>(R.layout.item_approve_msg2_layout) {
        override fun convert(helper: BaseViewHolder, it: CcApplyBean) {

            helper.getView<View>(R.id.tv_comment_Title).setGone(true)
            helper.getView<View>(R.id.tv_comment).setGone(true)
            helper.setText(R.id.applicantTitle, "发送抄送人员：").setText(R.id.applicant, it.senderName)
            helper.setText(R.id.applyTime_Title, "抄送时间：")
                    .setText(R.id.applyTime, DateUtil.formatToYMD(it.ccdate))
                    .setText(R.id.apply_title, it.targetName)
            helper.getView<View>(R.id.tv_state).visibility = View.GONE
            helper.getView<ImageView>(R.id.statusIcon).let { iconView ->
                if (XConstant.APPROVAL_FORMTYPE_ICON.containsKey(it.catalog)) {
                    XConstant.APPROVAL_FORMTYPE_ICON[it.catalog]?.let { iconRes ->
                        if (iconRes>0){
                            iconView.setImageResource(iconRes)
                        }
                    }
                } else {
                    iconView.setImageResource(R.drawable.icon_apply_tongyong)
                }
            }
        }
    }

    override fun onShowMyApply(data: MutableList<WorkFlowEntity>?) {
        // A null page is ignored entirely, so the list, offset and refresh indicators stay as they
        // were.
        data ?: return
        // An offset of 0 means the first page after opening or refreshing, so the list is
        // replaced; later pages are appended.
        if (offset == 0) {
            applyAdapter.setNewInstance(data)

        } else {
            applyAdapter.addData(data)
        }
        hideRefresh()
        // Advancing only after a page arrives keeps the next load-more request pointed at the
        // following 20 items.
        offset++
        applyAdapter.setEmptyView(getEmptyView())
    }

    override fun onShowApproval(data: MutableList<ApprovalEntity>?) {
        data ?: return
        if (offset == 0) {
            approvalAdapter.setNewInstance(data)

        } else {
            approvalAdapter.addData(data)
        }
        hideRefresh()
        offset++
        approvalAdapter.setEmptyView(getEmptyView())
    }

    override fun onShowCCApply(data: MutableList<CcApplyBean>?) {
        data ?: return
        if (offset == 0) {
            ccApplyAdapter.setNewInstance(data)
        } else {
            ccApplyAdapter.addData(data)
        }
        hideRefresh()
        offset++
        ccApplyAdapter.setEmptyView(getEmptyView())
    }

    /**
     * Ends both the load-more and the refresh animation, because the callbacks can't tell which
     * gesture started the request.
     */
    private fun hideRefresh() {
        refreshView.finishLoadMore()
        refreshView.finishRefresh()
    }

    /**
     * 按单据类型打开对应的详情页
     */
    private fun navToDetail(formType: Int, mainType: Int, id: Int) {
        // Form types 1, 3, 4, 6 and 8 to 19 all open RoutineAppDetailsActivity with the same three
        // extras, with mainType sent as type2.
        when (formType) {
            1, 6 -> {
                startActivity(Intent(this, RoutineAppDetailsActivity::class.java).apply {
                    putExtra("FormType", formType)
                    putExtra("type2", mainType)
                    putExtra("id", id)
                })
            }
             8,9,10,11,12,13,14,15,16,17,18,19 ->{
                 startActivity(Intent(this, RoutineAppDetailsActivity::class.java).apply {
                     putExtra("FormType", formType)
                     putExtra("type2", mainType)
                     putExtra("id", id)
                 })
            }
            3, 4 -> {
                startActivity(Intent(this, RoutineAppDetailsActivity::class.java).apply {
                    putExtra("FormType", formType)
                    putExtra("type2", mainType)
                    putExtra("id", id)
                })

            }
            20 ->{
                // Form type 20 goes through ARouter with id as a Serializable and PageType 2,
                // while type 22 sends id as an int with type 1.
                ARouter.getInstance().build("/App/QuoteApplyDetails").withSerializable("id", id).withInt("PageType",2)
                        .navigation()
            }
            22 -> {
                ARouter.getInstance().build("/App/CompanyMessageDetails").withInt("id", id).withInt("type",1)
                        .navigation()
            }
            else -> {
                // Any other form type, such as 2, 5, 7 or 21, only shows a toast.
                showToast("未找到对应类型申请")
            }
        }
    }

    private fun isRoutineApp(formType: Int): Boolean = arrayListOf(9, 10, 12, 13, 14, 15, 16, 17, 18, 6).contains(formType)


    companion object {
        const val APPLY = 1//我的申请
        const val APPROVAL: Int = 2//我审批的
        const val CC: Int = 3
    }

    /**
     * Runs on the main thread so the reset and reload can touch views; every other event code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            EventCode.REFRESH_APPLYS -> {
                offset = 0
                getMyApplys()
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

}
