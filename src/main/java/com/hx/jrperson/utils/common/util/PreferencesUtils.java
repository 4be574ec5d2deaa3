package com.hx.jrperson.utils.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类: every key lives in one preferences file, shared with {@link com.hx.jrperson.utils.SharedPref}.
 */
public class PreferencesUtils {

    public static String PREFERENCE_NAME = "jrperson";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** 取字符串; an absent key gives "" so that callers can pass it on as a header. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }
}
