/*
 * Draws three concentric circles: two translucent rings around an inner disc. onSizeChanged sets
 * the shared center from the smaller side, onDraw sizes and fades both rings from towRadiu, and
 * onDrawOuterCircle steps towRadiu and requests redraws. Every constructor builds the paints
 * before any drawing.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bravedex.management.R;

import java.util.ArrayList;
import java.util.List;

public class SingninView extends View {
    int TwoWdith = 160;

    List<Integer> colors = new ArrayList<>();

    private Paint innerCirclepaint;

    private Paint outsidePaint;

    private int expand = 20;

    private int level = 3; // 图层数量

    private int width;// 宽度

    private int height; // 高度

    private int minWH; // 取宽高最小值

    private int center;// 中心点

    private int innerRadiu = 130; // 内圆半径

    private int towRadiu = 130; // 第二层圆半径

    /**
     * 正常去创建画笔
     */
    private void initPaint() {
        // The list needs an entry before index 0 is read below, and the outer paint's final color
        // comes from that entry.
        colors.add(R.color.kq_fww);
        innerCirclepaint = new Paint();
        innerCirclepaint.setAlpha(225);
        innerCirclepaint.setAntiAlias(true);
        innerCirclepaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        outsidePaint = new Paint();
        outsidePaint.setAntiAlias(true);
        outsidePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        outsidePaint.setColor(ContextCompat.getColor(getContext(), colors.get(0)));
    }

    public SingninView(Context context) {
        super(context);
        initPaint();
    }

    public SingninView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public SingninView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        minWH = Math.min(w, h);
        // The same value serves as x and y, so the circles sit in the top-left square of side
        // minWH; for a 300x500 view the center is 150.
        center = minWH / 2;
        System.out.println(w + "宽");

    }
    /**
     * 最后需要显示的效果
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Radii and alphas mirror around 200: with towRadiu at 130, one ring has radius 260 and
        // alpha 130, the other radius 200 and alpha 70, and the inner disc of radius 130 is drawn
        // last on top.
        outsidePaint.setAlpha(towRadiu);
        canvas.drawCircle(center, center, innerRadiu + towRadiu, outsidePaint);
        outsidePaint.setAlpha(200 - towRadiu);
        canvas.drawCircle(center, center, innerRadiu + (200 - towRadiu), outsidePaint);
        canvas.drawCircle(center, center, innerRadiu, innerCirclepaint);

    }

    /**
     * 外部圆的 动画
     */
    public void onDrawOuterCircle() {
        towRadiu = 0;
        // Calls invalidate once per step up to 198; at 199 it resets towRadiu to 0 before leaving,
        // so the value is 0 on return.
        while (towRadiu < 200) {
            towRadiu++;
            if (towRadiu == 199) {
                towRadiu = 0;
                break;
            }
            invalidate();
        }
    }

}
