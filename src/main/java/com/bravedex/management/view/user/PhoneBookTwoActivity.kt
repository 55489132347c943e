/*
 * Shows the device's contacts in a list sorted by index letter, lets the user check entries, and
 * sends the checked ones to the presenter for import. After the READ_CONTACTS permission is
 * granted, initData loads the contacts, filledData tags each with an index letter, and initViews
 * sorts them, builds the adapter and wires up the side bar, clicks and search box. The loaded
 * list, mDateList and the adapter's data hold the same entity objects. A check toggled in a
 * filtered view is therefore seen by getNum, which rebuilds selectList from the full list. The
 * toolbar's right text submits selectList.
 */
package com.bravedex.management.view.user

import android.Manifest
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.entity.ClientEntity
import com.bravedex.management.mvp.contract.PhoneBookContract
import com.bravedex.management.mvp.presenter.PhoneBookPresenterImpl
import com.bravedex.management.utils.PhoneBookUtils
import com.bravedex.management.utils.PinyinComparator
import com.bravedex.management.utils.PinyinUtils
import com.bravedex.management.widget.ItemDecoration.TitleItemDecoration
import com.bravedex.management.widget.WaveSideBar
import com.solsaza.baselib.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * @description:联系人导入
 */
class PhoneBookTwoActivity : BaseActivity<PhoneBookContract.View, PhoneBookPresenterImpl>(),
    PhoneBookContract.View {
    /**
     * Once initViews runs, this is the same list object as list, sorted in place, and it is the
     * source that filterData searches.
     */
    private var mDateList: MutableList<ClientEntity>? = null
    private var list: MutableList<ClientEntity>? = null
    private lateinit var mComparator: PinyinComparator
    private var mAdapter: SelectCustomersRvAdapter? = null
    private var mDecoration: TitleItemDecoration? = null
    private var manager: LinearLayoutManager? = null
    /**
     * Holds the checked entries. getNum rebuilds it on every toggle, and it is passed to
     * importPhoneBook.
     */
    private val selectList = ArrayList<ClientEntity>()

    override fun setLayID(): Int {
        return R.layout.activity_select_customers2
    }

    override fun initPresenter(): PhoneBookPresenterImpl {
        return PhoneBookPresenterImpl()
    }

    /**
     * Only a granted READ_CONTACTS loads the list; a refusal leaves it empty and shows a toast.
     * The complete button is wired either way, so tapping it with nothing checked passes an empty
     * list.
     */
    override fun todo() {
        setToolbarTitle(getString(R.string.select_staff))
        //动态权限申请
        RxPermissions(this).request(Manifest.permission.READ_CONTACTS)
            .subscribe(Consumer { aBoolean ->
                if (aBoolean) {
                    initData()
                } else {
                    showToast("你未授予App权限！将无法使用该功能")
                }
            })

        setRightText(getString(R.string.complete))
        setRightTextClickListener {
            if (selectList != null) {
                presenter.importPhoneBook(selectList)
            }
        }
    }


    @Permission(Manifest.permission.READ_CONTACTS)
    fun initData() {
        // A failed read is only logged. list then stays null and the run block below is skipped,
        // so neither the count nor the list appears.
        try {
            list = PhoneBookUtils().getPhoneNumberFromMobile(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        list?.run {
            findViewById<TextView>(R.id.total).visibility = View.VISIBLE
            // The label starts with the total and zero selected, since nothing is checked yet.
            findViewById<TextView>(R.id.total).text =
                String.format(getString(R.string.number_of_contacts), size, 0)

            // Letters must be set here, before initViews sorts the list and the side bar looks
            // rows up by them.
            filledData(this)
            initViews(this)
        }

    }

    private fun initViews(date: MutableList<ClientEntity>) {
        mComparator = PinyinComparator()
        val sideBar: WaveSideBar = findViewById(R.id.sideBar)
        sideBar.setOnTouchLetterChangeListener(object : WaveSideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                // Maps the touched letter to the first row whose index letter has the same
                // character code. Touching "B" looks for code 66 and scrolls that row to the top;
                // a letter with no rows leaves the list where it is.
                val position = mAdapter!!.getPositionForSection(letter[0].code)
                if (position != -1) {
                    manager!!.scrollToPositionWithOffset(position, 0)
                }
            }
        })
        mDateList = date
        // Sorting in place also reorders list, since both names point at the same object.
        Collections.sort(mDateList, mComparator)
        mAdapter = SelectCustomersRvAdapter(mDateList!!)
        findViewById<RecyclerView>(R.id.rv_common).layoutManager = LinearLayoutManager(this).also {
            manager = it
        }
        findViewById<RecyclerView>(R.id.rv_common).adapter = mAdapter
        // The decoration gets the sorted list too, and filterData replaces its data alongside the
        // adapter's so headers keep matching the rows.
        mDecoration = TitleItemDecoration(this, mDateList!!)
        findViewById<RecyclerView>(R.id.rv_common).addItemDecoration(mDecoration!!)
        findViewById<RecyclerView>(R.id.rv_common).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Tapping the row and tapping the check box both flip the same flag; each then redraws the
        // whole list and recomputes the selection count.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val entity = mAdapter!!.data[position]
            entity.isP_checke = !entity.isP_checke
            mAdapter!!.notifyDataSetChanged()
            getNum()
        }
        mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.check_box) {
                val entity = mAdapter!!.data[position]
                entity.isP_checke = !entity.isP_checke
                mAdapter!!.notifyDataSetChanged()
                getNum()
            }
        }

        findViewById<EditText>(R.id.filter_edit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Filters on every keystroke, including deleting back to empty, which restores the
                // full list.
                filterData(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Counts checks over the full loaded list, not the filtered view, so entries hidden by a
     * search stay selected and counted.
     */
    private fun getNum() {
        // Returns early if the layout has no total view.
        findViewById<TextView>(R.id.total) ?: return
        selectList.clear()
        var sum = 0
        list!!.forEach {
            if (it.isP_checke) {
                sum++
                selectList.add(it)
            }
        }
        findViewById<TextView>(R.id.total).text =
            String.format(getString(R.string.number_of_contacts), list!!.size, sum)
    }

    /**
     * Sets each entity's index letter from the uppercased first character of its name's pinyin. A
     * name whose pinyin starts with "z" gets "Z", while an empty pinyin or one starting outside
     * A–Z gets "#". Entities are changed in place and the same list is returned.
     */
    private fun filledData(date: MutableList<ClientEntity>): List<ClientEntity> {
        for (i in date.indices) {
            var pingYin = PinyinUtils.getPingYin(date[i].name)

            if (TextUtils.isEmpty(pingYin)) {
                // The blank keeps substring(0, 1) from throwing on an empty string; a space fails
                // the A–Z test and lands in "#".
                pingYin = " "
            }
            val sortString = pingYin.substring(0, 1).uppercase(Locale.getDefault())
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]".toRegex())) {
                date[i].letters = sortString.uppercase(Locale.getDefault())
            } else {
                date[i].letters = "#"
            }
        }
        return date
    }

    /**
     * Rebuilds the shown list from mDateList. Empty input shows every entry. Otherwise an entry
     * stays if its name contains the text, or if its first-spell string, as is, lowercased or
     * uppercased, starts with the text. So both "zs" and "ZS" match a first-spell of "ZS".
     */
    private fun filterData(filterStr: String) {
        var filterList = mutableListOf<ClientEntity>()
        if (TextUtils.isEmpty(filterStr)) {
            // This shares mDateList itself, so the sort below works on it directly.
            filterList = mDateList!!
        } else {
            filterList.clear()
            mDateList!!.forEach { clientEntity ->
                val name = clientEntity.name
                if (name.indexOf(filterStr) != -1 || PinyinUtils.getFirstSpell(name)
                        .startsWith(filterStr) || PinyinUtils.getFirstSpell(name)
                        .lowercase(Locale.getDefault())
                        .startsWith(filterStr) || PinyinUtils.getFirstSpell(name)
                        .uppercase(Locale.getDefault())
                        .startsWith(filterStr)
                ) {
                    filterList.add(clientEntity)
                }
            }
        }

        //根据a-z排序
        Collections.sort(filterList, mComparator)
        // Decoration and adapter get the same list, and item decorations are invalidated so
        // section headers are redrawn for the new rows.
        mDecoration?.setData(filterList)
        mAdapter?.setNewInstance(filterList)
        mAdapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rv_common).invalidateItemDecorations()
    }

    override fun onImportSuccess() {
        showToast("导入成功")
    }

    /**
     * Each row shows the name and a check box that mirrors isP_checke. Registering the check box
     * as a child click view routes its taps to the child click listener set in initViews.
     */
    inner class SelectCustomersRvAdapter(data: MutableList<ClientEntity>) :
        BaseQuickAdapter<ClientEntity, BaseViewHolder>(R.layout.item_name, data) {
        init {
            addChildClickViewIds(R.id.check_box)
        }

        override fun convert(helper: BaseViewHolder, item: ClientEntity) {
            helper.setText(R.id.tvName, item.name)
            helper.getView<View>(R.id.check_box).visibility = View.VISIBLE
            helper.getView<CheckBox>(R.id.check_box).isChecked =
                item.isP_checke
        }

        /**
         * Scans linearly and returns the index of the first row whose letters begin with the given
         * character code, or -1 if none does.
         */
        fun getPositionForSection(section: Int): Int {
            for (i in data.indices) {
                val sortStr = data[i].letters
                val firstChar = sortStr.uppercase(Locale.getDefault())[0]
                if (firstChar.code == section) {
                    return i
                }
            }
            return -1
        }

    }

}
