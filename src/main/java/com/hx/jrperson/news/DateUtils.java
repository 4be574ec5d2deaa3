package com.hx.jrperson.news;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** A time in milliseconds, as text, to its date "yyyy-MM-dd". */
    public static String getStrTime(String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(time)));
    }
}
