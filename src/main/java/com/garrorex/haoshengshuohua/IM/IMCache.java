/*
 * Holds the logged-in IM account in one static field, null until set and reset to null by clear().
 */
package com.garrorex.haoshengshuohua.IM;

/**
 * 当前登录的云信账号（IM 登录成功或启动时从本地恢复后设置）
 */
public class IMCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        IMCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
