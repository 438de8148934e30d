package com.talleno.detectiveapp.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.app.MyApplication;
import com.talleno.detectiveapp.bean.UserInfoEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * Binds the push client to the logged-in user: the alias is the user id and the tags are the codes
 * of the user's province, city and town, so pushes can go to one user or to an area.
 */
public class PushUtils {

    private static final PushUtils INSTANCE = new PushUtils();

    /**
     * Only logs the result code. A failed binding is not retried here.
     */
    private final TagAliasCallback mCallback = (code, alias, tags) ->
            L.i("PushUtils:gotResult code : " + code + " alias : " + alias + " tags : " + tags);

    private PushUtils() {
    }

    public static PushUtils getInstance() {
        return INSTANCE;
    }

    public void setPushAliasAndTag(UserInfoEntity user) {
        Set<String> tags = new HashSet<>();
        // Null or empty codes are skipped, so a user with only a province code gets one tag. Equal
        // codes collapse into one tag in the set.
        for (String code : new String[]{user.province_code, user.city_code, user.town_code}) {
            if (!TextUtils.isEmpty(code)) {
                tags.add(code);
            }
        }
        // The alias is the user id as a string, e.g. 1024 gives "1024".
        JPushInterface.setAliasAndTags(MyApplication.getAppContext(), String.valueOf(user.userId), tags, mCallback);
    }

    /**
     * An empty alias and an empty tag set remove the binding.
     */
    public void clearPushAliasAndTag() {
        JPushInterface.setAliasAndTags(MyApplication.getAppContext(), "", new HashSet<>(), mCallback);
    }
}
