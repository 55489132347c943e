package com.bravedex.management.im;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.adpter.IM_ExpandGroupListAdapter;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.constants.EventCode;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.entity.IMMemberEntity;
import com.bravedex.management.mvp.contract.IMMemberContract;
import com.bravedex.management.mvp.model.IM_Model;
import com.bravedex.management.mvp.presenter.IMMemberPresenter;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImContactsActivity extends BaseActivity<IMMemberContract.View, IMMemberPresenter> implements IMMemberContract.View {

    private IM_ExpandGroupListAdapter adapter;
    private EditText mSearch;
    private ExpandableListView mGroupList;
    /**
     * Comma-joined IM user ids of the ticked members, rebuilt by getUserIds each time a toolbar
     * button is pressed.
     */
    private String userIds;
    private String groupId;
    /**
     * Screen mode from the TYPE extra, or -1 when it is absent. Values 2 and 3 turn on
     * multi-select; any other value makes a child click open a chat.
     */
    private int type;
    /**
     * Created in initPresenter and used only by mode 3 to add members to an existing group.
     */
    private IM_Model imModel;
    private View view;
    /**
     * Tells searchData whether to expand every group after refreshing the list. It is set true
     * when a keyword matches and false when the search box is cleared.
     */
    boolean isOpen = true;

    @Override
    public int setLayID() {
        return R.layout.fragment_im_member_layout;
    }

    /**
     * Holds the full contact tree, with the "all" group at index 0, once onShowMembers has run. It
     * starts empty, so getUserIds returns "" and the toolbar handlers stop early before any data
     * arrives.
     */
    private List<IMMemberEntity> memberBeans = new ArrayList<>();

    @Override
    public void todo() {
        setToolbarTitle(getString(R.string.addressBook));
        type = getIntent().getIntExtra("TYPE", -1);
        groupId = getIntent().getStringExtra("Group");
        if (type == 2) {
            setToolbarTitle(getString(R.string.newGroup));
            setRightText(getString(R.string.nextStep));
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userIds = getUserIds(memberBeans);
                    if (TextUtils.isEmpty(userIds)) {
                        return;
                    }
                    // n ids joined by commas contain n - 1 commas, so fewer than one comma means
                    // fewer than two entries. For example, "a" has 0 commas and is rejected, while
                    // "a,b" has 1 and passes.
                    int number = StringUtils.countMatches(userIds, ",");
                    if (number < 1) {
                        ToastUtils.showShort(R.string.pleaseSelectAtLeastTwoPeople);
                        return;
                    }
                    // The naming screen reads the checked members of the "all" group at index 0.
                    ArrayList<IMMemberEntity.MembersEntity> members = new ArrayList<>();
                    for (IMMemberEntity.MembersEntity member : memberBeans.get(0).getMembers()) {
                        if (member.isP_checke()) {
                            members.add(member);
                        }
                    }
                    Intent intent = new Intent(ImContactsActivity.this, EditGroupNameActivity.class);
                    intent.putExtra("Members", members);
                    startActivity(intent);
                }
            });
        }

        //添加成员
        if (type == 3) {
            setRightText("确定");
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userIds = getUserIds(memberBeans);
                    if (imModel != null) {
                        imModel.addChatGroupMember(groupId, userIds, new OnHttpSuccessListener() {
                            @Override
                            public void onSuccess(Object data, String msg) {
                                showToast(R.string.addedSuccessfully);
                                // After a successful add, the screen closes and IM_GROUP_REFRESH
                                // is posted; ImGroupActivity listens for that event and reloads
                                // its group list.
                                finish();
                                EventBusUtils.post(new EventMessage(EventCode.IM_GROUP_REFRESH));
                            }
                        });
                    }
                }
            });
        }

        // initView must run before initSearchListenr because initView is what assigns mSearch. The
        // contact request started in initView completes later, in onShowMembers.
        initView();
        initSearchListenr();


    }

    private void initSearchListenr() {
        if (mSearch == null) {
            return;
        }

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
     * Builds a filtered tree. Each group whose member names contain the keyword (case-sensitive)
     * becomes a new, unnamed IMMemberEntity holding only the matches, and groups without matches
     * are dropped. The filtered entries reuse the same member objects, so ticks made while
     * searching persist in memberBeans. For keyword "an" with groups [Ann, Bob] and [Dan], the
     * result is two expanded groups, [Ann] and [Dan].
     */
    private void searchData(String keywords) {
        if (memberBeans == null) {
            return;
        }
        List<IMMemberEntity> memberList = new ArrayList<>();
        if (!TextUtils.isEmpty(keywords)) {
            for (IMMemberEntity memberBean : memberBeans) {
                if (memberBean.getMembers() == null) {
                    continue;
                }
                IMMemberEntity bean = new IMMemberEntity();
                List<IMMemberEntity.MembersEntity> members = new ArrayList<>();
                for (IMMemberEntity.MembersEntity groupMember : memberBean.getMembers()) {
                    if (!TextUtils.isEmpty(groupMember.getName()) && groupMember.getName().contains(keywords)) {
                        members.add(groupMember);
                    }
                }
                if (members.size() == 0) {
                    continue;
                }
                isOpen = true;
                bean.setMembers(members);
                memberList.add(bean);
            }

        } else {
            // An empty box restores the full tree, including the "all" group, and leaves the
            // groups collapsed.
            isOpen = false;
            memberList = memberBeans;

        }

        setAdapterData(memberList);

        if (isOpen) {
            openList();
        }
    }


    /**
     * Expands each group of the current adapter. Before the first adapter exists it does nothing.
     */
    private void openList() {
        if (adapter != null && mGroupList != null) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mGroupList.expandGroup(i);
            }
        }
    }

    @Override
    public IMMemberPresenter initPresenter() {
        imModel = new IM_Model();
        return new IMMemberPresenter();
    }


    private void initView() {
        mGroupList = findViewById(R.id.groupList);
        presenter.getContactTreeModel();
        mSearch = findViewById(R.id.edit_search);
    }


    @Override
    public void onShowMembers(List<IMMemberEntity> memberEntities) {
        // A null result leaves memberBeans and the displayed list unchanged.
        if (memberEntities != null) {
            IMMemberEntity entity = new IMMemberEntity();
            entity.setName(getString(R.string.all));

            entity.setMembers(getUserAll(memberEntities));
            // The "all" group is inserted into the presenter's own list at index 0, which is where
            // the mode 2 handler reads the ticked members.
            memberEntities.add(0, entity);
            setAdapterData(memberEntities);
            memberBeans = memberEntities;

        }
    }

    /**
     * Each call sets a new adapter and a new click listener. The listener indexes into the list
     * passed here, so positions match what is displayed, whether that is the full tree or a
     * filtered one.
     */
    private void setAdapterData(List<IMMemberEntity> memberEntities) {
        adapter = new IM_ExpandGroupListAdapter();
        //选择人员
        boolean isMultiSelect = type == 2 || type == 3;
        adapter.setData(this, memberEntities, isMultiSelect);
        mGroupList.setAdapter(adapter);
        mGroupList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //选择人员
                if (type == 2 || type == 3) {
                    IMMemberEntity.MembersEntity entity = memberEntities.get(groupPosition).getMembers().get(childPosition);
                    // Flips the flag on the shared member object, so the person shows the same
                    // state in the "all" group and in their own group; the adapter is then told to
                    // redraw.
                    entity.setP_checke(!entity.isP_checke());
                    adapter.notifyDataSetChanged();

                } else {
                    String receiver = memberEntities.get(groupPosition).getMembers().get(childPosition).getImUser();
                    ChatActivity.navToChat(ImContactsActivity.this, receiver, TIMConversationType.C2C);
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * Flattens every group's members, in group order, into one list of the same object references.
     * Groups with a null member list are skipped.
     */
    private List<IMMemberEntity.MembersEntity> getUserAll(List<IMMemberEntity> memberEntities) {
        List<IMMemberEntity.MembersEntity> memberBeans = new ArrayList<>();
        for (IMMemberEntity memberEntity : memberEntities) {
            if (memberEntity.getMembers() != null) {
                List<IMMemberEntity.MembersEntity> entities = memberEntity.getMembers();
                for (IMMemberEntity.MembersEntity entity : entities) {
                    memberBeans.add(entity);
                }
            }
        }
        return memberBeans;
    }


    /**
     * Appends getImUser and a comma for each ticked entry it visits, then drops the final comma.
     * For example, visiting a and then b builds "a,b," and returns "a,b". Returns "" for null
     * input or when nothing is ticked.
     */
    public String getUserIds(List<IMMemberEntity> memberEntities) {
        if (memberEntities == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (IMMemberEntity beans : memberEntities) {
            List<IMMemberEntity.MembersEntity> lists = beans.getMembers();
            // Like getUserAll, this skips groups whose member list is null.
            if (lists == null) {
                continue;
            }
            for (IMMemberEntity.MembersEntity bean : lists) {
                if (bean.isP_checke()) {
                    buffer.append(bean.getImUser());
                    buffer.append(",");
                }
            }
        }
        return (buffer.length() > 0) ? buffer.substring(0, buffer.length() - 1) : "";
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Closes this picker when event EventCode.BACK_IM_GROUP is received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiver(EventMessage message) {
        int code = message.getCode();
        if (code == EventCode.BACK_IM_GROUP) {
            finish();
        }
    }
}
