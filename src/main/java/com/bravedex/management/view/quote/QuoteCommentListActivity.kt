package com.bravedex.management.view.quote

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.QuoteCommentEntity
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.mvp.model.QuoteModel
import com.bravedex.management.utils.ApplyHelper
import com.bravedex.management.widget.CommonFileView
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 批注列表
 */
class QuoteCommentListActivity : BaseActivity<Any, BasePresenter<Any>>() {
    @JvmField
    var agreement = 0

    @JvmField
    var quotation = 0

    @JvmField
    var mQuoteEntity: QuoteEntity? = null

    //当前人员是否能操作批注
    var isOperate = false

    /**
     * Each row shows the commenter's name, the post date as year-month-day, the comment text and
     * its attached files in a CommonFileView.
     */
    val commentAdapter: BaseQuickAdapter<QuoteCommentEntity, BaseViewHolder> =
        object :BaseQuickAdapter<QuoteCommentEntity, BaseViewHolder>(R.layout.item_quote_comment_layout) {
            override fun convert(
                holder: BaseViewHolder,
                item: QuoteCommentEntity
            ) {
                holder.setText(R.id.tv_name,item.commenterName)
                    .setText(R.id.tv_create_time,DateUtil.formatToYMD(item.postdate))
                    .setText(R.id.tv_content,item.comment)

                holder.getView<CommonFileView>(R.id.commonFileView).setFiles(item.files)
            }
        }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun setLayID(): Int {
        return R.layout.activity_quote_comment_list
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("批注")

        // With no quote entity, isOperate stays false and no add button is offered.
        mQuoteEntity?.let {
            //计算当前人员是否能操作批注项
            var flag: Boolean
            // Being the current approver in the quote's steps is enough on its own.
            flag = ApplyHelper.isCurrentApprover(it.steps)
            // Because && binds tighter than ||, this adds one more way to qualify: the user is the
            // owner, the status is 1, 2 or 5, and the user is also the manager; for example an
            // owner-manager with status 2 qualifies without being an approver.
            flag = flag || UserUtils.getInstance().compareOwner(it.owner)
                    && (it.status == 1 || it.status == 2 || it.status == 5)
                    && UserUtils.getInstance().compareId(it.manager)

            // A user who is not the owner qualifies when the status is 3, or when it is 4 and the
            // user is the director.
            flag = flag || (!UserUtils.getInstance().compareOwner(it.owner)
                    && (it.status == 3 || (it.status == 4 && UserUtils.getInstance().compareId(it.director))))
            isOperate = flag
        }

        // initView must follow the permission check, because it reads isOperate only once and a
        // later change would not add the button.
        initView()
        getAgreementComments()
    }

    private fun initView(){
        val rvComment = findViewById<RecyclerView>(R.id.rv_comment)
        rvComment.adapter = commentAdapter

        if (isOperate){
            setRightText("添加")
            // The add screen receives only the two ids, not the quote entity.
            setRightTextClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    //跳转添加批注页面
                    ARouter.getInstance().build("/App/QuoteAddComment")
                        .withInt("quotation",quotation)
                        .withInt("agreement",agreement)
                        .navigation()
                }
            })
        }
    }

    fun isPartyBOperate(){

    }

    private fun getAgreementComments(){
        // Only onSucceed is overridden, so the list changes only when a request succeeds.
        QuoteModel().getAgreementComments(agreement,quotation,object :
            OnHttpEntitysListener<QuoteCommentEntity>() {
            override fun onSucceed(type: Any?, entity: MutableList<QuoteCommentEntity>) {
                commentAdapter.run {
                    // Replaces the whole list, so a reload after an event does not duplicate rows;
                    // the empty view is shown when the returned list is empty.
                    setNewInstance(entity)
                    setEmptyView(this@QuoteCommentListActivity.getEmptyView(content = "暂无批注哦～"))
                }
            }
        })
    }

    //监听添加批注页面返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        // Only event code EventCode.REFRESH_QUOTE_COMMON triggers a reload of the comment list; every other code is
        // ignored.
        when (msg.code) {
            EventCode.REFRESH_QUOTE_COMMON -> getAgreementComments()
        }
    }
}
