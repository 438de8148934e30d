/*
 * Person search hit parsed from JSON. It also carries date-range fields and a default image
 * address.
 */
package com.talleno.detectiveapp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SearchPeopleBean {

    public String address;
    public int age;
    /**
     * Filled from the JSON key "sex".
     */
    @JSONField(name = "sex")
    public String gender;
    /**
     * 身份证号
     */
    public String idCode;
    /**
     * mac地址
     */
    public String deviceMac;
    /**
     * 设备IMEI
     */
    public String deviceImei;
    /**
     * 轨迹(人脸照)
     */
    public String faceImage;
    public int id;
    /**
     * 姓名
     */
    public String name;
    /**
     * 国籍
     */
    public String nationality;
    /**
     * 电话
     */
    public String tel;
    /**
     * 暂不清楚用途
     */
    public String type;

    /**
     * startDate and endDate are excluded from JSON, so they are only ever set in code.
     */
    @JSONField(deserialize = false, serialize = false)
    public String startDate;
    @JSONField(deserialize = false, serialize = false)
    public String endDate;
    /**
     * Non-null default that parsing replaces only when the JSON contains image_url.
     */
    public String image_url = "https://a-ssl.duitang.com/uploads/item/201605/06/20160506140034_25EUB.thumb.700_0.jpeg";
}
