/*
 * Carries one URL string in a public field set by the constructor.
 */
package com.garrorex.haoshengshuohua.event;

public class WebEvent {     //Web跳转MainActivity

    public String url;

    public WebEvent(String url) {
        this.url = url;
    }
}
