/*
 * Lets the user build a QuoteEntity filter and returns it to the caller in the result under
 * "Entity". The filter and pageType fields are filled from the launching intent, and pageType
 * decides which of the five selection rows updateView shows. Each row either opens a list dialog
 * and writes the chosen item's id and name into filter, or starts another screen whose reply
 * onActivityResult writes in. Reset swaps in an empty entity. Submit sends whatever filter holds
 * at that moment.
 */
package com.bravedex.management.view.quote

import android.content.Intent
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.setGone
import com.bravedex.management.common.utils.setVisible
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.ProjectEntity
import com.bravedex.management.entity.QuoteEntity
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.utils.strConvertArray
import com.bravedex.management.view.dialog.DialogUtils
import com.bravedex.management.view.select.SelectContractActivity

class QuoteListFilterActivity : BaseActivity<Any, BasePresenter<Any>>(),View.OnClickListener{

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun setLayID(): Int {
        return R.layout.activity_quote_list_filter
    }

    override fun todo() {
        setToolbarTitle("筛选")
        setRightText("重置")
        setRightTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new empty entity drops every selection, and updateView then shows its blank
                // names.
                filter = QuoteEntity()
                updateView()
            }

        })
        initView()
        updateView()
        initOnClick()
    }

    private fun updateView() {
        // Every row is hidden first, so a pageType that matches none of the cases below leaves all
        // five rows hidden.
        findViewById<ItemViewGroup>(R.id.item_type).setGone(true)
        findViewById<ItemViewGroup>(R.id.item_client).setGone(true)
        findViewById<ItemViewGroup>(R.id.item_object).setGone(true)
        findViewById<ItemViewGroup>(R.id.item_status).setGone(true)
        findViewById<ItemViewGroup>(R.id.item_income_type).setGone(true)
        filter?.apply {
            // Texts are set on every row, hidden ones included, from the names stored next to each
            // id.
            findViewById<ItemViewGroup>(R.id.item_type).setRightText(this.typeName)
            findViewById<ItemViewGroup>(R.id.item_client).setRightText(this.proprietorName)
            findViewById<ItemViewGroup>(R.id.item_status).setRightText(this.statusName)
            findViewById<ItemViewGroup>(R.id.item_object).setRightText(this.contractName)
            findViewById<ItemViewGroup>(R.id.item_income_type)
                .setRightText(XConstant.INCOME_TYPE[this.income_type])
            // 103 shows type, client, project and status; 104 shows income type in place of
            // status; 105 shows status only.
            if (pageType == 103){
                findViewById<ItemViewGroup>(R.id.item_type).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_client).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_object).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_status).setVisible(true)
            }
            if (pageType == 104){
                findViewById<ItemViewGroup>(R.id.item_type).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_client).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_object).setVisible(true)
                findViewById<ItemViewGroup>(R.id.item_income_type).setVisible(true)
            }
            if (pageType == 105){
                findViewById<ItemViewGroup>(R.id.item_status).setVisible(true)
            }
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_client).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_status).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_income_type).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.item_object).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
    }

    private fun initView() {
        // Without an incoming filter an empty one is created, because every handler below writes
        // through filter?. and would otherwise drop the choice.
        filter = filter ?: QuoteEntity()
        updateView()
    }

    @JvmField var filter: QuoteEntity? = null
    @JvmField var pageType = 103

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.item_type -> {
                // The dialog lists the same array that indexSelect points into, so the picked
                // position maps straight to an item with id and name. A null index throws at the
                // !!.
                val quote_status = statusConvertArray(XConstant.QUOTE_TYPE)
                DialogUtils.getInstance().showListDialog(this, quote_status.toList()
                    , object : DialogUtils.OnDialogListClickListener {
                        override fun onSelect(indexSelect: Int?) {
                            quote_status[indexSelect!!]?.apply item@{
                                this@QuoteListFilterActivity.findViewById<ItemViewGroup>(R.id.item_type)
                                    .setRightText(this.name)
                                filter?.apply {
                                    this.type = this@item.id
                                    this.typeName = this@item.name
                                }
                            }
                        }

                    })
            }
            R.id.item_client -> {
                // Request code 1204 is not checked; the reply is recognised by its result code
                // SELECT_CUSTOMERS_RESULT_CODE.
                ARouter.getInstance().build("/App/SelectClient")
                    .navigation(this,1204)
            }
            R.id.item_status -> {
                val quote_status = statusConvertArray(XConstant.QUOTE_STATUS)
                DialogUtils.getInstance().showListDialog(this, quote_status.toList()
                    , object : DialogUtils.OnDialogListClickListener {
                        override fun onSelect(indexSelect: Int?) {
                            quote_status[indexSelect!!]?.apply item@{
                                this@QuoteListFilterActivity.findViewById<ItemViewGroup>(R.id.item_status)
                                    .setRightText(this.name)
                                filter?.apply {
                                    // Status id and name are stored together so the row text
                                    // survives a later redraw by updateView.
                                    this.status = this@item.id
                                }
                                filter?.apply {
                                    this.statusName = this@item.name
                                }
                            }
                        }

                    })
            }
            R.id.item_income_type -> {
                val quote_status = strConvertArray(XConstant.INCOME_TYPE)
                DialogUtils.getInstance().showListDialog(this, quote_status.toList()
                    , object : DialogUtils.OnDialogListClickListener {
                        override fun onSelect(indexSelect: Int?) {
                            quote_status[indexSelect!!]?.apply item@{
                                this@QuoteListFilterActivity.findViewById<ItemViewGroup>(R.id.item_income_type)
                                    .setRightText(this.name)
                                filter?.apply {
                                    // Only the value is kept here; updateView derives the label
                                    // from INCOME_TYPE.
                                    this.income_type = this@item.id
                                }
                            }
                        }

                    })
            }
            R.id.item_object -> {
                // The reply is matched by result code 1402, not by this request code 0.
                startActivityForResult(Intent(this,SelectContractActivity::class.java),0)
            }
            R.id.btn_submit -> {
                val intent = Intent()
                // The list screen reads "Entity" together with CHECK_QUOTE_FILTER_RESULT_CODE. The
                // filter is sent even when nothing was chosen.
                intent.putExtra("Entity", filter)
                setResult(IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE, intent)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reply without data, such as a cancelled selection, is ignored.
        data ?: return
        // Branches on result code alone, so any child screen that returns one of these codes
        // updates the matching row.
        when(resultCode){
            IntentConstant.SELECT_CUSTOMERS_RESULT_CODE -> {
                val bean = data.getSerializableExtra("bean") as? ClientEntity
                bean?.apply client@{
                    this@QuoteListFilterActivity.findViewById<ItemViewGroup>(R.id.item_client)
                        .setRightText(this.name)
                    filter?.apply {
                        this.proprietorName = this@client.name
                        // proprietor holds the client id that ends up in the query, while
                        // proprietorName is only the text shown.
                        this.proprietor = this@client.id
                    }
                }
            }
            1402 -> {
                val bean = data.getSerializableExtra("bean") as? ProjectEntity
                bean?.apply project@{
                    this@QuoteListFilterActivity.findViewById<ItemViewGroup>(R.id.item_object)
                        .setRightText(this.name)
                    filter?.apply {
                        this.contract = this@project.id
                    }
                    filter?.apply {
                        this.contractName = this@project.name
                    }
                }
            }
        }
    }

}
