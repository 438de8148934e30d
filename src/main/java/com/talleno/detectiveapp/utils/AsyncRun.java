package com.talleno.detectiveapp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread from any thread.
 */
public class AsyncRun {

    private AsyncRun() {
    }

    /**
     * Runs r at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnUiThread(Runnable r) {
        // On the main thread, r runs before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void runDelayOnUiThread(Runnable r, long delayMillis) {
        // Always posted, even from the main thread, so a delayMillis of 0 still waits its turn in
        // the queue.
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
