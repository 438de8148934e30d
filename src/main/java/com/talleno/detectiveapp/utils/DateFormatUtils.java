/*
 * Formats and parses times with SimpleDateFormat, building a new formatter on each call so no
 * formatter instance is shared between threads. format treats a value below one year as a duration
 * and prints it in GMT+0, so a millisecond count reads as elapsed time instead of being shifted by
 * the device time zone. It also gives weekday names and parses strings to epoch milliseconds.
 */
package com.talleno.detectiveapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式工具类
 */

public class DateFormatUtils {
    private static volatile DateFormatUtils INSTANCE;
    /**
     * 一年的毫秒数
     */
    private static final long ONE_YEAR = 365 * 24 * 60 * 60 * 1000L;

    public static final String Y_M_dHms = "yyyy-MM-dd HH:mm:ss";
    public static final String YMdHms = "yyyy/MM/dd HH:mm:ss";
    public static final String YMDHMS = "yyyy年MM月dd日 HH:mm:ss";
    public static final String HMS = "HH:mm:ss";
    public static final String MS = "mm:ss";

    private DateFormatUtils() {
    }

    public static DateFormatUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (DateFormatUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DateFormatUtils();
                }
            }
        }
        return INSTANCE;
    }

    private SimpleDateFormat getSdf(String pattern, boolean gmtZero) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        if (gmtZero) {
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }
        return sdf;
    }

    /**
     * 根据时间和模板格式化时间
     *
     * @param pattern  模板格式
     * @param lastTime 时间
     * @return 格式化的时间字符串
     */
    public String format(String pattern, Date lastTime) {
        SimpleDateFormat sdf;
        // 65000 ms is below ONE_YEAR and uses GMT+0, giving "00:01:05" with HMS; a current clock
        // time is far above it and uses the device zone.
        if (lastTime.compareTo(new Date(ONE_YEAR)) < 0) {
            sdf = getSdf(pattern, true);
        } else {
            sdf = getSdf(pattern, false);
        }
        return sdf.format(lastTime);
    }

    /**
     * 获取星期几
     *
     * @param date 时间
     * @return 星期几
     */
    public String getWeekDay(Date date) {
        // Locale.CHINA gives Chinese weekday names whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.CHINA);
        return sdf.format(date);
    }

    public long getLongFromString(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that fails to parse yields 0L, the same value as the epoch itself.
        return date == null ? 0L : date.getTime();
    }

}
