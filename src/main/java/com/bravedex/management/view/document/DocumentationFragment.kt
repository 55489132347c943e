/*
 * Shows the contents of one folder in a paged, refreshable list and handles what the user does
 * with each entry. The folder comes from the fragment arguments. getDocuments asks the presenter
 * for a page, and the presenter answers through onShowData, which marks each entry's lock state in
 * handleData and then fills or extends the adapter. Tapping a folder pushes a new instance of this
 * fragment for it, after a password dialog if the folder is locked. Popup menus and batch modes
 * lead to dialogs whose confirmations call the presenter, and its success callbacks reload from
 * page zero. The adapter's currentType is the state shared by the click handlers, the batch
 * buttons and cancelOperate.
 */
package com.bravedex.management.view.document

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.adpter.DocFileAdapter
import com.bravedex.management.app.App
import com.bravedex.management.common.base.BaseFragment
import com.bravedex.management.common.pop.CommonPopupMenu
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.entity.DocumentEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.contract.DocumentMainContract
import com.bravedex.management.mvp.presenter.DocumentMainPresenterImpl
import com.bravedex.management.utils.DownloadUtils
import com.bravedex.management.view.dialog.DialogDocumentChangePassword
import com.bravedex.management.view.dialog.DialogDocumentPassWord
import com.bravedex.management.view.dialog.DialogDownloadMessage
import com.bravedex.management.view.dialog.DialogFileRename
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.document.listener.OnDocActivityEventListener
import com.bravedex.management.view.document.listener.OnDocFragmentEventListener
import com.norbemex.baselibrary.eventbus.EventMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

/**
 * 文件夹界面
 */
