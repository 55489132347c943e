/*
 * Full-screen choice dialog with three buttons: create a company, join one, or sign out. Each
 * button opens its screen and closes the dialog. Sign-out also calls UserUtils signOut and
 * finishes every open activity after starting the login screen.
 */
package com.bravedex.management.view.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.view.user.CreateCompanyActivity;
import com.bravedex.management.view.user.JoinTheCompanyActivity;
import com.bravedex.management.view.user.LoginActivity;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

public class DialogCreateOrJoin extends BaseFullScreenDialog implements View.OnClickListener {
    private View view;
    private TextView mCreate;
    private TextView mJoin;
    private TextView mSignOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied.
        View root = inflater.inflate(R.layout.dialog_create_or_join_layout, null);
        initView(root);
        return root;
    }

    private void initView(View view) {
        mCreate = (TextView) view.findViewById(R.id.create);
        mCreate.setOnClickListener(this);

        mJoin = (TextView) view.findViewById(R.id.join);
        mJoin.setOnClickListener(this);

        mSignOut = (TextView) view.findViewById(R.id.signOut);
        mSignOut.setOnClickListener(this);
    }


    /**
     * Lint warns about switching on R.id values because they may not be compile-time constants;
     * the warning is suppressed here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create:
                startActivity(new Intent(getActivity(), CreateCompanyActivity.class));
                dismiss();
                break;
            case R.id.join:
                startActivity(new Intent(getActivity(), JoinTheCompanyActivity.class));
                dismiss();
                break;
            // Unlike the other two cases, this one also ends the session and finishes all open
            // activities, so the screens behind the dialog cannot be returned to.
            case R.id.signOut:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                dismiss();
                UserUtils.getInstance().signOut();
                ActivityUtils.finishAllActivities();
                break;
            default:
        }
    }

}
