package com.bravedex.management.view.completed

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpEntityListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.entity.AlbumEntity
import com.bravedex.management.entity.CompletedEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.QiNiuFile
import com.bravedex.management.helper.FileUploadHelper
import com.bravedex.management.helper.FileViewHelper
import com.bravedex.management.mvp.model.CompletedModel
import com.bravedex.management.mvp.model.FileModel
import com.bravedex.management.utils.StringConvert
import com.bravedex.management.widget.CommonEditFileView
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

/**
 * 新的竣工申请
 */
@Route(path = "/App/NewProjectCompletedApply")
class NewProjectCompletedApplyActivity : BaseActivity<Any, BasePresenter<Any>>() {
    /**
     * 合同的iD
     */
    @JvmField
    @Autowired(name = "bean")
    var mProjectEntity: ProjectEntity? = null

    /**
     * 竣工id,合同iD
     */
    private var param_id: Int = 0
    private var param_contract: Int = 0
    /**
     * Holds four helpers in the fixed order of initView. updateView2 fills them by index: 0
     * before, 1 live, 2 after, 3 others.
     */
    private var imagesHelper: MutableList<FileViewHelper> = mutableListOf()
    /**
     * true：当前为编辑，否则为新建竣工申请
     */
    private var isEdit: Boolean = false

    override fun setLayID(): Int {
        return R.layout.activity_new_project_completed_apply
    }

    override fun initPresenter(): BasePresenter<Any>? {
        return BasePresenter()
    }

    /**
     * Order matters: param_contract must be set before initView hands it to the helpers, and the
     * helpers must exist before getCompletion's callback fills them.
     */
    override fun todo() {
        setToolbarTitle("新建竣工申请")
        mProjectEntity?.let {
            param_contract = it.id
        }
        initView()
        getCompletion()
    }

