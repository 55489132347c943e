package com.bravedex.management.view.project

import android.content.Intent
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.filter.InspectionProjectFilter
import com.bravedex.management.view.dialog.DialogUtils

@Route(path = "/App/InspectionProjectListFilter")
class InspectionProjectListFilterActivity : BaseActivity<Any, BasePresenter<Any>>(), View.OnClickListener {

    override fun setLayID(): Int {
        return R.layout.activity_inspection_project_list_filter
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    @JvmField
    var mFilter: InspectionProjectFilter? = null

    override fun todo() {
        setToolbarTitle("筛选")
        setRightText("重置")

        // The safe cast plus the fallback guarantee that mFilter is non-null from here on,
        // including on the submit path.
        mFilter = (intent.getSerializableExtra("filter") as? InspectionProjectFilter) ?: InspectionProjectFilter()

        setRightTextClickListener {
            mFilter = InspectionProjectFilter()
            updateView()
        }
        initOnClick()
        updateView()
    }

    private fun updateView() {
        mFilter?.let {
            findViewById<ItemViewGroup>(R.id.item_type).rightText = it.typeName
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                val intent = Intent()
                intent.putExtra("filter", mFilter)
                // Result code IntentConstant.CHECK_INSPECTION_PROJECT_FILTER_RESULT_CODE must match the code the list screen checks in onActivityResult.
                setResult(IntentConstant.CHECK_INSPECTION_PROJECT_FILTER_RESULT_CODE, intent)
                finish()
            }
            R.id.item_type -> {
                val types = mutableListOf<INameEntity>()
                // Builds the entries in the same index order used by keyAt, so a dialog position
                // maps straight back to types[position] and its key.
                for (i in 0 until XConstant.QUOTE_PROJECT_TYPE.size()) {
                    types.add(INameEntity(XConstant.QUOTE_PROJECT_TYPE.keyAt(i), XConstant.QUOTE_PROJECT_TYPE[XConstant.QUOTE_PROJECT_TYPE.keyAt(i)]))
                }
                DialogUtils.getInstance().showListDialog(this, types.toList(), object : DialogUtils.OnDialogListClickListener {
                    override fun onSelect(position: Int) {
                        val type = types[position]
                        findViewById<ItemViewGroup>(R.id.item_type).rightText = type.name
                        // The row text is set directly here, and mFilter is updated so the next
                        // updateView or submit carries the same choice.
                        mFilter?.type = type.id
                        mFilter?.typeName = type.name
                    }
                })
            }
        }
    }
}
