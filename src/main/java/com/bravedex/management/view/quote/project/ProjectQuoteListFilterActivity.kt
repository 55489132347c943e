/*
 * Lets the user build a quote filter and hands it back to the caller. The incoming QuoteEntity, or
 * a fresh one, is held in filter. updateView writes its names onto the rows and picks which rows
 * are visible from pageType. Each row's click either opens a list dialog or starts a picker whose
 * answer comes back in onActivityResult, and every choice writes both an id and a display name
 * into filter. Submit returns filter under "Entity" with
 * IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE and closes, while the reset action swaps in an
 * empty QuoteEntity.
 */
package com.bravedex.management.view.quote.project

import android.content.Intent
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.utils.strConvertArray
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.select.SelectContractActivity

/**
 * 项目报价筛选
 */
class ProjectQuoteListFilterActivity: BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener  {
    override fun setLayID(): Int = R.layout.activity_quote_list_filter

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    /**
     * Set by ARouter injection from the "filter" extra and may be null until initView replaces it
     * with an empty QuoteEntity.
     */
    @JvmField
    @Autowired(name = "filter")
    var filter: QuoteEntity? = null

    /**
     * Decides which rows updateView shows. 103 shows status, type, client and contract; 104 shows
     * type, client, contract and income type; 105 shows status only; any other value leaves every
     * row hidden.
     */
    @JvmField
    @Autowired(name = "PageType")
    var pageType: Int = 103

    override fun todo() {
        setToolbarTitle("筛选")
        setRightText("重置")
        // Reset replaces the entity instead of clearing its fields, then redraws; row visibility
        // comes out unchanged because it depends only on pageType.
        setRightTextClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                filter = QuoteEntity()
                updateView()
            }
        })
        // initView has to run before the click handlers so filter is non-null. It already calls
        // updateView, so the next call redraws the same state.
        initView()

        updateView()


        initOnClick()
    }

    private fun updateView(){
        // Every row is hidden first so each redraw, including one after reset, shows only the rows
        // for the current pageType.
        findViewById<ItemViewGroup>(R.id.item_type).visibility = View.GONE
        findViewById<ItemViewGroup>(R.id.item_client).visibility = View.GONE
        findViewById<ItemViewGroup>(R.id.item_object).visibility = View.GONE
        findViewById<ItemViewGroup>(R.id.item_status).visibility = View.GONE
        findViewById<ItemViewGroup>(R.id.item_income_type).visibility = View.GONE

        filter?.let {
            findViewById<ItemViewGroup>(R.id.item_type).setRightText(it.typeName)
            findViewById<ItemViewGroup>(R.id.item_client).setRightText(it.proprietorName)
            findViewById<ItemViewGroup>(R.id.item_status).setRightText(it.statusName)
            findViewById<ItemViewGroup>(R.id.item_object).setRightText(it.contractName)
            // income_type is used directly as an index into XConstant.INCOME_TYPE, the same array
            // the income type dialog lists.
            findViewById<ItemViewGroup>(R.id.item_income_type).setRightText(XConstant.INCOME_TYPE[it.income_type])

            if (pageType == 103) {
                findViewById<ItemViewGroup>(R.id.item_status).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_type).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_client).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_object).setVisible(true)
            }

            if (pageType == 104) {
                findViewById<ItemViewGroup>(R.id.item_type).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_client).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_object).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_income_type).setVisible(true)
            }

            if (pageType == 105) {
                findViewById<ItemViewGroup>(R.id.item_status).setVisible(true)
            }
        }

    }

    /**
     * All rows and the submit button share this activity's onClick, which dispatches on view id.
     */
    private fun initOnClick(){
        findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_client).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_status).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_income_type).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_object).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
    }

    private fun initView(){
        // An injected filter is kept so earlier choices show pre-filled; only a missing one is
        // replaced.
        this.filter = this.filter?: QuoteEntity()

        updateView()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_type->{
                // onSelect indexes the same array the dialog was given, so position maps straight
                // to the chosen entry's id and name.
                val types = statusConvertArray(XConstant.QUOTE_TYPE)
                DialogUtils.getInstance().showListDialog(this@ProjectQuoteListFilterActivity,
                    types.toList(), object : DialogUtils.OnDialogListClickListener{
                        override fun onSelect(position: Int) {
                            val data = types[position]
                            findViewById<ItemViewGroup>(R.id.item_type).setRightText(data.name)
                            filter?.type = data.id
                            filter?.typeName = data.name
                        }
                    })
            }
            R.id.item_client-> {
                // Request code 1204 is not checked on return; onActivityResult matches the client
                // answer by result code instead.
                ARouter.getInstance()
                        .build("/App/SelectClient")
                        .navigation(this@ProjectQuoteListFilterActivity, 1204)
            }
            R.id.item_status-> {
                val statuses = statusConvertArray(XConstant.QUOTE_STATUS)
                DialogUtils.getInstance().showListDialog(this@ProjectQuoteListFilterActivity,
                        statuses.toList(), object : DialogUtils.OnDialogListClickListener{
                        override fun onSelect(position: Int) {
                            val data = statuses[position]
                            findViewById<ItemViewGroup>(R.id.item_status).setRightText(data.name)
                            filter?.status = data.id
                            filter?.statusName = data.name
                        }
                    })
            }

            R.id.item_income_type->{
                val statuses = strConvertArray(XConstant.INCOME_TYPE)
                DialogUtils.getInstance().showListDialog(this@ProjectQuoteListFilterActivity,
                    statuses.toList(), object : DialogUtils.OnDialogListClickListener{
                        override fun onSelect(position: Int) {
                            val data = statuses[position]
                            findViewById<ItemViewGroup>(R.id.item_income_type).setRightText(data.name)
                            // Only the id is stored here, because updateView rebuilds the label
                            // from XConstant.INCOME_TYPE.
                            filter?.income_type = data.id
                        }
                    })
            }

            R.id.item_object-> {
                // Started with request code 0; the chosen contract comes back under result code
                // 1402.
                val intent = Intent(this@ProjectQuoteListFilterActivity,SelectContractActivity::class.java)
                startActivityForResult(intent, 0)
            }

            R.id.btn_submit->{
                val intent = Intent()
                // The caller gets the whole edited entity, with both ids and names, under the
                // "Entity" key.
                intent.putExtra("Entity", filter)
                setResult(IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed without sending data leaves filter and the rows unchanged.
        if (data == null) {
            return
        }
        // The client and contract pickers report back through their result codes
        when (resultCode) {
            IntentConstant.SELECT_CUSTOMERS_RESULT_CODE -> {
                // A missing "bean" extra, or one that is not a ClientEntity, ends the handler
                // without touching filter.
                var entity = data.getSerializableExtra("bean") as? ClientEntity ?: return
                findViewById<ItemViewGroup>(R.id.item_client).setRightText(entity.name)
                filter?.proprietorName = entity.name
                filter?.proprietor = entity.id
            }

            1402 -> {
                // The contract picker's ProjectEntity supplies contract and contractName.
                var entity = data.getSerializableExtra("bean") as? ProjectEntity ?: return
                findViewById<ItemViewGroup>(R.id.item_object).setRightText(entity.name)
                filter?.contract = entity.id
                filter?.contractName = entity.name
            }
        }
    }
}
