/*
 * Carries the key_words string as given, with no trimming or null check.
 */
package com.garrorex.haoshengshuohua.event;

/**
 * 搜索事件
 */

public class GardenSearchEvent {
    public String key_words;

    public GardenSearchEvent(String key_words){
        this.key_words = key_words;
    }
}