    /**
     * 初始化ui
     */
    private fun initView() {
        val views = mutableListOf(
            findViewById<CommonEditFileView>(R.id.common_fileView1),
            findViewById<CommonEditFileView>(R.id.common_fileView2),
            findViewById<CommonEditFileView>(R.id.common_fileView3),
            findViewById<CommonEditFileView>(R.id.common_fileView7)
        )
        // Paired with views by index. Each value serves as both request code and file type for its
        // helper; for example, the second view gets 52.
        val types = mutableListOf(51, 52, 53, 57)
        for (i in views.indices) {
            val fileViewHelper = FileViewHelper()
            fileViewHelper.init(
                views[i],
                this,
                true,
                param_contract
            )
            fileViewHelper.requestCode = types[i]
            fileViewHelper.type = types[i]
            imagesHelper.add(fileViewHelper)
        }
        //保存
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // isEdit stays false until a fetched completion with a positive id arrives, so saving
            // before that, or with no completion, creates a new one.
            if (isEdit) {
                setCompletion()
            } else {
                newCompletion()
            }
        }
    }

    /**
     * 更新UI
     */
    private fun updateView2(bean: CompletedEntity) {
        // A bean with id 0 leaves the screen in create mode; it still resets param_id to 0 and
        // takes bean.contract.
        isEdit = bean.id > 0
        param_id = bean.id
        param_contract = bean.contract
        if (isEdit) {
            setToolbarTitle("编辑竣工申请")
            findViewById<RelativeLayout>(R.id.rl_apply).visibility = View.VISIBLE
            //甲方
            findViewById<TextView>(R.id.tv_party_a).text = bean.name
            //乙方
            findViewById<TextView>(R.id.tv_party_b).text = bean.ownerName
            //甲方项目经理
            findViewById<TextView>(R.id.tv_party_a_manager).text = bean.directorName
            //乙方项目经理
            findViewById<TextView>(R.id.tv_party_b_manager).text = bean.managerName
            //申请时间
            findViewById<TextView>(R.id.tv_apply_time).text = DateUtil.formatToYMD(bean.applyDate)
            // The comment text and its title are shown only for status 4 and hidden for every
            // other status.
            if (bean.status == 4) {
                findViewById<TextView>(R.id.tv_a_summary).text = bean.comment
                findViewById<TextView>(R.id.title_a_summary).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_a_summary).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.title_a_summary).visibility = View.GONE
                findViewById<TextView>(R.id.tv_a_summary).visibility = View.GONE
            }
            //竣工状态
            val statusEntity = XConstant.COMPLETED_STATUS[bean.status]
            // A status with no entry in COMPLETED_STATUS hides the badge instead of showing stale
            // text.
            if (statusEntity != null) {
                findViewById<RoundTextView>(R.id.tv_apply_status).text = statusEntity.text
                findViewById<RoundTextView>(R.id.tv_apply_status).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        statusEntity.color
                    )
                )
            } else findViewById<RoundTextView>(R.id.tv_apply_status).visibility = View.GONE

            //简介
            findViewById<EditText>(R.id.et_summary).setText(bean.summary ?: "")

            //文件
            imagesHelper[0].setNewInstance(bean.before)
            // Replaces each helper's files with the fetched list for its section.
            imagesHelper[1].setNewInstance(bean.live)
            imagesHelper[2].setNewInstance(bean.after)
            imagesHelper[3].setNewInstance(bean.others)
        }
    }


    /**
     * 获取竣工详情
     */
    private fun getCompletion() {
        mProjectEntity?.let {
            param_id = it.completion
        }
        // A completion id of 0 means there is nothing to load, so no request is made and the
        // screen stays in create mode.
        if (param_id == 0) return
        CompletedModel().getCompletion(
            param_id,
            0, 0, 0,
            object : OnHttpEntityListener<CompletedEntity>() {
                override fun onSucceed(tag: Any?, bean: CompletedEntity) {
                    updateView2(bean)
                }
            })
    }

    /**
     * 编辑竣工
     */
    private fun setCompletion() {
        // The summary is read when the button is clicked and captured for the callbacks, so later
        // edits are not sent.
        val s = findViewById<EditText>(R.id.et_summary).text.toString()
        val qiNiuImages = mutableListOf<QiNiuFile>()
        imagesHelper.forEach {
            qiNiuImages.addAll(transformQiNiuFiles(it))
        }
        // The update request is sent only from postFile's success callback; without that callback
        // nothing is saved and the screen stays open.
        FileUploadHelper.getInstance()
            .postFile(qiNiuImages, object : FileUploadHelper.OnFileUploadCall {
                override fun onSuccess(files: String) {
                    CompletedModel().setCompletion(param_id, s,
                        object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String?) {
                                showToast("保存成功")
                                uploadTargetFiles()
                            }
                        })
                }
            })
    }


    /**
     * 新增竣工
     */
    private fun newCompletion() {
        // The summary is captured at click time, as in setCompletion.
        val s = findViewById<EditText>(R.id.et_summary).text.toString()
        val qiNiuImages = mutableListOf<QiNiuFile>()
        imagesHelper.forEach {
            qiNiuImages.addAll(transformQiNiuFiles(it))
        }
        FileUploadHelper.getInstance()
            .postFile(qiNiuImages, object : FileUploadHelper.OnFileUploadCall {
                override fun onSuccess(files: String) {
                    // Throws if no project was injected. The files string returned by postFile is
                    // sent along with the new completion.
                    CompletedModel().newCompletion(mProjectEntity!!.id, s, files,
                        object : OnHttpSuccessListener(true) {
                            override fun onSuccess(tag: Any?, data: String?) {
                                showToast("保存成功")
                                // Only a numeric response becomes the new completion id and starts
                                // linking. Any other response still shows the toast but leaves the
                                // screen open.
                                if (StringConvert.isInt(data)) {
                                    param_id = data!!.toInt()
                                    uploadTargetFiles()
                                }
                            }
                        })
                }

            })
    }

    /**
     * Builds one QiNiuFile per local path, using the helper's type and the current param_id as a
     * string. In create mode that id is still 0 here. For example, two paths in the type-52 helper
     * give two entries with type 52 and id "0".
     */
    private fun transformQiNiuFiles(imageHelper: FileViewHelper): MutableList<QiNiuFile> {
        val resultList = mutableListOf<QiNiuFile>()
        imageHelper.paths.forEach {
            resultList.add(
                QiNiuFile(
                    it,
                    imageHelper.type,
                    false,
                    param_id.toString(),
                    3
                )
            )
        }
        return resultList
    }

    /**
     * 上传云文件
     */
    fun uploadTargetFiles() {
        // Counts helpers that are done. With four helpers where two have no picks, num reaches 2
        // right away, and the other two raise it in onComplete. The event is posted and the screen
        // finishes only when num reaches 4.
        var num = 0
        imagesHelper?.let {
            it.forEach { helper ->
                if (isEmpty(helper.sharePictures)) {
                    num++
                    if (imagesHelper.size == num) {
                        EventBusUtils.post(
                            EventMessage<Any>(
                                EventCode.COMPLETED_APPLY_SUCCESS
                            )
                        )
                        finish()
                    }
                    // Acts as continue: it skips the upload for this helper and moves on to the
                    // next.
                    return@forEach
                }
                FileModel().uploadTargetFiles(
                    helper.type, param_id,
                    helper.sharePictures, object : OnHttpSuccessListener() {
                        override fun onSuccess(data: Any?, message: String?) {

                        }

                        // A failure only shows a toast. The screen still closes once onComplete
                        // has run for every uploading helper.
                        override fun onError(t: Any?, code: Int, errorMsg: String) {
                            super.onError(t, code, errorMsg)
                            showToast("部分文件上传出错")
                        }

                        override fun onComplete(o: Any?) {
                            super.onComplete(o)
                            // num is shared with the synchronous branch above, so whichever helper
                            // is counted last triggers the event and finish.
                            num++
                            if (imagesHelper.size == num) {
                                EventBusUtils.post(
                                    EventMessage<Any>(
                                        EventCode.COMPLETED_APPLY_SUCCESS
                                    )
                                )
                                finish()
                            }
                        }
                    })
            }
        }

    }

    /**
     * 去重并选择
     */
    fun deduplication(files: MutableList<AlbumEntity>): MutableList<AlbumEntity> {
        // Removes from files, in place, every album entry whose id appears in any helper's
        // comma-separated sharePictures. Parts that are not numeric are ignored. For example,
        // sharePictures "7,9" and picks with ids 3 and 7 leave only 3, and a toast is shown. The
        // same list is returned.
        var isRepeat = false
        imagesHelper?.let {
            it.forEach { helper ->
                helper.sharePictures?.let {
                    val split = it.split(",")
                    for (s in split) {
                        val iterator = files.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (StringConvert.isInt(s) && next.id == s.toInt()) {
                                iterator.remove()
                                isRepeat = true
                            }
                        }
                    }
                }
            }
        }
        if (isRepeat) showToast("部分文件已选择，不能重复选择")
        return files
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request or result code, is read and deduplicated. It is then
        // offered to all four helpers together with the request code.
        val files = FileViewHelper.getIntentData(data)
        val newFiles = deduplication(files)
        imagesHelper.forEach {
            it.receiveResult(requestCode, resultCode, newFiles)
        }
    }

}
