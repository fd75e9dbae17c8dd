package com.garrorex.haoshengshuohua.music.constants;

/**
 * The interface Actions.
 */
public interface Actions {
    /**
     * The constant ACTION_STOP.
     */
    String ACTION_STOP = "com.garrorex.haoshengshuohua.ACTION_STOP";

}
