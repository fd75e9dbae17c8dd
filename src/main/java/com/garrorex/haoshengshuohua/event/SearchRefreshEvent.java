/*
 * Empty object with no state; only its class carries meaning.
 */
package com.garrorex.haoshengshuohua.event;

/**
 * 搜索刷新界面
 */
public class SearchRefreshEvent {
    public SearchRefreshEvent() {
    }
}
