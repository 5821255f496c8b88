package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for MMKV, whose native core cannot load here: the default store on SharedPreferences. */
public class MMKV {
    private static Context context;
    private final SharedPreferences sp = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);

    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    /**
     * Reading a key as the other type throws ClassCastException here, where MMKV would not throw.
     */
    public int decodeInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean encode(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}
