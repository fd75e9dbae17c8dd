/*
 * Carries a single int position in a public field set by the constructor.
 */
package com.garrorex.haoshengshuohua.event;

public class TabHomeEvent {  //跳转直接到首页的对应位置

    public int position;

    public TabHomeEvent(int position) {
        this.position = position;
    }
}
