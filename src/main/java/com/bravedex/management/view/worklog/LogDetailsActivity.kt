package com.bravedex.management.view.worklog

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.bravedex.management.R
import com.bravedex.management.adpter.CommentsAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.ninegrid.ImageInfo
import com.bravedex.management.common.ninegrid.preview.NineGridViewClickAdapter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.CommentsEntity
import com.bravedex.management.entity.ProjectLogEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.LogDetailsContract
import com.bravedex.management.mvp.presenter.LogDetailsPresenter
import com.bravedex.management.utils.ScreenUtil
import com.bravedex.management.view.dialog.DialogComment
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import kotlinx.android.synthetic.main.activity_log_details.*

/**
 * 日志详情
 */
class LogDetailsActivity : BaseActivity<LogDetailsContract.View, LogDetailsPresenter>(), LogDetailsContract.View, View.OnClickListener {
    // Holds the last dialog opened by showInputComment, so the keyboard-close callback can dismiss
    // it; each new comment or reply replaces it.
    private var inputDialog: DialogComment? = null
    // @JvmField makes this a plain field, so the injector can assign it from the "bean" extra;
    // setData later replaces it with the loaded copy but never sets it to null.
    @JvmField
    var mProjectLog: ProjectLogEntity? = null
    private var mToolbarRightIv: ImageView? = null

    // Set by the injector from the "owner" extra, and stays 0 when that extra is absent.
    @JvmField
    var param_owner = 0
    override fun setLayID(): Int {
        return R.layout.activity_log_details
    }

    // One adapter for the screen's lifetime; setCommentsData replaces its list on each load.
    private val commentsAdapter = CommentsAdapter()

    // The delete icon starts hidden, so it appears only after a loaded log shows the current user
    // as its author.
    override fun todo() {
        setToolbarTitle(getString(R.string.log_details))
        initClick()
        mToolbarRightIv = findViewById(R.id.toolbar_right_iv)
        mToolbarRightIv?.setImageResource(R.drawable.icon_rizhi_shanchu)
        mToolbarRightIv?.visibility = View.GONE
        mToolbarRightIv?.setOnClickListener {
            // setData never sets mProjectLog back to null, so the !! inside onConfirm holds once
            // this check passes.
            if (mProjectLog == null) {
                return@setOnClickListener
            }
            DialogUtils.getInstance().showWarningDialog(this@LogDetailsActivity, getString(R.string.point), getString(R.string.are_you_sure_to_delete_the_log),
                    object : MyDialogOnClickListener() {
                        override fun onConfirm() {
                            presenter.deleteLog(mProjectLog!!.id)
                        }
                    })
        }
        //监听键盘
        KeyboardMonitor()
        getLog()
        getComments()
        // Nested scrolling is off, so the comment list scrolls with the page's NestedScrollView
        // and not by itself.
        comment_rv.layoutManager = LinearLayoutManager(this)
        comment_rv.setNestedScrollingEnabled(false)
        comment_rv.adapter = commentsAdapter
    }

    // Does nothing without a log id; onLikeSuccess also calls it to refresh the like state from
    // the server.
    private fun getLog() {
        if (mProjectLog != null) {
            presenter.getLog(mProjectLog!!.id)
        }
    }

    private fun getComments() {
        if (mProjectLog != null) {
            presenter.getCommentList(mProjectLog!!.id)
        }
    }

    override fun initPresenter(): LogDetailsPresenter {
        return LogDetailsPresenter()
    }

