// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry serves; written
// from this app's callers (utils.PushUtils).
package cn.jpush.android.api;

import java.util.Set;

/** Answer to {@link JPushInterface#setAliasAndTags}; responseCode 0 means success. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
