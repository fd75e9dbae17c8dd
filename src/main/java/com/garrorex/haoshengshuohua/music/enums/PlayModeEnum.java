/*
 * Maps the three play modes to int codes 0, 1 and 2 and back again.
 */
package com.garrorex.haoshengshuohua.music.enums;

/**
 * 播放模式：0 列表循环，1 随机，2 单曲循环
 */
public enum PlayModeEnum {
    LOOP(0),
    SHUFFLE(1),
    SINGLE(2);

    /**
     * value is the code each constant carries; value() returns it and valueOf(int) reverses the
     * mapping, so the two must stay in step if a mode is added.
     */
    private int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /**
     * An unknown number falls back to LOOP.
     */
    public static PlayModeEnum valueOf(int value) {
        switch (value) {
            case 1:
                return SHUFFLE;
            case 2:
                return SINGLE;
            case 0:
            default:
                return LOOP;
        }
    }

    public int value() {
        return value;
    }
}
