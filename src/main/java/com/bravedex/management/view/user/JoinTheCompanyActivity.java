/*
 * Screen for searching companies by name and opening a join dialog for a result. Each non-empty
 * edit of the search box stores the text in key, resets offset and calls presenter.getCompany.
 * Pull-to-refresh does the same with the stored key, and load-more repeats the call with the
 * current offset. Results come back through onShowData, which replaces the list, and tapping a row
 * opens DialogJoinEnterprise for that company. The fields key and offset are shared by the text
 * watcher, the refresh listeners and searchCompany.
 */
package com.bravedex.management.view.user;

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
import com.bravedex.management.entity.CompanEntity;
import com.bravedex.management.mvp.contract.JoinTheTeamContract;
import com.bravedex.management.mvp.presenter.JoinTheTeamPresenter;
import com.bravedex.management.view.dialog.DialogJoinEnterprise;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JoinTheCompanyActivity extends BaseActivity<JoinTheTeamContract.View, JoinTheTeamPresenter> implements JoinTheTeamContract.View {
    private EditText mEdCompany;
    private RecyclerView mRvCompany;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page counter; searchCompany multiplies it by 20 before passing it to the presenter, so 0
     * gives 0 and 1 would give 20.
     */
    int offset = 0;
    /**
     * Last text typed in the search box; it starts empty and is also overwritten when the box is
     * cleared.
     */
    String key = "";
    /**
     * Each row shows only the company's name in a single text view.
     */
    BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<CompanEntity, BaseViewHolder>(R.layout.textview_common_layout) {
        @Override
        protected void convert(BaseViewHolder holder, CompanEntity item) {
            holder.setText(com.tencent.qcloud.R.id.tv_name, item.getName());
        }
    };

    @Override
    public int setLayID() {
        return R.layout.activity_join_the_company;
    }

    @Override
    public void todo() {
        setToolbarTitle(getString(R.string.searchCompany));
        initView();
        addTextChange();
        mRvCompany.setLayoutManager(new LinearLayoutManager(this));
        mRvCompany.setAdapter(baseQuickAdapter);
        // The tapped entity is looked up by position in the adapter's current data and passed to
        // the dialog.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            DialogJoinEnterprise.newInstance((CompanEntity) baseQuickAdapter.getData().get(position))
                    .show(getSupportFragmentManager(),"DialogJoinEnterprise");
        });
    }

    private void addTextChange() {
        mEdCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                key = s.toString();
                // Clearing the box sends no request and leaves the list as it is, but key is still
                // set to "", so a later refresh searches with an empty key.
                if (!TextUtils.isEmpty(key)) {
                    offset = 0;
                    searchCompany();
                }
            }
        });
    }

    private void searchCompany() {
        // Guards against a presenter that is not yet attached.
        if (presenter != null) {
            presenter.getCompany(offset * 20, key);
        }
    }

    @Override
    public JoinTheTeamPresenter initPresenter() {
        return new JoinTheTeamPresenter();
    }

    public void initView() {
        mEdCompany = (EditText) findViewById(R.id.ed_company);
        mRvCompany = (RecyclerView) findViewById(R.id.rv_company);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page with the current key.
                offset=0;
                searchCompany();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchCompany();
            }
        });
    }

    @Override
    public void onShowData(CompanEntity response) {
        List<CompanEntity> list=new ArrayList<>();
        if (response!=null){
            list.add(response);
        }
        baseQuickAdapter.setNewInstance(list);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
