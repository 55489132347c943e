/*
 * Compound view that shows a title, a required marker and a five-column grid of users, ending with
 * an id-0 placeholder tile that acts as the add button. userKvs, keyed by user id, is the only
 * data source: the setData overloads rebuild it, addData merges into it and a tile's delete icon
 * removes its entry. Each change ends in updateView, which pushes the map's values to the adapter.
 * userIds reads the same map back as an id string, and tapping the placeholder calls the listener
 * so the host can supply users.
 */
package com.bravedex.management.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravedex.management.common.R
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.glide.ImageloadUtils

class PersonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * mutableMapOf keeps insertion order, which sets tile order; putting an existing key again
     * keeps its place.
     */
    var userKvs: MutableMap<Int, UserEntity> = mutableMapOf() //员工信息
    //属性axml定义
    private var isRequired = false
    private var isRadio = false //是否单选
    private var source = INTERNAL //人员来源
    private var strTitle: String?=null

    /**
     * Reads the PersonView styled attributes; the TypedArray is recycled in finally even if a read
     * throws.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonView)
        try {
            isRequired = typedArray.getBoolean(R.styleable.PersonView_pv_required, false)
            isRadio = typedArray.getBoolean(R.styleable.PersonView_pv_radio, true)
            source = typedArray.getInt(R.styleable.PersonView_pv_source, INTERNAL)
            strTitle = typedArray.getString(R.styleable.PersonView_pv_title)
        } finally {
            typedArray.recycle()
        }
    }

    private fun initView() {
        setRequired(isRequired)
        setTitle(strTitle)
    }

    //设置是否必填项
    private fun setRequired(isSelect: Boolean) {
        val visible = if (isSelect) View.VISIBLE else View.GONE
        tvRequired?.visibility = visible
        this.isRequired = isSelect
    }

    //标题
    private fun setTitle(title: String?) {
        tvTitle?.text = title ?: ""
        this.strTitle = title
    }

    companion object {
        const val INTERNAL = 1
    }

    private var personAdapter: BaseQuickAdapter<UserEntity, BaseViewHolder>? = null
    private fun initAdapter() {
        personAdapter = object : BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.person_item_layout) {
            override fun convert(helper: BaseViewHolder, item: UserEntity) {
                val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
                val ivDelete = helper.getView<ImageView>(R.id.iv_delete)
                val tvName = helper.getView<TextView>(R.id.tv_name)
                tvName.text = item.name
                // Id 0 marks the placeholder: it shows the add icon with no name or delete icon,
                // so it cannot delete itself.
                if (item.id == 0) {
                    ivDelete.visibility = View.GONE
                    tvName.visibility = View.GONE
                    ImageloadUtils.loadImageCircleCropTrans(context, ivAvatar, R.drawable.icon_person_add, 0)
                } else {
                    ivDelete.visibility = View.VISIBLE
                    tvName.visibility = View.VISIBLE
                    ImageloadUtils.loadImageCircleCropTrans(context, ivAvatar, item.headurl, 1)

                }
                // Deleting drops the entry by id and rebuilds the whole list.
                ivDelete.setOnClickListener {
                    userKvs.remove(item.id)
                    updateView()
                }
                // Only the placeholder avatar gets a click listener; views are recycled, so a
                // reused real-user row has any listener left over from the placeholder cleared.
                if (item.id == 0) {
                    ivAvatar.setOnClickListener {
                        listener?.onClick()
                    }
                } else {
                    ivAvatar.setOnClickListener(null)
                }
            }
        }
    }

    //+号点击回调
    var listener: OnIncreaseListener? = null
    fun setIncreaseListener(listener: OnIncreaseListener) {
        this.listener = listener
    }

    fun interface OnIncreaseListener {
        fun onClick()
    }

    //创建显示界面
    private var tvTitle: TextView? = null
    private var rvPerson: RecyclerView? = null
    private var tvRequired: TextView? = null
    private fun loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.person_view_layout, this).also {
            tvTitle = it.findViewById(R.id.tv_title)
            rvPerson = it.findViewById(R.id.rv_person)
            tvRequired = it.findViewById(R.id.tv_required)
            rvPerson?.apply {
                // Five tiles per row; personAdapter must already exist here, which is why
                // initAdapter runs before loadLayout.
                layoutManager = GridLayoutManager(context, 5)
                adapter = personAdapter
            }
        }
        userKvs[0] = UserEntity(0, "") //初始化加号占位
        updateView()
    }

    /**
     * Copies the values into a new list in map order and hands it to the adapter.
     */
    internal fun updateView() {
        val userList = mutableListOf<UserEntity>()
        for ((_, value) in userKvs) {
            userList.add(value)
        }
        personAdapter?.setNewInstance(userList)
    }

    //设置数据
    fun setData(data: MutableList<UserEntity>?) {
        // Replaces all users; entries with the same id collapse to the last one, then the
        // placeholder is put.
        val dataList = data ?: mutableListOf()
        userKvs.clear()
        dataList.forEach {
            userKvs[it.id] = it
        }
        userKvs[0] = UserEntity(0, "") //创建+号占位
        updateView()
    }

    fun setData(user: UserEntity?) {
        val dataList = if (user == null) mutableListOf() else mutableListOf(user)
        userKvs.clear()
        dataList.forEach {
            userKvs[it.id] = it
        }
        userKvs[0] = UserEntity(0, "") //创建+号占位
        updateView()
    }

    /**
     * Builds users from id-to-name pairs, so only id and name are set.
     */
    fun setData(data: Map<Int, String>?) {
        val dataMap = data ?: mutableMapOf()
        userKvs.clear()
        for ((k, v) in dataMap) {
            userKvs[k] = UserEntity(k, v)
        }
        userKvs[0] = UserEntity(0, "") //创建+号占位
        updateView()
    }

    fun addData(data: MutableList<UserEntity>?) {
        val dataList = data ?: mutableListOf()
        // Removing the placeholder first makes it go back at the end, e.g. keys {3,0} plus user 5
        // go {3} then {3,5} then {3,5,0}.
        userKvs.remove(0)
        dataList.forEach {
            userKvs[it.id] = it
        }
        userKvs[0] = UserEntity(0, "") //创建+号占位
        updateView()
    }

    //获取
    val userIds: String get() {
        val builder = StringBuffer()
        for ((k, _) in userKvs) {
            if (k != 0) {
                builder.append(k).append(",")
            }
        }
        return if (builder.isNotEmpty()) {
            builder.substring(0, builder.length - 1)
        } else {
            ""
        }
    }

    /**
     * Runs after the field initializers above, which set personAdapter and the views to null. The
     * order attributes, adapter, layout, then title and required marker lets each step use what
     * the earlier one set.
     */
    init {
        initAttributes(context, attrs)
        initAdapter()
        loadLayout()
        initView()
    }
}
