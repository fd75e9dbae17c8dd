package com.garrorex.haoshengshuohua.music.constants;

/**
 * The interface Extras.
 */
public interface Extras {
    /**
     * The constant MUSIC.
     */
    String MUSIC = "music";
    /**
     * The constant MUSIC_LIST_TYPE.
     */
    String MUSIC_LIST_TYPE = "music_list_type";
    /**
     * The constant TING_UID.
     */
    String TING_UID = "ting_uid";

    /**
     * The constant EXTRA_NOTIFICATION.
     */
    String EXTRA_NOTIFICATION = "com.garrorex.haoshengshuohua.notification";
}
