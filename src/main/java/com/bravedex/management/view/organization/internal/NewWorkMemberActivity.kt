package com.bravedex.management.view.organization.internal

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.constants.EventCode
import com.bravedex.management.common.constants.IntentConstant
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.entity.DepartmentEntity
import com.bravedex.management.mvp.contract.AddMemberContract
import com.bravedex.management.mvp.presenter.AddMemberPresenterImpl
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.SigDialog
import com.norbemex.baselibrary.bean.CheckKvBean
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil

/**
 * @des     ： 新建员工
 *
 */
class NewWorkMemberActivity : BaseActivity<AddMemberContract.View, AddMemberPresenterImpl>(), AddMemberContract.View, View.OnClickListener {

    /**
     *      页面类型：
     *
     *      1：新建员工
     *
     *      2：编辑成员
     */
    var mPageType = 0

    /**
     *      待编辑的成员
     */
    var mUser: UserEntity? = null

    /**
     * Department id sent as "team". 0 means none is chosen and fails verification, so it must come
     * from the intent, the edited user or a department pick.
     */
    private var param_department: Int = 0
    /**
     * Replaced by a fresh map from CommonParams on each successful verification, so submit always
     * sends the values read at that moment.
     */
    private var params: MutableMap<String, Any> = LinkedHashMap()
    private var param_name: String = ""
    private var param_mobile: String = ""
    /**
     * Holds an id, not the shown name. The row shows the name, while this keeps the picked id or
     * the edited user's skill.
     */
    private var param_work_type: String = ""
    private var param_contactor: String = ""

    private var param_birthday: String = ""
    private var param_bgndate: String = ""
    /**
     * Defaults to 1 and is sent as "gender" even if never changed. In edit mode it takes the
     * user's gender.
     */
    private var param_gender: Int = 1
    private var param_idnum: String = ""
    private var param_schedules: String = ""
    var mDepartment: DepartmentEntity? = null

    override fun initPresenter(): AddMemberPresenterImpl {
        return AddMemberPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_work_member
    }

    override fun todo() {
        // A missing extra gives 0, which matches neither mode. No title or prefill is set, and
        // submit still validates but sends nothing.
        mPageType = intent.getIntExtra("type", 0)

        if (mPageType == NEW_WORK_MEMBER) {//新建员工，可接受部门数据
            setToolbarTitle("添加员工")
            initView()
        }
        if (mPageType == SETUP_WORK_MEMBER) {//编辑成员
            // In edit mode the same "bean" extra carries a UserEntity instead of a department.
            mUser = intent.getSerializableExtra("bean") as UserEntity?
            setToolbarTitle("编辑成员")

            initUI();
        }

        // Listeners are attached in every mode, after any prefill.
        initOnClick()
    }


    private fun initUI() {
        if (mUser == null) {
            return
        }
        findViewById<ItemViewGroup>(R.id.name).setRightText(mUser?.name)
        findViewById<ItemViewGroup>(R.id.telephone).setRightText(mUser?.mobile)
        findViewById<ItemViewGroup>(R.id.department).setRightText(mUser?.departmentName)
        // The shift row is cleared rather than prefilled.
        findViewById<ItemViewGroup>(R.id.shift).setRightText("")
        findViewById<ItemViewGroup>(R.id.workType).setRightText(mUser?.title)
        findViewById<ItemViewGroup>(R.id.gender).setRightText(XConstant.getGender(mUser?.gender?:0))
        findViewById<ItemViewGroup>(R.id.idCard).setRightText(mUser?.idnum)
        // The !! calls are covered by the null return above. The dates shown through
        // DateUtil.formatToYMD are the text that verification later reads back and sends as
        // birthday and bgndate.
        findViewById<ItemViewGroup>(R.id.birthday)
                .setRightText(DateUtil.formatToYMD(mUser!!.birthday))
        findViewById<ItemViewGroup>(R.id.bgnDate)
                .setRightText(DateUtil.formatToYMD(mUser!!.bgndate))

        // Keeping the user's department, gender and work type means an edit can be submitted
        // without picking them again.
        param_department = mUser!!.department
        param_gender = mUser!!.gender
        param_work_type = mUser!!.skill
    }

