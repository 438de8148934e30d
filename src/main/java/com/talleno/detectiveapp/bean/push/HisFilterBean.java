/*
 * Holds the region and date-range filter for event queries and turns it into request strings.
 * initFilter fills the three region levels from an ordered list and clears every date part.
 * getStartTime and getEndTime format a date only when its day is set, and getAddressCode joins the
 * three codes.
 */
package com.talleno.detectiveapp.bean.push;

import android.support.annotation.Nullable;

import com.talleno.detectiveapp.bean.AreaBean;

import java.util.List;
import java.util.Locale;

/**
 * 对应新首页、事件筛选条件
 */
public class HisFilterBean {
    /**
     * 行政区code
     */
    public String pcode = "000000";
    public String pname;
    /**
     * 行政区code
     */
    public String ccode = "000000";
    public String cname;
    /**
     * 行政区code
     */
    public String tcode = "000000";
    public String tname;
    /**
     * 查询开始日期（年-月-日），数据查询条件使用
     */
    public int start_day;
    public int start_year;
    /**
     * 查询开始月
     */
    public int start_month;
    /**
     * 查询结束日期（年-月-日），数据查询条件使用
     */
    public int end_day;
    public int end_year;
    public int end_month;

    /**
     * 高危事件 63 一般事件 64，(暂时只传高危事件包含的推送)
     */
    public int event = 63;

    /**
     * Expects at least three entries, in the order province, city, town. A shorter list throws
     * IndexOutOfBoundsException.
     */
    public void initFilter(List<AreaBean> areaBean) {
        //省、市、县 信息依次取自 areaBean
        pcode = areaBean.get(0).pcode;
        pname = areaBean.get(0).name;
        ccode = areaBean.get(1).ccode;
        cname = areaBean.get(1).name;
        tcode = areaBean.get(2).tcode;
        tname = areaBean.get(2).name;
        //初始化日期
        start_day = 0;
        end_day = 0;
        start_month = 0;
        end_month = 0;
        start_year = 0;
        end_year = 0;
    }

    @Nullable
    public String getStartTime() {
        // A day of 0 means no start date and gives null. Otherwise the year is padded to four
        // digits and the month and day to two, so month 9 becomes 09.
        return start_day != 0 ? String.format(Locale.getDefault(), "%04d-%02d-%02d", start_year, start_month, start_day) : null;
    }

    @Nullable
    public String getEndTime() {
        return end_day != 0 ? String.format(Locale.getDefault(), "%04d-%02d-%02d", end_year, end_month, end_day) : null;
    }

    public String getAddressCode() {
        // With the defaults this gives 000000,000000,000000.
        return pcode + "," + ccode + "," + tcode;
    }
}
