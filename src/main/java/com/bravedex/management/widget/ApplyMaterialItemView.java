/*
 * One material row in an apply form. It holds the chosen material's id and unit price, and keeps
 * the typed quantity in step through a text watcher. The total, price times an integer quantity,
 * is recomputed each time the quantity or the material changes. isComplete must run before
 * getData, because only isComplete copies the amount text into pAmount, which getData returns.
 * Taps on delete and on the material field go to listeners set by the owner, and setType hides the
 * fields that do not apply.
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

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.widget.ItemViewGroup;
import com.bravedex.management.entity.MaterialApplyEntity;
import com.bravedex.management.entity.MateriellEntity;
import com.bravedex.management.utils.StringConvert;
import com.norbemex.baselibrary.listener.SimplifyTextWatcher;

import java.text.DecimalFormat;

public class ApplyMaterialItemView extends LinearLayout {

    private ItemViewGroup mMaterials;
    private ItemViewGroup mDetail;
    private ItemViewGroup mBrand;
    private ItemViewGroup mAmount;
    private ItemViewGroup mPrice;
    private ItemViewGroup mTotal;
    private ItemViewGroup mUnit;

    /**
     * 0 means no material has been chosen; isComplete rejects a row in that state.
     */
    private int materialId;
    /**
     * Written only by isComplete; until then getData returns an empty amount.
     */
    private String pAmount = "";
    private TextView mSerialNumber;
    private View mDelete;
    private DeleteClickListener listener;
    private View mTotalLine;
    private View mBrandLine;

    public enum ApplyType {
        OUTSTOCK, INSTOCK
    }

    /**
     * price comes from the last setMaterial or setData, and quantity is the raw text from the
     * amount watcher.
     */
    private double price = 0;
    private String quantity = "";

    public ApplyMaterialItemView(Context context) {
        super(context);
        initView();
    }

    public ApplyMaterialItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView();
    }

    public ApplyMaterialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.apply_material_item_layout, this);
        mSerialNumber = (TextView) findViewById(R.id.serial_number);
        mDelete = findViewById(com.tencent.qcloud.R.id.delete);
        mMaterials = (ItemViewGroup) findViewById(R.id.materials);
        mDetail = (ItemViewGroup) findViewById(R.id.detail);
        mBrand = (ItemViewGroup) findViewById(R.id.brand);
        mUnit = (ItemViewGroup) findViewById(R.id.unit);
        mTotal = (ItemViewGroup) findViewById(R.id.total);
        mPrice = (ItemViewGroup) findViewById(R.id.price);
        mAmount = (ItemViewGroup) findViewById(R.id.amount);
        mTotalLine = findViewById(R.id.total_line);
        mBrandLine = findViewById(R.id.brand_line);
        // The label is reset on every layout pass, so removing a sibling row renumbers the rows
        // below it on the next layout. An unattached view shows -1.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mSerialNumber != null) {
                    mSerialNumber.setText(String.format(getResources().getString(R.string.materialDetailsitem), getIndex()));
                }
            }
        });
        mDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        mMaterials.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMaterialsClickListener != null) {
                    selectMaterialsClickListener.onSelectClick();
                }
            }
        });
        // Keeps quantity equal to the amount text and refreshes the total on each edit.
        mAmount.addTextChangedListener(
                new SimplifyTextWatcher() {
                    @Override
                    public void afterTextChanged(String text) {
                        quantity = text;
                        total();
                    }
                }
        );
    }

    /**
     * OUTSTOCK hides the brand, INSTOCK hides the price and total, and a null type hides nothing.
     * Each view is null-checked before it is hidden.
     */
    public void setType(ApplyType type) {
        if (type == ApplyType.OUTSTOCK) {
            if (mBrand != null) mBrand.setVisibility(View.GONE);
            if (mBrandLine != null) mBrandLine.setVisibility(View.GONE);
        }
        if (type == ApplyType.INSTOCK) {
            if (mPrice != null) mPrice.setVisibility(View.GONE);
            if (mTotal != null) mTotal.setVisibility(View.GONE);
            if (mTotalLine != null) mTotalLine.setVisibility(View.GONE);
        }
    }

    /**
     * Quantity counts only when StringConvert.isInt accepts it and is otherwise treated as 0. For
     * example, price 12.5 with "3" shows 37.50, while "" shows 0.00.
     */
    private void total() {
        int q = 0;
        if (StringConvert.isInt(quantity)) {
            q = Integer.parseInt(quantity);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        mTotal.setRightText(df.format(price * q) + "");
    }

    /**
     * Returns a 1-based position among the parent's children, so the third child gives 3, or -1
     * when the view has no parent.
     */
    private int getIndex() {
        if (getParent() == null) {
            return -1;
        } else {
            return ((ViewGroup) getParent()).indexOfChild(this) + 1;
        }
    }

    /**
     * A null response is ignored. price is stored before total() runs, so the new total uses the
     * new unit price with the quantity already typed.
     */
    public void setMaterial(MateriellEntity response) {
        if (response == null) return;
        materialId = response.getId();
        mMaterials.setRightText(response.getName());
        mDetail.setRightText(response.getDetail());
        mBrand.setRightText(response.getBrand());
        mUnit.setRightText(response.getUnit());
        mPrice.setRightText(response.getPrice() + "");
        price = response.getPrice();
        total();
    }

    /**
     * Packs the row as "id,amount", so id 7 with amount "3" gives "7,3".
     */
    public String getData() {
        return materialId + "," + pAmount;
    }

    /**
     * Fills the row from a saved detail entry and recomputes the total from its price; a null bean
     * leaves the row unchanged.
     */
    public void setData(MaterialApplyEntity.DetailsBean bean) {
        if (bean == null) return;
        mMaterials.setRightText(bean.getName());
        mAmount.setRightText(bean.getQuantity() + "");
        materialId = bean.getId();
        mBrand.setRightText(bean.getBrand());
        mUnit.setRightText(bean.getUnit());
        mDetail.setRightText(bean.getDetail());
        mPrice.setRightText(bean.getPrice() + "");
        price = bean.getPrice();
        total();
    }

    /**
     * Reads the amount text into pAmount as a side effect, then toasts and returns false when the
     * amount is empty or no material is set.
     */
    public boolean isComplete() {
        pAmount = mAmount.getText().toString();
        if (TextUtils.isEmpty(pAmount) || materialId == 0) {
            ToastUtils.showShort("请填写完整");
            return false;
        }
        return true;
    }

    /**
     * Shows or removes the delete control, doing nothing if the control was not found.
     */
    public void setDeleteIsShow(boolean show) {
        if (mDelete == null) return;
        int visibility = show ? View.VISIBLE : View.GONE;
        mDelete.setVisibility(visibility);
    }

    public interface DeleteClickListener {
        void onDelete();

    }

    public void setDeleteClickListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    public interface SelectMaterialsClickListener {
        void onSelectClick();
    }

    /**
     * A public field, so it can be set directly as well as through the setter.
     */
    public SelectMaterialsClickListener selectMaterialsClickListener;

    public void setSelectMaterialsClickListener(SelectMaterialsClickListener selectMaterialsClickListener) {
        this.selectMaterialsClickListener = selectMaterialsClickListener;
    }
}
