package com.talleno.detectiveapp.bean.push;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Push preferences; toString gives JSON for logging or storage.
 */
public class PushSettingBean {
    /**
     * 需要接收推送的地址集合
     */
    public List<String> partAddressName;
    /**
     * 不需要接收推送的地址集合
     */
    public List<String> exceptAddressName;
    /**
     * 需要接收推送的地址code 集合
     */
    public List<String> partAddressCode;
    /**
     * 不需要接收推送的地址code 集合
     */
    public List<String> exceptAddressCode;
    /**
     * 事件推送开关状态 - 0:全选 1：部分选择 2：全部不选  -1 ：未初始化
     */
    public int addressStatus;

    /**
     * 事件推送开关状态 - 1：开启推送 2：关闭推送 3：屏蔽推送 -1 ：未初始化
     */
    public int eventStatus;

    /**
     * 事件等级 - 1:（高危、高风险、不真实） 2: 低风险 （3待定） -1 ：未初始化
     */
    public int levelStatus;


    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
