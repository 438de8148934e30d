/*
 * Version check reply parsed from JSON, with name, change notes, apk url and int flags.
 */
package com.talleno.detectiveapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 这个类用于解析服务器返回的版本更新信息
 */
public class NewVersionInfoBean {
    /**
     * 是否有新版本的标识
     */
    public int has_new_version;
    /**
     * 新版本的名称
     */
    public String version_name;
    /**
     * 新版本的更新信息
     */
    public List<String> info;
    /**
     * 服务器上apk的地址
     */
    public String url;
    /**
     * 标记是否强制更新
     */
    public int force_update;

    @JSONField(deserialize = false, serialize = false)
    public boolean hasNewVersion() {
        // Only 1 means a new version; 0, the default when the field is absent, means none.
        return has_new_version == 1;
    }

}
