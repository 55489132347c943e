/*
 * Full-screen confirmation dialog that shows a company's details and sends a request to join it.
 * The company entity arrives serialized in the arguments; onCreate restores it, onCreateView
 * inflates the layout, and initView fills three text fields from it. Pressing apply sends the
 * request through UModel; on success it shows a toast, closes, starts MainActivity and finishes
 * all open activities.
 */
package com.bravedex.management.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.entity.CompanEntity;
import com.bravedex.management.mvp.model.UModel;
import com.bravedex.management.view.user.MainActivity;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

public class DialogJoinEnterprise extends BaseFullScreenDialog implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private CompanEntity companEntity;
    private TextView mCompany;
    private TextView mName;
    private TextView mTelephone;
    private TextView mBtnApply;
    private View view;

    public static DialogJoinEnterprise newInstance(CompanEntity param1) {
        DialogJoinEnterprise fragment = new DialogJoinEnterprise();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            companEntity = (CompanEntity) getArguments().getSerializable(ARG_PARAM1);
        }
        // setStyle has to run in onCreate, before the dialog is built, for the no-title style and
        // theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Base);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_join_enterprise_layout, null);
        initView(root);
        return root;
    }


    private void initView(View view) {
        mCompany = (TextView) view.findViewById(R.id.company);
        mName = (TextView) view.findViewById(R.id.name);
        mTelephone = (TextView) view.findViewById(R.id.telephone);
        mBtnApply = (TextView) view.findViewById(R.id.btn_apply);
        mBtnApply.setOnClickListener(this);

        setData();
    }


    private void setData() {
        // Without an entity the fields keep whatever the layout shows.
        if (companEntity == null) {
            return;
        }
        // The company field shows the contact person, and the name field shows the company name.
        mCompany.setText(companEntity.getContactor());
        mTelephone.setText(companEntity.getTelephone());
        mName.setText(companEntity.getName());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // A new model is built on each apply tap.
                UModel uModel = new UModel();
                // With no entity the tap sends nothing and the dialog stays open.
                if (companEntity != null) {
                    // The id goes in twice, as a number and as its decimal string, for example 42
                    // and "42", alongside the company name.
                    uModel.applyToJoinTheCompany(companEntity.getId(), companEntity.getName(), companEntity.getId() + "",
                            new OnHttpSuccessListener(true) {
                                @Override
                                public void onSuccess(Object data, String message) {
                                    ToastUtils.showShort(R.string.Application_as_been_issued_Please_wait_for_company_approval);
                                    dismiss();
                                    // MainActivity is started before the open activities are
                                    // finished.
                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                    ActivityUtils.finishAllActivities();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

}
