/*
 * Wraps a single read-only name string, which stays null until filled.
 */
package com.garrorex.haoshengshuohua.javaBean;

public class SoundDetectionBean {

    private String name;

    public String getName() {
        return name;
    }
}
