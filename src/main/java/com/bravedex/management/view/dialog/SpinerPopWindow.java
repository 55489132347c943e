/*
 * A popup window that lists strings in a RecyclerView and reports the one the user taps. The
 * constructor inflates the list layout and sets the size, focus and touch behaviour, so setData
 * can find the RecyclerView afterwards. setData attaches an adapter over the given list, and its
 * click handler calls the registered listener with the tapped string and its position and then
 * closes the popup. showAsDropDown adjusts the height on one platform level before showing under
 * the anchor.
 */
package com.bravedex.management.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravedex.management.R;

import java.util.List;

public class SpinerPopWindow extends PopupWindow {
    private final Context mContext;
    private LayoutInflater mInflater;

    private List<String> data;

    private View mContentView;


    private OnSpinerItemClikListener Listener;
    public SpinerPopWindow(Context context, int mWidth, int mHeight) {
        super(context);
        mContext = context;
        InitSetting(context, mWidth, mHeight);
    }


    /*
     * set data for pop list
     */
    public void setData(List<String> list) {

        this.data = list;

        RecyclerView rv = mContentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        SpinerAdapter adapter = new SpinerAdapter(list);
        rv.setAdapter(adapter);
        // The popup closes only when a listener is set; with none, taps do nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (Listener != null) {
                // The string is read from the adapter's own data, so it matches the row at that
                // position.
                Listener.onItemClik((String) adapter1.getData().get(position), position);
                dismiss();
            }
        });
    }


    class SpinerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SpinerAdapter(List list) {
            super(R.layout.base_spiner_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Concatenating with "" turns a null entry into the text "null" rather than passing
            // null to setText.
            helper.setText(R.id.tv_name, "" + item);
        }
    }


    /**
     * 初始化弹窗设置
     */
    private void InitSetting(Context context, int mWidth, int mHeight) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.common_rv1, null);

        setContentView(mContentView);

        setWidth(mWidth);
        setHeight(mHeight);

        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE events are consumed here by returning true, and every other event
                // goes on to the popup's normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void showAsDropDown(View parent) {
        // Only on API level 24, the height is reset to the space from the anchor's visible bottom
        // edge to the bottom of the display; a 1920 px display with the anchor ending at 400 px
        // gives 1520 px. Other levels keep the constructor height, and the new height also stays
        // for later shows.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(parent);

    }

    /**
     * item的回调
     */
    public interface OnSpinerItemClikListener {
        void onItemClik(String item, int position);
    }

    /**
     * item选择监听
     */
    public void setOnSpinerItemClikListener(OnSpinerItemClikListener listener) {
        Listener = listener;
    }
}
