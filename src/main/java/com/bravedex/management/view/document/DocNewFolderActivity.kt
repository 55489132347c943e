/*
 * Screen that collects a folder name, a type and, for encrypted folders, a password, then asks
 * DocumentModel.newFolder to create the folder under the parent given by param_ownership and
 * param_doc_id. Those two params are filled from the launching intent by the ARouter injector. The
 * chosen type controls both whether the password field is shown and whether a password is
 * required. On success it posts a document-list refresh event and closes.
 */
package com.bravedex.management.view.document

import android.widget.Button
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.mvp.model.DocumentModel
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

/**
 * 新建文件夹页面
 */
class DocNewFolderActivity : BaseActivity<Any,BasePresenter<Any>>() {

    // filled from the "ownership" intent extra
    @JvmField
    var param_ownership: Int = 0

    // filled from the "id" intent extra
    @JvmField
    var param_doc_id: Int = 0

    /**
     * Ids shared by the entries in types and by currentType; selectType stores the chosen entry's
     * id in currentType.
     */
    companion object {
        const val ORDINARY = 1
        const val ENCRYPT = 2
    }

    val types: MutableList<INameEntity> = mutableListOf()
    /**
     * Starts as ORDINARY to match types[0], which initView shows as the initial type.
     */
    var currentType = ORDINARY


    override fun todo() {
        setToolbarTitle("新建文件夹")

        // initView must run before any type selection: types stays empty until it does, and
        // selectType indexes into it.
        initView()
        initOnClick()
    }


    private fun initView() {
        types.add(INameEntity(ORDINARY, "普通文件"))
        types.add(INameEntity(ENCRYPT, "加密文件"))

        findViewById<ItemViewGroup>(R.id.item_type).setRightText(types[0].name)
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener {
            selectType()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            createFolder()
        }
    }

    private fun createFolder() {
        var name = findViewById<ItemViewGroup>(R.id.item_name).getText()
        // The password is read and sent for both types; only ENCRYPT requires it to be non-empty.
        var psw = findViewById<ItemViewGroup>(R.id.item_psw).getText()

        if (isEmpty(name)) {
            showToast("请输入文件名称")
            return
        }

        if (currentType == ENCRYPT && isEmpty(psw)) {
            showToast("请输入密码")
            return
        }

        // param_doc_id is passed as the parent folder's id; both params stay 0 when the intent
        // lacks the extras.
        DocumentModel().newFolder(name, psw, param_ownership, param_doc_id, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                // Broadcasts event code EventCode.REFRESH_DOCUMENT_LIST before closing, so screens listening for that code
                // can react.
                EventBusUtils.post(EventMessage(EventCode.REFRESH_DOCUMENT_LIST))
                finish()
            }
        })
    }

    private fun selectType() {
        // The dialog gets a copy of types, and the returned index is looked up in the same list,
        // so their orders match.
        DialogUtils.getInstance().showListDialog(this, types.toList()) { index ->
            var entity = types[index]

            findViewById<ItemViewGroup>(R.id.item_type).setRightText(entity.name)
            currentType = entity.id

            // Any id other than ORDINARY shows the password field; switching back hides it and
            // sets its right text to empty.
            if (entity.id == ORDINARY) {
                findViewById<ItemViewGroup>(R.id.item_psw).setGone(true)
                findViewById<ItemViewGroup>(R.id.item_psw).setRightText("")
            } else {
                findViewById<ItemViewGroup>(R.id.item_psw).setVisible(true)
            }
        }
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_doc_new_folder
    }


}
