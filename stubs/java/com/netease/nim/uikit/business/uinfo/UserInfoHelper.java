// Plain stand-in for the NetEase UIKit's user-info helper: no user profiles can be fetched, so the
// name shown is the account itself.
package com.netease.nim.uikit.business.uinfo;

public class UserInfoHelper {
    public static String getUserName(String account) {
        return account;
    }
}
