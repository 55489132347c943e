package com.bravedex.management.view.hotword

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.utils.getEmptyView
import com.bravedex.management.mvp.contract.HotWordsContract
import com.bravedex.management.mvp.presenter.HotWordsPresenterImpl
import com.bravedex.management.view.dialog.DialogUtils

/**
 * Common words of one catalog ("catalog" extra, e.g. 1 process names, 3 subcontract contents).
 * Tapping a word returns it to the caller as "name" with result code 1421; new words can be added
 * at the top, and a long press removes one.
 */
@Route(path = "/App/CommonHotWords")
class CommonHotWordsActivity : BaseActivity<HotWordsContract.View, HotWordsPresenterImpl>(), HotWordsContract.View {

    private var catalog = 0

    private val hotWordAdapter = object :
        BaseQuickAdapter<INameEntity, BaseViewHolder>(R.layout.item_common_hot_word) {
        override fun convert(holder: BaseViewHolder, item: INameEntity) {
            holder.setText(R.id.tv_hot_word_name, item.name)
        }
    }

    override fun setLayID(): Int = R.layout.activity_common_hot_words

    override fun initPresenter(): HotWordsPresenterImpl = HotWordsPresenterImpl()

    override fun todo() {
        setToolbarTitle("常用关键字")
        catalog = intent.getIntExtra("catalog", 0)
        findViewById<RecyclerView>(R.id.rv_common_hot_words).apply {
            layoutManager = LinearLayoutManager(this@CommonHotWordsActivity)
            adapter = hotWordAdapter
        }
        hotWordAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("name", hotWordAdapter.getItem(position).name)
            // 1421 rather than RESULT_OK, so callers must compare the result code against this
            // value to pick up "name".
            setResult(RESULT_HOT_WORD, intent)
            finish()
        }
        hotWordAdapter.setOnItemLongClickListener { _, _, position ->
            confirmRemove(hotWordAdapter.getItem(position))
            // Returning true consumes the long press, so the item click does not also fire and
            // close the screen.
            true
        }
        findViewById<TextView>(R.id.tv_add_hot_word).setOnClickListener { addHotWord() }
        getHotWords()
    }

    private fun getHotWords() {
        presenter?.getHotWords(catalog)
    }

    private fun addHotWord() {
        val input = findViewById<EditText>(R.id.et_new_hot_word)
        // Trimmed before the check, so spaces alone count as an empty word.
        val word = input.text.toString().trim()
        if (isEmpty(word)) {
            showToast("请输入关键字")
            return
        }
        presenter?.newHotWords(catalog, word)
    }

    private fun confirmRemove(item: INameEntity) {
        DialogUtils.getInstance().showWarningDialog(this, "提示", "确定删除“${item.name}”吗？",
            object : DialogUtils.DialogInterface {
                override fun onConfirm() {
                    // Removal is by the word's id as a string; the catalog is not sent.
                    presenter?.removeHotWords(item.id.toString())
                }

                override fun onCancel() {}
            })
    }

    override fun onShowHotWords(data: MutableList<INameEntity>?) {
        // A null list becomes an empty one so the empty view appears instead of stale rows.
        hotWordAdapter.setNewInstance(data ?: mutableListOf())
        hotWordAdapter.setEmptyView(getEmptyView(content = "暂无关键字，请在上方添加"))
    }

    override fun onNewHotWordsSuccess() {
        // The input is cleared only after a successful add, so a failed add keeps what was typed.
        findViewById<EditText>(R.id.et_new_hot_word).setText("")
        showToast("添加成功")
        getHotWords()
    }

    override fun onRemoveHotWordsSuccess() {
        showToast("删除成功")
        getHotWords()
    }

    companion object {
        /** Result code the callers read the chosen word under. */
        private const val RESULT_HOT_WORD = 1421
    }
}
