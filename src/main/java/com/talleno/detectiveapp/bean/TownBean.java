package com.talleno.detectiveapp.bean;

/**
 * 描述:乡镇级别code解析实例
 */

public class TownBean {

    /**
     * cityCode : 320905
     * townCode : 320905001000
     * townName : 凤城街道
     */

    public String cityCode;
    /**
     * townCode begins with the six-digit cityCode, as in the sample.
     */
    public String townCode;
    public String townName;

}
