/*
 * start resets the count to five seconds, shows it, tells the listener, then posts a tick on the
 * main looper every 1000 ms. Each tick lowers the count and either shows the new value and
 * reposts, or at zero calls onFinishCount. From start, the text reads 5, then 4, 3, 2, 1 at
 * one-second steps, and the finish call comes five seconds in.
 */
package com.telnodex.zyadaggregate.zyagtoutiao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash's skip button: shows the seconds left and tells its listener when the count ends.
 * A hidden button stops counting.
 */
public class CountDownView extends TextView {

    public interface CountDownTimerListener {
        void onStartCount();
        void onFinishCount();
    }

    private static final int COUNT_SECONDS = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CountDownTimerListener mListener;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick on a hidden view ends the chain without calling onFinishCount; showing the
            // view again does not restart it unless start is called.
            if (getVisibility() != VISIBLE) {
                return;
            }
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                showSeconds();
                mHandler.postDelayed(this, 1000);
            } else if (mListener != null) {
                mListener.onFinishCount();
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        mSecondsLeft = COUNT_SECONDS;
        showSeconds();
        if (mListener != null) {
            mListener.onStartCount();
        }
        mHandler.postDelayed(mTick, 1000);
    }

    private void showSeconds() {
        setText("跳过 " + mSecondsLeft);
    }
}
