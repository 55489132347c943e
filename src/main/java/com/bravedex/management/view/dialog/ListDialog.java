/*
 * Shows an AlertDialog holding a RecyclerView of INBaseEntity names with check marks, in
 * single-choice or multi-choice mode. Check state lives on the entities through setSigCheck and
 * getSigCheck, so showing the dialog changes the caller's items. In single mode a row tap clears
 * every check, marks that row, reports the item and closes the dialog. In multi mode taps only
 * toggle flags, and the OK button gathers the checked items, a flag array and a comma-joined id
 * string. Each show call inflates a new content view and dialog but reuses the one adapter.
 */
package com.bravedex.management.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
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
import java.util.List;

/**
 * 列表对话框 工具
 */
public class ListDialog<T> {

    public interface OnItemClickListener<T> {
        void onSelect(T t);
    }

    public interface OnMultipleSelectListener<T> {
        void onSelect(List<T> chooseT, boolean[] mChooses,String ids);
    }

    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_MULTIPLE = 2;
    private final String mTitle;
    /**
     * The caller's own list; check flags written here remain on those items after the dialog
     * closes.
     */
    private final List<T> mData;
    private final Context mContext;
    private AlertDialog alertDialog;
    private View mContentView;
    private RecyclerView mReView;
    /**
     * Stays 0 until a show method runs; the row click treats any value other than TYPE_SINGLE as
     * multiple.
     */
    private int currentType = 0;
    private OnItemClickListener<T> mListener;
    private OnMultipleSelectListener<T> mMultipleSelectList;
    /**
     * When the caller passes an array, onCall writes the final flags into that same array.
     */
    private boolean[] mChecks;


    public ListDialog(Context context, String title, List<T> data) {
        mContext = context;
        mTitle = title;
        mData = data;
    }


    /**
     * Marks every item whose getINId equals selectId but does not clear earlier checks first, so
     * old flags stay until a row is tapped.
     */
    public void showSingleChoiceDialog(int selectId, OnItemClickListener<T> listener) {
        if (mData == null) {
            return;
        }
        mListener = listener;
        for (T item : mData) {
            if (item instanceof INBaseEntity) {
                INBaseEntity tItem = (INBaseEntity) item;
                if (selectId == tItem.getINId()) {
                    tItem.setSigCheck(true);
                }
            }
        }
        currentType = TYPE_SINGLE;
        initDialog();
    }

    public void showMultipleAlertDialog(boolean[] checks, OnMultipleSelectListener<T> selectListener) {
        // A null checks array becomes an all-false array sized to the data.
        mChecks = checks == null ? new boolean[mData.size()] : checks;
        mMultipleSelectList = selectListener;
        // A checks array of the wrong length is ignored for the start state, but onCall still
        // writes into it by index, as far as its length reaches.
        if (mData.size() == mChecks.length) {
            for (int i = 0; i < mData.size(); i++) {
                T item = mData.get(i);
                if (item instanceof INBaseEntity) {
                    ((INBaseEntity) item).setSigCheck(mChecks[i]);
                }
            }
        }
        currentType = TYPE_MULTIPLE;
        initDialog();
    }


    private void initDialog() {
        initRecycleView();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(mContentView);
        // Only multiple mode gets an OK button; single mode closes on the row tap instead.
        if (currentType == TYPE_MULTIPLE) {
            builder.setPositiveButton("确定", (d, i) -> {
                if (currentType == TYPE_MULTIPLE) {
                    onCall();
                }
            });
        }
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Example: items with ids 3, 7 and 9 where 3 and 9 are checked give chooseData [item3, item9],
     * mChecks [true, false, true] and ids "3,9". The trailing comma is cut off, and with nothing
     * checked ids stays "".
     */
    private void onCall() {
        if (mMultipleSelectList == null) {
            return;
        }
        List<T> chooseData = new ArrayList<>();
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < mData.size(); i++) {
            T item = mData.get(i);
            if (item instanceof INBaseEntity) {
                INBaseEntity tItem = (INBaseEntity) item;
                // The index check keeps a shorter checks array from being written past its end.
                if (i < mChecks.length) {
                    mChecks[i] = tItem.getSigCheck();
                }
                if (tItem.getSigCheck()) {
                    str.append(tItem.getINId());
                    str.append(',');
                    chooseData.add(item);
                }
            }
        }
        String ids = "";
        if (str.length() > 0) {
            ids = str.substring(0, str.length() - 1);
        }
        mMultipleSelectList.onSelect(chooseData, mChecks,ids);
    }


    private void initRecycleView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.common_rv1, null);
        mContentView.findViewById(R.id.dividingLine).setVisibility(View.GONE);//隐藏recycleview分割线
        mReView = mContentView.findViewById(R.id.tempReView);
        mReView.setLayoutManager(new LinearLayoutManager(mContext));
        mReView.setAdapter(rvAdapter);
        // setNewInstance uses mData itself, so row taps and the OK button read the same objects
        // the adapter shows.
        rvAdapter.setNewInstance(mData);

        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckedTextView checkedTextView = view.findViewById(android.R.id.text1);
            if (currentType == TYPE_SINGLE) {//单选
                // Clears every model flag before marking the tapped row; only the tapped
                // CheckedTextView is updated directly, which is enough because the dialog closes
                // straight away.
                removeChecks();
                checkedTextView.setChecked(true);
                if (null != mListener) {
                    mListener.onSelect(mData.get(position));
                }
                alertDialog.dismiss();
            } else {
                T item = mData.get(position);
                if (item instanceof INBaseEntity) {
                    INBaseEntity tItem = (INBaseEntity) item;
                    // View and model are toggled together so the row shows its new state without
                    // rebinding.
                    checkedTextView.setChecked(!tItem.getSigCheck());
                    tItem.setSigCheck(!tItem.getSigCheck());
                }
            }
        });
    }

    /**
     * Resets the flags on the data only; visible rows are not redrawn here.
     */
    private void removeChecks() {
        if (mData == null) {
            return;
        }
        for (T item : mData) {
            if (item instanceof INBaseEntity) {
                ((INBaseEntity) item).setSigCheck(false);
            }
        }
    }


    /**
     * Binds each row's name and check state from the entity; items that are not INBaseEntity get
     * no text or check set.
     */
    private BaseQuickAdapter rvAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.dialog_singlechoice_item_layout) {
        @Override
        protected void convert(BaseViewHolder holder, T item) {
            if (item instanceof INBaseEntity) {
                CheckedTextView ctv = (CheckedTextView) holder.getView(android.R.id.text1);
                INBaseEntity tItem = (INBaseEntity) item;
                ctv.setText(tItem.getINName());
                ctv.setChecked(tItem.getSigCheck());
                // The first row gets 16dp top padding and the others none; all rows use 12dp sides
                // and 16dp bottom.
                if (holder.getLayoutPosition() == 0) {
                    ctv.setPadding(UiUtils.Companion.dip2px(mContext, 12f), UiUtils.Companion.dip2px(mContext, 16f), UiUtils.Companion.dip2px(mContext, 12f), UiUtils.Companion.dip2px(mContext, 16f));
                } else {
                    ctv.setPadding(UiUtils.Companion.dip2px(mContext, 12f), 0, UiUtils.Companion.dip2px(mContext, 12f), UiUtils.Companion.dip2px(mContext, 16f));
                }
            }
        }
    };


}
