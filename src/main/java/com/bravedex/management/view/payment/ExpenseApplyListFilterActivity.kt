package com.bravedex.management.view.payment

import android.content.Intent
import android.view.View
import android.widget.Button
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.filter.ExpenseApplyListFilter
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.view.dialog.DialogUtils

/**
 * Edits a copy of the list filter and returns it with result code IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE; back without submitting
 * returns no filter.
 */
class ExpenseApplyListFilterActivity :BaseActivity<Any,BasePresenter<Any>>(){
    override fun setLayID(): Int {
        return R.layout.activity_expense_apply_list_filter
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }
    /**
     * This holds both the ids sent to the list and the names shown in the rows. Every path that
     * changes it also updates the visible text.
     */
    var mFilter = ExpenseApplyListFilter()
    override fun todo() {
        setToolbarTitle("筛选")

        setRightText("重置")
        setRightTextClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // A fresh filter carries the entity's default values, and updateView shows its
                // names. The list screen is only affected once the user submits.
                mFilter = ExpenseApplyListFilter()

                updateView()
            }
        })

        // An absent or wrongly typed extra falls back to an empty filter, so mFilter is never null
        // after this line.
        mFilter = intent.getSerializableExtra("filter") as? ExpenseApplyListFilter
                ?:ExpenseApplyListFilter()

        initOnClick()

        updateView()
    }

    private fun updateView(){
        mFilter?.let {

            findViewById<ItemViewGroup>(R.id.item_department).setRightText(it.departmentName)
            findViewById<ItemViewGroup>(R.id.item_status).setRightText(it.statusName)
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.item_department).setOnClickListener{
            // Request code 0; the reply is matched only by result code
            // IntentConstant.CHECK_DEPARTMENT_RESULT_CODE in onActivityResult.
            ARouter.getInstance().build("/App/SelectDepartment").navigation(this,0)
        }

        findViewById<ItemViewGroup>(R.id.item_status).setOnClickListener{

            // The dialog shows this same converted list, so the index in onSelect points back into
            // it to get both the id and the name.
            var list = statusConvertArray(XConstant.PAYMENT_STATUS)

            DialogUtils.getInstance().showListDialog(this,list.toList(),object :DialogUtils.OnDialogListClickListener{
                override fun onSelect(which: Int) {
                    findViewById<ItemViewGroup>(R.id.item_status).setRightText(list[which].name)
                    mFilter.status = list[which].id
                    mFilter.statusName =list[which].name
                }

            })
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener{

            var intent = Intent()
            // The whole filter, with both ids and names, goes back so the list can reopen this
            // screen in the same state.
            intent.putExtra("filter",mFilter)
            // IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE: result code read by the expense list
            setResult(IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE,intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // IntentConstant.CHECK_DEPARTMENT_RESULT_CODE: result code of the department picker
        if (data!=null && resultCode == IntentConstant.CHECK_DEPARTMENT_RESULT_CODE){
            var department = data.getSerializableExtra("department") as? DepartmentEntity

            if ( department!=null ){
                // Both the id and the name are stored, so the choice survives a later updateView
                // call and travels back to the list.
                mFilter?.department = department.id
                mFilter?.departmentName = department.name
                findViewById<ItemViewGroup>(R.id.item_department).setRightText(department.name)
            }

        }
    }
}
