/*
 * An edit text with no background and a single underline whose color follows a status code. Focus
 * changes switch between the idle and focused codes, and setStatus lets callers choose any of the
 * three, including a third one this class never sets itself. Each draw sets the background, left
 * padding and status again before it paints the line.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 类描述: 带底线的输入框
 */

public class LineEditText extends AppCompatEditText {
  private Paint mlinPaint;
  private int mLineColor;
  /**
   * 1 is idle, 2 is focused and 3 is set only from outside; any other value keeps the previous
   * color.
   */
  private int status=1;
  private boolean isShowError=false;
  public LineEditText(Context context) {
    super(context);
  }

  public LineEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    setBackgroundColor(Color.TRANSPARENT);
    // Left padding is forced to 0, so the text starts at the left end of the line.
    setPadding(0,getPaddingTop(),getPaddingRight(),getPaddingBottom());
    setStatus(status);
    initPaint();
    // Full-width line placed half the bottom padding above the bottom edge; a height of 100 with
    // bottom padding 20 gives y = 90.
    canvas.drawLine(0,getHeight()-getPaddingBottom()/2,getWidth(),getHeight()-getPaddingBottom()/2,mlinPaint);
  }

  private void initPaint() {
    // Made again on every draw, so it always uses the current mLineColor.
    mlinPaint = new Paint();
    mlinPaint.setStrokeWidth(4);
    mlinPaint.setAntiAlias(true);
    mlinPaint.setColor(mLineColor);
  }

  public void setStatus(int status){
    this.status=status;
    switch (status){
      case 1:
        mLineColor= Color.parseColor("#bfbfbf");
        break;
      case 2:
        mLineColor= Color.parseColor("#5e99f3");
        break;
      case 3:
        mLineColor= Color.parseColor("#f57272");
        break;
    }
    postInvalidate();
  }
  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (focused){
      setStatus(2);
    }else {
      setStatus(1);
    }
  }


}
