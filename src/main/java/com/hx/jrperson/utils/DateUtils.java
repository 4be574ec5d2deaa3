/*
 * Converts between Date objects, formatted strings and epoch values, and turns a future timestamp
 * string into remaining-time text. Each method builds a fresh SimpleDateFormat, so the default
 * locale and time zone apply.
 */
package com.hx.jrperson.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 把DATE类型的对象转换为String类型
     *
     * @param date   DATE类型的对象
     * @param format String
     * @return String
     */
    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 把存储long类型(秒)的对象转换为String类型
     *
     * @param date
     * @param format
     * @return
     */
    public static String longToString(long date, String format) throws ParseException {
        // Input is in seconds; the 1000L multiply in long math gives milliseconds, so 1 becomes
        // 1000.
        return new SimpleDateFormat(format).format(new Date(date * 1000L));
    }

    /**
     * 把存储long类型的对象转换为Date类型
     *
     * @param date
     * @param format
     * @return
     */
    public static Date longToDate(long date, String format) throws ParseException {
        // Input is already in milliseconds. The format-then-parse round trip drops fields the
        // pattern lacks, so "yyyy-MM-dd" gives that day's midnight.
        return stringToDate(dateToString(new Date(date), format), format);
    }

    /**
     * 把时间的String类型的转换为Date类型
     *
     * @param date   String类型的时间
     * @param format String
     * @return Date
     */
    public static Date stringToDate(String date, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(date);

    }

    /**
     * 剩余的时间
     * @param date
     * @return
     */
    public static String getRestTime(String date) {
        // Empty input, the text "null", unparsable text and past times all yield an empty string.
        if (TextUtils.isEmpty(date) || date.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");

        Date d1 = null;
        try {
            d1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d1 == null) {
            return "";
        }

        Date d2 = new Date(); //系统当前时间
        long diff = d1.getTime() - d2.getTime();
        if (diff < 0) {
            return "";
        }
        // Leftover seconds are dropped, so less than a minute left also yields an empty string.
        long minute = diff / 1000 / 60;

        long hour = minute / 60;
        // Example: 90061000 ms is 1501 minutes and 25 hours, giving 1天1小时1分钟; zero parts are
        // skipped.
        String day = hour / 24 + "";
        String hours = hour % 24 + "";
        String min = minute % 60 + "";
        String text = "";
        if (!TextUtils.isEmpty(day) && !day.equals("0")) {
            text += day + "天";
        }
        if (!TextUtils.isEmpty(hours) && !hours.equals("0")) {
            text += hours + "小时";
        }
        if (!TextUtils.isEmpty(min) && !min.equals("0")) {
            text += min + "分钟";
        }
        return text;
    }
}
