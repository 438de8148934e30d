/*
 * TimerTask that counts a millisecond value up or down and hands it, formatted, to a listener on
 * the UI thread. Each run moves the count by exactly 1000 ms, so it matches real time only when
 * scheduled once per second. Counting down stops by cancelling the task once the value drops below
 * zero.
 */
package com.talleno.detectiveapp.utils;

import java.util.Date;
import java.util.TimerTask;

public class CountTimerTask extends TimerTask {
    private OnTickListener mOnTickListener;
    private long mDurationInMillis;
    //是否增加时间，默认为减少
    private boolean mIsIncrement = false;
    private String mFormatPattern;

    /**
     * @param pattern        时间格式
     * @param onTickListener 回调
     */
    public CountTimerTask(String pattern, OnTickListener onTickListener) {
        this.mFormatPattern = pattern;
        this.mOnTickListener = onTickListener;
    }

    @Override
    public void run() {
        AsyncRun.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsIncrement) {
                    mDurationInMillis += 1000L;
                } else {
                    // Counting down from 3000 shows 2000, 1000 and 0; the next run reaches -1000
                    // and cancels without a tick.
                    mDurationInMillis -= 1000L;
                }
                if (mOnTickListener != null) {
                    if (!mIsIncrement && mDurationInMillis < 0) {
                        //如果是时间递减且小于0则cancel计时器
                        cancel();
                    } else {
                        // Values under one year are printed in GMT+0 by DateFormatUtils, so 65000
                        // ms with "mm:ss" shows "01:05".
                        String timeStr = DateFormatUtils.getInstance().format(mFormatPattern, new Date(mDurationInMillis));
                        mOnTickListener.tick(timeStr);
                    }
                }
            }
        });
    }

    /**
     * 设置持续时间
     *
     * @param durationMillis 持续毫秒数
     */
    public void setDurationInMillis(long durationMillis) {
        // The starting value; the first tick already shows it moved by one second.
        this.mDurationInMillis = durationMillis;
    }

    /**
     * 设置时间是否递增，默认递减
     */
    public void increment() {
        // One-way: nothing switches the task back to counting down.
        this.mIsIncrement = true;
    }

    public interface OnTickListener {
        void tick(String time);
    }
}
