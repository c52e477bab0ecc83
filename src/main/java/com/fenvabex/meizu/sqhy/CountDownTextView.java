/*
 * Shows a text countdown in a TextView: callers set the duration, tick interval, three texts and
 * an optional listener, then call startCountTimer. The inner CountDownTimer subclass reads those
 * shared fields. It rewrites the text on each tick. It shows the finish text and notifies the
 * listener, either when time runs out or when finishCountTimer forces an end. The start and tick
 * texts are format patterns whose single placeholder receives the whole seconds left.
 */
package com.fenvabex.meizu.sqhy;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

//文字倒计时
public class CountDownTextView extends TextView {

    private static final String TAG = CountDownTextView.class.getSimpleName();

    private long millisInFuture;

    private long countDownInterval;

    private String showTextOnStart;

    private String showTextOnTick;

    private String showTextOnFinish;

    private CountDownListener countDownListener;

    /**
     * Created by the first startCountTimer and reused after that; it copies millisInFuture and
     * countDownInterval at construction, so setter calls after the first start do not change later
     * runs.
     */
    private MyCountDownTimer myCountDownTimer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setShowTextOnStart(String textOnStart) {
        this.showTextOnStart = textOnStart;
    }

    public void setShowTextOnTick(String textOnTick) {
        this.showTextOnTick = textOnTick;
    }

    public void setShowTextOnFinish(String textOnFinish) {
        this.showTextOnFinish = textOnFinish;
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void startCountTimer() {
        // Only zero is rejected, and the check runs before any text or timer change.
        if (millisInFuture == 0 || countDownInterval == 0) {
            Log.e(TAG, "params error , millisInFuture or countDownInterval is 0");
            throw new IllegalArgumentException("params error , millisInFuture or countDownInterval is 0");
        }
        if (myCountDownTimer == null) {
            myCountDownTimer = new MyCountDownTimer();
        }
        String startTxt = showTextOnStart;
        try {
            // Seconds are truncated, so 6000 ms gives "6". If the pattern is null or malformed,
            // the exception is printed and the raw start text is shown instead.
            startTxt = String.format(showTextOnStart, millisInFuture / 1000 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "startCountTimer: " + startTxt);
        setText(startTxt);
        myCountDownTimer.start();
    }

    public void stopCountTimer() {
        if (null != myCountDownTimer) {
            myCountDownTimer.cancel();
        }
    }

    public void finishCountTimer() {
        if (myCountDownTimer != null) {
            // Cancelling first keeps the timer from calling onFinish a second time when its own
            // time runs out.
            stopCountTimer();
            myCountDownTimer.onFinish();
        }
    }


    class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer() {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A tick text without a placeholder leaves the start text in place; with one, 4999 ms
            // left shows 4.
            if (!TextUtils.isEmpty(showTextOnTick) && showTextOnTick.contains("%")) {
                setText(String.format(showTextOnTick, millisUntilFinished / 1000 + ""));
            }
        }

        @Override
        public void onFinish() {
            setText(showTextOnFinish);
            if (null != countDownListener) {
                countDownListener.onFinish();
            }
        }

    }

    interface CountDownListener {
        void onFinish();
    }
}
