/*
 * Carries a user's identity, contact, region and permission level as public fields. Four checks
 * map the permission number to an access tier.
 */
package com.talleno.detectiveapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfoEntity {
    /**
     * 用户id
     */
    public Long userId;
    public String token;
    public String version;
    /**
     * 登录用户名
     */
    public String name;
    /**
     * 用户性别
     */
    public String sex;
    /**
     * 用户电话号码
     */
    public String tel;
    /**
     * 用户真实姓名 真实姓名中文 或 手机号码
     */
    public String realName;

    /**
     * 用户昵称
     */
    public String nickName;
    /**
     * 用户头像
     */
    public String imageUrl;
    /**
     * 注册地址
     */
    public String address;
    /**
     * 地区code
     */
    public String province_code;
    /**
     * 地区code
     */
    public String city_code;
    /**
     * 地区code
     */
    public String town_code;
    /**
     * 地区name
     */
    public String town_name;
    /**
     * 地区name
     */
    public String province_name;
    /**
     * 地区name
     */
    public String city_name;
    /**
     * 注册类型
     */
    public String type_desc;
    /**
     * 用户注册权限  0 全国管理员 1 省管理员 2 市管理员 3 区管理员 4 社区用户
     */
    public int permission;

    /**
     * Kept out of JSON in both directions, so fastjson neither writes this check as a field nor
     * expects it when parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean hasAdminPrivilege() {
        // Only the exact value 0 passes. The four checks never overlap for values of 0 and up.
        return permission == 0;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean hasProvincePrivilege() {
        return permission == 1;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean hasCityPrivilege() {
        return permission == 2;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean hasZonePrivilege() {
        // Any value of 3 or more counts here, so 3 (district) and 4 (community user) both return
        // true. Negative values match none of the four checks.
        return permission >= 3;
    }

}
