/*
 * Stores the IM user id, userSig, server token and auto-login flag in the private
 * SharedPreferences file user_info. It reopens that file through AppContext.mContext on each call,
 * so it works only after the application's onCreate has set that context. Getters return an empty
 * string or false when nothing is stored. Setters write with apply, so later reads in the process
 * see the new value at once while the disk write happens in the background.
 */
package com.welsalor.cpchat.java.utils.tim;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalor.cpchat.kotlin.common.AppContext;

/** The signed-in IM user, kept across launches. */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();

    public static UserInfo getInstance() {
        return instance;
    }

    private SharedPreferences store() {
        return AppContext.mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return store().getString("userId", "");
    }

    public void setUserId(String userId) {
        store().edit().putString("userId", userId).apply();
    }

    public String getUserSig() {
        return store().getString("userSig", "");
    }

    public void setUserSig(String userSig) {
        store().edit().putString("userSig", userSig).apply();
    }

    public String getToken() {
        return store().getString("token", "");
    }

    public void setToken(String token) {
        store().edit().putString("token", token).apply();
    }

    public boolean isAutoLogin() {
        return store().getBoolean("autoLogin", false);
    }

    public void setAutoLogin(boolean autoLogin) {
        store().edit().putBoolean("autoLogin", autoLogin).apply();
    }
}
