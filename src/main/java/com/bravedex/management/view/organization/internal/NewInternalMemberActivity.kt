package com.bravedex.management.view.organization.internal

import android.content.Intent
import android.view.View
import android.widget.Button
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
import com.bravedex.management.entity.SchedulesEntity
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
 * @describe 添加内部成员
 */
class NewInternalMemberActivity : BaseActivity<AddMemberContract.View, AddMemberPresenterImpl>(), AddMemberContract.View, View.OnClickListener {

    /**
     * Set only from the "department" extra in initView, so it stays null in SETUP_INTERNAL_MEMBER
     * mode; while null, neither success callback posts a refresh event.
     */
    var mDepartment: DepartmentEntity? = null
    /**
     * Record being edited, read from the "bean" extra in the two setup modes; when present,
     * verification adds its id to params.
     */
    var mUser: UserEntity? = null
    /**
     * Gender entity id chosen in the dialog or copied from the edited user, and also passed to the
     * dialog as its current choice.
     */
    var param_gender: Int = 0
    /**
     * Department id sent as "team"; starts at 0 and is overwritten by the department extra, the
     * edited user or the department picker, whichever runs last.
     */
    var param_team: Int = 0
    var param_type: Int = 0
    var param_name: String = ""
    var param_mobile: String = ""
    /**
     * Work type id from the picker or the edited user's skill; sent as "skill" only in worker
     * modes, where it must not be empty.
     */
    var param_work_type: String = ""
    var param_idnum: String = ""
    var param_title: String = ""
    var param_birthday: String = ""
    var param_bgndate: String = ""
    var param_contactor: String = ""
    /**
     * Comma-joined shift ids built in onActivityResult, for example "3,7"; stays empty until a
     * shift is picked.
     */
    var param_schedules: String = ""
    /**
     * Replaced by a new map on each successful verification and handed as a whole to the
     * presenter.
     */
    @get:JvmName("getParams_2")
    var params: MutableMap<String, Any> = mutableMapOf()
    var mPageType: Int = 1

    /**
     * Values carried in the "type" extra; the title, param_type, prefill, editable rows and
     * presenter call all depend on which one arrives.
     */
    companion object {
        const val NEW_INTERNAL_MEMBER = 1
        const val SETUP_INTERNAL_MEMBER = 2
        const val NEW_WORK_MEMBER = 3
        const val SETUP_WORK_MEMBER = 4
    }

    override fun initPresenter(): AddMemberPresenterImpl? {
        return AddMemberPresenterImpl()
    }

    override fun setLayID(): Int {
        return R.layout.activity_new_internal_member
    }

    /**
     * SETUP_WORK_MEMBER runs initView before initUI, so the edited user's department replaces any
     * team and label taken from the department extra.
     */
    override fun todo() {
        mPageType = intent.getIntExtra("type", 0)
        if (mPageType == NEW_INTERNAL_MEMBER) {
            setToolbarTitle("添加员工")
            param_type = mPageType
            initView()
        }
        if (mPageType == SETUP_INTERNAL_MEMBER) {
            mUser = intent.getSerializableExtra("bean") as UserEntity?
            setToolbarTitle("编辑成员")
            // Staff edits send type 1, the same value NEW_INTERNAL_MEMBER gets by copying
            // mPageType.
            param_type = 1
            initUI()
        }
        if (mPageType == NEW_WORK_MEMBER) {
            setToolbarTitle("添加工人")
            param_type = 2
            initView()
        }
        if (mPageType == SETUP_WORK_MEMBER) {
            mUser = intent.getSerializableExtra("bean") as UserEntity?
            setToolbarTitle("编辑工人")
            param_type = 2
            initView()
            initUI()
        }

        // An edited member keeps the start date filled in by initUI
        if (mUser == null) {
            findViewById<ItemViewGroup>(R.id.bgnDate).rightText = DateUtil.getYMD()
        }

        // Runs after mode setup; the office row is not registered here, because only initView
        // attaches its listener, and only for workers.
        initOnClick()
    }

    /**
     * Seeds the param_ fields that verification never reads back from views (team, gender, work
     * type); the other fields are read again from the item views on confirm.
     */
    private fun initUI() {
        mUser ?: return
        findViewById<ItemViewGroup>(R.id.name).rightText = mUser?.name
        findViewById<ItemViewGroup>(R.id.telephone).rightText = mUser?.mobile
        findViewById<ItemViewGroup>(R.id.department).rightText = mUser?.departmentName
        // The shift label starts blank and param_schedules stays empty, so an edit sends no shifts
        // unless one is picked again.
        findViewById<ItemViewGroup>(R.id.shift).rightText = ""
        findViewById<ItemViewGroup>(R.id.office).rightText = mUser?.title
        findViewById<ItemViewGroup>(R.id.gender).rightText = XConstant.getGender(mUser?.gender ?: 0)
        findViewById<ItemViewGroup>(R.id.idCard).rightText = mUser?.idnum ?: null
        findViewById<ItemViewGroup>(R.id.birthday).rightText = DateUtil.formatToYMD(mUser!!.birthday)
        findViewById<ItemViewGroup>(R.id.bgnDate).rightText = DateUtil.formatToYMD(mUser!!.bgndate)
        param_team = mUser!!.department
        param_gender = mUser!!.gender
        param_work_type = mUser!!.skill
    }

