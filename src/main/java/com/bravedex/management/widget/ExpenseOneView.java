/*
 * Renders one reimbursement detail entry (subject, detail, amount and date) inflated from
 * baoxiao_item. It takes data in as an ExpenseApplyEntity and gives it back as a comma-joined
 * string. setData fills the visible fields and stores the subject code apart from the shown
 * subject name. getData reads the fields back and caches them, and isComplete validates those
 * cached values. The row numbers itself from its position in its parent, refreshing on attach and
 * on each layout pass, while subject picking and deletion are handed to listeners set by the
 * owner.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.widget.ItemViewGroup;
import com.bravedex.management.entity.ExpenseApplyEntity;
import com.bravedex.management.utils.DBCUtils;
import com.bravedex.management.utils.StringConvert;
import com.bravedex.management.utils.common.TimeSelectUtils;
import com.norbemex.baselibrary.bean.CheckKvBean;
import com.norbemex.baselibrary.utils.DateUtil;

import java.util.List;

public class ExpenseOneView extends LinearLayout {


    private ItemViewGroup mTime;
    private ItemViewGroup mMoney;
    private ItemViewGroup mDetail, mSubject;
    /**
     * Subject code that getData sends; it is never read from mSubject, which only shows the name,
     * so it must be set through setSubject or setData.
     */
    private String subject;
    private TextView mSerialNumber;
    /**
     * 发生日期
     */
    private String occdate;
    /**
     * 金额
     */
    private String money;
    /**
     * 明细
     */
    private String detail;
    private View mDelete;
    private View mDeleteLayout;
    private View mDividingLine;

    private String code;
    private List<CheckKvBean> list;

    public ExpenseOneView(Context context) {
        super(context,null);
        initView();
    }

    public ExpenseOneView(Context context, AttributeSet attrs) {
        super(context,attrs,0);
        initView();
    }

    public ExpenseOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }


    /**
     * Every constructor calls this once; the findViewById lookups below work because inflate
     * attaches the layout directly to this view.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.baoxiao_item,this);
        mSubject = (ItemViewGroup) findViewById(R.id.subject);
        mDetail = (ItemViewGroup) findViewById(R.id.detail);
        mMoney = (ItemViewGroup) findViewById(R.id.money);
        mTime = (ItemViewGroup) findViewById(R.id.time);
        mSerialNumber = (TextView) findViewById(R.id.serial_number);
        mDelete = findViewById(R.id.delete);
        mDeleteLayout = findViewById(R.id.delete_layuout);
        mDividingLine = findViewById(R.id.dividingLine);
        mTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws if the top activity is not an AppCompatActivity. mTime is passed
                // to the picker, and getData later reads the date back from mTime's text.
                TimeSelectUtils.getInstance().showYMD((AppCompatActivity) ActivityUtils.getTopActivity(), mTime);
            }
        });
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the delete button does nothing; the row never removes
                // itself.
                if (listener!=null) {
                    listener.onDelete();
                }
            }
        });

        // Refreshing the serial number on attach and on every layout change keeps it in step with
        // the row's position, so removing an earlier sibling renumbers later rows once they lay
        // out again.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(getResources().getString(R.string.reimbursementDetailsitem), getIndex()));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(getResources().getString(R.string.reimbursementDetailsitem), getIndex()));
                }
            }
        });
        mSubject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubjectListener!=null) {
                    onSubjectListener.onSubjectClick(mSubject);
                }
            }
        });
    }



    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


    }

    /**
     * Gives the 1-based position among the parent's children, for example 2 + 1 = 3 for the third
     * child, or -1 while detached; the parent is assumed to be a ViewGroup.
     */
    public int getIndex() {
        if (getParent() == null) {
            return -1;
        } else {
            return ((ViewGroup) getParent()).indexOfChild(this) + 1;
        }
    }



    public void setDeleteIsShow(boolean isShow) {
        if (mDelete == null) {
            return;
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden delete button also takes no space.
        int isShowInt = isShow == true ? 0 : 8;
        mDelete.setVisibility(isShowInt);
    }

    /**
     * Also refreshes the cached fields that isComplete checks. Output is
     * "subject,detail,amount,date"; the detail is passed through ToDBC and its commas are then
     * written as full-width commas, so they do not add another separator.
     */
    public String getData() {
        // subject is not read from any view here, so it keeps whatever setSubject or setData
        // stored; if neither ran, string concatenation writes it as null.
        occdate = mTime.getText();
        money = mMoney.getText();
        detail = mDetail.getText();
        return subject + "," + DBCUtils.ToDBCField(this.detail) + "," + money + "," + occdate;
    }

    public void setData(ExpenseApplyEntity baoxiao) {
        // A null entity leaves the row unchanged.
        if (baoxiao == null) {
            return;
        }
        // mSubject only displays the subject name; the code that getData sends is stored in
        // subject at the end of this method.
        this.mSubject.setRightText(baoxiao.subjectName);
        mTime.setRightText(DateUtil.formatToYMD_HM(baoxiao.occdate));
        mDetail.setRightText(baoxiao.detail);
        mMoney.setRightText(StringConvert.getAmount(baoxiao.amount));
        // Appending an empty string turns the entity's subject value into its text form for
        // getData.
        subject = baoxiao.subject+"";
    }

    public boolean isComplete() {
        // Refresh the cached fields from the views first; otherwise the checks would see values
        // from the last getData call, or null if none ran.
        getData();
        if (TextUtils.isEmpty(occdate) ||
                TextUtils.isEmpty(money) ||
                TextUtils.isEmpty(detail) ||
                TextUtils.isEmpty(subject)) {
            // Any single empty field is enough to show a short toast asking for the detail to be
            // completed and to report the row as incomplete.
            ToastUtils.showShort("请将报销明细填写完整");
            return false;
        }
        return true;
    }

    private boolean isEmpty() {
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Optional callbacks; each stays null until its setter runs, and a null one turns the matching
     * click into a no-op.
     */
    private DeleteClickListener  listener;
    private SubjectClickListener onSubjectListener;

    public void setDeleteClickListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    public void setOnSubjectClickListener(SubjectClickListener s) {
        this.onSubjectListener = s;
    }


    /**
     * Fired when the row's delete button is tapped; it carries no row reference, so an
     * implementation has to capture the row itself.
     */
    public interface DeleteClickListener{
        void onDelete();
    }

    /**
     * Receives the mSubject item that was tapped; showing a chosen name on it does not change the
     * subject code, which only changes through setSubject.
     */
    public interface SubjectClickListener{
        void onSubjectClick(ItemViewGroup view);
    }




}