class DocumentationFragment : BaseFragment<DocumentMainContract.View, DocumentMainPresenterImpl>(),
    DocumentMainContract.View {
    /**
     * Page counter for paging. onRefresh resets it to 0 and each onShowData adds 1, so
     * getDocuments sends offsets 0, 20, 40 as long as no refresh happens in between.
     */
    private var param_offset: Int = 0
    /**
     * The folder whose children are listed here. While it is null, getDocuments,
     * showCommonOperation and onSupportVisible do nothing.
     */
    private var parentDocument: DocumentEntity? = null

    /**
     * Holds the list and the current mode in currentType. 1 is normal browsing, and
     * showCommonOperation switches to 2 for batch delete or 3 for batch share.
     */
    val folderAdapter = DocFileAdapter()
    /**
     * Read from the "owner" argument, sent with every presenter request and passed unchanged to
     * each child folder fragment.
     */
    var param_owner = 0

    /**
     * Set only by newInstance, never read from the bundle. Every child fragment opened from here
     * gets this same instance.
     */
    var mOnDocFrgEventListener: OnDocFragmentEventListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast leaves parentDocument null if the argument is missing or has another type,
        // and then nothing loads.
        arguments?.let {
            parentDocument = it.getSerializable(DOCUMENT) as? DocumentEntity
            param_owner = it.getInt("owner")
        }
    }

    override fun initPresenter(): DocumentMainPresenterImpl {
        return DocumentMainPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.fragment_documentation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView must run first so the refresh layout and adapter exist before the first page
        // arrives.
        getDocuments()
    }


    private fun getDocuments() {
        parentDocument?.apply {
            // The offset is the page counter times 20, and the fourth argument is always 0. The
            // result comes back asynchronously through onShowData.
            presenter.getDocuments(
                ownership,
                id,
                param_offset * 20,
                0,
                param_owner
            )
        }

    }

    private fun initView() {
        // Load-more keeps param_offset, so the next page is appended. Pull-to-refresh goes through
        // onRefresh, which restarts from page zero.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            getDocuments()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { onRefresh() }
        requireView().findViewById<RecyclerView>(R.id.comment_rv).adapter = folderAdapter
        // In mode 1 the tap navigates or opens the entry. In modes 2 and 3 it toggles the
        // selection. The two ifs are separate, so each tap runs only the branch for the current
        // mode.
        folderAdapter.setOnItemClickListener { _, view, position ->
            folderAdapter.getItem(position)?.apply {
                // cb_select is looked up in the tapped row. Its visibility decides whether that
                // row can be selected in batch mode.
                val checkbox = view.findViewById<View>(R.id.cb_select)
                //是否处于正常模式
                if (folderAdapter.currentType == 1) {
                    //如果当前是文件夹, 则继续往下查看
                    if (this.isFolder && mOnDocFrgEventListener != null) {
                        //该文件夹是否需要密码
                        if (encryption_status == 1) {
                            // A locked folder (encryption_status 1) opens only after the password
                            // dialog reports success through onNext.
                            checkPassword(id, object : DialogDocumentPassWord.OnVerificationListener {
                                override fun onNext() {
                                    //改变是否密码的状态
                                    encryption_status = 2
                                    // Setting the entry to 2 in memory means another tap on it
                                    // skips the dialog until a reload runs handleData again.
                                    folderAdapter.notifyDataSetChanged()
                                    start(
                                        newInstance(
                                            this@apply,
                                            param_owner,
                                            mOnDocFrgEventListener!!
                                        )
                                    )
                                }
                            })

                        } else {
                            // Not locked, so the child fragment is pushed at once. It gets the
                            // same owner value and listener.
                            start(newInstance(this@apply, param_owner, mOnDocFrgEventListener!!))
                        }

                    } else if (!isFolder) {
                        // In normal mode a non-folder opens directly. A folder with no listener
                        // set does nothing.
                        openFile(this@apply)
                    }
                }
                if (folderAdapter.currentType == 2 || folderAdapter.currentType == 3) {
                    if (checkbox.visibility == View.VISIBLE) {
                        // Rows whose checkbox is hidden cannot be selected. The list is still
                        // redrawn.
                        setP_checke(!isP_checke())
                    }
                    folderAdapter.notifyDataSetChanged()
                }
            }
        }
        // A child view click in a row opens the folder menu or the file menu, depending on the
        // entry.
        folderAdapter.setOnItemChildClickListener { _, view, position ->
            folderAdapter.getItem(position)?.apply {
                if (this.isFolder) {
                    showFolderOperation(this, view)
                } else {
                    showFileOperation(this, view)
                }
            }
        }

    }


    /**
     * Images, judged by postfix, open in the big-picture screen. Any other file opens in the
     * download dialog. Exceptions are printed and the tap is ignored.
     */
    private fun openFile(bean: DocumentEntity) {
        //预览图片
        try {
            if (DocumentHelper.isImage(bean.postfix)) {
                ARouter.getInstance().build("/App/BigPicture")
                    .withString("name", bean.name)
                    .withString("imgurl", bean.resurl).navigation()
            } else {
                DialogDownloadMessage.newInstance(bean.resurl, bean.name).show(childFragmentManager, "DialogDownloadMessage")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showFileOperation(
        document: DocumentEntity,
        view: View
    ) {
        // Menus need the host activity as a Context, so nothing happens if it is missing.
        if (getHostAct() == null) {
            return
        }
        val menu = CommonPopupMenu(getHostAct() as Context)
        // The items offered depend on the document. An empty list only shows a toast.
        val menuItems = DocHelper.getFileOperations(document)
        if (menuItems.size == 0) {
            showToast("暂无操作")
            return
        }
        menu.addMenu(menuItems)
        menu.show(view)
        menu.setOnItemClickListener {
            // Menu types used here: 2 delete, 109 rename, 129 download, 130 share, 131 cancel
            // share. Other types are ignored.
            when (it.type) {
                2 -> {
                    deleteFile(document)
                }
                109 -> {
                    renameFile(document)
                }
                129 -> {
                    downloadFile(document)
                }
                130 -> {
                    shareFiles(document.id.toString())
                }
                131 -> {
                    cancelShare(document)
                }
            }
        }
    }

    /**
     * ids is a single id, or the comma-style list from getFileIds during batch share.
     */
    private fun shareFiles(ids: String) {
        ARouter.getInstance().build("/App/ShareFiles").withString("Files", ids)
            .navigation()
    }

    //文件右上操作
    internal fun showCommonOperation(view: View) {
        // Needs both the host activity and the current folder, because the menu items are built
        // for the folder itself.
        if (getHostAct() == null) return
        if (parentDocument == null) return
        val menu = CommonPopupMenu(getHostAct() as Context)
        val menuItems = DocHelper.getCommonOperations(parentDocument!!)
        if (menuItems.size == 0) {
            showToast("暂无操作")
            return
        }
        menu.addMenu(menuItems)
        menu.show(view)
        menu.setOnItemClickListener {
            when (it.type) {
                // 134 opens the new-folder screen with this folder's ownership and id as its
                // parent.
                134 -> {
                    parentDocument?.apply {
                        ARouter.getInstance().build("/App/NewFolder")
                            .withInt("ownership", ownership).withInt("id", id)
                            .navigation()
                    }
                }
                130 -> {
                    // Batch share mode shows only the share button and tells the host to switch
                    // its toolbar to selection controls.
                    folderAdapter.setType(3)
                    requireView().findViewById<Button>(R.id.btn_batch_share).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btn_batch_delete).visibility = View.GONE
                    mOnDocFrgEventListener?.onChangeToolbar(false)
                }
                2 -> {
                    // Batch delete mode works the same way but shows only the delete button.
                    folderAdapter.setType(2)
                    requireView().findViewById<Button>(R.id.btn_batch_share).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btn_batch_delete).visibility = View.VISIBLE
                    mOnDocFrgEventListener?.onChangeToolbar(false)
                }
                135 -> {
                    // After an upload succeeds, the list is reloaded from the first page.
                    DocHelper.uploadFile(parentDocument!!, getHostAct() as Context, object : DocHelper.UploadSuccessListener {
                        override fun onSuccess() {
                            onRefresh()
                        }
                    })
                }
            }
        }
        // The batch buttons are bound each time this menu opens with at least one item. They act
        // on whatever is selected in the adapter when they are pressed.
        requireView().findViewById<Button>(R.id.btn_batch_delete).setOnClickListener {
            deleteFilesAndFolders()
        }
        requireView().findViewById<Button>(R.id.btn_batch_share).setOnClickListener {
            shareFiles(folderAdapter.getFileIds())
        }

    }

    companion object {
        /**
         * Bundle key for the parent folder. The owner key is the literal "owner".
         */
        private var DOCUMENT = "document"

        /**
         * Stores the document and owner in arguments. The listener is a plain field, so it is not
         * saved with the arguments.
         */
        fun newInstance(document: DocumentEntity, owner: Int, mOnDocFrgEventListener: OnDocFragmentEventListener) =
            DocumentationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DOCUMENT, document)
                    putInt("owner", owner)
                }
                this.mOnDocFrgEventListener = mOnDocFrgEventListener
            }
    }

    //检查密码
    internal fun checkPassword(i: Int, onVerificationListener: DialogDocumentPassWord.OnVerificationListener) {
        // The listener is attached right after show. Navigation after unlocking happens only in
        // its onNext.
        val dialogDocumentPassWord = DialogDocumentPassWord.newInstance(i)
        dialogDocumentPassWord.show(childFragmentManager, "dialogDocumentPassWord")
        dialogDocumentPassWord.setOnVerificationListener(onVerificationListener)
    }

    //文件下载
    private fun downloadFile(bean: DocumentEntity) {
        // Downloading starts only if both storage permissions are granted. Otherwise a refusal
        // toast is shown.
        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    // The application context is used, so the download does not depend on this
                    // fragment staying alive.
                    DownloadUtils(App.getInstance().application).download(
                        bean.resurl,
                        bean.name
                    )
                } else {
                    showToast("你已拒绝授予App权限！将无法使用该功能")
                }
            }
    }


    //文件夹操作
    private fun showFolderOperation(document: DocumentEntity, view: View) {
        if (getHostAct() == null)
            return
        // Folder menu types: 2 delete, 109 rename, 128 set password, 133 change password, 132
        // clear password.
        val menu = CommonPopupMenu(getHostAct() as Context)
        val menuItems = DocHelper.getFolderOperations(document)
        if (menuItems.size == 0) {
            showToast("暂无操作")
            return
        }
        menu.addMenu(menuItems)
        menu.show(view)
        menu.setOnItemClickListener {
            when (it.type) {
                2 -> {
                    deleteFile(document)
                }
                109 -> {
                    renameFile(document)
                }
                128 -> {
                    changePassword(1, document)
                }
                133 -> {
                    changePassword(2, document)
                }
                132 -> {
                    cancelPsw(document)
                }
            }
        }

    }

    private fun cancelPsw(document: DocumentEntity) {
        // Clearing the password runs only on confirm. Success comes back through
        // onClearPasswordSuccess.
        DialogUtils.getInstance().showWarningDialog(getHostAct() as Context, "提示", "是否确认取消该文件夹密码？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                presenter.clearPassword(document.id)
            }
        })

    }

    private fun renameFile(document: DocumentEntity) {
        val dialogFileRename = DialogFileRename.newInstance(document)
        // After a successful rename, the list reloads from page zero.
        dialogFileRename.show(childFragmentManager, "")
        dialogFileRename.setOnChangeSuccessListener(object : DialogFileRename.OnChangeNameSuccessListener {
            override fun onSuccess() {
                onRefresh()
            }
        })
    }

    /**
     * @param i 1:设置密码  2修改密码
     */
    fun changePassword(i: Int, document: DocumentEntity) {
        val dialogFileRename = DialogDocumentChangePassword.newInstance(document.id, i)
        dialogFileRename.show(childFragmentManager, "ChangePasswrod")
        dialogFileRename.setOnChangeSuccessListener(object : DialogDocumentChangePassword.OnChangeSuccessListener {
            override fun onSuccess() {
                onRefresh()
            }
        })
    }

    /**
     * Cancelling sharing runs only after the warning dialog is confirmed. Success comes back
     * through onCancelShareSuccess.
     */
    private fun cancelShare(document: DocumentEntity) {
        DialogUtils.getInstance()
            .showWarningDialog(getHostAct() as Context, "提示", "取消共享后，对方将无法查看此文件，是否确认取消共享？", object : MyDialogOnClickListener() {
                override fun onConfirm() {
                    super.onConfirm()
                    presenter.cancelShare(
                        document.id.toString()
                    )
                }

            })
    }

    /**
     * The warning text changes with the entry type, but the confirmation step is the same.
     */
    private fun deleteFile(document: DocumentEntity) {
        val showText: String?
        if (document.isFolder) {
            showText = "删除后不可恢复，是否确认删除该文件夹？"
        } else {
            showText = "删除后不可恢复，是否确认删除该文件？"
        }
        DialogUtils.getInstance().showWarningDialog(getHostAct() as Context, "提示", showText, object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                if (document.isFolder) {
                    // removeFiles takes file ids first and folder ids second. The unused side gets
                    // an empty string.
                    presenter.removeFiles("", document.id.toString())
                } else {
                    presenter.removeFiles(document.id.toString(), "")
                }
            }
        })
    }

    private fun deleteFilesAndFolders() {
        DialogUtils.getInstance().showWarningDialog(getHostAct() as Context, "提示", "删除后不可恢复，是否确认删除选中文件/文件夹？", object : MyDialogOnClickListener() {
            override fun onConfirm() {
                super.onConfirm()
                // Sends every selected file id and folder id in one request.
                presenter.removeFiles(folderAdapter.getFileIds(), folderAdapter.getFolderIds())
            }
        })
    }

    override fun onCancelShareSuccess() {
        showToast("操作成功")
        onRefresh()
    }

    override fun onRemoveSuccess() {
        showToast("删除成功")
        // Batch mode is left before reloading, so the list comes back in normal mode.
        cancelOperate()
        onRefresh()
    }

    override fun onClearPasswordSuccess() {
        showToast("密码清除成功")
        onRefresh()
    }

    internal fun onRefresh() {
        // Resetting the counter makes the next onShowData replace the list instead of appending.
        param_offset = 0
        getDocuments()
    }

    /**
     * The folder argument is not used here. Entries are adjusted by handleData before the adapter
     * sees them.
     */
    override fun onShowData(docs: MutableList<DocumentEntity>, folder: DocumentEntity) {
        val handleData = handleData(docs)
        // Page zero replaces the list. Later pages are appended.
        if (param_offset == 0) {
            folderAdapter.setNewInstance(handleData)
        } else {
            folderAdapter.addData(handleData)
        }
        // Calls setType again with the current mode so new rows follow the active mode.
        folderAdapter.setType(folderAdapter.currentType)
        folderAdapter.setEmptyView(getEmptyView(content = "空空如也！"))
        // The counter advances after every response, including an empty one.
        param_offset++
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).closeHeaderOrFooter()
    }

    private fun handleData(documentBeans: MutableList<DocumentEntity>): MutableList<DocumentEntity> {
        //处理是否需要密码:
        documentBeans.forEach {
            // An entry with id 0 and ownership 7 or 8 gets a localized display name in place of
            // its own.
            if (it.id == 0 && it.ownership == 7) {
                it.name = getString(R.string.iShared)
            }
            if (it.id == 0 && it.ownership == 8) {
                it.name = getString(R.string.sharedWithMe)
            }
            // Each child sits one level below the parent. It also takes the parent's ownership
            // when that is 7 or 8, so the value carries down through nested folders.
            parentDocument?.apply {
                it.level = this.level + 1
                if (this.ownership == 7 || this.ownership == 8) {
                    it.ownership = this.ownership
                }
            }

            it.isCanOperate = DocHelper.isCanOperate(it)
            if (!DocHelper.isEncrypt(it)) {
                it.encryption_status = 0//不需要密码
            } else if (DocHelper.isUnlock(it) || DocHelper.isBoss() || UserUtils.getInstance().compareId(it.creator)) {
                it.encryption_status = 2//已经解锁
            } else {
                it.encryption_status = 1//没解锁
            }
        }
        return documentBeans
    }

    /**
     * Runs each time this fragment comes to the top. It updates the title and rebinds the host
     * activity's shared toolbar views to this folder.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        parentDocument?.apply {
            if (getHostAct() is DocumentationRootActivity) {
                mOnDocFrgEventListener?.onToolbarTitle(this.name)
                (getHostAct() as DocumentationRootActivity).setOnActionListener(object : OnDocActivityEventListener {
                    override fun onActivityViews(menuView: ImageView, cancelView: View, allSelectView: View) {
                        // The more icon appears only when this folder has common operations.
                        if (DocHelper.getCommonOperations(this@apply).size > 0) {
                            menuView.visibility = View.VISIBLE
                            menuView.setImageResource(R.drawable.icon_svg_more)
                            menuView.setOnClickListener {
                                showCommonOperation(it)
                            }
                        } else {
                            menuView.visibility = View.GONE
                        }
                        // Rebinding resets to normal mode, so a fragment returning to the top
                        // never keeps an old selection mode.
                        cancelOperate()
                        cancelView.setOnClickListener {
                            cancelOperate()
                        }
                        allSelectView.setOnClickListener {
                            selectAll()
                        }
                    }

                    override fun onCancel() {
                        cancelOperate()
                    }
                })
            }
            // Tells the listener whether this folder's level is -1.
            mOnDocFrgEventListener?.onPageChange(this.level == -1)
        }

    }

    /**
     * 全选
     */
    internal fun selectAll() {
        folderAdapter.selectAll()
    }

    /**
     * 取消操作
     */
    internal fun cancelOperate() {
        // Mode 1 hides both batch buttons and gives the host its normal toolbar back.
        folderAdapter.setType(1)
        requireView().findViewById<Button>(R.id.btn_batch_share).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btn_batch_delete).visibility = View.GONE
        mOnDocFrgEventListener?.onChangeToolbar(true)
    }


    override fun onPause() {
        super.onPause()
        // Leaving the screen always drops any batch selection mode.
        cancelOperate()
    }

    /**
     * Registers the fragment for EventBus messages.
     */
    override fun isRegisterEventBus() = true

    /**
     * Runs on the main thread because it touches views through onRefresh. All message codes other
     * than REFRESH_DOCUMENT_LIST are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any>) {
        when (msg.code) {
            //刷新文档列表
            EventCode.REFRESH_DOCUMENT_LIST -> {
                onRefresh()
            }

        }
    }

}
