/*
 * Holds a single access token string. It is read-only and stays null until it is assigned
 * externally.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class EavizTokenBean {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
