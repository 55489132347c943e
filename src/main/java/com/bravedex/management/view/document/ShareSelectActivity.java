/*
 * Lets the user pick a department, project or user to share files with, then sends the share
 * through the presenter. The intent's "type" extra chooses which list the presenter loads, and the
 * matching onShow callback installs that list's adapter on the single RecyclerView. Tapping a
 * row's name calls shareFiles with the "Files" extra and the row id in the slot for its kind.
 * onShareSuccess then closes the screen.
 */
package com.bravedex.management.view.document;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.entity.DepartmentEntity;
import com.bravedex.management.entity.DepartmentManagersEntity;
import com.bravedex.management.entity.ProjectEntity;
import com.bravedex.management.mvp.contract.ShareSelectContract;
import com.bravedex.management.mvp.presenter.ShareSelectPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class ShareSelectActivity extends BaseActivity<ShareSelectContract.View, ShareSelectPresenterImpl> implements ShareSelectContract.View {

    /**
     * List kind from the intent: 1 for departments, 2 for projects, 3 for users, and -1 when the
     * extra is absent.
     */
    private int type;
    private EditText mSearch;
    private RecyclerView mRv;
    private List<DepartmentManagersEntity> users=new ArrayList<>();
    private List<DepartmentEntity> department=new ArrayList<>();
    private List<ProjectEntity> projects=new ArrayList<>();
    /**
     * Files to share, as passed in the intent. An empty or null value blocks every share tap.
     */
    private String files;
    @Override
    public int setLayID() {
        return R.layout.activity_share_select;
    }

    @Override
    public void todo() {
        // Views are found first so the RecyclerView exists before any presenter callback sets its
        // adapter.
        initView();
        type=getIntent().getIntExtra("type",-1);
        files = getIntent().getStringExtra("Files");
        // Any other type, including the -1 default, loads nothing and leaves the list empty.
        switch (type){
            case 1:
                presenter.getDepartments();
                break;
            case 2:
                presenter.getProjects();
                break;
            case 3:
                presenter.getUsers();
                break;
        }
    }

    @Override
    public ShareSelectPresenterImpl initPresenter() {
        return new ShareSelectPresenterImpl();
    }

    private void initView() {
        mSearch=findViewById(R.id.et_search);
        mRv=findViewById(R.id.recyclerViewProject);
        // One vertical list serves all three kinds; only its adapter changes.
        mRv.setLayoutManager(new LinearLayoutManager(this));
        initSearch();
    }

    private void initSearch() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search runs only for non-empty text, so clearing the box triggers nothing.
                if(!TextUtils.isEmpty(editable.toString())){
                    search(editable.toString());
                }
            }
        });
    }
    private void search(String s) {
    }

    @Override
    public void onShowDepartments(List<DepartmentEntity> department) {
        this.department = department;
        // The adapter is swapped in before its data is set, replacing whatever list the
        // RecyclerView showed before.
        mRv.setAdapter(departmentAdapter);
        departmentAdapter.addChildClickViewIds(com.tencent.qcloud.R.id.tv_name);
        departmentAdapter.setNewInstance(department);
    }

    @Override
    public void onShowUsers(List<DepartmentManagersEntity> users) {
        this.users = users;
        mRv.setAdapter(userAdapter);
        // Each onShow call registers tv_name as a child click id again. The row taps themselves
        // are handled by the listener set in convert.
        userAdapter.addChildClickViewIds(com.tencent.qcloud.R.id.tv_name);
        userAdapter.setNewInstance(users);
    }

    @Override
    public void onShowProjects(List<ProjectEntity> projects) {
        this.projects = projects;
        mRv.setAdapter(projectAdapter);
        projectAdapter.addChildClickViewIds(com.tencent.qcloud.R.id.tv_name);
        projectAdapter.setNewInstance(this.projects);
    }

    @Override
    public void onShareSuccess() {
        // A successful share shows a toast and closes the picker.
        showToast(R.string.shareSuccess);
        finish();
    }

    /**
     * Department shares send the id in the fourth argument, project shares in the third and user
     * shares in the second.
     */
    BaseQuickAdapter departmentAdapter = new BaseQuickAdapter<DepartmentEntity,BaseViewHolder>(R.layout.textview_common_layout, new ArrayList()) {
        @Override
        protected void convert( BaseViewHolder holder, DepartmentEntity entity) {
            holder.setText(com.tencent.qcloud.R.id.tv_name, entity.getName());
            // The listener is set on every bind and replaces the one left by a recycled row, so
            // the captured entity always matches the row shown.
            holder.getView(com.tencent.qcloud.R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(files))return;
                    presenter.shareFiles(files,"","",""+entity.getId());
                }
            });
        }
    };


    BaseQuickAdapter userAdapter =  new BaseQuickAdapter< DepartmentManagersEntity,BaseViewHolder>(R.layout.textview_common_layout, new ArrayList()) {
        @Override
        protected void convert(BaseViewHolder holder, DepartmentManagersEntity entity) {
            holder.setText(com.tencent.qcloud.R.id.tv_name, entity.getName());
            holder.getView(com.tencent.qcloud.R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(files))return;
                    presenter.shareFiles(files,""+entity.getId(),"","");
                }
            });
        }
    };

    /**
     * The project id is sent as the contract argument.
     */
    BaseQuickAdapter projectAdapter =  new BaseQuickAdapter< ProjectEntity,BaseViewHolder>(R.layout.textview_common_layout, new ArrayList()) {
        @Override
        protected void convert(BaseViewHolder holder, ProjectEntity entity) {
            holder.setText(com.tencent.qcloud.R.id.tv_name, entity.name);
            holder.getView(com.tencent.qcloud.R.id.tv_name).setOnClickListener(view -> {
                if (TextUtils.isEmpty(files))return;
                presenter.shareFiles(files,"",""+entity.id,"");
            });
        }
    };
}
