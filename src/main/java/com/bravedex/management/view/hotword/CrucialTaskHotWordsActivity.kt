/*
 * Shows hot words fetched from HotWordsModel and lets the user narrow them with a search text and
 * a critical-only toggle, then returns a tapped word to the caller. allData keeps the last full
 * fetch, and filter always rebuilds the adapter's contents from it, so the two criteria combine
 * and clearing them restores every row. The list is fetched again whenever the
 * REFRESH_CRITICAL_TASK_HOTWORDS event arrives, for example after a delete on the settings screen.
 */
package com.bravedex.management.view.hotword

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.mvp.model.HotWordsModel
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.listener.SimplifyTextWatcher

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant

@Route(path = "/App/CrucialTaskHotWords")
class CrucialTaskHotWordsActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()
    /**
     * Full, unfiltered result of the latest fetch. filter only reads it, and each successful fetch
     * replaces it.
     */
    private var allData = mutableListOf<HotWordEntity>()
    /**
     * The detail link and its icon appear only for entries with critical == 1. tv_detail is
     * registered as a child click view in init, so the child-click listener set in initOnClick
     * receives its taps.
     */
    private var hotWordAdapter: BaseQuickAdapter<HotWordEntity, BaseViewHolder> = object :
        BaseQuickAdapter<HotWordEntity, BaseViewHolder>(R.layout.item_hotword_task_layout) {
        init {
            addChildClickViewIds(R.id.tv_detail)
        }

        override fun convert(holder: BaseViewHolder, item: HotWordEntity) {
            holder.setText(R.id.tv_name, item.name)
            holder.setVisible(R.id.tv_detail, item.critical == 1)
            holder.setVisible(R.id.iv_detail, item.critical == 1)
        }

    }

    /**
     * initView attaches the adapter and initOnClick sets its listeners before getHotWords can
     * deliver any rows into it.
     */
    override fun todo() {
        initView()
        initOnClick()
        getHotWords()
    }

    /**
     * Current search text. It is null until the first edit, and filter treats null as "", which
     * every name contains.
     */
    private var param_key: String? = null
    private fun initView() {
        setToolbarTitle("任务名称")
        findViewById<TextView>(R.id.toolbar_right_tv)?.let {
            it.setBackgroundResource(R.drawable.icon_hotwords_setting)
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                // Opens the settings screen for a result; changes made there come back through the
                // EventCode.REFRESH_CRITICAL_TASK_HOTWORDS event, not through this result.
                ARouter.getInstance().build("/App/CrucialTaskHotWordsSetting").navigation(this, 0)
            }
        }
        findViewById<RecyclerView>(R.id.rv_hot_word).also {
            it.adapter = hotWordAdapter
        }
        // Flips the critical-only flag, swaps the icon so it shows the new state, and re-applies
        // both criteria.
        findViewById<ImageView>(R.id.iv_crucial).setOnClickListener {
            isCriticalTask = !isCriticalTask
            if (isCriticalTask)
                findViewById<ImageView>(R.id.iv_crucial).setImageResource(R.drawable.icon_filter_crucial_task_s)
            else
                findViewById<ImageView>(R.id.iv_crucial).setImageResource(R.drawable.icon_filter_crucial_task_n)
            filter()
        }
        // Every edit re-filters right away against allData, with no extra fetch.
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : SimplifyTextWatcher() {
            override fun afterTextChanged(s: String) {
                param_key = s
                filter()
            }
        })
    }

    /**
     * False means critical is not checked, so entries of any critical value pass.
     */
    private var isCriticalTask = false

    /**
     * Shows the whole fetched list. The current search text and toggle are not re-applied here, so
     * after a refresh the rows ignore them until the next call to filter.
     */
    fun getHotWords() {
        HotWordsModel().getHotWords(2, 1, object : OnHttpEntitysListener<HotWordEntity>() {
            override fun onSucceed(tag: Any?, data: MutableList<HotWordEntity>?) {
                allData = data!!
                hotWordAdapter.setNewInstance(data)
                hotWordAdapter.setEmptyView(getEmptyView())
            }
        })
    }

    /**
     * Keeps a row when its name contains param_key (case-sensitive) and, if the toggle is on, its
     * critical is 1. For example, with key "ab" and the toggle on, "cab" with critical 1 stays and
     * "cab" with critical 0 is dropped. toMutableList gives the adapter its own list, so allData
     * is left unchanged.
     */
    fun filter() {
        hotWordAdapter.setNewInstance(allData.filter { it.name.contains(param_key ?: "") && ((isCriticalTask && it.critical == 1) || !isCriticalTask) }
            .toMutableList())

    }


    /**
     * Only tv_detail is registered as a child view, so the when below has a single case. It sends
     * the item's id under the extra name "critical".
     */
    private fun initOnClick() {
        hotWordAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item: HotWordEntity = hotWordAdapter.getItem(position)
            when (view.id) {
                R.id.tv_detail -> {
                    // 跳转到详情
                    ARouter.getInstance().build("/App/TaskDemand").withSerializable("critical", item.id).navigation()
                }
            }
        }
        // Tapping a row returns the chosen word to the caller under "Entity" with result code IntentConstant.HOT_WORDS_TASK_RESULT_CODE
        // and closes this screen.
        hotWordAdapter.setOnItemClickListener { adapter, view, position ->

            val intent = Intent()
            intent.putExtra(
                "Entity",
                hotWordAdapter.getItem(position)
            )
            setResult(
                IntentConstant.HOT_WORDS_TASK_RESULT_CODE,
                intent
            )
            finish()

        }
    }


    /**
     * Any other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiver(msg: EventMessage<Any?>) {
        when (msg.code) {
            // 热词变更后刷新
            EventCode.REFRESH_CRITICAL_TASK_HOTWORDS -> {
                getHotWords()
            }

        }
    }

    /**
     * Returning true subscribes this screen to the refresh event that onReceiver handles.
     */
    override fun isRegisterEventBus() = true
    override fun setLayID(): Int = R.layout.activity_crucial_task_hot_words


}
