package com.bravedex.management.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.common.mvp.BasePresenter;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.entity.IMMemberEntity;
import com.bravedex.management.mvp.model.IM_Model;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.norbemex.baselibrary.eventbus.EventMessage;

import java.util.List;
import com.bravedex.management.common.constants.EventCode;

public class EditGroupNameActivity extends BaseActivity {
    private RecyclerView mRvMember;
    private EditText mEtContent;
    private IM_Model imModel;
    private String userIds;
    private List<IMMemberEntity.MembersEntity> mMembers;

    @Override
    public void todo() {
       // If the extra is absent, the method returns before setting the title, the action or the
       // views.
       mMembers =(List<IMMemberEntity.MembersEntity>)getIntent().getSerializableExtra("Members");

        if (mMembers==null){
            return;
        }
       // Computed once here and reused by every submit.
       userIds=getUserIds(mMembers);
        setToolbarTitle("群名称");
        // With no member ids the complete action is never shown, so nothing can be submitted.
        if (!TextUtils.isEmpty(userIds)) {
            setRightText(getString(R.string.complete));
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostHttp();
                }
            });
        }
        initView();
        if (mMembers!=null){
            baseQuickAdapter.setNewInstance(mMembers);
        }

    }

    /**
     * Nothing is sent when no local user info is stored or imModel is null; only the success
     * callback is handled.
     */
    private void PostHttp() {
        String  groupName=mEtContent.getText().toString();
        if (TextUtils.isEmpty(groupName)){
            ToastUtils.showShort("请输入群名称");
            return;
        }
        if (UserUtils.getInstance().getUserInfoFromLocal() != null && imModel!=null){
            imModel.newChatGroup(groupName, userIds, new OnHttpSuccessListener() {
                @Override
                public void onSuccess(Object data, String msg) {
                    ToastUtils.showShort(R.string.createdSuccessfully);
                    // Other screens learn of the new group through this event before the activity
                    // finishes.
                    EventBusUtils.post(new EventMessage(EventCode.IM_GROUP_CREATED_SUCCESS));
                    finish();
                }
            });
        }

    }



    @Override
    public BasePresenter initPresenter() {
        // Creates the model that PostHttp uses; the returned presenter is a plain BasePresenter.
        imModel=new IM_Model();
        return new BasePresenter();
    }




    public void initView() {
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRvMember = (RecyclerView) findViewById(R.id.rv_member);
        mRvMember.setLayoutManager(new LinearLayoutManager(this));
        mRvMember.setAdapter(baseQuickAdapter);

    }

    // 查看群成员
    BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<IMMemberEntity.MembersEntity, BaseViewHolder>
            (R.layout.item_im_group_member_layout) {
        // Each member row shows name and title, and its delete control is hidden, so the list is
        // read-only here.
        @Override
        protected void convert(BaseViewHolder holder, IMMemberEntity.MembersEntity item) {
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.title, item.getTitle());
            holder.getView(R.id.delete_layuout).setVisibility(View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imModel != null) {
            imModel = null;
        }
    }


    /**
     * Appends each member's getImUser followed by a comma and then drops the final comma, so ids
     * a, b and c give "a,b,c"; a null or empty list gives "".
     */
    public String getUserIds(List<IMMemberEntity.MembersEntity> datas) {
        if (datas == null) {
            return "";
        }
        String result = "";
        StringBuffer sBuffer = new StringBuffer();

        for (IMMemberEntity.MembersEntity userBean : datas) {
            sBuffer.append(userBean.getImUser());
            sBuffer.append(",");
        }
        if (sBuffer.length() > 0){
            result = sBuffer.substring(0, sBuffer.length() - 1);
        }

        return result;
    }

    @Override
    public int setLayID() {
        return R.layout.activity_edit_group_name;
    }
}
