/*
 * Wraps one private Android SharedPreferences file as a process-wide singleton cache, storing
 * primitives directly and objects as Gson JSON strings. getInstance must run first: the private
 * constructor fills the static preferences and editor fields that every other method reads. Most
 * writes flush with apply, asynchronously, while put uses commit and writes synchronously. A fixed
 * category list is parsed from an embedded JSON literal, and two static helpers convert objects to
 * and from Base64 Java-serialized strings.
 */
package com.hx.jrperson.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.hx.jrperson.bean.entity.CategoryDataEntity;
import com.hx.jrperson.utils.common.util.PreferencesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPref implements ICache {

    /**
     * Static, so every call shares the handle set by the constructor; null until getInstance first
     * runs.
     */
    private static SharedPreferences sharedPreferences = null;

    private static  SharedPreferences.Editor editor=null;

    private static SharedPref instance = null;

    private SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // One editor is kept and reused; each write method stages a change on it, then flushes.
        editor = sharedPreferences.edit();
    }

    public static SharedPref getInstance(Context context) {
        if (instance == null) {
            // The second null check under the class lock lets only one thread build the instance
            // when several pass the first check together.
            synchronized (SharedPref.class) {
                if (instance == null) {
                    // The application context is held instead of the caller's, so the singleton
                    // does not keep a shorter-lived context such as an activity alive.
                    instance = new SharedPref(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 移除
     *
     * @param key
     */
    @Override
    public void remove(String key) {
        // Staged on the shared editor and flushed asynchronously by apply.
        editor.remove(key);
        editor.apply();
    }

    /**
     * 判断是否包含key
     *
     * @param key
     * @return
     */
    @Override
    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 清空
     */
    @Override
    public void clear() {
        // Removes every key in this preferences file, including ones not written through this
        // class.
        editor.clear().apply();
    }

    /**
     * 存储参数
     *
     * @param key
     * @param data
     */
    public void putInt(String key, int data) {
        editor.putInt(key, data);
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        // Returns defValue when the key is absent; a value stored under another type makes
        // SharedPreferences throw ClassCastException.
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * 长整型
     *
     * @param key
     * @param data
     */
    public void putLong(String key, Long data) {
        // The boxed Long is unboxed here, so a null argument throws NullPointerException.
        editor.putLong(key, data);
        editor.apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * 布尔型
     *
     * @param key
     * @param data
     */
    public void putBoolean(String key, Boolean data) {
        editor.putBoolean(key, data);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * 字符型
     *
     * @param key
     * @param data
     */
    public void putString(String key, String data) {
        editor.putString(key, data);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> aClass) {
        String json = sharedPreferences.getString(key, aClass.toString());
        Object data = null;
        try {
            // Any Gson failure is swallowed and data stays null, so the caller receives null
            // instead of an exception.
            data = new Gson().fromJson(json, aClass);
        } catch (Exception ex) {
        }
        return (T) data;
    }

    public CategoryDataEntity getCategoryDataEntity() {
        // Parsed anew on each call from a fixed literal of eight entries, each with a logo path,
        // name and id; stored preferences are not read.
        return new Gson().fromJson("{\"categoryEntityList\":[{\"serviceLogo\":\"product/CB5749873335397CDA4E00135762BA921@3x(7).png\",\"serviceName\":\"局部改造\",\"servicingId\":\"9001\"},{\"serviceLogo\":\"product/96FEF1713232E825AD5428A588E1C56B1@3x(6).png\",\"serviceName\":\"水维修\",\"servicingId\":\"1001\"},{\"serviceLogo\":\"product/E2BDCF3751A8A0C152B802BF3AD03CEF1@3x(5).png\",\"serviceName\":\"电维修\",\"servicingId\":\"2001\"},{\"serviceLogo\":\"product/301515479EE05BE11F4C530FEFCFDEFA1@3x(4).png\",\"serviceName\":\"甲醛空调\",\"servicingId\":\"5001\"},{\"serviceLogo\":\"product/55D47EB86B8EB2A0461373A7F0DA3A371@3x(3).png\",\"serviceName\":\"居家小修\",\"servicingId\":\"3001\"},{\"serviceLogo\":\"product/CE7729D7CAE6F0A177E287E67ABE5E2B1@3x(2).png\",\"serviceName\":\"门窗服务\",\"servicingId\":\"4001\"},{\"serviceLogo\":\"product/60028F23AFCEA1A6F521D63A8E8648E41@3x(1).png\",\"serviceName\":\"家政保洁\",\"servicingId\":\"8001\"},{\"serviceLogo\":\"product/DDEC9EB87D35BE1A21EA5AAC1E17CD751@3x.png\",\"serviceName\":\"家电清洗\",\"servicingId\":\"7001\"}]}", CategoryDataEntity.class);
    }

    @Override
    public void put(String key, Object object) {
        String json = new Gson().toJson(object);
        editor.putString(key, json);
        // commit blocks until the write is stored, unlike the apply calls used by the other
        // writers.
        editor.commit();
    }

    /**
     * StringParseObject
     *
     * @param str string
     * @return Object
     */
    private static Object StringParseObject(String str) {
        // Reverses ObjectParseString: decodes Base64 with DEFAULT flags, then reads one
        // Java-serialized object; any exception is printed and null returned.
        byte[] base64 = Base64.decode(str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream bz = new ObjectInputStream(bis);
            Object data = bz.readObject();
            bz.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转Base64编码
     *
     * @param object object
     * @return string
     */
    private static String ObjectParseString(Object object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Uses the same DEFAULT Base64 flags that StringParseObject decodes with; an
            // IOException is printed and null returned.
            String data = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            oos.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
