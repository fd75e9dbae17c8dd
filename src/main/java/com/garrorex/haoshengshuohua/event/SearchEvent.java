/*
 * Carries one content string, fixed at construction and read through getContent().
 */
package com.garrorex.haoshengshuohua.event;

public class SearchEvent {

    private String content;

    public SearchEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
