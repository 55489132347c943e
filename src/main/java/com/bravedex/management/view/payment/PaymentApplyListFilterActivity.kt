/*
 * Lets the user edit a PaymentApplyListFilter received from the list screen and sends it back when
 * submitted. The working copy in mFilter is changed by the department picker's result, the status
 * dialog and the type dialog, and is cleared by the reset button. Each change updates both an id
 * and a display name, so the row labels can be redrawn from the filter alone. Nothing reaches the
 * list screen until the submit button returns the filter with the agreed result code.
 */
package com.bravedex.management.view.payment

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.entity.filter.PaymentApplyListFilter
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.view.dialog.DialogUtils
import kotlinx.android.synthetic.main.activity_payment_apply_list_filter.*

class PaymentApplyListFilterActivity : BaseActivity<Any, BasePresenter<Any>>() {

    var mFilter = PaymentApplyListFilter()

    override fun initPresenter(): BasePresenter<Any> = BasePresenter()

    override fun setLayID(): Int {
        return R.layout.activity_payment_apply_list_filter
    }

    override fun todo() {
        setToolbarTitle("筛选")
        setRightText("重置")
        setRightTextClickListener(View.OnClickListener {
            // Reset only rebuilds the local filter and redraws the labels; the list screen sees it
            // only after submit.
            mFilter = PaymentApplyListFilter()
            updateView()
        })

        // A missing extra, or one of another type, falls back to an empty filter.
        mFilter = (intent.getSerializableExtra("filter") as? PaymentApplyListFilter)
            ?: PaymentApplyListFilter()
        initOnClick()
        updateView()

        // The type row is hidden, so its selection dialog cannot be opened from this screen.
        item_type.visibility = View.GONE
    }

    // Copies the stored display names onto the three rows.
    private fun updateView(){
        mFilter?.let {
            item_department.setRightText(it.departmentName)
            item_status.setRightText(it.statusName)
            item_type.setRightText(it.typeName)
        }
    }

    private fun initOnClick() {
        item_department.setOnClickListener(View.OnClickListener {
            // Opened for a result with request code 0; the chosen department is handled in
            // onActivityResult.
            ARouter.getInstance()
                .build("/App/SelectDepartment")
                .navigation(this@PaymentApplyListFilterActivity, 0)
        })
        item_status.setOnClickListener(View.OnClickListener {
            // Options come from XConstant.PAYMENT_STATUS, the same map the list screen uses to
            // label each row's status.
            val statusEntities = XConstant.PAYMENT_STATUS.statusConvertArray()

            DialogUtils.getInstance()
                .showListDialog(
                    this@PaymentApplyListFilterActivity,
                    statusEntities.toList(),
                    object :
                        DialogUtils.OnDialogListClickListener {
                        override fun onSelect(index: Int?) {
                            // A null index means nothing was picked and the filter is left
                            // unchanged. Otherwise the id and the name are both stored, so the
                            // request can use the id and updateView can show the name.
                            index?.let {
                                item_status.setRightText(statusEntities[it].name)
                                mFilter?.status = statusEntities[it].id
                                mFilter?.statusName = statusEntities[it].name
                            }
                        }
                    })
        })

        item_type.setOnClickListener(View.OnClickListener {
            // Two fixed choices, with ids 0 and 1.
            val typEntities = arrayListOf<INameEntity>(
                INameEntity(0, "其他付款申请"),
                INameEntity(1, "装修付款申请")
            )
            DialogUtils.getInstance()
                .showListDialog(
                    this@PaymentApplyListFilterActivity,
                    typEntities.toList(),
                    object :
                        DialogUtils.OnDialogListClickListener {
                        override fun onSelect(index: Int?) {
                            index?.let {
                                item_type.setRightText(typEntities[it].name)
                                mFilter?.type = typEntities[it].id
                                mFilter?.typeName = typEntities[it].name
                            }
                        }
                    })
        })

        btn_submit.setOnClickListener(View.OnClickListener {
            var intent = Intent()
            // The whole filter, including fields the user did not touch, goes back under the
            // "filter" key.
            intent.putExtra("filter", mFilter)
            // Result code IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE is the one the list screen checks for to apply the new filter.
            setResult(IntentConstant.CHECK_PAYMENT_FILTER_RESULT_CODE, intent)
            finish()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The department picker answers with result code IntentConstant.CHECK_DEPARTMENT_RESULT_CODE and a DepartmentEntity under the key
        // "department".
        when (resultCode) {
            // Dispatches on resultCode alone; the filter takes both the department id and its
            // name, and the row label is updated directly.
            IntentConstant.CHECK_DEPARTMENT_RESULT_CODE -> {
                data?.getSerializableExtra("department")?.let {
                    (it as? DepartmentEntity)?.let {
                        mFilter.department = it.id
                        mFilter.departmentName = it.name
                        item_department.setRightText(it.name)
                    }
                }
            }
        }
    }
}
