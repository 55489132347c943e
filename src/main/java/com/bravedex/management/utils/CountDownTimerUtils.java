package com.bravedex.management.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravedex.management.R;

import java.lang.ref.WeakReference;

public class CountDownTimerUtils extends CountDownTimer {
  //注意 避免内存泄露
  private WeakReference<TextView> mTextView;
  private Context mContext;

  /**
   * @param textview          The TextView
   * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
   *                          until the countdown is done and {@link #onFinish()} is called.
   * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
   */
  public CountDownTimerUtils(Context context, TextView textview, long millisInFuture,
                             long countDownInterval) {
    super(millisInFuture, countDownInterval);
    mTextView = new WeakReference<>(textview);
    mContext = context;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // The TextView is weakly held; once it is collected the timer stops itself rather than update
    // a dead view.
    if (mTextView.get() == null) {
      cancle();
      return;
    }
    mTextView.get().setClickable(false);
    // Integer division, so 2999 ms left shows as 2秒 and the final second shows as 0秒.
    mTextView.get().setText(millisUntilFinished / 1000 + "秒");
    mTextView.get().setTextColor(ContextCompat.getColor(mContext, R.color.color_898888));
  }

  @Override
  public void onFinish() {
    if (mTextView.get() == null) {
      cancle();
      return;
    }
    // Makes the view clickable again only here, at the natural end of the countdown.
    mTextView.get().setText("重新发送");
    mTextView.get().setClickable(true);
    mTextView.get().setTextColor(ContextCompat.getColor(mContext, R.color.color_42b0ed));
  }

  public void cancle() {
    this.cancel();
  }
}
