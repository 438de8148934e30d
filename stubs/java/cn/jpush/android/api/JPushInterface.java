// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry serves; written
// from this app's callers (MyApplication, utils.PushUtils, the push receiver).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Entry point of the push client. This stand-in has no push server behind it, so it pushes
 * nothing by itself: a custom message reaches the app only as a broadcast with
 * {@link #ACTION_MESSAGE_RECEIVED} and the text under {@link #EXTRA_MESSAGE}.
 */
public class JPushInterface {
    /** Broadcast action of a custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Intent extra holding the custom message text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** Starts the push client; there is no server to register with. */
    public static void init(Context context) {
    }

    /** The device's registration id: empty, as no server ever assigned one. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Sets the alias and tags this device is pushed by (empty ones clear them); the callback
     * answers 0 (success) later on the main thread.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            // Always 0 here; the JPush client answers a nonzero code when the call fails.
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }
}
