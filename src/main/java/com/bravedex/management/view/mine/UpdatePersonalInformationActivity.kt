package com.bravedex.management.view.mine

import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bravedex.management.R
import com.bravedex.management.common.base.BaseActivity
import com.bravedex.management.common.constants.XConstant
import com.bravedex.management.common.glide.ImageloadUtils
import com.bravedex.management.common.mvp.BasePresenter
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.ItemViewGroup
import com.bravedex.management.common.bean.INameEntity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.mvp.contract.FilePostContract
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.mvp.presenter.FilePostPresenterImpl
import com.bravedex.management.utils.UiUtils
import com.bravedex.management.utils.CommonParams
import com.bravedex.management.utils.common.TimeSelectUtils
import com.bravedex.management.view.dialog.SigDialog
import com.bravedex.management.widget.FixedCursorEditText
import com.norbemex.baselibrary.bean.UserInfo
import com.norbemex.baselibrary.eventbus.EventBusUtils
import com.norbemex.baselibrary.eventbus.EventMessage
import com.norbemex.baselibrary.utils.DateUtil
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

class UpdatePersonalInformationActivity : BaseActivity<Any?, BasePresenter<Any?>>(), FilePostContract.View {
    private var mPostFilePresenter: FilePostPresenterImpl? = null
    override fun initPresenter(): BasePresenter<Any?> = BasePresenter()



    override fun setLayID(): Int = R.layout.update_user_info

    override fun todo() {
        setToolbarTitle(getString(R.string.modify_data))
        mPostFilePresenter = FilePostPresenterImpl(this)
        val userInfo = UserUtils.getInstance().userInfoFromLocal
        // Without local user info the form stays empty and no listener is attached, so the gender,
        // submit, date and avatar taps all do nothing.
        if (userInfo != null) {
            ImageloadUtils.loadImageCircleCropTrans(this, findViewById(R.id.headPortrait), userInfo.headurl, 1)
            findViewById<TextView>(R.id.company).text = userInfo.ownerName
            findViewById<FixedCursorEditText>(R.id.et_name).setText(userInfo.name)
            findViewById<FixedCursorEditText>(R.id.et_nickname).setText(userInfo.nickname)
            findViewById<FixedCursorEditText>(R.id.et_phone).setText(userInfo.mobile)

            findViewById<TextView>(R.id.dateOfBirth).text = DateUtil.formatToYMD(userInfo.birthday)
            findViewById<EditText>(R.id.et_sign).setText(userInfo.motto)
            findViewById<ItemViewGroup>(R.id.item_gender).setRightText(XConstant.getGender(userInfo.gender))

            // Seeding from the stored gender lets a submit without opening the dialog resend the
            // current value, and the dialog preselects it.
            currentSex = userInfo.gender
            findViewById<ItemViewGroup>(R.id.item_gender).setOnClickListener {
                SigDialog<INameEntity>(this, "选择性别", XConstant.mGenders)
                    .showSingleChoiceDialog(currentSex, object : SigDialog.OnItemClickListener<INameEntity?> {
                        override fun onSelect(t: INameEntity?) {
                            // A null selection leaves currentSex unchanged.
                            if (t == null) return
                            currentSex = t.id
                        }
                    })
            }

            findViewById<TextView>(R.id.btn_submit).setOnClickListener {
                val trim3 = findViewById<FixedCursorEditText>(R.id.et_name).text.toString().trim()
                val trim: String = findViewById<FixedCursorEditText>(R.id.et_phone).text.toString().trim()
                val sign = findViewById<EditText>(R.id.et_sign).text.toString().trim()

                val trim2 = findViewById<FixedCursorEditText>(R.id.et_nickname).text.toString().trim()

                // The birthday is sent as the displayed text, which is the formatToYMD output or
                // whatever TimeSelectUtils last wrote into the view, not a separate date value.
                val trim1: String =findViewById<TextView>(R.id.dateOfBirth).text.toString().trim()
                // Every field comes from the views at tap time, trimmed. "email" is always sent as
                // an empty string, and gender is currentSex as last set by the dialog.
                val map: Map<String, Any> = CommonParams.getInstance()
                    .add("gender", currentSex)
                    .add("email", "")
                    .add("mobile", trim)
                    .add("name", trim3)
                    .add("nickname", trim2)
                    .add("birthday", trim1)
                    .add("motto", sign)
                    .build()

                UModel()
                    .modify(map, object : OnHttpSuccessListener() {
                        // Only success is handled here, with a toast and an EventBus message
                        // carrying the code 1048577.
                        override fun onSuccess(tag: Any?, data: String) {
                            showToast(UiUtils.getString(R.string.successfully_modified))
                            EventBusUtils.post(EventMessage<Any?>(1048577))
                        }
                    })
            }


            findViewById<TextView>(R.id.dateOfBirth).setOnClickListener { TimeSelectUtils.getInstance().showYMD(this, findViewById<TextView>(R.id.dateOfBirth)) }

            findViewById<RelativeLayout>(R.id.headPortrait_item).setOnClickListener { updateUserHeadPortrait(findViewById<ImageView>(R.id.headPortrait)) }
        }
    }





    /**
     * 上传照片
     */
    private fun updateUserHeadPortrait(img_head: ImageView) {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .onResult(object : Action<ArrayList<AlbumFile>> {
                    override fun onAction(result: ArrayList<AlbumFile>) {
                        // selectCount(1) limits the pick, but the loop still handles each returned
                        // file, making one upload call per file with a one-element path list.
                        for (i in result.indices) {
                            val albumFile = result[i]
                            val path: MutableList<String> = ArrayList()
                            path.add(albumFile.path)
                            val userInfo: UserInfo? = UserUtils.getInstance().userInfoFromLocal
                            // userInfo!! throws if the local user info is gone by the time the
                            // picker returns. The user id is passed as a string together with the
                            // fixed value 11 and true.
                            mPostFilePresenter?.PostFile(path, 11, userInfo!!.id.toString() + "", true, object : FilePostContract.PostFileCall {
                                override fun next(it: String) {
                                    showToast(getString(R.string.update_avatar_successfully))
                                    // After a successful upload the avatar is shown from the
                                    // picked local file path, not from the string passed to
                                    // next().
                                    ImageloadUtils.loadImageCircleCropTrans(this@UpdatePersonalInformationActivity, img_head, albumFile.path, 1)
                                }

                            })
                        }
                    }
                })
                .start()
    }

    internal var currentSex = 1

}
