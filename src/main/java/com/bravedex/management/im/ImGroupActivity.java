package com.bravedex.management.im;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.entity.IMGroupEntity;
import com.bravedex.management.mvp.contract.IMGroupContract;
import com.bravedex.management.mvp.presenter.IMGroupPresenter;
import com.norbemex.baselibrary.bean.UserInfo;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bravedex.management.common.constants.EventCode;

/**
 * 群列表
 */
public class ImGroupActivity extends BaseActivity<IMGroupContract.View, IMGroupPresenter> implements IMGroupContract.View, View.OnClickListener {
    private EditText mSearch;
    private RecyclerView mRvGroups;
    private ImageView mRightImg;


    @Override
    public int setLayID() {
        return R.layout.fragment_im_groups_layout;
    }

    @Override
    public void todo() {
        setToolbarTitle(getString(R.string.groupList));
        // initView must come before initSearchListenr, since mSearch is only assigned in initView.
        // baseQuickAdapter is a field initializer, so it already exists by then.
        initView();
        getChatGroups(1);
        initSearchListenr();
    }

    private void initSearchListenr() {

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchData(s.toString());
            }
        });
    }


    /**
     * Filters mGroupData by case-sensitive substring match on each group's name. An empty keyword
     * first shows the full list, and because every name contains "", the loop then yields a new
     * list with the same groups. Before the first load, mGroupData is null and typing does
     * nothing.
     */
    private void searchData(String keywords) {
        if (mGroupData == null) {
            return;
        }

        if (TextUtils.isEmpty(keywords)) {
            baseQuickAdapter.setNewInstance(mGroupData);

        }

        List<IMGroupEntity> newList = new ArrayList<>();
        for (IMGroupEntity bean : mGroupData) {
            if (bean.getName().contains(keywords)) {
                newList.add(bean);
            }
        }
        if (baseQuickAdapter != null) {
            baseQuickAdapter.setNewInstance(newList);
        }
    }


    /**
     * 获取群列表
     *
     * @param type 群类型
     */
    private void getChatGroups(int type) {
        // Nothing is requested when no user is stored locally. Otherwise the user's imUser is
        // passed to the presenter with the fixed arguments 0 and 9999.
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        if (userInfo != null) {
            presenter.getChatGroups(userInfo.imUser, 0, 9999);
        }
    }


    @Override
    public IMGroupPresenter initPresenter() {
        return new IMGroupPresenter();
    }

    /**
     * The list last delivered to onShowImGroups, which is also handed to the adapter. Search
     * filters always start from this list, not from what is currently shown.
     */
    private List<IMGroupEntity> mGroupData;

    @Override
    public void onShowImGroups(List<IMGroupEntity> groupEntities) {
        // A null result keeps the previous list on screen.
        if (groupEntities == null) {
            return;
        }
        baseQuickAdapter.setNewInstance(groupEntities);
        mGroupData = groupEntities;

    }

    private void initView() {
        mRvGroups = findViewById(R.id.rv_groups);
        mRvGroups.setLayoutManager(new LinearLayoutManager(this));
        mRvGroups.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            //进入群聊天
            String receiver = ((IMGroupEntity) adapter.getData().get(position)).getId();
            ChatActivity.navToChat(ImGroupActivity.this, receiver, TIMConversationType.Group);
        });
        mRightImg = findViewById(R.id.toolbar_right_iv);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setOnClickListener(this);
        mSearch = findViewById(R.id.edit_search);
    }

    BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<IMGroupEntity, BaseViewHolder>(R.layout.item_im_group_layout) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, IMGroupEntity groupBean) {
            baseViewHolder.setText(R.id.group_name, groupBean.getName());
            // The member count is concatenated directly with the person label string.
            baseViewHolder.setText(R.id.members, groupBean.getMembers() + getString(R.string.person));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_iv:
                // Passes TYPE 2 to ImMembersActivity and waits for its result under REQUEST_CODE.
                Intent intent = new Intent(this, ImMembersActivity.class);
                intent.putExtra("TYPE", 2);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    private final static int REQUEST_CODE = 1211;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1010 is inspected, whatever the request code. A missing or empty
        // contacts list then shows a toast.
        if (resultCode == 1010) {
            if (data != null) {
                List contacts = data.getParcelableArrayListExtra("contacts");
                if (contacts == null || contacts.size() == 0) {
                    ToastUtils.showShort("未选择人员");
                    return;
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiver(EventMessage message) {
        int code = message.getCode();
        switch (code) {
            case EventCode.BACK_CONVERSATION_LIST:
                //退出IM系统
                finish();
                break;
            // Events EventCode.IM_GROUP_REFRESH, EventCode.IM_GROUP_CREATED_SUCCESS and EventCode.IM_GROUP_DISBANDED_SUCCESS trigger a reload of the group list, and EventCode.IM_GROUP_REFRESH
            // is the event posted after members are added.
            case EventCode.IM_GROUP_REFRESH:
            case EventCode.IM_GROUP_CREATED_SUCCESS:
            case EventCode.IM_GROUP_DISBANDED_SUCCESS:
                getChatGroups(1);//刷新群列表
                break;
            default:
                break;
        }
    }


}
