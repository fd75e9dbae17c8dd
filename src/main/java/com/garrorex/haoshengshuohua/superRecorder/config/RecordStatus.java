/*
 * Names three recording states, NONE, RECORDING and PAUSE, with no behaviour attached.
 */
package com.garrorex.haoshengshuohua.superRecorder.config;

/**
 * 录音状态
 */
public enum RecordStatus {
    NONE,
    RECORDING,
    PAUSE
}
