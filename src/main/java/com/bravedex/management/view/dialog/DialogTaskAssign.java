/*
 * Full-screen dialog that dispatches a task to an executor. The task entity arrives serialized in
 * the arguments. Tapping the executor field opens a single-pick user selector through ARouter, and
 * selected users come back in onActivityResult, where they are kept in contacts and their names
 * shown. Apply turns contacts into an id string, stops with a toast if it is empty, and otherwise
 * posts the task id, contract, remark and executor ids through TaskModel. Only the success
 * callback shows a confirmation and closes the dialog.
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
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.entity.TaskEntity;
import com.bravedex.management.mvp.model.TaskModel;
import com.bravedex.management.utils.DataUtils;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派发任务
 */

public class DialogTaskAssign extends BaseFullScreenDialog implements View.OnClickListener {

    private View view;

    private static final String ARG_PARAM1 = "param1";
    private TextView mExecutive;
    private EditText mContent;
    private EditText mRemark;
    private TextView mBtnApply;
    /**
     * The task being dispatched; its id and contract go into the request, so it has to be supplied
     * through newInstance.
     */
    private TaskEntity bean;
    private TaskModel taskModel;
    /**
     * Users returned by the selector; null until a selection comes back, which the apply check
     * treats as no executor chosen.
     */
    private List<UserEntity> contacts;

    public static DialogTaskAssign newInstance(TaskEntity param1) {
        DialogTaskAssign fragment = new DialogTaskAssign();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is set here because it must be in place before the dialog and its
        // view are created.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
        if (getArguments() != null) {
            bean = (TaskEntity) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_task_assign_layout, null);
        // A new TaskModel is made on each view creation and is used only by assignTask.
        taskModel = new TaskModel();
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
                // The "single" flag asks the selector for one user; it is started from the host
                // activity with request code 1214.
                ARouter.getInstance().build("/App/selectUsers2").
                        withBoolean("single", true).
                        navigation(getActivity(), 1214);
                break;
            case R.id.btnApply:
                // DataUtils.getUserIds builds the id string from contacts; an empty result blocks
                // the request and leaves the dialog open.
                String contract = DataUtils.getUserIds(contacts);
                if (TextUtils.isEmpty(contract)) {
                    ToastUtils.showShort(R.string.please_choose_the_executor);
                    return;
                }
                assignTask(contract);
                break;
        }
    }

    /**
     * Builds the request parameters from the task entity, the remark text and the executor ids.
     */
    private void assignTask(String ids) {
        Map<String, Object> params = new HashMap<>();

        params.put("task", bean.id);
        params.put("contract", bean.contract);
        params.put("summary", "" + mRemark.getText().toString());
        params.put("executors", ids);

        // Only a success listener is passed, so the dialog reacts just to success and otherwise
        // stays open with its inputs.
        taskModel.assignTask(params, new OnHttpSuccessListener() {
            @Override
            public void onSuccess(Object data, String successMessage) {
                ToastUtils.showShort(R.string.successful_operation);
                dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // Results are matched on resultCode 1010 and the contacts extra, which holds a serialized
        // list of UserEntity; requestCode is not examined.
        if (resultCode == 1010 && data != null) {
            contacts = (List<UserEntity>) data
                    .getSerializableExtra("contacts");
            // A missing extra keeps the previous selection and label unchanged.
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


}