    // A null entity is ignored and the old data stays. Otherwise it becomes mProjectLog and fills
    // the header, estimate badge, like state and attachments. Nothing here hides the delete icon
    // again.
    fun setData(mEntity: ProjectLogEntity?) {
        if (mEntity == null) {
            return
        }
        mProjectLog = mEntity
        val account = mEntity.account
        val userId = UserUtils.getInstance().userId
        // Example: account 42 and userId 42 show the delete icon; any other pair leaves it as it
        // was.
        if (account == userId) mToolbarRightIv?.visibility = View.VISIBLE
        val mContext: Context = this@LogDetailsActivity
        ImageloadUtils.loadImageCircleCropTrans(mContext, headPortrait, mEntity.extprops, 1)
        tv_name.text = mEntity.name
        tv_task.text = mEntity.taskName
        tv_content.text = mEntity.summary
        tv_releaseTime.text = DateUtil.TransformYMD_HM(mEntity.rptdate)
        tv_project.text = mEntity.contractName
        // Looks up the badge by the expectation key; a key with no entry hides the badge.
        val taskEstimate = XConstant.TASK_ESTIMATION[mEntity.expectation]
        if (taskEstimate != null) {
            expected.setBackgroundColor(ContextCompat.getColor(mContext, taskEstimate.bgcolor))
            expected.text = taskEstimate.text
            expected.visibility = View.VISIBLE
        } else {
            expected.visibility = View.GONE
        }
        // Only 1 switches to the liked look; other values leave the button as it is, so a button
        // disabled by a tap stays disabled.
        if (mEntity.isLiker == 1) {
            setLikeView()
        }
        val mNineGridViewClickAdapter: NineGridViewClickAdapter
        val imageInfo = ArrayList<ImageInfo>()
        // A null file list ends the method here, leaving the attachment title and grid unchanged.
        if (mEntity.files == null) {
            return
        }
        // Example: two files give the title "相关附件(2/6)".
        tv_attachment_title.text = "相关附件(" + mEntity.files.size + "/6)"
        // Each file's url serves as both the thumbnail and the large image in the grid.
        for (i in mEntity.files.indices) {
            val mImageInfo = ImageInfo()
            mImageInfo.thumbnailUrl = (mEntity.files[i] as ProjectLogEntity.FileBean).url
            mImageInfo.bigImageUrl = (mEntity.files[i] as ProjectLogEntity.FileBean).url
            imageInfo.add(mImageInfo)
        }
        mNineGridViewClickAdapter = NineGridViewClickAdapter(mContext, imageInfo)
        rv_picture.setAdapter(mNineGridViewClickAdapter)
    }

    // With zero comments the title reads "评论(0)" and the empty layout shows. Both listeners are
    // registered again on each load and capture this comments list, so a clicked position indexes
    // the same entries the adapter shows.
    private fun setCommentsData(workreport: Int, comments: List<CommentsEntity>) {
        comment_title.text = "评论(" + comments.size + ")"
        commentsAdapter.setEmptyView(R.layout.no_comment_layout)
        commentsAdapter.setNewInstance(comments.toMutableList())
        commentsAdapter.setOnItemChildClickListener(listener@ { adapter, view: View, i: Int ->
            if (view.id == R.id.deleteComment) {
                deleteComment(i, workreport, comments)
            }
        })
        // The reply dialog opens only when UserUtils.compareId accepts the comment's poster; that
        // poster's id and name become the reply receiver and its hint.
        commentsAdapter.setOnItemClickListener(listener@ { adapter, view: View?, i: Int ->
            val entity = comments[i]
            if (!UserUtils.getInstance().compareId(entity.poster)) {
                return@listener
            }
            if (mProjectLog != null) {
                showInputComment(entity.poster, entity.posterName, mProjectLog)
            }
        })
    }

    // Asks for confirmation, then deletes the comment at position from this log by its id;
    // cancelling does nothing.
    private fun deleteComment(position: Int, workreport: Int, comments: List<CommentsEntity>) {
        DialogUtils.getInstance().showWarningDialog(this, getString(R.string.delete_comment), getString(R.string.are_you_sure_to_delete_the_comment), object : DialogUtils.DialogInterface {
            override fun onConfirm() {
                presenter.deleteLogComment(workreport, comments[position].id)
            }

            override fun onCancel() {}
        })
    }

