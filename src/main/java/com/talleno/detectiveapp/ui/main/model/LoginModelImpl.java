/*
 * Logs a user in and caches the session: the password is transformed before sending, and on a
 * successful response the user record, a three-level area selection, a history filter built from
 * it and the push alias and tag are all set before the user record is passed on. The area levels
 * are chosen by the first matching privilege check, from admin down to zone. A separate helper
 * reports whether an input type is the plain text password type.
 */
package com.talleno.detectiveapp.ui.main.model;

import android.text.InputType;

import com.alibaba.fastjson.JSON;
import com.talleno.detectiveapp.api.NetworkApi;
import com.talleno.detectiveapp.api.request.account.AccountApiService;
import com.talleno.detectiveapp.api.rxsubscriber.Transformer;
import com.talleno.detectiveapp.bean.AreaBean;
import com.talleno.detectiveapp.bean.UserInfoEntity;
import com.talleno.detectiveapp.bean.push.HisFilterBean;
import com.talleno.detectiveapp.ui.main.contract.LoginContract;
import com.talleno.detectiveapp.utils.EncodeUtils;
import com.talleno.detectiveapp.utils.PreferenceUtils;
import com.talleno.detectiveapp.utils.PushUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LoginModelImpl implements LoginContract.Model {

    @Override
    public Observable<UserInfoEntity> login(String acc, String pwd, Integer tid, String version) {

        // The password is reversed, then MD5-hashed and Base64-encoded before sending
        StringBuilder sb = new StringBuilder(pwd);
        pwd = sb.reverse().toString();
        // For example the password abc becomes cba, whose MD5 digest is then Base64-encoded.
        pwd = EncodeUtils.base64Of(EncodeUtils.md5Of(pwd));
        return NetworkApi.from(AccountApiService.class)
                .loginWithUsername(acc, pwd, tid, version)
                .compose(Transformer.transformer())
                .compose(Transformer.switchSchedulers())
                .map(userInfoEntity -> {
                    // user_info is written first, so it stays stored even if the privilege check
                    // below throws.
                    PreferenceUtils.getInstance().putString("user_info", JSON.toJSONString(userInfoEntity));
                    List<AreaBean> areas = new ArrayList<>();
                    AreaBean p = null;
                    AreaBean c = null;
                    AreaBean t = null;
                    HisFilterBean filterBean = new HisFilterBean();
                    // Checks run admin, province, city, zone and the first match wins; levels
                    // below the user's scope use AreaBean.allArea with level 1 or 2.
                    if (userInfoEntity.hasAdminPrivilege()) {
                        p = AreaBean.allArea(0);
                        c = AreaBean.allArea(1);
                        t = AreaBean.allArea(2);
                    } else if (userInfoEntity.hasProvincePrivilege()) {
                        p = new AreaBean();
                        p.pcode = userInfoEntity.province_code;
                        p.name = userInfoEntity.province_name;
                        c = AreaBean.allArea(1);
                        t = AreaBean.allArea(2);
                    } else if (userInfoEntity.hasCityPrivilege()) {
                        p = new AreaBean();
                        p.pcode = userInfoEntity.province_code;
                        p.name = userInfoEntity.province_name;
                        c = new AreaBean();
                        c.ccode = userInfoEntity.city_code;
                        c.name = userInfoEntity.city_name;
                        t = AreaBean.allArea(2);
                    } else if (userInfoEntity.hasZonePrivilege()) {
                        p = new AreaBean();
                        p.pcode = userInfoEntity.province_code;
                        p.name = userInfoEntity.province_name;
                        c = new AreaBean();
                        c.ccode = userInfoEntity.city_code;
                        c.name = userInfoEntity.city_name;
                        t = new AreaBean();
                        t.tcode = userInfoEntity.town_code;
                        t.name = userInfoEntity.town_name;
                    } else {
                        // Thrown inside map, this reaches the subscriber as onError and skips the
                        // area, filter and push steps.
                        throw new IllegalArgumentException("invalid type of user privilege");
                    }

                    // The list is always province, city, town in that order, and both the stored
                    // area entry and initFilter receive it.
                    areas.add(p);
                    areas.add(c);
                    areas.add(t);
                    PreferenceUtils.getInstance().putString("area", JSON.toJSONString(areas));
                    filterBean.initFilter(areas);
                    PreferenceUtils.getInstance().putString("filter_bean", JSON.toJSONString(filterBean));
                    PushUtils.getInstance().setPushAliasAndTag(userInfoEntity);
                    return userInfoEntity;
                });
    }

    @Override
    public Observable<Boolean> showPasswordStatus(int passwordType) {
        return Observable.create(subscriber -> {
            // Only the exact combination of text class and password variation gives true; a
            // visible-password or number type gives false.
            if (passwordType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                subscriber.onNext(true);
            } else {
                subscriber.onNext(false);
            }
        });
    }
}
