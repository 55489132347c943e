/*
 * Shows a read-only view of a submitted review. completedEntity is set from the "bean" extra by
 * its Autowired injector. From it the screen fills the comment text, the three rating bars and
 * their XConstant.STAR labels, each looked up by the stored integer rating. When no entity
 * arrived, the layout stays unfilled.
 */
package com.bravedex.management.view.completed

import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.CompletedEntity

class CompletionReviewDetailsActivity : BaseActivity<Any, BasePresenter<Any>>() {

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }


    override fun setLayID(): Int {
        return R.layout.activity_completion_review_details
    }

    @JvmField
    var completedEntity: CompletedEntity? = null

    override fun todo() {
        setToolbarTitle("评价")
        if (completedEntity != null) {
            val tv_summary = findViewById<TextView>(R.id.tv_summary)
            tv_summary.text = completedEntity!!.comment
            val rating_quality = findViewById<RatingBar>(R.id.rating_quality)
            // Ratings are stored as Int, while RatingBar takes a Float, so 4 becomes 4.0 full
            // stars.
            rating_quality.rating = completedEntity!!.rating1.toFloat()
            val rating_give_back = findViewById<AppCompatRatingBar>(R.id.rating_give_back)
            rating_give_back.rating = completedEntity!!.rating2.toFloat()
            val rating_attitude = findViewById<RatingBar>(R.id.rating_attitude)
            rating_attitude.rating = completedEntity!!.rating3.toFloat()
            val tv_quality = findViewById<TextView>(R.id.tv_quality)
            // The integer rating is used directly as the STAR key, matching the whole-star values
            // the review screen submits.
            tv_quality.text = XConstant.STAR[completedEntity!!.rating1]
            val tv_give_back = findViewById<TextView>(R.id.tv_give_back)
            tv_give_back.text = XConstant.STAR[completedEntity!!.rating2]
            val tv_attitude = findViewById<TextView>(R.id.tv_attitude)
            tv_attitude.text = XConstant.STAR[completedEntity!!.rating3]
        }
    }
}
