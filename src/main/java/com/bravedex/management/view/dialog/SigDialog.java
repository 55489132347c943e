/*
 * Shows a titled AlertDialog that lists mData in a RecyclerView, in either single-choice or
 * multiple-choice mode. Each row's checked state lives on the item itself through INBaseEntity
 * setSigCheck and getSigCheck. The show methods seed that state, the adapter reads it when
 * binding, and the click handler changes it. A single-choice tap clears every item, reports the
 * tapped one and closes the dialog. In multiple-choice mode taps toggle items, and the positive
 * button passes the checked items, one Boolean per position and a comma-joined id string to the
 * listener.
 */
package com.bravedex.management.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravedex.management.R;
import com.bravedex.management.common.bean.INBaseEntity;
import com.bravedex.management.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SigDialog<T> {
    /**
     * 单选的dialog
     */
    public static final int TYPE_SINGLE = 1;
    /**
     * 多选的dialog
     */
    public static final int TYPE_MULTIPLE = 2;

    private final Context mContext;
    private final String mTitle;
    /**
     * Items are changed in place through setSigCheck, so check states stay on the caller's objects
     * after the dialog closes and carry into later shows.
     */
    private final List<T> mData;
    private OnItemClickListener<T> mListener;
    private int selectId;

    private RecyclerView mReView;
    /**
     * 多选的点击实现
     */
    private Boolean[] mChecks;
    /**
     * Stays 0 until a show method sets TYPE_SINGLE or TYPE_MULTIPLE; the click handler and the
     * positive button both branch on it.
     */
    public int currentType = 0;
    /**
     * 回掉
     */
    private OnMultipleSelectListener<T> mMultipleSelectList;

    private View mContentView;

    AlertDialog alertDialog;

    /**
     * Binds only INBaseEntity items, taking the text from getINName and the check mark from
     * getSigCheck; rows of other item types are left as the layout inflates them.
     */
    public BaseQuickAdapter adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.dialog_singlechoice_item_layout) {

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (item instanceof INBaseEntity) {
                CheckedTextView textView = helper.getView(android.R.id.text1);
                INBaseEntity entity = (INBaseEntity) item;
                textView.setText(entity.getINName());
                textView.setChecked(entity.getSigCheck());
                // Only the first row gets 16dp of top padding, so it alone has space above it;
                // every row gets 12dp at the sides and 16dp at the bottom, converted to pixels for
                // this context.
                if (helper.getLayoutPosition()==0){
                    textView.setPadding(UiUtils.Companion.dip2px(mContext,12),UiUtils.Companion.dip2px(mContext,16),UiUtils.Companion.dip2px(mContext,12),UiUtils.Companion.dip2px(mContext,16));
                }else {
                    textView.setPadding(UiUtils.Companion.dip2px(mContext,12),0,UiUtils.Companion.dip2px(mContext,12),UiUtils.Companion.dip2px(mContext,16));

                }
            }
        }
    };


    public SigDialog(Context mContext, String mTitle, List<T> mData) {
        this.mContext = mContext;
        this.mTitle = mTitle;
        this.mData = mData;
    }


    /**
     * 开启单选
     *
     * @param selectId   弹框显示内容，选中的单选
     */
    public void showSingleChoiceDialog(int selectId, OnItemClickListener<T> mListener) {
        //没有数据则不处理
        if (mData == null)
            return;
        this.mListener = mListener;
        // Only marks items whose id matches as checked and never clears any, so items left checked
        // from an earlier show stay checked, and duplicate ids are all checked.
        for (T t : mData) {
            if (t instanceof INBaseEntity) {
                if (selectId == ((INBaseEntity) t).getINId()) {
                    ((INBaseEntity) t).setSigCheck(true);
                }
            }
        }
        currentType = TYPE_SINGLE;
        initDialog();
    }


    /**
     * 开启多选
     */
    public void showMutilAlertDialog(Boolean[] mChecks,
                                     OnMultipleSelectListener<T> mListener) {
        // With no array passed, a fresh one of mData.size() entries is used, every entry null.
        if (mChecks == null) {
            this.mChecks = new Boolean[mData.size()];
        } else {
            this.mChecks = mChecks;
        }
        this.mMultipleSelectList = mListener;
        // States are copied onto the items only when the array length equals the list size;
        // otherwise the items keep their current state, and onCall later syncs the array from the
        // items.
        if (mData.size() == this.mChecks.length) {
            for (int i = 0; i < this.mData.size(); i++) {
                T t = this.mData.get(i);

                if (t instanceof INBaseEntity) {
                    ((INBaseEntity) t).setSigCheck(this.mChecks[i]);
                }
            }
        }
        currentType = TYPE_MULTIPLE;
        initDialog();
    }

    private void initDialog() {
        //初始化选择框
        initRecycleView();
        // Only multiple choice gets a button; a single-choice dialog closes from the item click
        // handler instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(mContentView);
        if (currentType == TYPE_MULTIPLE) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentType == TYPE_MULTIPLE) {
                        onCall();
                    }
                }
            });
        }
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 多选选择完成后回调
     */
    private void onCall() {
        if (mMultipleSelectList == null) return;
        List<T> list = new ArrayList<>();
        //选中项的id值，用逗号隔开
        StringBuffer buffer = new StringBuffer();
        // Arrays.copyOf pads a shorter array with nulls up to the list size, while a longer array
        // keeps its extra tail unchanged.
        if (this.mChecks.length < mData.size()) {
            this.mChecks = Arrays.copyOf(this.mChecks, mData.size());
        }
        for (int i = 0; i < mData.size(); i++) {
            T t = mData.get(i);
            if (t instanceof INBaseEntity) {
                // Writes back into the caller's array when one was passed and is long enough,
                // otherwise into a longer copy, so the caller sees the final state.
                this.mChecks[i] = ((INBaseEntity) t).getSigCheck();
                if (((INBaseEntity) t).getSigCheck()) {
                    buffer.append(((INBaseEntity) t).getINId()).append(",");
                    list.add(t);
                }

            }
        }
        String str = "";
        if (buffer.length() > 0) {
            // Drops the trailing comma; for example, checked ids 3 and 7 build "3,7," and give
            // "3,7", while nothing checked leaves an empty list and "".
            str = buffer.substring(0, buffer.length() - 1);
        }
        mMultipleSelectList.onSelect(list, this.mChecks, str);
    }


    /**
     * 初始化弹框视图
     */
    private void initRecycleView() {
        // Runs on every show, so each dialog gets a newly inflated view, while the single adapter
        // field is reused and its click listener is replaced.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.common_rv1, null);
        mContentView.findViewById(R.id.dividingLine).setVisibility(View.GONE);
        mReView = mContentView.findViewById(R.id.rv);
        mReView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setNewInstance(mData);
        mReView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, and position indexes mData directly.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CheckedTextView textView = view.findViewById(android.R.id.text1);
            if (currentType == TYPE_SINGLE) {
                //单选
                removeChecks();
                textView.setChecked(true);
                if (mListener != null) {
                    mListener.onSelect(mData.get(position));
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                alertDialog.dismiss();
            } else {
                T t = mData.get(position);
                if (t instanceof INBaseEntity) {
                    INBaseEntity mSelg = (INBaseEntity) t;
                    // The view is set from the item's state before the toggle and then the item
                    // flips, keeping the two in step without rebinding the row.
                    textView.setChecked(!mSelg.getSigCheck());
                    mSelg.setSigCheck(!mSelg.getSigCheck());
                }
            }
        });
    }

    /**
     * 移除选中项
     */
    public void removeChecks() {
        // Skips items that are not INBaseEntity and does not refresh the adapter, so visible rows
        // keep their marks until they are rebound.
        if (mData == null) return;
        for (T t : mData) {
            if (t instanceof INBaseEntity) {
                INBaseEntity entity = (INBaseEntity) t;
                entity.setSigCheck(false);
            }
        }
    }


    /**
     * 单选
     */
    public interface OnItemClickListener<T> {
        void onSelect(T t);
    }


    /**
     * 多选
     */
    public interface OnMultipleSelectListener<T> {
        /**
         * 选择
         *
         * @param list   选中的数据列表
         * @param checks 选中数据和position一一对应
         */
        void onSelect(List<T> list, Boolean[] checks, String ids);


    }


}
