/*
 * Groups the FileInfoEntity list under 200px header bands in a RecyclerView. getItemOffsets clears
 * every repeated group name in the shared list in place, so only the first entity with a given
 * name keeps it. It then reserves 200px above position 0 and above each item that still has a
 * name. onDraw relies on those cleared names and paints a band with the name into the reserved
 * space. The list indexes must match adapter positions, because both methods look up data by
 * adapter position.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.R;
import com.bravedex.management.entity.FileInfoEntity;

import java.util.List;

public class VideoItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 要分类的数据
     */
    private final List<FileInfoEntity> data;
    /**
     * 画笔
     */
    private final Paint mTextPaint;
    private final Context mContext;

    public VideoItemDecoration(Context context, List<FileInfoEntity> data) {
        this.data = data;
        this.mContext = context;
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // 同组中只保留第一个条目的组名，其余置空
        int i = 0;
        while (i < data.size()) {

            int k = i + 1;
            while (k < data.size()) {
                if (TextUtils.equals(data.get(i).groupName, data.get(k).groupName)) {
                    data.get(k).groupName = "";
                }
                k++;
            }
            i++;
        }
        // Position 0 always gets the space, even if its name was blanked.
        if (position == 0) {
            //第一个条目留有200px空间给悬浮条显示
            outRect.top = 200;
        } else {
            if (!TextUtils.isEmpty(data.get(position).groupName)) {//只给每组的头一个条目设置
                outRect.top = 200;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Only the currently attached children are visited, so headers are drawn just for visible
        // items.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // A position-0 item with an empty name gets the reserved gap but no band.
            if (!TextUtils.isEmpty(data.get(position).groupName)) {
                drawHeader(c, parent, child, position);
            }
        }
    }

    /**
     * 绘制悬浮条
     *
     * @param c       画布
     * @param child   View
     * @param pos     当前需要绘制部分item的在集合中的位置
     */
    private void drawHeader(Canvas c, RecyclerView parent, View child, int pos) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //限定了悬浮条的绘制区域上下限
        int top = child.getTop() - params.topMargin - Math.round(ViewCompat.getTranslationY(child));
        int bottom = top - 200;
        Rect rect = new Rect(left, bottom, right, top);
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        // Centers the text vertically in the band: with rect.top 300, rect.bottom 500 and font
        // metrics top -40 and bottom 10, the baseline is (500 + 300 - 10 + 40) / 2 = 415.
        int baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2;
        //绘制背景
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.view_bg));
        c.drawRect(left, bottom, right, top, mTextPaint);
        mTextPaint.setColor(Color.parseColor("#000000"));
        mTextPaint.setTextSize(50);
        // The group name is drawn 30px in from the left padding edge, at text size 50.
        c.drawText(data.get(pos).groupName, left + 30, baseline, mTextPaint);
    }

}
