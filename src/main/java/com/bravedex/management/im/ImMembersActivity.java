/*
 * Lets the user pick contacts to start a new group chat. The presenter loads the contact tree and
 * hands it back through onShowMembers, which flattens it into one member list, gives each member
 * an index letter, sorts it and binds it to the list, side bar and section headers. Taps toggle a
 * member's check flag, and getNum rebuilds selectList from the full list. The next-step action
 * passes the selection on only once at least two members are checked. The screen closes itself
 * when a group-created event arrives.
 */
package com.bravedex.management.im;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.adpter.ImMembersRvAdapter;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.constants.EventCode;
import com.bravedex.management.entity.IMMemberEntity;
import com.bravedex.management.mvp.contract.IMMemberContract;
import com.bravedex.management.mvp.presenter.IMMemberPresenter;
import com.bravedex.management.utils.PinyinComparator2;
import com.bravedex.management.utils.PinyinUtils;
import com.bravedex.management.utils.UiUtils;
import com.bravedex.management.widget.ItemDecoration.TitleItemThereDecoration;
import com.bravedex.management.widget.WaveSideBar;
import com.norbemex.baselibrary.eventbus.EventMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImMembersActivity extends BaseActivity<IMMemberContract.View, IMMemberPresenter> implements IMMemberContract.View {
    private EditText mFilterEdit;
    private RecyclerView mRv;
    private TextView mTotal;
    private List<IMMemberEntity.MembersEntity> list;
    private LinearLayoutManager manager;
    private WaveSideBar mSideBar;
    private TitleItemThereDecoration mDecoration;
    private List<IMMemberEntity.MembersEntity> mDateList;
    private PinyinComparator2 mComparator;
    private ImMembersRvAdapter mAdapter;

    /**
     * Checked members, rebuilt from scratch by getNum after every toggle, so it always mirrors the
     * check flags in list.
     */
    private List<IMMemberEntity.MembersEntity> selectList = new ArrayList<>();;
    @Override
    public IMMemberPresenter initPresenter() {
        return new IMMemberPresenter();
    }

    @Override
    public int setLayID() {
        return R.layout.activity_select_customers2;
    }

    @Override
    public void todo() {
        setToolbarTitle(UiUtils.Companion.getString(R.string.newGroup));
        setRightText(UiUtils.Companion.getString(R.string.nextStep));
        mFilterEdit = findViewById(R.id.filter_edit);
        mRv = findViewById(R.id.rv);
        mTotal = findViewById(R.id.total);
        // The result arrives asynchronously in onShowMembers, which is what builds the list view.
        presenter.getContactTreeModel();
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than two checked members only shows a toast and stays on this screen.
                if( selectList.size() < 2)
                {
                    ToastUtils.showShort(R.string.please_select_at_least_two_people);
                }else {
                    Intent intent = new Intent(ImMembersActivity.this, EditGroupNameActivity.class);
                    // The selection travels as one Serializable extra under "Members"; the cast
                    // relies on selectList being an ArrayList.
                    intent.putExtra("Members", (Serializable) selectList);
                    startActivity(intent);                    }
            }
        });
    }
    /**
     * 为RecyclerView 填充数据
     */
    private List<IMMemberEntity.MembersEntity> filledData(List<IMMemberEntity.MembersEntity> date) {
        for (int i = 0; i < date.size(); i++) {
            // 汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getName());
            // A name with no pinyin becomes a single space, so the first-character test below
            // files it under "#" rather than failing on substring.
            if (TextUtils.isEmpty(pinyin)) { //判断pinyin是否是空
                pinyin = " ";
            }
            // Only the first pinyin character counts, so a name romanised as "zhang" gets "Z",
            // while one starting with a digit or symbol gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).setLetters(sortString.toUpperCase());
            } else {
                date.get(i).setLetters("#");
            }
        }

        return date;
    }

    @Override
    public void onShowMembers(List<IMMemberEntity> list) {
         // The letters must be filled in before initView, because the sort and section headers
         // read them.
         this.list = toList(list);
        filledData(this.list);

        initView(this.list);
    }
    private List<IMMemberEntity.MembersEntity> toList(List<IMMemberEntity> list){
        List<IMMemberEntity.MembersEntity> list2 = new ArrayList<>();
        for ( IMMemberEntity entity : list) {
            // Groups without a member list are skipped instead of throwing; the members of all
            // other groups are appended in order, and duplicates are kept.
            if(entity.getMembers() == null)
                continue;
            for( IMMemberEntity.MembersEntity m : entity.getMembers()){
                list2.add(m);
            }
        }
        return list2;
    }
    private void initView( List<IMMemberEntity.MembersEntity> list) {
        mComparator = new PinyinComparator2();
        mSideBar = findViewById(R.id.side_bar);
        // date, mDateList and list all point to the same list, so the sort below also reorders
        // list, which getNum counts.
        List<IMMemberEntity.MembersEntity> date = list;

        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // mAdapter and manager are only assigned further down, but this runs on a touch,
                // after setup has finished. A letter with no section (-1) leaves the scroll
                // position unchanged.
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        this.mDateList = date;
        Collections.sort(mDateList, mComparator);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(manager);
        mAdapter = new ImMembersRvAdapter(mDateList);
        mRv.setAdapter(mAdapter);
        // The header decoration keeps its own reference to the data, so filterData must hand it
        // each new list as well.
        mDecoration = new TitleItemThereDecoration(this, mDateList);
        mRv.addItemDecoration(mDecoration);
        //设置分隔线
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
           IMMemberEntity.MembersEntity entity = mAdapter.getData().get(position);
            // Flipping the flag on the shared entity marks it in list too, so getNum sees the
            // change even while a filter hides other rows.
            entity.setP_checke(!entity.isP_checke());
           mAdapter.notifyDataSetChanged();

           getNum();
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Child clicks on other views are ignored; only the check box toggles the same way a
            // row tap does.
            if(view.getId() == R.id.check_box)
            {
                IMMemberEntity.MembersEntity entity = mAdapter.getData().get(position);
                entity.setP_checke(!entity.isP_checke());
                mAdapter.notifyDataSetChanged();
                getNum();
            }
        });
        // 根据输入框输入值的改变来过滤搜索
        mFilterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Recounts over the full list rather than the filtered rows, so members hidden by a search
     * stay selected and counted.
     */
    public void getNum(){
        if (mTotal == null) {
            return;
        }
        int count = 0;
        selectList.clear();
        for(IMMemberEntity.MembersEntity entity: list)
        {
            if(entity.isP_checke())
            {
                count++;
                selectList.add(entity);
            }
        }

       if(mTotal != null) mTotal.setText("通讯录成员 总计："+list.size()+"已选："+count);
    }
    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        List<IMMemberEntity.MembersEntity> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the whole sorted list again, without making a copy.
            filterDateList = mDateList;
        } else {
            filterDateList.clear();
            for (IMMemberEntity.MembersEntity sortModel : mDateList) {
                String name = sortModel.getName();
                // A row matches if its name contains the query or its pinyin initials start with
                // it as typed, in lower case or in upper case. For example, "zs" matches initials
                // "ZS" through the toLowerCase check.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        //不区分大小写
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())
                ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, mComparator);
        // The decoration is updated before the adapter, so section headers are computed from the
        // same rows that get displayed; invalidateItemDecorations then redraws them.
        mDecoration.setData(filterDateList);
        mAdapter.setNewInstance(filterDateList);
        mRv.invalidateItemDecorations();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiver(EventMessage msg){
        switch (msg.getCode()) {
            // event asking this screen to close
            case EventCode.IM_GROUP_CREATED_SUCCESS:
                finish();
                break;
            default:

                break;
        }

    }
}
