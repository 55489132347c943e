package com.bravedex.management.view.user

import android.Manifest
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.adpter.PhoneBookAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.PhoneInfoEntity
import com.bravedex.management.mvp.contract.PhoneBookContract
import com.bravedex.management.mvp.presenter.PhoneBookPresenterImpl
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * @description: 联系人导入
 */
class PhonebookActivity : BaseActivity<PhoneBookContract.View, PhoneBookPresenterImpl>(),
    PhoneBookContract.View {
    private var adapter: PhoneBookAdapter?=null
    override fun setLayID(): Int {
        return R.layout.activity_phonebook
    }

    override fun initPresenter(): PhoneBookPresenterImpl {
        return PhoneBookPresenterImpl()
    }

    override fun todo() {
        setToolbarTitle(getString(R.string.phonebook))
        //动态权限申请
        RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
            .subscribe(Consumer { aBoolean ->
                if (aBoolean) {
                    initData()
                } else {
                    showToast("你未授予App权限！将无法使用该功能")
                }
            })

        // Collects the checked entries, but the list is built and then not passed anywhere.
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val list = ArrayList<PhoneInfoEntity>()
            // Throws if tapped before the adapter is assigned; initData never assigns it.
            val data = adapter!!.data
            for (datum in data) {
                if(datum.ischeck){
                    list.add(datum)
                }
            }


        }
    }

    fun initData() {

    }

    override fun onImportSuccess() {
        showToast("导入成功")
    }




}
