/*
 * Edits an order quote filter and hands it back to the caller. Type and status are picked from
 * list dialogs and written straight into filter along with their display names. The two dates are
 * picked into the item views and are copied into filter only when submit runs checkForm. Reset
 * replaces filter with a new empty one and redraws the rows from it. On a valid submit the filter
 * goes under "Entity" and the activity finishes with
 * IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE.
 */
package com.bravedex.management.view.quote

import android.content.Intent
import android.view.View
import android.widget.Button
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.filter.OrderQuoteFilter
import com.bravedex.management.utils.statusConvertArray
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.DialogUtils
import com.norbemex.baselibrary.utils.DateUtil
import com.bravedex.management.common.constants.IntentConstant

/**
 * @description 订单报价筛选条件
 */
class OrderQuoteListFilterActivity : BaseActivity<Any, BasePresenter<Any>>(),
	View.OnClickListener {

	@JvmField
	var filter: OrderQuoteFilter? = null

	@JvmField
	var pageType = 103

	override fun initPresenter(): BasePresenter<Any> {
		return BasePresenter()
	}

	override fun todo() {
		setToolbarTitle("筛选")
		setRightText("重置")
		setRightTextClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// The old filter is dropped, so type, status and both dates return to the values
				// of a fresh OrderQuoteFilter.
				filter = OrderQuoteFilter()

				updateView()
			}
		})
		initView()
		updateView()
		initOnClick()
	}

	/**
	 * Redraws the four rows from filter and does nothing while filter is null.
	 */
	private fun updateView() {
		filter?.apply{
			(findViewById<ItemViewGroup>(R.id.item_type)).setRightText(typeName)
			(findViewById<ItemViewGroup>(R.id.item_status)).setRightText(statusName)

			(findViewById<ItemViewGroup>(R.id.item_bgn)).setRightText(bgn)
			(findViewById<ItemViewGroup>(R.id.item_due)).setRightText(due)
		}
	}

	private fun initOnClick() {
		findViewById<ItemViewGroup>(R.id.item_type).setOnClickListener(this)
		findViewById<ItemViewGroup>(R.id.item_status).setOnClickListener(this)
		findViewById<ItemViewGroup>(R.id.item_bgn).setOnClickListener(this)
		findViewById<ItemViewGroup>(R.id.item_due).setOnClickListener(this)
		findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
	}

	private fun initView() {
		filter = filter ?: OrderQuoteFilter()
		updateView()
	}

	override fun setLayID(): Int = R.layout.activity_order_quote_list_filter

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.item_type -> {
				val objects = XConstant.QUOTE_TYPE.statusConvertArray()
				DialogUtils.getInstance().showListDialog(
					this@OrderQuoteListFilterActivity,
					objects.toList(),
					object : DialogUtils.OnDialogListClickListener {
						override fun onSelect(i: Int) {
							// The picked row's id and name are
							// stored together so the label matches the query value.
							val entity = objects[i]
							findViewById<ItemViewGroup>(R.id.item_type).setRightText(entity.name)
							filter?.type = entity.id
							filter?.typeName = entity.name
						}
					}
				)
			}
			R.id.item_status -> {
				val objects = XConstant.S_QUOTE_STATUS.statusConvertArray()
				DialogUtils.getInstance().showListDialog(
					this@OrderQuoteListFilterActivity,
					objects.toList(),
					object : DialogUtils.OnDialogListClickListener {
						override fun onSelect(i: Int) {
							// Same flow as the type picker: i indexes the list built from
							// S_QUOTE_STATUS.
							val entity = objects[i]
							findViewById<ItemViewGroup>(R.id.item_status).setRightText(entity.name)
							filter?.status = entity.id
							filter?.statusName = entity.name
						}
					}
				)
			}
			// The date picker writes only into the row view; checkForm later reads it back into
			// filter.bgn.
			R.id.item_bgn -> TimeSelectUtils.getInstance().showYMD(
				this@OrderQuoteListFilterActivity,
				findViewById<ItemViewGroup>(R.id.item_bgn)
			)
			R.id.item_due -> TimeSelectUtils.getInstance().showYMD(
				this@OrderQuoteListFilterActivity,
				findViewById<ItemViewGroup>(R.id.item_due)
			)
			R.id.btn_submit -> {
				if (checkForm()) {
					val intent = Intent()
					intent.putExtra("Entity", filter)
					// Result code IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE is the value the list screen checks before it reads
					// "Entity".
					setResult(IntentConstant.CHECK_QUOTE_FILTER_RESULT_CODE, intent)
					finish()
				}
			}
		}
	}

	/**
	 * Copies the two date rows into filter and accepts only when both dates are empty, or both are
	 * set in an order DateUtil.compare does not reject. Each failure shows its own toast and
	 * returns false, so submit stays on this screen.
	 */
	fun checkForm(): Boolean{
//		報價時間
		run {
			filter?.bgn = findViewById<ItemViewGroup>(R.id.item_bgn).text.toString()
			filter?.due = findViewById<ItemViewGroup>(R.id.item_due).text.toString()
			// An end date with no start date is checked first: bgn empty and due set shows the
			// start-time message.
			if (!isEmpty(filter?.due) && isEmpty(filter?.bgn)) {
				showToast(getString(R.string.please_select_startTime))
				return false
			}
		}


		run {
			filter?.due = findViewById<ItemViewGroup>(R.id.item_due).text.toString()
			if (isEmpty(filter?.due) && !isEmpty(filter?.bgn)) {
				showToast(getString(R.string.please_select_endTime))
				return false
			}
		}


		run {
			if (!isEmpty(filter?.due) && !isEmpty(filter?.bgn)) {
				// Both dates use the pattern yyyy-MM-dd, and a true result from compare is treated
				// as an invalid range.
				if (DateUtil.compare("yyyy-MM-dd", filter?.bgn, filter?.due)) {
					showToast(getString(R.string.time_wrong_one))
					return false
				}
			}
		}
		return true
	}
}
