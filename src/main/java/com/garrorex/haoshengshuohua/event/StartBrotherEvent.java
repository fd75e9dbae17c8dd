/*
 * Wraps one Fragmentation SupportFragment so whoever receives this event can start that fragment.
 */
package com.garrorex.haoshengshuohua.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 启动跨模块的Fragment
 */
public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