    /**
     * A department with a positive id locks the department row, so a member added from inside a
     * department keeps that team.
     */
    private fun initView() {
        mDepartment = intent.getSerializableExtra("department") as? DepartmentEntity
        if (mDepartment != null) {
            param_team = mDepartment!!.id
            findViewById<ItemViewGroup>(R.id.department).rightText = mDepartment!!.name
            if (param_team > 0) {
                findViewById<ItemViewGroup>(R.id.department).setShowRightImg(false)
                findViewById<ItemViewGroup>(R.id.department).isEnabled = false
            }
        }

        // In worker modes the office row becomes a required work-type picker whose result lands in
        // param_work_type, while its text still goes out as "title".
        if(mPageType == NEW_WORK_MEMBER || mPageType == SETUP_WORK_MEMBER){
            findViewById<ItemViewGroup>(R.id.office).itemType = 0
            findViewById<ItemViewGroup>(R.id.office).setOnClickListener(this)
            findViewById<ItemViewGroup>(R.id.office).title = getString(R.string.workType)
            findViewById<ItemViewGroup>(R.id.office).isRequired = true
            findViewById<ItemViewGroup>(R.id.department).isRequired = true
        }
    }

    private fun initOnClick() {
        findViewById<ItemViewGroup>(R.id.department).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.shift).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.gender).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.birthday).setOnClickListener(this)
        findViewById<ItemViewGroup>(R.id.bgnDate).setOnClickListener(this)
        findViewById<Button>(R.id.define).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.define -> {
                if (verification()) {
                    // New and setup modes send the same params map to different presenter calls.
                    if (mPageType == NEW_INTERNAL_MEMBER || mPageType == NEW_WORK_MEMBER) {
                        presenter.newMember(params)
                    }
                    if (mPageType == SETUP_INTERNAL_MEMBER || mPageType == SETUP_WORK_MEMBER) {
                        presenter.setMember(params)
                    }
                }
            }

            R.id.department -> {
                // Passes "what" 2 and the current member type to the list; the choice returns in
                // onActivityResult under the GETDEPARTMENT codes.
                ARouter.getInstance().build("/App/DEPARTMENT_LIST")
                        .withInt("what", 2)
                        .withInt("type", param_type)
                        .navigation(this, IntentConstant.GETDEPARTMENT_REQUESTCODE)
            }

            R.id.shift -> {
                ARouter.getInstance().build("/App/SCHEDULING_LIST").navigation(this, IntentConstant.SCHEDULING_REQUESTCODE)
            }

            R.id.gender -> {
                // The chosen entity's id goes into param_gender and its name is shown in the row.
                SigDialog(this, "选择性别", XConstant.mGenders).showSingleChoiceDialog(param_gender, object : SigDialog.OnItemClickListener<INameEntity> {
                    override fun onSelect(entity: INameEntity?) {
                        if (entity != null) {
                            param_gender = entity.id
                            findViewById<ItemViewGroup>(R.id.gender).rightText = entity.name
                        }
                    }

                })
            }

            R.id.birthday -> {
                // The picker writes the date into the item view itself, and verification later
                // reads it back as text.
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.birthday))
            }

            R.id.bgnDate -> {
                TimeSelectUtils.getInstance().showYMD(this, findViewById<ItemViewGroup>(R.id.bgnDate))
            }

            R.id.office ->{
                // Request code 1511; onActivityResult accepts this result only when the result
                // code is 1512.
                ARouter.getInstance().build("/App/WORK_TYPES").navigation(this,1511)
            }
        }
    }

    /**
     * Called back by the presenter after newMember; the event carries the department id with an
     * empty name.
     */
    override fun onAddSuccess(userId: String) {
        showToast("添加成功")
        if (mDepartment != null) {
            EventBusUtils.post(EventMessage(EventCode.REFRESH_USER, INameEntity(mDepartment!!.id, "")))
        }
        finish()
    }

    override fun onSetUpSuccess() {
        showToast("修改成功")
        if (mDepartment != null) {
            EventBusUtils.post(EventMessage(EventCode.REFRESH_USER, INameEntity(mDepartment!!.id, "")))
        }
        finish()
    }

    /**
     * Stops at the first failed check with a toast and returns false, leaving params as it was;
     * only a full pass rebuilds params.
     */
    fun verification(): Boolean {
        param_name = findViewById<ItemViewGroup>(R.id.name).text
        param_mobile = findViewById<ItemViewGroup>(R.id.telephone).text
        param_title = findViewById<ItemViewGroup>(R.id.office).text
        param_idnum = findViewById<ItemViewGroup>(R.id.idCard).text
        param_birthday = findViewById<ItemViewGroup>(R.id.birthday).text
        param_bgndate = findViewById<ItemViewGroup>(R.id.bgnDate).text
        param_contactor = findViewById<ItemViewGroup>(R.id.contact).text

        when {
            isEmpty(param_name) -> {
                showToast("姓名不能为空")
                return false
            }
            // Both an empty number and one that RegexUtils.isMobileSimple rejects end here with
            // the same toast.
            isEmpty(param_mobile) || (!RegexUtils.isMobileSimple(param_mobile)) -> {
                showToast("手机号不能为空")
                return false
            }

            // Reached only after name and mobile pass, because when takes the first matching
            // branch.
            mPageType == NEW_WORK_MEMBER || mPageType == SETUP_WORK_MEMBER -> {
                if(isEmpty(param_work_type)){
                    showToast("请选择工种")
                    return false
                }

                if(param_team < 0){
                    showToast("请选择部门")
                    return false
                }
            }
        }


        // Every key is sent in every mode, empty strings included; for example, a staff member
        // with no shift sends "schedules" as "".
        params = CommonParams.getInstance().add("name", param_name)
                .add("mobile", param_mobile)
                .add("team", param_team)
                .add("idnum", param_idnum)
                .add("title", param_title)
                .add("gender", param_gender)
                .add("contactor", param_contactor)
                .add("schedules", param_schedules)
                .add("type", param_type)
                .add("birthday", param_birthday)
                .add("bgndate", param_bgndate)
                .build()

        // Only setup modes add "id", which tells setMember which record to change.
        if ((mPageType == SETUP_INTERNAL_MEMBER || mPageType == SETUP_WORK_MEMBER) && mUser != null ) {
            params["id"] = mUser!!.id
        }

        if (mPageType == NEW_WORK_MEMBER || mPageType == SETUP_WORK_MEMBER ){
            params["skill"] = param_work_type
        }

        return true

    }

    /**
     * Both pickers started from department and shift share request code 1521, so results are told
     * apart by result code: IntentConstant.GETDEPARTMENT_RESULTCODE carries a department, IntentConstant.SCHEDULING_RESULTCODE a shift list. The IntentConstant.SCHEDULING_RESULTCODE branch ignores
     * the request code for that reason.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return

        // Stores the work type id and shows its name; a missing or wrongly typed "data" extra
        // leaves both unchanged.
        if(requestCode == 1511 && resultCode == 1512){
            val entity = data.getSerializableExtra("data") as? CheckKvBean ?: return
            findViewById<ItemViewGroup>(R.id.office).rightText = entity.name
            param_work_type = entity.id
        }

        // For shifts A (id 3) and B (id 7), the loop builds "A,B," and "3,7,", and the substrings
        // below drop the trailing comma to give "A,B" and "3,7".
        if (resultCode == IntentConstant.SCHEDULING_RESULTCODE) {
            val mShiftLists = data.getSerializableExtra("data") as? List<SchedulesEntity>
            if (mShiftLists == null) return
            val mName = StringBuffer()
            val mId = StringBuffer()
            for (i in mShiftLists.indices) {
                val entity = mShiftLists[i]
                mName.append(entity.name).append(",")
                mId.append(entity.id).append(",")
            }
            // An empty list leaves both buffers empty, so the label and param_schedules become "".
            val name = if (mName.isNotEmpty()) {
                mName.substring(0, mName.length - 1)
            } else {
                ""
            }

            param_schedules = if (mId.isNotEmpty()) {
                mId.substring(0, mId.length - 1)
            } else {
                ""
            }
            findViewById<ItemViewGroup>(R.id.shift).rightText = name
        }

        // Unlike the shift branch, this one needs both the department request code and the
        // department result code.
        if (requestCode == IntentConstant.GETDEPARTMENT_REQUESTCODE && resultCode == IntentConstant.GETDEPARTMENT_RESULTCODE) {
            val entity = data.getSerializableExtra("entity") as? DepartmentEntity
            if (entity != null) {
                findViewById<ItemViewGroup>(R.id.department).rightText = entity.name
                param_team = entity.id
            }
        }
    }
}
