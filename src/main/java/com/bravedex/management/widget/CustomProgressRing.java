/*
 * Draws a fixed ring chart: each draw shifts the canvas, builds a fresh stroke paint and paints
 * two coloured arcs inside one square, then a pale circle and a small circle around the same
 * centre. The width and height from onMeasure or onSizeChanged set the shift, and all four shapes
 * are placed relative to mRadius, so changing it moves them together.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bravedex.management.R;

public class CustomProgressRing extends View {
    //百分比
    private int mPercent;
    private int sPercent;
    private int lPercent;
    private int[] strPercent = new int[]{10, 25, 18, 41, 2, 5};
    //半径
    private float lRadius = 108;
    private float mRadius = 84;
    private float sRadius = 58;

    //线条粗细
    private float mStrokeWidth = 10;


    //三环颜色
    private int baseColor = Color.parseColor("#f5f8f9");

    private int lColor = Color.parseColor("#66a4e3");
    private int mColor = Color.parseColor("#58d24c");
    private int sColor = Color.parseColor("#ffbb43");

    //字体大小及颜色
    private int textSize = 20;
    private int textColor = Color.BLACK;


    private Paint cyclePaint;
    private RectF mRectF;//绘制圆弧的矩形范围
    private int mWidth;//view的宽
    private int mHeight;//view的高

    public CustomProgressRing(Context context) {
        super(context);
    }

    public CustomProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The typed array comes from the theme for the RoundRateView styleable and is recycled
        // before the constructor returns; no attribute value is kept from it.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRateView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            a.getIndex(i);
        }
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifts the origin by half of each view dimension less mRadius / 2; a 200-pixel-wide view
        // with mRadius 84 gives an x shift of 100 - 42 = 58.
        canvas.translate(mWidth / 2 - mRadius / 2, mHeight / 2 - mRadius / 2);
        initPaint();

        drawCycle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY takes the given width and AT_MOST falls back to 2 * mRadius = 168; any other
        // mode keeps whatever mWidth already holds.
        if (widthMode == MeasureSpec.EXACTLY) {
            Log.e("xxx", "EXACTLY");
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            mWidth = (int) (2 * mRadius);
            Log.e("xxx", "AT_MOST");
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            //match_parent,accurate
            mHeight = heightSize;
        } else {
            //wrap_content
            mHeight = (int) (2 * mRadius);
        }
        // Adds 10 pixels each way, so a wrap_content height measures 168 + 10 = 178.
        setMeasuredDimension(mWidth + 10, mHeight + 10);
    }

    private void initPaint() {
        //圆环画笔
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE);
        cyclePaint.setStrokeWidth(mStrokeWidth);
    }

    private void drawCycle(Canvas canvas) {
        //圆环（弧）的矩形范围
        mRectF = new RectF(mStrokeWidth / 2, mStrokeWidth / 2, mRadius * 2 - mStrokeWidth / 2, mRadius * 2 - mStrokeWidth / 2);
        cyclePaint.setColor(lColor);
        // Angle 0 is three o'clock and angles grow clockwise, so -90 starts at the top and a
        // 150-degree sweep ends at 60, where the second arc starts and runs 50 degrees to 110.
        canvas.drawArc(mRectF, -90, 150, false, cyclePaint);
        cyclePaint.setColor(mColor);
        canvas.drawArc(mRectF, 60, 50, false, cyclePaint);

        cyclePaint.setColor(baseColor);
        // Both circles centre on (mRadius, mRadius); lRadius 108 exceeds mRadius, so the base
        // circle lies outside the arcs.
        canvas.drawCircle(mRadius, mRadius, lRadius, cyclePaint);
        cyclePaint.setColor(lColor);
        canvas.drawCircle(mRadius, mRadius, 20, cyclePaint);
    }
}
