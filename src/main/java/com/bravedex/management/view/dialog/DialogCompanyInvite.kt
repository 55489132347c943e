/*
 * Shows a full-screen invitation to join an organisation and lets the user accept or decline it.
 * The inviting owner's name comes from the locally stored user. newInstance packs a UserEntity
 * into the arguments and onCreate reads it back. onViewCreated builds the text and wires both
 * buttons. Either button goes through joinOrg, which sends the choice through UModel. On success
 * the dialog closes, MainActivity is started and all existing activities are finished.
 */
package com.bravedex.management.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bravedex.management.R
import com.bravedex.management.common.bean.UserEntity
import com.bravedex.management.common.http.OnHttpSuccessListener
import com.bravedex.management.common.utils.UserUtils
import com.bravedex.management.common.widget.RoundTextView
import com.bravedex.management.mvp.model.UModel
import com.bravedex.management.view.user.MainActivity
import com.norbemex.baselibrary.base.BaseFullScreenDialog

class DialogCompanyInvite : BaseFullScreenDialog(), View.OnClickListener {
    private var userEntity: UserEntity? = null
    private var uModel: UModel? = null

    companion object {
        /**
         * Key for the serialized UserEntity; newInstance writes it and onCreate reads it under the
         * same name.
         */
        private val ARG_PARAM1 = "param1"

        fun newInstance(param1: UserEntity) =
            DialogCompanyInvite().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, param1)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments made by newInstance always hold this key; a bundle without it would make
            // the non-null cast throw.
            userEntity = it.getSerializable(ARG_PARAM1) as UserEntity
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_company_invite_layout, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val user = UserUtils.getInstance().userInfoFromLocal

        // The owner's name is shown in colorPrimaryDark, followed by the invitation text; with no
        // locally stored user, tv_content keeps its layout text.
        user?.let {
            var str = SpanUtils()
                .append(user.ownerName).setForegroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorPrimaryDark
                    )
                )
                .append(getString(R.string.Invite_you_to_join_us))
                .create()
            requireView().findViewById<TextView>(R.id.tv_content)?.text = str
        }

        requireView().findViewById<RoundTextView>(R.id.noNeed).setOnClickListener(this)
        requireView().findViewById<RoundTextView>(R.id.tv_agree).setOnClickListener(this)
        // Creates the model up front so joinOrg normally finds it ready; joinOrg also recreates it
        // when it is null.
        initModel()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.noNeed -> {
                // Declining passes 1 and accepting passes 0 as the reject value of the same
                // request.
                joinOrg(1)
            }
            R.id.tv_agree -> {
                joinOrg(0)
            }
        }
    }

    private fun joinOrg(reject: Int) {
        if (this.uModel == null) {
            initModel()
        }
        // Only success is handled here; errors go to OnHttpSuccessListener's own onError, which is
        // not overridden.
        this.uModel?.JoinOrg(reject, object : OnHttpSuccessListener() {
            override fun onSuccess(tag: Any?, data: String) {
                ToastUtils.showShort(R.string.you_have_successfully_joined_the_company)
                dismiss()
                startActivity(Intent(activity, MainActivity::class.java))
                ActivityUtils.finishAllActivities()
            }
        })
    }

    fun initModel() {
        uModel = UModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy the reference is dropped; a later joinOrg would build a new model through
        // initModel.
        if (this.uModel != null) {
            this.uModel = null
        }
    }
}
