/*
 * Inflates its layout, fills the message from the locally stored user and wires the sign-out text.
 * The click handler then opens login, closes the dialog, clears the session and finishes every
 * activity.
 */
package com.bravedex.management.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.view.user.LoginActivity;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;
import com.norbemex.baselibrary.bean.UserInfo;

/**
 * Full-screen notice for a user whose request to join a company waits for approval (company
 * status 4). The app cannot be used until the company answers; the only way out is to sign out.
 * The status is checked again whenever the home screen refreshes the user.
 */
public class DialogCompanyJoinPendingApproval extends BaseFullScreenDialog implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the root of the layout are not
        // applied.
        View root = inflater.inflate(R.layout.dialog_company_join_pending_approval_layout, null);
        initView(root);
        return root;
    }

    private void initView(View view) {
        TextView content = view.findViewById(R.id.tv_pending_content);
        // Read from local storage, not the server; a null user or an empty ownerName falls through
        // to the generic text.
        UserInfo user = UserUtils.getInstance().getUserInfoFromLocal();
        // The company asked to join is the user's owner company while the request is pending.
        if (user != null && !TextUtils.isEmpty(user.ownerName)) {
            content.setText("您申请加入“" + user.ownerName + "”的请求正在等待管理员审核，审核通过后即可使用。");
        } else {
            content.setText("您加入公司的申请正在等待管理员审核，审核通过后即可使用。");
        }
        view.findViewById(R.id.tv_pending_sign_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-out view is registered with this listener, so no other id reaches here.
        if (v.getId() == R.id.tv_pending_sign_out) {
            // Login is started before the other screens are finished, so the app always has a
            // screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            dismiss();
            // The session is cleared only after login has been started, and before the remaining
            // activities are finished.
            UserUtils.getInstance().signOut();
            ActivityUtils.finishAllActivities();
        }
    }
}