    // Reloads the comments, so the new comment and the updated count appear.
    override fun onCommentSuccess() {
        getComments()
        // event code broadcast whenever this log changes
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshLog))
    }

    override fun onShowLog(data: ProjectLogEntity) {
        setData(data)
        if (data.workReportComments == null) {
        }
    }

    // Confirms the deletion, posts RefreshLog, then closes this screen, because the log it shows
    // is gone.
    override fun onDeleteLogSuccess() {
        showToast(getString(R.string.successfully_deleted))
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshLog))
        finish()
    }

    override fun onDeleteLogCommentSuccess() {
        getComments()
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshLog))
    }

    // Nothing is bound while the log or the list is null; an empty list still binds, which shows
    // the empty layout and a count of 0.
    override fun onShowComments(commentsEntities: List<CommentsEntity>?) {
        if (mProjectLog != null && commentsEntities != null) {
            setCommentsData(mProjectLog!!.id, commentsEntities)
        }
    }

    // onClick already showed the liked look; reloading the log takes isLiker from the server.
    override fun onLikeSuccess() {
        getLog()
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshLog))
    }

    // A forward changes nothing on this screen, so it only posts the event.
    override fun onForwardedSuccess() {
        EventBusUtils.post(EventMessage<Any>(EventCode.RefreshLog))
    }

    override fun isHideInput(): Boolean {
        return false
    }

    // Receiver 0 or a null name gives an empty hint and a top-level comment; a positive receiver
    // with a name gives the reply hint. Text that isEmpty rejects shows a toast and is not sent.
    private fun showInputComment(receiver: Int, receiverName: String?, entity: ProjectLogEntity?) {
        inputDialog = DialogComment.newInstance(if (receiver > 0 && receiverName != null) getString(R.string.repl_two) + receiverName else "")
        inputDialog?.show(supportFragmentManager, "")
        inputDialog?.setOnInputSendListener(object : DialogComment.OnInputSendListener {
            override fun onMsg(s: String?) {
                if (isEmpty(s)) {
                    showToast(getString(R.string.comment_content_cannot_be_empty))
                    return
                }
                // Ids go as strings: log 15 with receiver 0 sends "15" and "0"; null text becomes
                // "".
                presenter.commentLog(entity!!.id.toString() + "", receiver.toString() + "", s ?: "")
            }
        })
    }

    // ScreenUtil watches the scroll view's layout; when the keyboard closes, an open comment
    // dialog is dismissed, and opening it does nothing.
    private fun KeyboardMonitor() {
        val screenUtil = ScreenUtil(ActivityUtils.getTopActivity())
        screenUtil.observeInputlayout(findViewById<NestedScrollView>(R.id.scrollView), object : ScreenUtil.OnInputActionListener {
            override fun onOpen() {}
            override fun onClose() {
                if (inputDialog != null && inputDialog!!.isShowing) {
                    inputDialog!!.dismiss()
                }
            }
        })
    }

    // Sends the comment, forward and like buttons to onClick.
    fun initClick() {
        findViewById<View>(R.id.comment).setOnClickListener(this)
        findViewById<View>(R.id.forward).setOnClickListener(this)
        findViewById<View>(R.id.like).setOnClickListener(this)
    }

    // Every action needs the loaded log, so clicks before it arrives are ignored.
    override fun onClick(v: View?) {
        if (v == null) return
        if (mProjectLog == null) return
        when (v.id) {
            R.id.comment -> showInputComment(0, null, mProjectLog)
            R.id.forward -> presenter.forwardLog("${mProjectLog!!.id}")
            // The button is disabled before the request, so more taps cannot send another like
            // while it is pending.
            R.id.like -> {
                setLikeView()
                presenter.likeLog("${mProjectLog!!.id}")
            }
        }
    }

    // Shows the filled like icon and makes the button unclickable and unfocusable; no code here
    // enables it again.
    fun setLikeView() {
        like_icon.setImageResource(R.drawable.icon_rizhi_dianzan_s)
        like.setEnabled(false)
        like.setFocusable(false)
    }
}
