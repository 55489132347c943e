/*
 * Collects three star ratings and a written comment for a completed item, then submits them once
 * the user confirms. Each RatingBar listener stores its whole-star value in a param_rating field
 * and shows the matching XConstant.STAR label. param_id is filled from the "id" extra by the
 * generated Autowired injector. The submit button reads the comment and refuses empty text. It
 * then opens a warning dialog, and confirming sends every field through CompletedModel. On success
 * it posts a refresh event and closes.
 */
package com.bravedex.management.view.completed

import android.widget.Button
import android.widget.RatingBar
import android.widget.RatingBar.OnRatingBarChangeListener
import androidx.appcompat.widget.AppCompatRatingBar
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.mvp.model.CompletedModel
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import kotlinx.android.synthetic.main.activity_completion_review.*
import management.lxgdgj.com.xmcamera.utils.DialogUtils

class CompletionReviewActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }


    override fun setLayID(): Int {
        return R.layout.activity_completion_review
    }

    @JvmField
    var param_id: Int = 0
    /**
     * A bar the user never touches keeps 0, and that 0 is what gets submitted.
     */
    var param_rating1 = 0
    var param_rating2 = 0
    var param_rating3 = 0
    var param_comment = ""

    override fun todo() {
        setToolbarTitle("评价详情")
        initView()
    }

    private fun initView() {
        val rating_quality = findViewById<RatingBar>(R.id.rating_quality)
        rating_quality.onRatingBarChangeListener =
            OnRatingBarChangeListener { _, rating, _ ->
                tv_quality.text = XConstant.STAR[rating.toInt()] ?: ""
                // toInt drops any fraction, so 3.5 stars are stored as 3, the same key used for
                // the label above.
                param_rating1 = rating.toInt()
            }
        val rating_give_back = findViewById<AppCompatRatingBar>(R.id.rating_give_back)
        rating_give_back.onRatingBarChangeListener =
            OnRatingBarChangeListener { _, rating, _ ->
                tv_give_back.text = XConstant.STAR[rating.toInt()]
                param_rating2 = rating.toInt()
            }
        val rating_attitude = findViewById<RatingBar>(R.id.rating_attitude)
        rating_attitude.onRatingBarChangeListener =
            OnRatingBarChangeListener { _, rating, _ ->
                tv_attitude.text = XConstant.STAR[rating.toInt()]
                param_rating3 = rating.toInt()
            }
        val btn_submit = findViewById<Button>(R.id.btn_submit)
        btn_submit.setOnClickListener {
            // The text is read at click time, so edits made up to the tap are included.
            param_comment = et_summary.text.toString()
            if (isEmpty(param_comment)) {
                showToast("请输入评价")
                return@setOnClickListener
            }
            submitComments()
        }
    }

    private fun submitComments() {
        // Nothing is sent until the dialog's define callback runs.
        DialogUtils.showWarning(
            this,
            "提交评论",
            "确认后不可再修改，是否确认您的评价内容？",
            object : DialogUtils.DialogOnClickListener2 {
                override fun define() {
                    // A new model is built per submit, and the arguments go in the order id,
                    // quality, give-back, attitude, comment.
                    CompletedModel().acceptCompletion(
                        param_id,
                        param_rating1,
                        param_rating2,
                        param_rating3,
                        param_comment,
                        object : OnHttpSuccessListener() {
                            override fun onSuccess(tag: Any, data: String) {
                                showToast("评价成功")
                                // event code that tells listeners to refresh
                                EventBusUtils.post(EventMessage(EventCode.COMPLETION_REVIEW_SUCCEEDED))
                                // The event is posted before finish, so screens listening for it
                                // can refresh while this one closes.
                                finish()
                            }
                        })
                }
            })
    }
}