    private fun initView() {
        // With a department passed in, the department check in verification already passes. For
        // example, id 7 sets param_department to 7, which is later sent as "team" = 7.
        mDepartment = intent.getSerializableExtra("bean") as DepartmentEntity?
        if (mDepartment != null) {
            param_department = mDepartment!!.id
            findViewById<ItemViewGroup>(R.id.department).setRightText(mDepartment!!.name)
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.department).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.workType).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.birthday).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.bgnDate).setOnClickListener(this)
        findViewById<View>(R.id.submitTv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.submitTv -> {
                // The request is sent only when verification passes, using the params it has just
                // built.
                if (verification()) {
                    if (mPageType == NEW_WORK_MEMBER) {
                        presenter.newMember(params)
                    }
                    if (mPageType == SETUP_WORK_MEMBER) {
                        presenter.setMember(params)
                    }
                }
            }
            R.id.department -> {
                // The result returns in onActivityResult, where it is matched by result code only.
                ARouter.getInstance()
                        .build("/App/DEPARTMENT_LIST")
                        .withInt("what", 2)
                        .navigation(this, IntentConstant.GETDEPARTMENT_REQUESTCODE)
            }
            R.id.workType -> {
                // Request code 1511 pairs with result code 1512 in onActivityResult.
                ARouter.getInstance()
                        .build("/App/WORK_TYPES")
                        .navigation(this, 1511)
            }
            R.id.shift -> {
                ARouter.getInstance()
                        .build("/App/SCHEDULING_LIST")
                        .navigation(this, IntentConstant.SCHEDULING_REQUESTCODE)
            }
            R.id.gender -> {
                SigDialog(this, "选择性别", XConstant.mGenders)
                        .showSingleChoiceDialog(param_gender, object : SigDialog.OnItemClickListener<INameEntity> {

                            override fun onSelect(entity: INameEntity?) {
                                if (entity != null) {
                                    param_gender = entity.id
                                    findViewById<ItemViewGroup>(R.id.gender).setRightText(entity.name)
                                }
                            }

                        })
            }
            R.id.birthday -> {
                // The picker writes its choice into the row's text and no param field is set here,
                // because verification reads the row.
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.birthday))
            }
            R.id.bgnDate -> {
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.bgnDate))
            }
            else -> {
            }
        }
    }

    //资料校验
    fun verification(): Boolean {
        // Rows are read at submit time, so text changed after prefill is included.
        param_name = findViewById<ItemViewGroup>(R.id.name).getText()
        param_mobile = findViewById<ItemViewGroup>(R.id.telephone).getText()
        param_idnum = findViewById<ItemViewGroup>(R.id.idCard).getText()
        param_birthday = findViewById<ItemViewGroup>(R.id.birthday).getText()
        param_bgndate = findViewById<ItemViewGroup>(R.id.bgnDate).getText()
        param_contactor = findViewById<ItemViewGroup>(R.id.contact).getText()

        if (isEmpty(param_name)) {
            showToast("姓名不能为空")
            return false
        }

        // Rejects blank input and numbers that fail RegexUtils' simple mobile pattern. Both cases
        // show the same message.
        if (isEmpty(param_mobile) || !RegexUtils.isMobileSimple(param_mobile)) {
            showToast("手机号不能为空")
            return false
        }

        // The work type cannot be typed in; it is set from the edited user or the work type list
        // result, so a new member's stays empty until one is picked.
        if (isEmpty(param_work_type)) {
            showToast("请选择工种")
            return false
        }

        if (param_department == 0) {
            showToast("请选择部门")
            return false
        }

        // Checks run in the order name, mobile, work type, department, and the first failure shows
        // one toast and stops. Optional fields such as idnum and the dates are sent as read, even
        // when empty, and "type" is always 2.
        params = CommonParams.getInstance().add("name", param_name)
                .add("mobile", param_mobile)
                .add("team", param_department)
                .add("idnum", param_idnum)
                .add("skill", param_work_type)
                .add("gender", param_gender)
                .add("contactor", param_contactor)
                .add("schedules", param_schedules)
                .add("type", 2)
                .add("birthday", param_birthday)
                .add("bgndate", param_bgndate)
                .build()
        // Only edits carry "id". For example, editing the user whose id is 42 adds "id" = 42 after
        // the shared fields.
        if (mPageType == SETUP_WORK_MEMBER && mUser != null) {//修改，新增用的不一样
            params.put("id", mUser!!.id)
        }

        return true
    }

    /**
     * Presenter callback after a new member is saved. userId is not used here.
     */
    override fun onAddSuccess(userId: String?) {
        showToast("添加成功")

        //添加成功回调
        if (mDepartment != null) {
            // In this class mDepartment is set only by initView from the launching intent, so a
            // department picked later does not change the id sent with the refresh event.
            EventBusUtils.post(EventMessage(EventCode.REFRESH_USER, INameEntity(mDepartment!!.id, "")))
        }
        finish()
    }

    override fun onSetUpSuccess() {
        showToast("修改成功")

        //修改成功回调
        if (mDepartment != null) {
            // initView does not run in edit mode, so unless mDepartment is set from outside, no
            // refresh event is posted before the screen closes.
            EventBusUtils.post(EventMessage(EventCode.REFRESH_USER, INameEntity(mDepartment!!.id, "")))
        }
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without a data intent leave the current values untouched.
        if (data == null) {
            return
        }

        when {
            // This case is checked before the department case, so a 1512 result for request 1511
            // is always taken as a work type pick. A missing or differently typed "data" extra
            // returns without changes.
            requestCode == 1511 && resultCode == 1512 -> {
                // 工种选择
                val bean = data.getSerializableExtra("data") as? CheckKvBean
                        ?: return
                findViewById<ItemViewGroup>(R.id.workType).setRightText(bean.name)
                param_work_type = bean.id
            }
            // Any request that comes back with result code IntentConstant.CHECKDEPARTMENT_RESULTCODE is read as a department pick,
            // whatever request code started it; the chosen id replaces the one taken from the
            // intent or the edited user.
            resultCode == IntentConstant.CHECKDEPARTMENT_RESULTCODE -> {
                // Same guard: without a DepartmentEntity under "bean", nothing changes.
                val bean = data.getSerializableExtra("bean") as? DepartmentEntity
                        ?: return
                findViewById<ItemViewGroup>(R.id.department).setRightText(bean.name)
                param_department = bean.id
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         *      1：新建员工
         */
        const val NEW_WORK_MEMBER = 1
        /**
         *      2：编辑成员
         */
        const val SETUP_WORK_MEMBER = 2
    }

}
