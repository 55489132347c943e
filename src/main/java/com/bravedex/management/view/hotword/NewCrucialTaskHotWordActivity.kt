/*
 * Lets the user enter a task name and, when criteria are collected, a growing list of numbered
 * acceptance-criterion rows, then creates or updates the entry over HTTP. Routing fills mHotWord
 * and mType, and initView uses them to decide whether criterion rows appear and to set
 * param_critical. addView and changeUi keep mViews in the same order as the children of
 * li_content. On submit, check copies the name and the joined criteria into param_name and
 * param_summary, then a non-null mHotWord picks update and a null one picks create; on success
 * both post a refresh event and close the screen.
 */
package com.bravedex.management.view.hotword

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.mvp.model.HotWordsModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.tencent.qcloud.R as TencentR

@Route(path = "/App/NewCrucialTaskHotWord")
class NewCrucialTaskHotWordActivity : BaseActivity<Any, BasePresenter<Any>>() {

    /**
     * Filled from the "bean" extra; when non-null the screen edits that entry, otherwise it
     * creates a new one.
     */
    @JvmField
    @Autowired(name = "bean")
    var mHotWord: HotWordEntity? = null
    /**
     * 1 when criterion rows are collected and sent, 0 otherwise; check reads mViews only when this
     * is 1.
     */
    private var param_critical: Int = 0
    /**
     * Criterion texts joined by check, each followed by "η"; stays empty when param_critical is 0.
     */
    private var param_summary: String = ""
    private var param_name: String = ""

    override fun setLayID(): Int {
        return R.layout.activity_new_crucial_task_hot_word
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun todo() {
        setToolbarTitle("编辑任务名称")
        initView()
        initOnClick()
    }

    /**
     * Inflated criterion rows in display order; a row's index here matches its position in
     * li_content and the number in its title.
     */
    private val mViews: MutableList<View> = ArrayList()


    private fun initView() {
        // When editing, the entry's own critical flag decides whether criteria are shown, not
        // mType; the first term's row hides its delete button, so that row cannot be removed.
        mHotWord?.let {
            findViewById<ItemViewGroup>(R.id.item_name).setRightText(it.name)

            if (it.critical == 1) {
                it.terms?.forEachIndexed { index, s ->
                    addView(s, index != 0)
                }
                param_critical = 1
            } else {
                findViewById<Button>(R.id.item_add_demand).visibility = View.GONE
                param_critical = 0
            }
        } ?: run {
            if (mType == 161) {
                addView("", false)
                param_critical = 1
            }
            if (mType == 162) {
                findViewById<Button>(R.id.item_add_demand).visibility = View.GONE
                param_critical = 0
            }
        }
    }

    /**
     * Filled from the "type" extra, keeping 162 when the extra is absent; only read when mHotWord
     * is null.
     */
    @JvmField
    @Autowired(name = "type")
    var mType: Int = 162

    private fun initOnClick() {
        findViewById<Button>(R.id.item_add_demand).setOnClickListener {
            addView("", true)
        }
        // check fills param_name and param_summary, so it has to succeed before either request can
        // send them.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (check()) {
                if (mHotWord == null) {
                    newHotWords()
                } else {
                    setHotWords()
                }
            }
        }
    }


    private fun newHotWords() {
        // A create sends param_critical along with the name and summary; the refresh event is
        // posted before finish, once the server reported success.
        HotWordsModel().newHotWords(2, param_name, param_critical, param_summary, object : OnHttpSuccessListener(true) {
            override fun onSuccess(tag: Any?, data: String?) {
                EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CRITICAL_TASK_HOTWORDS))
                finish()
            }
        })
    }

    private fun setHotWords() {
        mHotWord?.let {
            // An update sends the entry id with the name and summary only; param_critical is not
            // part of this call.
            HotWordsModel().setHotWords(it.id, param_name, param_summary, object : OnHttpSuccessListener(true) {
                override fun onSuccess(tag: Any?, data: String?) {
                    EventBusUtils.post(EventMessage<Any>(EventCode.REFRESH_CRITICAL_TASK_HOTWORDS))
                    finish()
                }
            })
        }
    }


    /**
     * Adds the row to both mViews and li_content, then renumbers all rows; canDelete false hides
     * the delete icon.
     */
    fun addView(content: String, canDelete: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.crucial_task_item_layout, null)
        view.findViewById<EditText>(R.id.edit_content)?.setText(content)
        view.findViewById<View>(R.id.iv_delete_item)?.let {
            it.setGone(!canDelete)
        }
        mViews.add(view)
        findViewById<LinearLayout>(R.id.li_content).addView(view)
        changeUi()
    }

    /**
     * 改变每行标题
     */
    fun changeUi() {
        // Every call rebinds each delete listener, because an index captured earlier goes stale
        // once an earlier row is removed; e.g. with rows 1–3, deleting row 1 removes index 0, the
        // rows become 1–2, and the old third row's listener now removes index 1.
        mViews.forEachIndexed { index, view ->
            view.findViewById<TextView>(TencentR.id.tv_title)?.text = "验收标准${index + 1}"
            view.findViewById<View>(R.id.iv_delete_item).setOnClickListener {
                val outerIndex = index
                findViewById<LinearLayout>(R.id.li_content).removeView(view)
                mViews.removeAt(outerIndex)
                changeUi()
            }
        }
    }


    private fun check(): Boolean {
        // The name is read fresh on each submit, so edits made after a failed check are picked up.
        param_name = findViewById<ItemViewGroup>(R.id.item_name).text

        if (isEmpty(param_name)) {
            showToast("任务名称不能为空")
            return false
        }


        // Criteria are read whenever the screen collects them (param_critical 1); otherwise
        // param_summary stays empty.
        if (param_critical == 1) {
            val sbString = StringBuffer()
            // The return inside this inline forEachIndexed leaves check itself, so the first blank
            // row stops the submit with its number in the toast and param_summary keeps its
            // earlier value; rows "A" and "B" give "AηBη".
            mViews.forEachIndexed { index, view ->
                val edit_content = view.findViewById<EditText>(R.id.edit_content)
                edit_content?.let {
                    val text = edit_content.text.toString()
                    if (!isEmpty(text)) {
                        sbString.append(text).append("η")
                    } else {
                        showToast("验收标准${index + 1}未填写")
                        return false
                    }
                }
            }
            param_summary = sbString.toString()
        }
        return true
    }
}
