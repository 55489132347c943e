/*
 * Edits a group chat's announcement. The group id and current text come from the "identify" and
 * "notification" intent extras and are prefilled into the input. Save sends the trimmed text to
 * the group through GroupManagerPresenter.setNotification. On success it toasts, posts a
 * group-info refresh event and closes the screen; on failure it shows a message mapped from the
 * error code, or a generic failure.
 */
package com.bravedex.management.im;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.constants.EventCode;
import com.bravedex.management.common.mvp.BasePresenter;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.presenter.GroupManagerPresenter;

public  class UpdateGroupNotificationActivity extends BaseActivity {
    private EditText mSummary;
    private String notification;
    private String groupId;
    @Override
    public BasePresenter initPresenter() {
        return new BasePresenter();
    }
    @Override
    public int setLayID() {
        return R.layout.activity_update_group_notification;
    }


    @Override
    public void todo() {
        initView();
        initBar();
        // Must follow both calls above: initView supplies mSummary and initBar reads the
        // notification extra.
        if(!TextUtils.isEmpty(notification))
        {
            mSummary.setText(notification);
        }
    }
    private void initBar() {
        groupId = getIntent().getStringExtra("identify");
        notification = getIntent().getStringExtra("notification");
        setToolbarTitle(getString(R.string. modifyGroupAnnouncement));
        setRightText(getString(R.string.save));
        setRightTextClickListener(new  View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                UpdateNotification();
            }
        });

    }
    private void UpdateNotification() {
        // Without a group id, tapping save does nothing and gives no feedback.
        if(TextUtils.isEmpty(groupId)) return;
        // The trimmed text is sent even when empty, which lets the announcement be cleared.
        String notification = mSummary.getText().toString().trim();
        GroupManagerPresenter.setNotification(groupId,notification, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "read all message error,code " + code);
                String errorMsg = com.bravedex.management.im.ErrorCodeMsg.getErrorMsg(code);
                // Codes that ErrorCodeMsg cannot map fall back to the generic save-failure toast.
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(R.string.save_failure);
                } else {
                    ToastUtils.showShort(errorMsg);
                }
            }
            @Override
            public void onSuccess() {
                ToastUtils.showShort(R.string.save_succeed);

                // let other screens know the group info changed
                EventBusUtils.post(new EventMessage<>(EventCode.IM_GROUP_INFO_REFRESH));
                finish();
            }
        });

    }
    private void initView() {
        mSummary = (EditText) findViewById(R.id.et_group_summary);
    }
}
