/*
 * Manages the same hot-word set that CrucialTaskHotWordsActivity lists. Each row carries a delete
 * button that asks for confirmation first, a row tap opens the editor for that word, and the
 * floating button offers a menu of two kinds of new entry. No local copy is kept: the adapter
 * holds only what the latest fetch returned. After a successful delete, this screen posts
 * REFRESH_CRITICAL_TASK_HOTWORDS, which both this screen and any subscribed list screen answer
 * with a new fetch.
 */
package com.bravedex.management.view.hotword

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.FunctionItem
import com.bravedex.management.common.http.OnHttpEntitysListener
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.entity.HotWordEntity
import com.bravedex.management.listener.MyDialogOnClickListener
import com.bravedex.management.mvp.model.HotWordsModel
import com.bravedex.management.view.dialog.DialogMenuFragment
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bravedex.management.common.constants.EventCode

@Route(path = "/App/CrucialTaskHotWordsSetting")
class CrucialTaskHotWordsSettingActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun initPresenter(): BasePresenter<Any> = BasePresenter()
    /**
     * Reuses the list screen's item layout, but turns tv_detail into a delete icon by replacing
     * its background and clearing its text. iv_detail still marks entries with critical == 1.
     */
    private var hotWordAdapter: BaseQuickAdapter<HotWordEntity, BaseViewHolder> = object :
        BaseQuickAdapter<HotWordEntity, BaseViewHolder>(R.layout.item_hotword_task_layout) {
        init {
            addChildClickViewIds(R.id.tv_detail)
        }

        override fun convert(holder: BaseViewHolder, item: HotWordEntity) {
            holder.setText(R.id.tv_name, item.name)
            holder.setVisible(R.id.iv_detail, item.critical == 1)
            holder.getView<TextView>(R.id.tv_detail)?.let {
                it.setBackgroundResource(R.drawable.icon_rizhi_shanchu)
                it.text = ""
            }
        }

    }

    /**
     * The adapter is attached and its listeners are set before the fetch can fill it.
     */
    override fun todo() {
        initView()
        initOnClick()
        getHotWords()
    }


    private fun initView() {
        setToolbarTitle("任务名称")
        findViewById<RecyclerView>(R.id.common_rv).also {
            it.adapter = hotWordAdapter
        }
    }

    /**
     * Uses the same query arguments as the list screen, so both screens show the same set. Each
     * result replaces the adapter's contents as they are, with no filtering.
     */
    fun getHotWords() {
        HotWordsModel().getHotWords(2, 1, object : OnHttpEntitysListener<HotWordEntity>() {
            override fun onSucceed(tag: Any?, data: MutableList<HotWordEntity>?) {
                hotWordAdapter.setNewInstance(data)
                hotWordAdapter.setEmptyView(getEmptyView())
            }
        })
    }


    private fun initOnClick() {
        hotWordAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item: HotWordEntity = hotWordAdapter.getItem(position)
            when (view.id) {
                R.id.tv_detail -> {
                    // 确认后删除该词汇
                    DialogUtils.getInstance().showWarningDialog(
                        this@CrucialTaskHotWordsSettingActivity,
                        getString(R.string.point),
                        "是否确定删除该词汇？",
                        object : MyDialogOnClickListener() {
                            override fun onConfirm() {
                                // The id is sent as a string. This screen refreshes only when the
                                // EventCode.REFRESH_CRITICAL_TASK_HOTWORDS event it posts comes back to itself through onReceiver.
                                HotWordsModel().removeHotWords(item.id.toString(), object : OnHttpSuccessListener(){
                                    override fun onSuccess(tag: Any?, data: String?) {
                                        EventBusUtils.post(EventMessage<Any?>(EventCode.REFRESH_CRITICAL_TASK_HOTWORDS))

                                    }
                                })
                            }
                        })

                }
            }
        }
        // The whole entity is passed under "bean", so the editor opens on the existing word.
        hotWordAdapter.setOnItemClickListener { adapter, view, position ->

            ARouter.getInstance().build("/App/NewCrucialTaskHotWord")
                .withSerializable("bean", hotWordAdapter.getItem(position)).navigation()

        }

        // Each tap builds a new two-item menu. The chosen item's type is forwarded as the "type"
        // extra, which lets the editor tell a normal entry from a critical one.
        findViewById<ImageView>(R.id.fab_new).setOnClickListener {
            val menuLists: MutableList<FunctionItem> = ArrayList()
            menuLists.add(FunctionItem(R.drawable.icon_new_task_name, "新增普通任务名称", 162))
            menuLists.add(FunctionItem(R.drawable.icon_new_crucial_task_name, "新增关键任务名称", 161))

            val dialogMenu = DialogMenuFragment.newInstance(menuLists)
            dialogMenu.show(supportFragmentManager, "")
            dialogMenu.setOnItemClickListener(object : DialogMenuFragment.OnItemListener {
                override fun onClick(item: FunctionItem?) {
                    // A dismissal that reports no item opens nothing.
                    if (item == null) return
                    ARouter.getInstance().build("/App/NewCrucialTaskHotWord").withInt("type",item.type ).navigation()

                }
            })
        }
    }


    /**
     * This also receives the event that this screen posts after a delete, and that event is how
     * the deleted row leaves the list.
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
     * Returning true subscribes this screen to the refresh event, which it needs in order to see
     * its own deletes.
     */
    override fun isRegisterEventBus() = true
    override fun setLayID(): Int = R.layout.common_rv3

}
