/*
 * Persists the IM account and token in the private SharedPreferences file "IM" under the keys
 * account and token; both getters return null when nothing was saved. Every method needs
 * MyApplication.getInstance() to be set, which happens in the application's onCreate.
 */
package com.garrorex.haoshengshuohua.IM.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrorex.haoshengshuohua.appconfig.MyApplication;

/**
 * 本地保存的云信账号和 token
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new account.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return MyApplication.getInstance().getSharedPreferences("IM", Context.MODE_PRIVATE);
    }
}
