package com.bravedex.management.view.stock

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.DialogUtils

class CreateStockinStepOneActivity: BaseActivity<Any, BasePresenter<Any>>(),View.OnClickListener {
    override fun setLayID(): Int {
        return R.layout.activity_create_stockin_step_one
    }

    override fun todo() {
        // All four views share one listener, this activity, so each new clickable row needs both a
        // registration here and a matching branch in onClick.
        findViewById<TextView>(R.id.btn_next).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.signingDate).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.source).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.outboundMode).setOnClickListener(this)
    }

    override fun initPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_next->{
                // The intent carries no extras, so step three receives none of the values shown on
                // this screen.
                startActivity(Intent(this,CreateStockinStepThreeActivity::class.java))
            }
            R.id.signingDate->{
                TimeSelectUtils.getInstance().showYMD(this, findViewById(R.id.signingDate))
            }
            R.id.source->{
                // The callback indexes the same array the dialog was built from, so the label
                // written back is the entry the user tapped.
                val outboundItems = resources.getStringArray(R.array.titles)
                DialogUtils.getInstance().showSingleSelectionDialog(this,outboundItems, -1,object : DialogInterface.OnClickListener{
                    override fun onClick(di: DialogInterface, i: Int) {
                        findViewById<ItemViewGroup>(R.id.source).setRightText(outboundItems[i])
                        di.dismiss()
                    }
                })
            }
            R.id.outboundMode->{
                // Same pattern as the source row but with a different array, and the label is
                // written into the outboundMode row.
                val outboundItems = resources.getStringArray(R.array.is_it_ok)
                DialogUtils.getInstance().showSingleSelectionDialog(this,outboundItems, -1,object : DialogInterface.OnClickListener{
                    override fun onClick(di: DialogInterface, i: Int) {
                        findViewById<ItemViewGroup>(R.id.outboundMode).setRightText(outboundItems[i])
                        di.dismiss()
                    }
                })

            }
        }

    }
}
