/*
 * Turns each custom push message broadcast into a start of PushShowService, passing the message
 * text in the extra "message".
 */
package com.talleno.detectiveapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push client's custom messages and shows each one through PushShowService.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent show = new Intent(context, PushShowService.class);
            show.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            context.startService(show);
        }
    }
}
