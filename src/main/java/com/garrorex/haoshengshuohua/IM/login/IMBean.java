/*
 * Pairs an IM account id with its token, exposed only through getters.
 */
package com.garrorex.haoshengshuohua.IM.login;

/**
 * 服务器返回的云信账号（neteaseIm）
 */
public class IMBean {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
