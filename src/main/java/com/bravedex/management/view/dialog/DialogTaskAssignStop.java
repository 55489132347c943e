/*
 * Full-screen dialog that reuses the task-assign layout to pick an executor and enter a remark,
 * but hands both to a listener instead of sending a request itself. Tapping the executor field
 * opens a single-pick user selector from the host with request code 1010. The selected users
 * arrive in onActivityResult, are kept in contacts and shown by name. Apply converts contacts to
 * an id string, stops with a toast when it is empty, then calls onAssignTaskStop with the ids and
 * remark; this code does not dismiss, so closing is left to the caller.
 */
package com.bravedex.management.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.utils.DataUtils;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

import java.util.List;

/**
 * 派发任务
 */

public class DialogTaskAssignStop extends BaseFullScreenDialog implements View.OnClickListener {

    private View view;
    /**
     * Receives the chosen ids and the remark; when null, apply validates and then does nothing.
     */
    private AssignTaskStopListener listener;


    public interface AssignTaskStopListener {
        void onAssignTaskStop(String userIds, String remark);
    }


    private static final String ARG_PARAM1 = "param1";
    private TextView mExecutive;
    private EditText mContent;
    private EditText mRemark;
    private TextView mBtnApply;
    /**
     * Null until the selector returns users; the apply check treats that as no executor.
     */
    private List<UserEntity> contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists so the dialog is created full screen without a title.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same layout as DialogTaskAssign, so both dialogs depend on the same view ids.
        View view = inflater.inflate(R.layout.dialog_task_assign_layout, null);
        initView(view);
        return view;
    }

    //初始化试图
    private void initView(View view) {

        mExecutive = (TextView) view.findViewById(R.id.executive);
        mBtnApply = (TextView) view.findViewById(R.id.btnApply);
        mExecutive.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        mRemark = (EditText) view.findViewById(R.id.remark);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.executive:
                ARouter.getInstance().build("/App/selectUsers2").
                        withBoolean("single", true).
                        navigation(getHostAct(), 1010);
                break;
            case R.id.btnApply:
                // An empty id string means no executor was picked, and the listener is not called.
                String ids = DataUtils.getUserIds(contacts);
                if (TextUtils.isEmpty(ids)) {
                    ToastUtils.showShort(R.string.please_choose_the_executor);
                    return;
                }
                // The remark may be empty; only the executor is required.
                String remark = mRemark.getText().toString();
                if (listener != null) {
                    listener.onAssignTaskStop(ids, remark);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Accepts the result by resultCode 1010; the contacts extra holds a serialized list of
        // UserEntity.
        if (resultCode == 1010) {
            contacts = (List<UserEntity>) data
                    .getSerializableExtra("contacts");
            // A missing extra leaves the earlier selection and label as they were.
            if (contacts == null) {
                return;
            }
            mExecutive.setText(DataUtils.getUserNames(contacts));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be set before apply is tapped for the selection to reach the caller.
     */
    public void setAssignTaskStopListener(AssignTaskStopListener listener) {
        this.listener = listener;
    }

}
