/*
 * Fills the new-item form from a quota bean passed in the intent extra "bean": its name goes into
 * the name label, and its quantity and cprice, turned into strings, go into the two edit fields.
 */
package com.bravedex.management.view.quote.todo

import android.widget.EditText
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.entity.ViewQuoteBean

class NewQuoteItemActivity : BaseActivity<Any, BasePresenter<Any>>() {
    override fun todo() {
        setToolbarTitle(getString(R.string.new_item))
        intent.getSerializableExtra("bean").let {
            (it as? ViewQuoteBean.QuotationsBean.quotasBean)?.let {
                findViewById<TextView>(R.id.changeName).text = it.name
                findViewById<EditText>(R.id.amount).setText(""+it.quantity)
                findViewById<EditText>(R.id.price).setText(""+it.cprice)
            }
        }
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_quote_item
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter<Any>()
    }
}
