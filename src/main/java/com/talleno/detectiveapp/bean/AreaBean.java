/*
 * Area entry at province, city or town level, where the level is inferred from which code fields
 * are null.
 */
package com.talleno.detectiveapp.bean;

public class AreaBean {
    public static final int PROVINCE = 0;
    public static final int CITY = 1;
    public static final int TOWN = 2;

    public String ccode;
    public String name;
    public String pcode;
    public String tcode;

    public boolean isProvince() {
        // A province has both ccode and tcode null.
        return ccode == null && tcode == null;
    }

    /**
     * A province also passes this check, so test isProvince before isCity.
     */
    public boolean isCity() {
        return tcode == null;
    }

    public boolean isTown() {
        return pcode == null;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * 为底部菜单中的全部选项创建一个AreaBean实例
     *
     * @param type 表示选择的地址是全部的什么.
     * @return 一个AreaBean对象
     */
    public static AreaBean allArea(int type) {
        AreaBean area = new AreaBean();
        // Each case fills only its own code: PROVINCE sets pcode, so isProvince holds; CITY sets
        // ccode, so isCity holds but isProvince does not; TOWN sets tcode, so only isTown holds.
        // Any other type leaves all codes null, making all three checks true.
        switch (type) {
            case PROVINCE:
                area.pcode = "000000";
                break;
            case CITY:
                area.ccode = "000000";
                break;
            case TOWN:
                area.tcode = "000000";
                break;
        }
        area.name = "全部";
        return area;
    }
}
