/*
 * Lists the device's contacts with check boxes and imports the checked ones through the presenter.
 * Loading waits for the READ_CONTACTS grant; a refusal only shows a toast. Each contact is copied
 * into a PhoneInfoEntity for the adapter. On confirm, the checked ones are turned back into
 * ClientEntity objects with their name and number for importPhoneBook. The adapter reports changes
 * to PhonebookActivityInitData1, which updates the selected count and the confirm button.
 */
package com.bravedex.management.view.user

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravedex.management.R
import com.bravedex.management.adpter.PhoneBookAdapter
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.entity.PhoneInfoEntity
import com.bravedex.management.mvp.contract.PhoneBookContract
import com.bravedex.management.mvp.presenter.PhoneBookPresenterImpl
import com.bravedex.management.utils.PhoneBookUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * @description: 联系人导入
 */
class PhonebookActivity : BaseActivity<PhoneBookContract.View, PhoneBookPresenterImpl>(),
    PhoneBookContract.View {
    /**
     * Stays null until initData runs after a permission grant.
     */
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

        // Collects the checked entries and imports them.
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val list = ArrayList<PhoneInfoEntity>()
            // Throws if tapped before initData has assigned the adapter.
            val data = adapter!!.data
            for (datum in data) {
                if(datum.ischeck){
                    list.add(datum)
                }
            }
            // Converts the entries back to the presenter's entity type, carrying only name and
            // number; with nothing checked, an empty list is sent.
            presenter.importPhoneBook(list.map { ClientEntity(it.name, it.number) })
        }
    }

    /** Lists the phone book's entries, each with a check box. */
    fun initData() {
        val contacts = PhoneBookUtils().getPhoneNumberFromMobile(this).map { PhoneInfoEntity(it.name, it.telephone) }
        adapter = PhoneBookAdapter(contacts.toMutableList())
        // The callback keeps the selection count and the confirm button in step with check
        // changes.
        adapter!!.setOnDataChangeNotify(PhonebookActivityInitData1(this))
        findViewById<RecyclerView>(R.id.rv_contacts).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_contacts).adapter = adapter
    }

    override fun onImportSuccess() {
        showToast("导入成功")
    }




}
